// Stand-in for ExoPlayer r2.4's ConcatenatingMediaSource: holds the sources it plays in turn.
package com.google.android.exoplayer2.source;

public final class ConcatenatingMediaSource implements MediaSource {

    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }
}
