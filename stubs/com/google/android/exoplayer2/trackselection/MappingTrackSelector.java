// Stand-in for ExoPlayer r2.4's MappingTrackSelector: keeps which renderers are disabled; as the
// stand-in player reads no media, no tracks are ever mapped.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashSet;
import java.util.Set;

public abstract class MappingTrackSelector extends TrackSelector {

    public static final class MappedTrackInfo {

        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;

        public final int length;
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] trackGroups;
        private final int[] rendererSupport;

        MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] trackGroups, int[] rendererSupport) {
            this.length = trackGroups.length;
            this.rendererTrackTypes = rendererTrackTypes;
            this.trackGroups = trackGroups;
            this.rendererSupport = rendererSupport;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /** The best support among the renderers of that track type. */
        public int getTrackTypeRendererSupport(int trackType) {
            int best = RENDERER_SUPPORT_NO_TRACKS;
            for (int i = 0; i < length; i++) {
                if (rendererTrackTypes[i] == trackType) {
                    best = Math.max(best, rendererSupport[i]);
                }
            }
            return best;
        }
    }

    private final Set<Integer> disabledRenderers = new HashSet<>();
    private MappedTrackInfo currentMappedTrackInfo;

    /**
     * Always null here, as nothing assigns it; ExoPlayer's is null only before the first
     * selection.
     */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    /**
     * Only recorded; ExoPlayer's also re-selects tracks when the flag changes.
     */
    public final void setRendererDisabled(int rendererIndex, boolean disabled) {
        if (disabled) {
            disabledRenderers.add(rendererIndex);
        } else {
            disabledRenderers.remove(rendererIndex);
        }
    }

    public final boolean getRendererDisabled(int rendererIndex) {
        return disabledRenderers.contains(rendererIndex);
    }
}
