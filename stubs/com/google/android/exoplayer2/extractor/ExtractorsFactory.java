// Stand-in for ExoPlayer r2.4's ExtractorsFactory.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
