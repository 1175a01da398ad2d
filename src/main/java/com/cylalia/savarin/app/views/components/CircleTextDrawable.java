/*
 * Draws a filled circle with one line of text centred on it, sized from the drawable's bounds. The
 * paint is built once in the constructor from the TextStyle defaults. draw reuses that paint for
 * both the circle and the text, switching colour and alpha between them. Each colour's own alpha
 * is combined with the value given to setAlpha.
 */
package com.cylalia.savarin.app.views.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.cylalia.savarin.app.utils.DimensionUtils;

public class CircleTextDrawable extends Drawable {

    private TextStyle style = new TextStyle();
    private Paint paint;
    private Paint.FontMetrics fontMetrics;
    /**
     * Drawable-level alpha from 0 to 255. draw scales each colour's own alpha by it instead of
     * relying on the paint, because setColor in draw also resets the paint's alpha.
     */
    private int alpha = 0xFF;

    public CircleTextDrawable() {
        super();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(style.typeface);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);

        paint.setAlpha(0xFF);
        paint.setTextSize(style.textSize);
        // Taken once here, so the baseline offset in draw is always computed from the text size
        // and typeface read at construction.
        fontMetrics = paint.getFontMetrics();
    }

    /**
     * Only stores the text; draw reads it the next time it runs.
     */
    public void setText(String text){
        style.text = text;
    }

    @Override
    public void setAlpha(int i) {
    alpha = i;
    paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius comes from the height alone, so in bounds wider than tall the circle is
        // centred and the sides stay empty.
        int radius = bounds.height() / 2;

        paint.setColor(style.backgroundColor);
        // With a fully opaque background and alpha 128 this gives 255 * 128 / 255 = 128.
        paint.setAlpha(Color.alpha(style.backgroundColor) * alpha / 255);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);

        float centerX = bounds.centerX();
        // Shifts the baseline so the glyph box is centred vertically: with top -12 and bottom 3
        // the offset is -(-9)/2, so the baseline sits 4.5 px below the centre.
        float centerY = bounds.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;

        paint.setColor(style.textColor);
        paint.setAlpha(Color.alpha(style.textColor) * alpha / 255);
        canvas.drawText(style.text, centerX, centerY, paint);
    }

    /**
     * Un objet stockant les détails du style du texte affiché par ce drawable.
     *
     */
    public class TextStyle {
        private String text = "0";
        public float textSize = DimensionUtils.dpToPx(10);

        public int backgroundColor = 0xffcc3333;

        public int textColor = Color.WHITE;

        public Typeface typeface = Typeface.DEFAULT_BOLD;
    }
}
