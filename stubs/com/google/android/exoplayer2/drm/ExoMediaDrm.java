// Stand-in for ExoPlayer r2.4's ExoMediaDrm.
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm<T> {
}
