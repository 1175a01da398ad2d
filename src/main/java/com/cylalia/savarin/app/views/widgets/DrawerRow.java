/*
 * Drawer menu row made of a label with a leading icon and a numeric badge, set up from XML
 * attributes or through the setters. The constructor inflates the row layout and makes the whole
 * row clickable with a ripple background. It then reads the text, icon and badge count from the
 * row's styleable attributes and installs the click listener on the row itself.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.views.components.CircleTextDrawable;

public class DrawerRow extends LinearLayout {
    
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set on the row itself, performClick would call this listener again without end.
            if (v != DrawerRow.this)
                performClick();
        }
    };

    private TextView label;
    private ImageView badgeView;

    public DrawerRow(Context context) {
        this(context, null);
    }

    public DrawerRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        inflate(getContext(), R.layout.part_drawer_row, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setClickable(true);
        setBackgroundResource(com.cylalia.savarin.R.drawable.ripple_background_bounded);
        
        label = (TextView) findViewById(com.cylalia.savarin.R.id.text);
        badgeView = (ImageView) findViewById(com.cylalia.savarin.R.id.badge);
        
        // Only attributes that the XML actually sets are applied, so a row without a badge
        // attribute keeps the layout's own badge state.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.DrawerRow);
        // Attribute indices: 2 = text, 1 = icon, 0 = badge count
        if (styles.hasValue(2))
            setText(styles.getString(2));
        if (styles.hasValue(1))
            setIcon(styles.getResourceId(1, 0));
        if (styles.hasValue(0))
            setBadgeCount(styles.getInt(0, 0));
        // The TypedArray comes from a framework pool and must be recycled once read.
        styles.recycle();

        setOnClickListener(clickListener);
    }


    public void setText(String text) {
        label.setText(text);
    }

    public void setText(int textres) {
        label.setText(textres);
    }

    public void setIcon(int icon) {
        // Takes a drawable resource id and sizes it to its intrinsic bounds; 0 removes the left
        // icon.
        label.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
    
    public void setIcon(Drawable icon) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic size
        // is set first. A null icon throws here.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        label.setCompoundDrawables(icon, null, null, null);
    }
    
    public void setBadgeCount(final int count) {
        // A count of 0 or below hides the badge, yet the drawable below is still rebuilt, so a
        // later visibility change would show that count.
        if (count > 0)
            badgeView.setVisibility(View.VISIBLE);
        else
            badgeView.setVisibility(View.GONE);

        final CircleTextDrawable drawable;
        // Counts over 99 are capped to a fixed label: 150 shows "+99", while 99 shows "99".
        String countStr = (count > 99) ? "+99": String.valueOf(count);
        drawable = new CircleTextDrawable();
        drawable.setText(countStr);
        badgeView.setImageDrawable(drawable);
    }
    
    
}
