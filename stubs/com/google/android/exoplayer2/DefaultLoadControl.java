// Stand-in for ExoPlayer r2.4's DefaultLoadControl (the stand-in player loads nothing).
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
