/*
 * A horizontal row showing a user's avatar, display name, status text and a subscription button,
 * inflated from part_user_row and styled from the UserRow styleable with a default style. The
 * constructor resolves padding from outer, start, end, top and bottom attributes, with fallbacks
 * that depend on layout direction. setUser then fills the child views and decides whether the
 * subscription button appears. That decision combines the subscriptionVisible flag, set from XML
 * or setSubscriptionVisible, with a check that the user is not the signed-in one. Clicking the row
 * opens UserActivity for the bound user, and nothing happens while no user is set.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.UserActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;

public class UserRow extends LinearLayout implements View.OnClickListener {

    private UserAvatarCanvas avatarView;
    private TextView displayNameView;
    private TextView roleText;

    private User user;

    private SubscriptionButton subscriptionButton;
    private boolean subscriptionVisible;

    public UserRow(Context context) {
        this(context, null);
    }

    public UserRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        inflate(getContext(), R.layout.part_user_row, this);

        // -1 marks a padding absent from XML. Right padding goes straight into setPadding, while
        // left padding only serves as the fallback for start.
        int outerPadding = -1;
        int rightPadding = 0;
        int leftPadding = 0;
        int startPadding = -1;
        int endPadding = -1;
        int topPadding = -1;
        int bottomPadding = -1;

        boolean setStartPadding = false;
        boolean setEndPadding = false;
        boolean clickable = true;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserRow, defStyleAttr, R.style.AppWidget_Row_UserRow);

        int count = array.getIndexCount();
        // Visits only the attributes present, by styleable index: 1 outer padding, 2 start, 3 top,
        // 4 end, 5 bottom, 0 background, 7 minimum height, 6 clickable, and 8 subscription
        // visibility.
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 1:
                    outerPadding = array.getDimensionPixelSize(attr, -1);

                    setStartPadding = true;
                    setEndPadding = true;

                    leftPadding = outerPadding;
                    rightPadding = outerPadding;
                    break;

                case 2:
                    startPadding = array.getDimensionPixelSize(attr, -1);
                    leftPadding = startPadding;

                    setStartPadding = true;
                    break;

                case 3:
                    topPadding = array.getDimensionPixelSize(attr, -1);
                    break;

                case 4:
                    endPadding = array.getDimensionPixelSize(attr, -1);
                    rightPadding = endPadding;

                    setEndPadding = true;
                    break;

                case 5:
                    bottomPadding = array.getDimensionPixelSize(attr, -1);
                    break;

                case 0:
                    setBackgroundResource(array.getResourceId(attr, 0));
                    break;

                case 7:
                    setMinimumHeight(array.getDimensionPixelSize(attr, 0));
                    break;

                case 6:
                    clickable = array.getBoolean(attr, true);
                    setBackgroundResource(array.getResourceId(attr, 0));
                    break;

                case 8:
                    subscriptionVisible = array.getBoolean(attr, true);
                    break;
            }
        }

        // An outer padding of 0 or more overrides every side, including separately given start and
        // end, because it is applied after the loop whatever the attribute order.
        if (outerPadding >= 0) {
            leftPadding = rightPadding = topPadding = bottomPadding = startPadding = endPadding = outerPadding;
        }

        // In RTL, a missing start falls back to left and a given end replaces right; in LTR, the
        // set flags decide. Example in LTR with only end at 16 px: start falls back to left, 0,
        // and right becomes 16, giving setPadding(0, top, 16, bottom).
        if (ViewUtils.isLayoutRtl(this)) {
            if (startPadding < 0) {
                startPadding = leftPadding;
            }
            if (endPadding >= 0) rightPadding = endPadding;
        } else {
            if (!setStartPadding) startPadding = leftPadding;
            if (setEndPadding) rightPadding = endPadding;
        }

        // Top and bottom not given in XML keep the view's current padding.
        if (topPadding < 0) {
            topPadding = getPaddingTop();
        }

        if (bottomPadding < 0) {
            bottomPadding = getPaddingBottom();
        }

        // The resolved start value fills the left slot of setPadding.
        setPadding(startPadding, topPadding, rightPadding, bottomPadding);

        array.recycle();

        displayNameView = (TextView) findViewById(R.id.displayName);
        avatarView = (UserAvatarCanvas) findViewById(R.id.avatar);
        roleText = (TextView) findViewById(R.id.text_role);

        subscriptionButton = (SubscriptionButton) findViewById(R.id.button_subscription);
        if(subscriptionVisible)
            subscriptionButton.setVisibility(VISIBLE);
        else
            subscriptionButton.setVisibility(GONE);

        // Child ids are cleared after lookup, so later findViewById calls find none of these
        // children and the fields are the only references to them.
        displayNameView.setId(View.NO_ID);
        avatarView.setId(View.NO_ID);
        roleText.setId(View.NO_ID);
        subscriptionButton.setId(View.NO_ID);

        // This white colour replaces any background set from attributes in the loop.
        setBackgroundColor(Color.WHITE);

        if(clickable) {
            setOnClickListener(this);
        }
    }

    /**
     * A null user resets the row to a placeholder name, empty status and no avatar URL, and hides
     * the subscription button whatever subscriptionVisible says. A non-null user fills avatar,
     * status and name from the model.
     */
    public void setUser(final User user) {
        if (user == null) {
            this.user = null;
            displayNameView.setText(R.string.wip_music);
            roleText.setText("");
            subscriptionButton.setUser(null);
            avatarView.setImageUrl(null);

            subscriptionButton.setVisibility(GONE);

            return;
        }
        this.user = user;
        avatarView.setImageUrl(this.user.realmGet$avatar_url());
        avatarView.setStatus(this.user.getStatus());
        displayNameView.setText(this.user.realmGet$display_name());

        roleText.setText(this.user.getStatusStringRes());

        // The signed-in user's own row hides the button. For others it follows subscriptionVisible
        // and is bound to the user.
        if(WipAuth.isCurrentUserId(user.realmGet$id()))
            subscriptionButton.setVisibility(GONE);
        else {
            subscriptionButton.setVisibility(subscriptionVisible ? VISIBLE : GONE);
            subscriptionButton.setUser(this.user);
        }

    }

    public void setDisplayName(CharSequence name){
        displayNameView.setText(name);
    }

    public void setStatus(@User.UserStatus String status){
        roleText.setText(status);
        avatarView.setStatus(status);
    }

    public void setAvatarUrl(String url) {
        avatarView.setImageUrl(url);
    }

    public User getUser() {
        return user;
    }

    /**
     * Returns early when the value is unchanged. It sets the button's visibility directly, without
     * repeating the signed-in-user check made in setUser.
     */
    public void setSubscriptionVisible(boolean visible) {
        if(this.subscriptionVisible == visible) return;

        this.subscriptionVisible = visible;
        if(visible)
            subscriptionButton.setVisibility(VISIBLE);
        else
            subscriptionButton.setVisibility(GONE);
    }

    public void setAvatarDefaults(int defaultImage, int backgroundResId) {
        if (avatarView != null) {
            avatarView.setDefaultImage(defaultImage);
            avatarView.setBackgroundResourceId(backgroundResId);
        }
    }

    /**
     * Acts only on clicks on the row itself, converting the user id with Formatter.longToString
     * for the UserActivity intent.
     */
    @Override
    public void onClick(View v) {
        if (user == null) {
            return;
        }

        if (v == this) {
            getContext().startActivity(UserActivity.createIntent(getContext(), Formatter.longToString(user.realmGet$id())));
        }
    }
}
