/*
 * Wraps a map fragment's view with a full-size transparent overlay. When the overlay is attached,
 * it finds the nearest ScrollView or NestedScrollView ancestor. On touch down and up it asks that
 * ancestor not to intercept touch events, so drags on the map are not taken over for scrolling.
 * The overlay is added after the map's own content, and it then passes every event on through the
 * normal FrameLayout dispatch.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A SupportMapFragment covered by a transparent layer that keeps a scrolling parent
 * from intercepting the map's touch events.
 */
public class MapOverlayFragment extends SupportMapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TouchInterceptLayout junk = new TouchInterceptLayout(getActivity());
        // API 23 added the getColor overload that takes a theme; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            junk.setBackgroundColor(getResources().getColor(android.R.color.transparent, container.getContext().getTheme()));
        } else {
            junk.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // If the superclass returns no view, the overlay is not added and null is returned.
        if (view != null) {
            ((ViewGroup) view).addView(junk, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
        }

        return view;
    }

    public static MapOverlayFragment newInstance() {
        Bundle args = new Bundle();

        MapOverlayFragment fragment = new MapOverlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Internal layout that used to intercept touch event.
     */
    public class TouchInterceptLayout extends FrameLayout {
        private ViewGroup scrollParent;

        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            ViewParent parent = getParent();
            // Walks up to the first scrolling ancestor. If there is none, scrollParent stays null
            // and touches pass through unchanged.
            while (parent != null) {
                if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
                    scrollParent = (ViewGroup) parent;
                    break;
                }
                parent = parent.getParent();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (scrollParent != null) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Requested on down, so the scrolling ancestor cannot claim the gesture
                        // once the finger starts moving on the map.
                        scrollParent.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        scrollParent.requestDisallowInterceptTouchEvent(true);
                        break;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
