// Stand-in for ExoPlayer r2.4's MediaSource.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
