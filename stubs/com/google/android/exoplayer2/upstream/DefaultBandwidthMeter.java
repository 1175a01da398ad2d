// Stand-in for ExoPlayer r2.4's DefaultBandwidthMeter (nothing is transferred, so it measures
// nothing).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
