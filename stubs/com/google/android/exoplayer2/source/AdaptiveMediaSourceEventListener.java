// Stand-in for ExoPlayer r2.4's AdaptiveMediaSourceEventListener (no event: nothing is loaded).
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
