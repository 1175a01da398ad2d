/*
 * Offers a two-choice dialog for one renderer and applies the pick to the selector: the first item
 * re-enables the renderer and the second disables it. The renderer index is kept in a field
 * between showing the dialog and its click, so one helper serves one open dialog at a time.
 */
package com.cylalia.savarin.app.player;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelection;

/**
 * Debug dialog that turns one renderer's tracks on (default selection) or off.
 */
public class TrackSelectionHelper implements DialogInterface.OnClickListener {

    private final MappingTrackSelector selector;
    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    private int rendererIndex;

    public TrackSelectionHelper(MappingTrackSelector selector, TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public void showSelectionDialog(Context context, CharSequence title, MappedTrackInfo trackInfo, int rendererIndex) {
        this.rendererIndex = rendererIndex;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(new CharSequence[]{"Default", "Disabled"}, selector.getRendererDisabled(rendererIndex) ? 1 : 0, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choosing Default passes false and re-enables a renderer disabled earlier; cancel closes
        // the dialog without reaching here.
        selector.setRendererDisabled(rendererIndex, which == 1);
        dialog.dismiss();
    }
}
