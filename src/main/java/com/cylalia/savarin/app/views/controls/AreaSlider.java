/*
 * Runs a seek bar over 0 to 130 in two zones: progress 2 to 50 is kept as is, while 50 to 130 is
 * split into poles+1 segments and snapped to their boundaries. getValue turns a position into a
 * code: the progress itself in the lower zone, and 50 or a non-positive number in the snapped
 * zone. setValue maps such a code back, and both go through halfSegmentLength. Touch and progress
 * events are passed on to an optional listener.
 */
package com.cylalia.savarin.app.views.controls;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import com.cylalia.savarin.app.bean.WipApplication;

public class AreaSlider extends AppCompatSeekBar {
    int poles = 0;
    /**
     * Computed while poles is still 0, so it is 40 until setPoles runs.
     */
    private float halfSegmentLength = 80.0f / (2f * (poles + 1));
    private AreaSliderListener listener;

    public AreaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekBar();
    }

    public AreaSlider(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        initSeekBar();
    }

    public AreaSlider(Context context) {
        this(context, null);
    }

    private void initSeekBar() {
        setMax(130);
        setProgress(50);
        OnSeekBarChangeListener seekBarListener = new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (progress < 2) {
                    setProgress(2);
                } else if (progress > 50) {
                    // snap the area above 50 to the nearest pole position
                    int halfSegmentN = (int) Math.floor((progress - 50) / halfSegmentLength);
                    int pole = (int) Math.floor((halfSegmentN + 1) / 2f);
                    setProgress((int) (50 + 2f * halfSegmentLength * pole));
                }
                // The listener gets the progress this callback received, not the snapped value.
                if (listener != null) {
                    listener.onProgressChanged2(AreaSlider.this, progress, fromUser);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onTouchStart(AreaSlider.this);
                }
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onTouchStop(AreaSlider.this);
                }

            }
        };
        setOnSeekBarChangeListener(seekBarListener);
    }
    /**
     * Negative counts become 0; the current progress is not re-snapped here.
     */
    public void setPoles(int poles) {
        this.poles = poles < 0 ? 0 : poles;
        halfSegmentLength = 80.0f / (2f * (this.poles + 1));
    }

    public int getPoles() {
        return poles;
    }



    public int getValue() {
        int progress = getProgress();
        if (progress < 2) {
            return 2;
        } else if (progress <= 50) {
            return progress;
        } else {
            int halfSegmentN = halfSegmentLength <= 0 ? 0 : (int) Math.floor((progress - 50) / halfSegmentLength);
            int pole = (int) Math.floor((halfSegmentN + 1) / 2f);
            // Pole 0 reads as 50 and pole p as -(poles - p + 1): with poles 3, progress 70 gives
            // -3 and progress 130 gives 0.
            int r = 0 == pole ? 50 : -(poles - pole + 1);
            if (WipApplication.DEBUG)
                Log.i("WIP", String.format("AreaSlider#getValue() progress: %d, mPoles: %d, halfSegmentN: %d pole: %d r:%d, mHalfSegmentLength: %f", progress, poles,halfSegmentN, pole, r, halfSegmentLength));
            return r;
        }
    }


    public void setValue(int val) {
        // Positive values are clamped to 2..50; zero and negative values choose a snapped position
        // counted down from 130.
        if (val > 0) {
            setProgress(Math.max(2, Math.min(50, val)));
        } else {
            if (WipApplication.DEBUG)
                Log.i("WIP", String.format("AreaSlider#steValue() val: %d, mPoles: %d, mHalfSegmentLength: %f", val, poles,halfSegmentLength));
            // -val is capped at poles: with poles 3, val -3 gives 130 - 3*20 = 70, which getValue
            // reads back as -3, and val 0 gives 130.
            setProgress((int) (50f + 80f - Math.min(poles, -val) * halfSegmentLength * 2f));
        }
    }
	public void setListener(AreaSliderListener areaSliderListener) {
        listener = areaSliderListener;
	}


    interface AreaSliderListener {
        void onTouchStart(AreaSlider areaSlider);

        void onProgressChanged2(AreaSlider seekBar, int progress, boolean fromUser);

        void onTouchStop(AreaSlider areaSlider);
    }
}
