/*
 * Event cover image view that, through either constructor, sets a fallback image, a background and
 * an aspect ratio of 2 before any URL is given.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.views.components.UrlImageView;

public class EventCoverCanvas  extends  UrlImageView {
 
    public EventCoverCanvas(Context context) {
        this(context, null);
    }

    public EventCoverCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultImage(R.drawable.event_cover_default);
        setBackgroundResource(R.drawable.event_cover_background);
        setAspectRatio(2f);
    }

}
