/*
 * Writes one player session to the debug log. The constructor takes the clock reading that every
 * timestamped line measures from, so create it when the player is built. State changes, position
 * jumps, timeline changes and errors then carry the seconds since that moment. Track changes are
 * logged from the selector's current mapping rather than from the callback's arguments, one line
 * per renderer with its group count.
 */
package com.cylalia.savarin.app.network;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Logs one player's session: state changes with the time since the player was built, position
 * jumps, errors and the tracks mapped by its selector. One instance is registered under every
 * listener type the player, its media sources and its DRM manager report through.
 */
public class MediaAnalytics implements ExoPlayer.EventListener, AudioRendererEventListener, VideoRendererEventListener,
        MetadataRenderer.Output, AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener,
        DefaultDrmSessionManager.EventListener {

    private static final String TAG = "WIP.MediaAnalytics";

    /**
     * Read on each track change; the callback's own arrays are not used for the log.
     */
    private final MappingTrackSelector trackSelector;
    private final long startTimeMs;

    public MediaAnalytics(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes, so
        // session times never go backwards.
        startTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        Log.d(TAG, "state [" + getSessionTimeString() + ", " + playWhenReady + ", " + state + "]");
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "positionDiscontinuity [" + getSessionTimeString() + "]");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Log.d(TAG, "timelineChanged [" + getSessionTimeString() + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        Log.e(TAG, "playerFailed [" + getSessionTimeString() + "]", e);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // The selector has no mapping before its first selection, so this case logs an empty list
        // instead of failing.
        if (mappedTrackInfo == null) {
            Log.d(TAG, "tracks [] no mapped tracks");
            return;
        }
        // length is the renderer count; for example, three renderers give three lines, for
        // renderers 0 to 2.
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.length; rendererIndex++) {
            Log.d(TAG, "tracks renderer " + rendererIndex + ": " + mappedTrackInfo.getTrackGroups(rendererIndex).length + " groups");
        }
    }

    private String getSessionTimeString() {
        // Converts milliseconds to seconds with two decimals in the default locale: 1234 ms since
        // start prints as 1.23.
        return String.format("%.2f", (SystemClock.elapsedRealtime() - startTimeMs) / 1000f);
    }
}
