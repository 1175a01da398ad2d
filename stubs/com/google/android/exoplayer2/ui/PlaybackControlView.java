// Stand-in for ExoPlayer r2.4's PlaybackControlView (its VisibilityListener only; the app's
// ExoPlayerView draws its own controls).
package com.google.android.exoplayer2.ui;

public final class PlaybackControlView {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
