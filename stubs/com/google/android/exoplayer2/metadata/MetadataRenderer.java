// Stand-in for ExoPlayer r2.4's MetadataRenderer (its Output only; no metadata is read here).
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {

    public interface Output {
    }
}
