// Stand-in for ExoPlayer r2.4's LoadControl.
package com.google.android.exoplayer2;

public interface LoadControl {
}
