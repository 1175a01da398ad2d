/*
 * A clickable row for one artist in a casting, showing an avatar, name and status line, plus
 * optional accept and cancel buttons, media thumbnail, info text, booking code and a pay-code
 * entry. The constructor reads padding and the starting visibility of each optional part from
 * styled attributes, then finds the child views and applies that visibility. After construction,
 * callers switch parts on and off with the show and hide methods, which also set texts and click
 * listeners. Clicking the row itself opens the user's profile, but only when a user is set.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.ViewUtils;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.UserActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.User;

public class CastingArtistRow extends FrameLayout implements View.OnClickListener {
    private User user;

    private UserAvatarCanvas avatar;
    private TextView displayName;
    private LinearLayout mentionUser;
    private TextView roleText;
    private Button acceptButton;
    private Button cancelButton;

    private MediaThumbnail mediaThumbnail;
    private TextView infoText;
    private TextView bookingCodeText;

    private RelativeLayout payCodeContainer;
    private Button payOkButton;
    private EditText payCodeEdit;

    private boolean cancelVisible;
    private boolean infoVisible;
    private boolean mediaVisible;
    private boolean bookingCodeVisible;
    private boolean payCodeVisible;
    private boolean acceptVisible;


    int paddingLeft;
    int paddingRight;

    int savedPaddingStart;
    int savedPaddingEnd;

    private boolean hasStartPadding = false;
    private boolean hasEndPadding = false;


    public CastingArtistRow(Context context) {
        this(context, null);
    }

    public CastingArtistRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CastingArtistRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_casting_artist_row, this);

        // The switch below matches raw attribute indices of this styleable: 0 to 4 are padding
        // values and 5 to 10 set the starting visibility of the optional parts.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MentionView, defStyleAttr, R.style.AppWidget_MentionView);

        int padding = -1;
        int left = -1;
        int top = -1;
        int right = -1;
        int bottom = -1;
        // These locals shadow the fields of the same name and are copied into them after the loop.
        boolean hasStartPadding = false;
        boolean hasEndPadding = false;

        int n = a.getIndexCount();
        for(int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0: // padding
                    padding = a.getDimensionPixelSize(attr, -1);
                    this.paddingLeft = padding;
                    this.paddingRight = padding;
                    hasStartPadding = true;
                    hasEndPadding = true;
                    break;
                case 1: // paddingLeft
                    left = a.getDimensionPixelSize(attr, -1);
                    this.paddingLeft = left;
                    hasStartPadding = true;
                    break;
                case 2: // paddingTop
                    top = a.getDimensionPixelSize(attr, -1);
                    break;
                case 3: // paddingRight
                    right = a.getDimensionPixelSize(attr, -1);
                    this.paddingRight = right;
                    hasEndPadding = true;
                    break;
                case 4: // paddingBottom
                    bottom = a.getDimensionPixelSize(attr, -1);
                    break;

                // The visibility flags default to false as fields, so any of cases 5 to 10 missing
                // from the attributes leaves its view GONE. The true passed to getBoolean applies
                // only when the attribute is present but cannot be read as a value.
                case 5:
                    acceptVisible = a.getBoolean(5, true);
                    break;
                case 6:
                    payCodeVisible = a.getBoolean(6, true);
                    break;
                case 7:
                    bookingCodeVisible = a.getBoolean(7, true);
                    break;
                case 8:
                    cancelVisible = a.getBoolean(8, true);
                    break;
                case 9:
                    infoVisible = a.getBoolean(9, true);
                    break;
                case 10:
                    mediaVisible = a.getBoolean(10, true);
                    break;
                default:
                    break;
            }
        }

        this.savedPaddingStart = Integer.MIN_VALUE;
        this.savedPaddingEnd = Integer.MIN_VALUE;
        this.hasStartPadding = hasStartPadding;
        this.hasEndPadding = hasEndPadding;

        // a general padding overrides every side
        if(padding >= 0) {
            this.paddingLeft = padding;
            this.paddingRight = padding;
            right = padding;
            top = padding;
            left = padding;
            bottom = padding;
        }

        // In RTL, a per-side value below zero keeps the field as it stands. In LTR, the field
        // takes the side value whenever that side was flagged. If neither padding nor a side was
        // given, the fields keep their int default of 0, so left and right become 0.
        if(ViewUtils.isLayoutRtl(this)) {
            this.paddingLeft = left < 0 ? this.paddingLeft : left;
            this.paddingRight = right < 0 ? this.paddingRight : right;
        } else {
            if (this.hasStartPadding) {
                this.paddingLeft = left;
            }
            if (this.hasEndPadding) {
                this.paddingRight = right;
            }
        }

        // Top and bottom fall back to the view's current padding when no value was read. The
        // TypedArray is recycled only after every value has been taken from it.
        setPadding(this.paddingLeft, top < 0 ? getPaddingTop() : top, this.paddingRight, bottom < 0 ? getPaddingBottom() : bottom);
        a.recycle();

        displayName = (TextView) findViewById(R.id.displayName);
        avatar = (UserAvatarCanvas) findViewById(R.id.avatar);
        roleText = (TextView) findViewById(R.id.text_role);

        acceptButton = (Button) findViewById(R.id.button_accept);
        // Each optional part's visibility is fixed here from the flags read above; the show and
        // hide methods change it later.
        if (acceptVisible) {
            acceptButton.setVisibility(VISIBLE);
        } else {
            acceptButton.setVisibility(GONE);
        }

        cancelButton = (Button) findViewById(R.id.button_cancel);
        if (cancelVisible) {
            cancelButton.setVisibility(VISIBLE);
        } else {
            cancelButton.setVisibility(GONE);
        }

        mediaThumbnail = (MediaThumbnail) findViewById(R.id.media_thumbnail);
        if (mediaVisible) {
            mediaThumbnail.setVisibility(VISIBLE);
        } else {
            mediaThumbnail.setVisibility(GONE);
        }

        infoText = (TextView) findViewById(R.id.info_text);
        if (infoVisible) {
            infoText.setVisibility(VISIBLE);
        } else {
            infoText.setVisibility(GONE);
        }

        payCodeContainer = (RelativeLayout) findViewById(R.id.edit_pay_code_container);
        payOkButton = (Button) findViewById(R.id.button_pay_ok);
        payCodeEdit = (EditText) findViewById(R.id.edit_pay_code);
        if (payCodeVisible) {
            payCodeContainer.setVisibility(VISIBLE);
        } else {
            payCodeContainer.setVisibility(GONE);
        }

        bookingCodeText = (TextView) findViewById(R.id.text_casting_booking_code);
        if (bookingCodeVisible) {
            bookingCodeText.setVisibility(VISIBLE);
        } else {
            bookingCodeText.setVisibility(GONE);
        }

        mentionUser = (LinearLayout) findViewById(R.id.mention_user);



        // After this, lookups by these ids no longer find these children, so the fields above are
        // the only handles to them.
        displayName.setId(View.NO_ID);
        avatar.setId(View.NO_ID);
        roleText.setId(View.NO_ID);
        acceptButton.setId(View.NO_ID);

        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);
    }

    /**
     * With a null user, the row shows a placeholder name, clears the avatar and status, and
     * onClick does nothing. Otherwise the status string fills both the avatar status and the role
     * line.
     */
    public void setUser(User user) {
        if (user == null) {
            this.user = null;
            displayName.setText(R.string.wip_music);
            roleText.setText("");
            avatar.setImageUrl(null);
            avatar.setStatus(null);
        } else {
            this.user = user;
            avatar.setImageUrl(this.user.realmGet$avatar_url());
            avatar.setStatus(this.user.getStatus());
            displayName.setText(this.user.realmGet$display_name());
            roleText.setText(this.user.getStatus());
        }
    }

    public void hideMention() {
        mentionUser.setVisibility(GONE);
    }

    public void setDisplayName(CharSequence text) {
        displayName.setText(text);
    }

    public void setStatus(CharSequence text) {
        roleText.setText(text);
    }

    public User getUser() {
        return user;
    }

    /**
     * A null title keeps the button's current text. The given listener replaces any earlier one.
     */
    public void showAcceptButton(String title, View.OnClickListener listener) {
        acceptButton.setVisibility(View.VISIBLE);
        if (title != null) {
            acceptButton.setText(title);
        }
        acceptButton.setOnClickListener(listener);
    }

    public void setAcceptButtonEnabled(boolean enabled) {
        acceptButton.setEnabled(enabled);
    }

    /**
     * Clears the listener as well as hiding the button, so a hidden button keeps no handler.
     */
    public void hideAcceptButton() {
        acceptButton.setVisibility(View.GONE);
        acceptButton.setOnClickListener(null);
    }

    /**
     * Acts on the same cancel button as setCancelButtonEnabled.
     */
    public void setDenyButtonEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
    }

    public void showCancelButton(String title, View.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        if (title != null) {
            cancelButton.setText(title);
        }
        cancelButton.setOnClickListener(listener);
    }

    public void setCancelButtonEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
    }

    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(null);
    }

    public void showMedia(Media media) {
        mediaThumbnail.setMedia(media);
        mediaThumbnail.setVisibility(View.VISIBLE);
    }

    public void hideMedia() {
        mediaThumbnail.setMedia(null);
        mediaThumbnail.setVisibility(View.GONE);
    }

    /**
     * A null color keeps the current text color, so a color set on an earlier call stays in
     * effect.
     */
    public void showInfoText(String text, Integer color) {
        infoText.setText(text);
        if (color != null) {
            infoText.setTextColor(color);
        }
        infoText.setVisibility(VISIBLE);
    }

    public void showBookingCode(SpannableStringBuilder code) {
        bookingCodeText.setVisibility(VISIBLE);
        bookingCodeText.setText(code);
    }

    /**
     * The listener goes on the OK button inside the container. The typed code is read through
     * getBookingCodeEditText, and errors are shown through setBookingCodeEditTextError.
     */
    public void showPayCode(OnClickListener listener) {
        payCodeContainer.setVisibility(VISIBLE);
        payOkButton.setOnClickListener(listener);
    }

    public void setBookingCodeEditTextError(String msg) {
        payCodeEdit.setError(msg);
    }

    /**
     * Reads the pay-code field, which is the only EditText in this row.
     */
    public String getBookingCodeEditText() {
        return payCodeEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if(user == null) {
            return;
        }

        // The row registers itself as its own click listener, so only clicks on the row open the
        // profile, with the id converted by Formatter.longToString.
        if(v == this) {
            getContext().startActivity(UserActivity.createIntent(
                    getContext(),
                    Formatter.longToString(user.realmGet$id())
            ));
        }
    }

}
