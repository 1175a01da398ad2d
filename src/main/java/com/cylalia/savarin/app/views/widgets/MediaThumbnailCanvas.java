/*
 * An image view fed from a URL that shows a default media image over a background drawable and
 * asks for a 1:1 aspect ratio.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.views.components.UrlImageView;

public class MediaThumbnailCanvas extends UrlImageView {

    public MediaThumbnailCanvas(Context context) {
        this(context, null);
    }

    public MediaThumbnailCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultImage(R.drawable.media_thumbnail_default);
        setBackgroundResource(R.drawable.media_thumbnail_background);
        setAspectRatio(1.0f);
    }
}
