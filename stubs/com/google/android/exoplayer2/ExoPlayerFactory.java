// Stand-in for ExoPlayer r2.4's ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl,
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, int extensionRendererMode) {
        // Ignores every argument, which ExoPlayer uses to build the player.
        return new SimpleExoPlayer();
    }
}
