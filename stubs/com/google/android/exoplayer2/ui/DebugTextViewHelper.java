// Stand-in for ExoPlayer r2.4's DebugTextViewHelper: shows the stand-in player's state in a
// TextView while started.
package com.google.android.exoplayer2.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class DebugTextViewHelper implements ExoPlayer.EventListener {

    private final SimpleExoPlayer player;
    private final TextView textView;

    public DebugTextViewHelper(SimpleExoPlayer player, TextView textView) {
        this.player = player;
        this.textView = textView;
    }

    public void start() {
        player.addListener(this);
        // Redrawn only on state changes and discontinuities; ExoPlayer's helper also refreshes
        // each second.
        updateTextView();
    }

    public void stop() {
        player.removeListener(this);
    }

    private void updateTextView() {
        textView.setText("playWhenReady:" + player.getPlayWhenReady() + " playbackState:" + player.getPlaybackState()
                + " window:" + player.getCurrentWindowIndex() + " position:" + player.getCurrentPosition());
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        updateTextView();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity() {
        updateTextView();
    }
}
