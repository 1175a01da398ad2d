/*
 * A button with count and description labels that shows a Casting's on-board application count. On
 * click it either calls a custom listener or opens CastingCandidatesActivity for an active
 * casting. The constructor inflates part_view_selection_button, resolves padding from the
 * ViewSectionButton styleable, and wires the inner button. setCasting must be called before clicks
 * do anything, since taps are ignored while no casting is bound. setEnabled is forwarded only to
 * the inner button.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.CastingCandidatesActivity;
import com.cylalia.savarin.app.models.Casting;

public class ViewSelectionButton extends RelativeLayout {

    private Button selectionButton;
    private TextView countText;
    private TextView descText;

    private boolean useStartPadding = false;
    private boolean useEndPadding = false;

    int userPaddingLeft;
    int userPaddingRight;
    int userPaddingStart;
    int userPaddingEnd;

    private Casting casting;

    public ViewSelectionButton(Context context) {
        this(context, null);
    }

    public ViewSelectionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewSelectionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Gives the view wrap-content params; a parent that adds it with its own params replaces
        // them.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ));

        inflate(getContext(), R.layout.part_view_selection_button, this);

        // Read with the AppWidget_ViewSectionButton default style. Indices 1 to 5 are outer,
        // start, top, end and bottom padding, and any other index is ignored.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ViewSectionButton, defStyleAttr,
                R.style.AppWidget_ViewSectionButton);

        int outerPadding = -1;
        int startPadding = -1;
        int endPadding = -1;
        int topPadding = -1;
        int bottomPadding = -1;

        boolean setStartPadding = false;
        boolean setEndPadding = false;

        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 1:
                    outerPadding = array.getDimensionPixelSize(attr, -1);

                    userPaddingLeft = outerPadding;
                    userPaddingRight = outerPadding;

                    setStartPadding = true;
                    setEndPadding = true;
                    break;

                case 2:
                    startPadding = array.getDimensionPixelSize(attr, -1);
                    userPaddingLeft = startPadding;

                    setStartPadding = true;
                    break;

                case 3:
                    topPadding = array.getDimensionPixelSize(attr, -1);
                    break;

                case 4:
                    endPadding = array.getDimensionPixelSize(attr, -1);
                    userPaddingRight = endPadding;

                    setEndPadding = true;
                    break;

                case 5:
                    bottomPadding = array.getDimensionPixelSize(attr, -1);
                    break;

            }
        }
        array.recycle();

        // Both fields are set to Integer.MIN_VALUE and not read again in this class.
        userPaddingStart = Integer.MIN_VALUE;
        userPaddingEnd = Integer.MIN_VALUE;

        useStartPadding = setStartPadding;
        useEndPadding = setEndPadding;

        // An outer padding of 0 or more overrides every side, whatever start or end was given.
        if (outerPadding >= 0) {
            userPaddingLeft = userPaddingRight = startPadding = endPadding = topPadding = bottomPadding = outerPadding;
        }

        // In RTL, a given start or end replaces left or right. With start 8, no end and no outer
        // padding, left becomes 8 and right keeps its loop value, 0 by default.
        if (ViewUtils.isLayoutRtl(this)) {
            userPaddingLeft = startPadding < 0 ? userPaddingLeft : startPadding;
            userPaddingRight = endPadding < 0 ? userPaddingRight : endPadding;
        } else {
            if (useStartPadding) {
                // The padding has changed so we apply it right now.
                userPaddingLeft = startPadding;
            }
            if (useEndPadding) {
                // The padding has changed so we apply it right now.
                userPaddingRight = endPadding;
            }
        }

        if (topPadding < 0) {
            topPadding = getPaddingTop();
        }

        if (bottomPadding < 0) {
            bottomPadding = getPaddingBottom();
        }

        // Top and bottom fall back to the current padding when absent, and start and end have
        // already been folded into left and right.
        setPadding(userPaddingLeft, topPadding, userPaddingRight, bottomPadding);

        selectionButton = (Button)findViewById(R.id.btn_view_selection);
        countText = (TextView)findViewById(R.id.text_selection_count);
        descText = (TextView)findViewById(R.id.text_selection_desc);

        selectionButton.setOnClickListener(clickListener);
    }

    /**
     * A custom listener takes precedence. Otherwise the candidates screen opens only when the
     * state equals "active", ignoring case, and any other state does nothing.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(casting != null) {
                if(customClickListener != null) {
                    Log.i("WIP", "ViewSelectionButton Custom listener...");
                    customClickListener.onCustomClick();
                } else {
                    Log.i("WIP", "ViewSelectionButton normal listener... state: " + casting.getState());
                    if (casting.getState().equalsIgnoreCase("active")) {
                        Intent intent = CastingCandidatesActivity.newIntent(v.getContext(), casting.realmGet$id());
                        v.getContext().startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * A null casting, or one without counters, shows "0". Otherwise the on-board application count
     * is shown as decimal text.
     */
    public void setCasting(Casting casting) {
        this.casting = casting;
        countText.setText((this.casting != null && this.casting.getCounters() != null) ?  String.valueOf(this.casting.getCounters().getOnBoardApplications()) : "0");
    }

    public void setText(String text) {
        if(selectionButton != null) {
            selectionButton.setText(text);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        selectionButton.setEnabled(enabled);
    }

    public Casting getCasting() {
        return casting;
    }

    /**
     * When set, it replaces the default navigation, but it still runs only while a casting is
     * bound.
     */
    private CustomClickListener customClickListener;
    public void setCustomClickListener(CustomClickListener listener) {
        customClickListener = listener;
    }

    public interface CustomClickListener {
        void onCustomClick();
    }
}
