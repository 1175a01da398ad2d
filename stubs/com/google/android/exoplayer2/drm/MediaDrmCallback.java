// Stand-in for ExoPlayer r2.4's MediaDrmCallback.
package com.google.android.exoplayer2.drm;

public interface MediaDrmCallback {
}
