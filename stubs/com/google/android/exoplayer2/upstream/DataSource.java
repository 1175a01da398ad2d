// Stand-in for ExoPlayer r2.4's DataSource (its Factory only: the stand-in player opens no source).
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
