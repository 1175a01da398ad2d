// Stand-in for ExoPlayer r2.4's DrmSessionManager.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
