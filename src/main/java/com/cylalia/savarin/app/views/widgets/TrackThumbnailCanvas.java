/*
 * A square URL image view that shows a default media thumbnail until an image loads, drawn over a
 * thumbnail background.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.views.components.UrlImageView;

public class TrackThumbnailCanvas extends UrlImageView {

    public TrackThumbnailCanvas(Context context) {
        this(context, null);
    }

    public TrackThumbnailCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAspectRatio(1);
        setDefaultImage(R.drawable.default_media_thumbnail);
        setBackgroundResource(R.drawable.media_thumbnail_background);
    }
}
