// Stand-in for ExoPlayer r2.4's HttpDataSource (its Factory only).
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }
}
