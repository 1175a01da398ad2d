// Stand-in for ExoPlayer r2.4's FrameworkMediaCrypto.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto {
}
