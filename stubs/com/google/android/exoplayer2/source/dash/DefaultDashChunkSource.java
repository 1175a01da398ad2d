// Stand-in for ExoPlayer r2.4's DefaultDashChunkSource (its Factory only).
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        /**
         * Never used to create a chunk source.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
