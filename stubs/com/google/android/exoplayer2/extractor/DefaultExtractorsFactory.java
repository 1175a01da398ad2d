// Stand-in for ExoPlayer r2.4's DefaultExtractorsFactory (the stand-in reads no media).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
