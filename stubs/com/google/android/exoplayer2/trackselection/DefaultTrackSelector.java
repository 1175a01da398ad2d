// Stand-in for ExoPlayer r2.4's DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    /**
     * Kept but never used for selecting.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
