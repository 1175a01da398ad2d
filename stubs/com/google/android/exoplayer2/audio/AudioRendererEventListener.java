// Stand-in for ExoPlayer r2.4's AudioRendererEventListener (no event: the stand-in renders nothing).
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
