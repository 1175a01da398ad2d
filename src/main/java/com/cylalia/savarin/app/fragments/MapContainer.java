/*
 * Frame layout that reports each touch-down and touch-up to a listener, then passes the event on
 * to its children as usual.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapContainer extends FrameLayout {

    private TouchListener listener;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction is compared unmasked, so only the first pointer's down and the last pointer's
        // up match; moves, cancels and extra pointers are not reported.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                // Touch down code
                listener.onTouch();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Touch up code
                listener.onTouch();
                break;
            }

        }
        // The super result is returned unchanged, so the listener only observes events and never
        // consumes them.
        return super.dispatchTouchEvent(ev);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public interface TouchListener {
        void onTouch();
    }
}
