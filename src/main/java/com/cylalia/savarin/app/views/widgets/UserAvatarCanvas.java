/*
 * A circular-cropped square avatar that draws a coloured ring over the image. setStatus maps a
 * status string to a ring colour and redraws only when the colour changes. onDrawForeground paints
 * the ring on top of whatever the base image view drew.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.views.components.UrlImageView;

public class UserAvatarCanvas extends UrlImageView {

    private Paint paint;

    public UserAvatarCanvas(Context context) {
        this(context, null);
    }

    public UserAvatarCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCircleCrop(true);
        setErrorImage(R.drawable.user_avatar_error);
        setDefaultImage(R.drawable.default_avatar_profil);
        setBackgroundResource(R.drawable.user_avatar_background);
        setAspectRatio(1);
        paint = new Paint();
        paint.setAntiAlias(true);
        // The ring's stroke width comes from a dimension resource and also sets how far the ring
        // is pulled in from the edge.
        paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.user_avatar_border));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.user_default));
        // This clears the flag that would let the view skip its drawing calls, so the ring is
        // always painted.
        setWillNotDraw(false);
    }


    public void setBackgroundResourceId(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * A null or unrecognised status falls back to the default colour.
     */
    public void setStatus(@User.UserStatus String status) {
        int color;
        if (status != null) {
            switch (status) {
                case "lover":
                    color = getResources().getColor(R.color.user_lover);
                    break;
                case "artist":
                    color = getResources().getColor(R.color.user_artist);
                    break;
                case "organizer":
                    color = getResources().getColor(R.color.user_organizer);
                    break;
                case "venue":
                    color = getResources().getColor(R.color.user_venue);
                    break;
                default:
                    color = getResources().getColor(R.color.user_default);
                    break;
            }
        } else {
            color = getResources().getColor(R.color.user_default);
        }
        // Redrawing only on a real colour change avoids repaints when list rows rebind the same
        // status; postInvalidate may be called from any thread.
        if (paint.getColor() != color) {
            paint.setColor(color);
            postInvalidate();
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        // A stroke is centred on its path, so taking half the stroke off the radius keeps the ring
        // inside the view: with a height of 100 and a stroke of 4, the radius is 48 and the outer
        // edge lands at 50.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (getMeasuredHeight() / 2) - (paint.getStrokeWidth() / 2f), paint);
    }
}
