/*
 * A URL image view twice as wide as it is tall that shows a default user cover until an image
 * loads, drawn over the cover background.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.views.components.UrlImageView;

public class UserCoverCanvas extends UrlImageView {

    public UserCoverCanvas(Context context) {
        this(context, null);
    }

    public UserCoverCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultImage(R.drawable.user_cover_default);
        setBackgroundResource(R.drawable.user_cover_background);
        setAspectRatio(2);
    }
}
