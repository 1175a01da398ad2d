// Stand-in for ExoPlayer r2.4's TrackSelection (its Factory only).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
