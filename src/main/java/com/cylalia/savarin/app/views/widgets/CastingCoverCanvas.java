/*
 * An image view for casting covers that uses a default cover drawable as both placeholder image
 * and background, with a fixed 2.0 aspect ratio set at construction.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.views.components.UrlImageView;

public class CastingCoverCanvas extends UrlImageView {
    public CastingCoverCanvas(Context context) {
        this(context, null);
    }

    public CastingCoverCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDefaultImage(R.drawable.casting_cover_default);
        setBackgroundResource(R.drawable.casting_cover_default);

        setAspectRatio(2.0f);
    }
}
