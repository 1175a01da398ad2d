// Stand-in for ExoPlayer r2.4's SimpleExoPlayer: plays nothing, but keeps the state a player
// reports (play-when-ready, playback state, window index and position, listeners). Preparing a
// source goes through buffering to ready, each change told to the listeners on the thread that
// made the player, as the real one does; the position stays where it was set.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer {

    /**
     * ExoPlayer also has STATE_ENDED (4); playback never ends in this stub.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;

    /** Video, audio, text and metadata renderers, by their track types. */
    private static final int[] RENDERER_TYPES = {2, 1, 3, 4};
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final CopyOnWriteArraySet<ExoPlayer.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler eventHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private AudioRendererEventListener audioDebugListener;
    private VideoRendererEventListener videoDebugListener;
    private MetadataRenderer.Output metadataOutput;
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    private long position;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void addListener(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ExoPlayer.EventListener listener) {
        listeners.remove(listener);
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
        audioDebugListener = listener;
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    public void setMetadataOutput(MetadataRenderer.Output output) {
        metadataOutput = output;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (ExoPlayer.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /** A position of C.TIME_UNSET is the window's default position, its start. */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.position = positionMs == TIME_UNSET ? 0 : positionMs;
        if (mediaSource != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released) {
                        for (ExoPlayer.EventListener listener : listeners) {
                            listener.onPositionDiscontinuity();
                        }
                    }
                }
            });
        }
    }

    /**
     * resetState is ignored; ExoPlayer's clears the timeline and manifest, which this stub lacks.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            position = 0;
        }
        changeState(STATE_BUFFERING);
        // Ready follows at once; ExoPlayer reaches ready only once media has buffered.
        changeState(STATE_READY);
    }

    private void changeState(final int state) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && playbackState != state) {
                    playbackState = state;
                    for (ExoPlayer.EventListener listener : listeners) {
                        listener.onPlayerStateChanged(playWhenReady, state);
                    }
                }
            }
        });
    }

    public void release() {
        released = true;
        playbackState = STATE_IDLE;
        mediaSource = null;
        listeners.clear();
        eventHandler.removeCallbacksAndMessages(null);
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getCurrentPosition() {
        return position;
    }

    public boolean isCurrentWindowSeekable() {
        // True once any source is prepared; ExoPlayer asks the current timeline window, which may
        // be unseekable.
        return mediaSource != null;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }
}
