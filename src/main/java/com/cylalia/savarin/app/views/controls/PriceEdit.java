/*
 * Stacks a text label over a slider whose progress is the price. Every progress change rewrites
 * the label, but the listener hears only changes the user makes, and receives the value along with
 * the same label text.
 */
package com.cylalia.savarin.app.views.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Picks a minimum price in whole euros on a slider, with the value written above it.
 */
public class PriceEdit extends LinearLayout {

    /**
     * Highest price the slider reaches.
     */
    private static final int MAX_PRICE = 1000;

    private TextView label;
    private SeekBar slider;
    private PriceEditListener listener;

    public PriceEdit(Context context) {
        super(context);
        setOrientation(VERTICAL);

        label = new TextView(context);
        addView(label);

        slider = new AppCompatSeekBar(context);
        // The slider runs from 0 to this maximum, so the price is the progress itself, in steps of
        // one euro.
        slider.setMax(MAX_PRICE);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                label.setText(getLabel());
                // Only the user's moves are reported; setValue is not.
                if (fromUser && listener != null) {
                    listener.onPriceChanged(PriceEdit.this, progress, getLabel());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        label.setText(getLabel());
    }

    /**
     * Values above the maximum show as the maximum.
     */
    public void setValue(int value) {
        // SeekBar clamps out-of-range values, so a negative value shows as 0. The label is set
        // again here because an unchanged progress fires no change callback.
        slider.setProgress(value);
        label.setText(getLabel());
    }

    private String getLabel() {
        // For progress 250 this gives "from 250 €".
        return String.format("from %d €", slider.getProgress());
    }

    public void setPriceEditListener(PriceEditListener listener) {
        this.listener = listener;
    }

    public interface PriceEditListener {
        void onPriceChanged(PriceEdit priceEdit, int value, String label);
    }
}
