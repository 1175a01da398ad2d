/*
 * A TextCanvas that runs its text through Hashtag.spanHashtags before display and switches to
 * LinkMovementMethod, so spans in the text receive touch events.
 */
package com.cylalia.savarin.app.views.components;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.cylalia.savarin.app.models.Hashtag;

public class HashtagTextCanvas extends TextCanvas {
    public HashtagTextCanvas(Context context) {
        this(context, null);
    }

    public HashtagTextCanvas(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HashtagTextCanvas(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence charSequence, BufferType bufferType) {
        // Null, or text equal to what is already shown, goes straight to the superclass with no
        // spans and no movement method change. Any other text is copied into a SpannableString
        // that spanHashtags can add spans to.
        if(charSequence == null ||charSequence.equals(getText()))
            super.setText(charSequence, bufferType);
        else{
            SpannableString spanText = new SpannableString(charSequence);

            Hashtag.spanHashtags(getContext(),spanText, getTextSize(), Color.TRANSPARENT);
            setMovementMethod(new LinkMovementMethod());

            super.setText(spanText, bufferType);
        }
    }
}
