// Stand-in for ExoPlayer r2.4's DefaultHttpDataSourceFactory: keeps what it was built with.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final String userAgent;
    private final BandwidthMeter listener;

    public DefaultHttpDataSourceFactory(String userAgent, BandwidthMeter listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
