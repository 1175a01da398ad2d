// Stand-in for ExoPlayer r2.4's Timeline (a type only: the stand-in player has no timeline).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
