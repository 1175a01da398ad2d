/*
 * Hosts a player and tracks whether its controls count as visible, reporting each change to a
 * visibility listener rather than drawing the controls itself. showController marks them visible
 * and re-arms a delayed hide on the view's message queue. Media keys are applied directly to the
 * player that was set.
 */
package com.cylalia.savarin.app.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlaybackControlView;

/**
 * Shows a player. showController reports the controls visible to the listener and hides them again
 * after a few seconds; media keys play and pause the player.
 */
public class ExoPlayerView extends FrameLayout {

    /**
     * Five seconds without another showController call before the controls hide.
     */
    private static final int CONTROLLER_SHOW_TIMEOUT_MS = 5000;

    private SimpleExoPlayer player;
    private PlaybackControlView.VisibilityListener controllerVisibilityListener;
    /**
     * Guards the listener so it hears only real transitions, not every call.
     */
    private boolean controllerVisible;
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };

    public ExoPlayerView(Context context) {
        super(context);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    public void showController() {
        if (!controllerVisible) {
            controllerVisible = true;
            if (controllerVisibilityListener != null) {
                controllerVisibilityListener.onVisibilityChange(View.VISIBLE);
            }
        }
        // Removing first restarts the countdown: calls at 0 s and 3 s hide the controls at 8 s,
        // not at 5 s.
        removeCallbacks(hideAction);
        postDelayed(hideAction, CONTROLLER_SHOW_TIMEOUT_MS);
    }

    private void hideController() {
        if (controllerVisible) {
            controllerVisible = false;
            if (controllerVisibilityListener != null) {
                controllerVisibilityListener.onVisibilityChange(View.GONE);
            }
        }
    }

    /**
     * Returns false for keys other than play/pause, and when there is no player.
     */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        if (player == null) {
            return false;
        }
        // A handled key returns true for both its down and up events, but only the down event
        // acts, so one press toggles once.
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (down) player.setPlayWhenReady(!player.getPlayWhenReady());
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (down) player.setPlayWhenReady(true);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (down) player.setPlayWhenReady(false);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending hide so it cannot fire on a detached view; the visible flag keeps its
        // value.
        removeCallbacks(hideAction);
    }
}
