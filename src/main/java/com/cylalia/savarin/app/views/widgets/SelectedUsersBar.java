/*
 * Shows the selected users as chip buttons, filled from the end of the list backwards, and wraps
 * them into at most two rows. When they don't fit, the second row ends with a "+N more" label.
 * setSelectedUsers copies the list and lays it out again. Tapping a chip notifies the
 * OnUserRemovedListener, drops that user and lays out again. Once the container has had a measured
 * height, each layout animates the container from its previous height to that first height times
 * the row count.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.views.customs.HeightAnimation;

import java.util.ArrayList;

public class SelectedUsersBar extends FrameLayout {

    private LayoutInflater inflater;
    private LinearLayout container;
    private ArrayList<User> selectedUsers;
    private OnUserRemovedListener listener;

    /**
     * Null until the container first has a nonzero measured height. That height is then kept as
     * the per-row unit for the animation's end height.
     */
    private Integer maxHeight;
    private final int maxRows = 2;
    private TextView moreText;

    public SelectedUsersBar(Context context) {
        this(context, null);
    }

    public SelectedUsersBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedUsersBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.part_selected_users_bar, this);

        inflater = LayoutInflater.from(context);

        container = (LinearLayout)findViewById(R.id.container);

        selectedUsers = new ArrayList<>();

        setBackgroundColor(Color.WHITE);
    }

    public void setSelectedUsersBarListener(OnUserRemovedListener listener) {
        this.listener = listener;
    }

    public void setSelectedUsers(ArrayList<User> users) {
        selectedUsers.clear();

        selectedUsers.addAll(users);

        layoutUsers();

    }

    private void layoutUsers() {
        moreText = (TextView) inflater.inflate(R.layout.part_filter_more_textview, null);

        // Read before the views are removed, then pinned as the container's fixed height so it
        // does not jump while the animation runs.
        int prevHeight = container.getMeasuredHeight();


        //clear all
        container.removeAllViews();

        if (prevHeight > 0) {
            if (maxHeight == null) {
                maxHeight = prevHeight;
            }
            container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, prevHeight));
        }

        int containerWidth = container.getWidth();

        int rowCount = 0;
        LinearLayout tempRow = new LinearLayout(getContext());
        tempRow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tempRow.setGravity(Gravity.LEFT);
        tempRow.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(tempRow);
        int runningWidthSum = 0;
        // Counting down from the list's size places the last-added user first. i is also the
        // number of users not yet placed, which the more label uses.
        int i = selectedUsers.size();
        while (i > 0) {


            if (rowCount == 0) {
                rowCount = 1;
            }


            User user = selectedUsers.get(i - 1);

            Button v = new Button(getContext());

            v.setBackgroundResource(R.drawable.button_selected_users);
            v.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.ico_remove_light), null);
            v.setTransformationMethod(null);
            v.setTextColor(Color.WHITE);
            v.setTextSize(12);
            v.setOnClickListener(removeClickListener);
            v.setTag(user);

            v.setText(user.realmGet$display_name());
            // measure(0, 0) passes UNSPECIFIED specs, giving the chip's natural width, which the
            // row width check relies on.
            v.measure(0, 0);

            LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(v.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
            newParams.setMargins(0,0,0,0);

            v.setLayoutParams(newParams);

            runningWidthSum += v.getMeasuredWidth();

            if (runningWidthSum < containerWidth) {
                tempRow.addView(v);
            } else {


                // On the last allowed row, the overflow label replaces the rest. Example:
                // container 300px, chips 100px, 5 users. The rows fill as [5,4] and [3,2], and
                // user 1 overflows. The label "+1 more" is 80px, and 200+80+50 ≥ 300, so user 2's
                // chip is removed and the label reads "+2 more".
                if (rowCount == maxRows) {
                    moreText.setText(String.format("+%d more", i));
                    moreText.measure(0, 0);

                    int moreTextWidth = moreText.getMeasuredWidth();

                    if (((runningWidthSum - v.getMeasuredWidth()) + moreTextWidth + 50) >= containerWidth) {
                        tempRow.removeViewAt(tempRow.getChildCount() - 1);
                        moreText.setText(String.format("+%d more", i + 1));
                    }

                    tempRow.addView(moreText);

                    break;
                }

                tempRow = new LinearLayout(getContext());
                tempRow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                tempRow.setOrientation(LinearLayout.HORIZONTAL);
                tempRow.setGravity(Gravity.LEFT);

                tempRow.addView(v, newParams);
                runningWidthSum = v.getMeasuredWidth();
                container.addView(tempRow);
                rowCount++;
            }

            i--;
        }


        if (maxHeight != null) {
            // A start of 1 is used when nothing was measured. An empty list animates the container
            // down to 1px, since rowCount stays 0 when the loop never runs.
            int startHeight = prevHeight == 0 ? 1 : prevHeight;
            int endHeight = rowCount == 0 ? 1 : maxHeight * rowCount;

            HeightAnimation animation = new HeightAnimation(container, startHeight, endHeight);
            animation.setDuration(600);
            container.startAnimation(animation);
        }
    }

    /**
     * The chip's tag holds its User. The listener is told before the user is removed from the list
     * and the bar is laid out again.
     */
    View.OnClickListener removeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            User u = (User) v.getTag();

            if (listener != null) {
                listener.onUserRemoved(u);
            }

            selectedUsers.remove(u);

            layoutUsers();

        }
    };

    public interface OnUserRemovedListener {

        void onUserRemoved(User user);
    }
}
