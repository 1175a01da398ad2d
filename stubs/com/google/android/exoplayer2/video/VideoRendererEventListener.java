// Stand-in for ExoPlayer r2.4's VideoRendererEventListener (no event: the stand-in renders nothing).
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
