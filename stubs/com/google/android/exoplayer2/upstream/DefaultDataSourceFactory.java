// Stand-in for ExoPlayer r2.4's DefaultDataSourceFactory: keeps what it was built with.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Has no createDataSource, so nothing is ever opened through it.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final BandwidthMeter listener;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, BandwidthMeter listener, DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }
}
