package com.cylalia.savarin.app.bean;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Three-column grid of media thumbnails, whose section headers at positions 0 and 4 take the full
 * width.
 */
public class MediasAdapterLayout extends GridLayoutManager {

    public MediasAdapterLayout(Context context) {
        super(context, 3);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0 || position == 4) ? 3 : 1;
            }
        });
    }
}
