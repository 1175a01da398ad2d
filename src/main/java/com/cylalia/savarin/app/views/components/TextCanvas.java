/*
 * A TextView that shows a gray background as a loading placeholder until text is set; from then on
 * setText keeps the background transparent.
 */
package com.cylalia.savarin.app.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Un TextView qui affiche un fond gris tant qu'aucun texte n'a été défini.
 *
 */
public class TextCanvas extends TextView {
    private boolean loading = false;

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    public TextCanvas(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Set after the superclass constructor, so the gray stays even if that constructor already
        // went through the overridden setText.
        setBackgroundColor(Color.GRAY);
    }

    public TextCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.GRAY);
    }

    public TextCanvas(Context context, AttributeSet attrs) {
        // Passes the platform textViewStyle as the default style, so the usual TextView styling
        // still applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }
    public TextCanvas(Context context) {
        this(context, null);
    }

    public void setLoading(boolean isLoading) {}

    @Override public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Any call, even with empty or null text, clears the gray, and nothing here brings it
        // back.
        setBackgroundColor(Color.TRANSPARENT);
    }
}
