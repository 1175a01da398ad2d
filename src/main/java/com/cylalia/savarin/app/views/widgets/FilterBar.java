/*
 * Horizontal bar that lays out one view per active filter in a FloatLayout container next to a
 * "more" button. The button forwards its click to the bar, so a click listener set on the bar
 * handles it. setFilter rebuilds the container from scratch on every call.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.FiltersBundle;
import com.cylalia.savarin.app.views.components.FloatLayout;

public class FilterBar extends LinearLayout {


    public FilterBar(Context context) {
        this(context, null);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Init Views
        //------------

        setOrientation(HORIZONTAL);

        inflate(getContext(), R.layout.part_filter_bar, this);
        container = (FloatLayout) findViewById(R.id.container);
        container.setId(View.NO_ID);
        final View moreButton = findViewById(R.id.button_more);
        moreButton.setClickable(true);
        moreButton.setId(View.NO_ID);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick on the bar runs the bar's own OnClickListener, if one is set.
                performClick();
            }
        });

        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_padding_large);
        int verticalPadding =  context.getResources().getDimensionPixelSize(R.dimen.row_padding_vertical);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        setBackgroundColor(0xFFFFFFFF);
    }

    private FloatLayout container;



    public void setFilter(FiltersBundle bundle) {
        // Old filter views are always removed first, so a null bundle leaves the bar with only the
        // "more" button.
        container.removeAllViews();

        if (bundle != null) {
            for (FiltersBundle.Filter filter : bundle.getFilters()) {
                // Each filter builds its own view, and views are added in the order getFilters
                // returns them.
                container.addView(filter.getView(getContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
