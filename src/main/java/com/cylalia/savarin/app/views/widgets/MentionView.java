/*
 * Shows one mention of a user on a subject (a casting, event or media) as a tappable row with
 * accept and deny controls. The constructor inflates the layout, resolves padding from styled
 * attributes and wires click handling. bind must then be called to fill the row and to decide
 * which controls show. A tap on the row opens the mentioned user's profile. Accept and deny send a
 * request chosen by the subject's type through sendMentionResponse, which disables the view until
 * the reply and, on success, stores the returned data through RealmManager.
 */
package com.cylalia.savarin.app.views.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.UserActivity;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.Mentionable;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import retrofit2.Call;

public class MentionView extends FrameLayout implements View.OnClickListener {

    private Mention mention;
    private boolean hidden = false;
    private boolean highlighted = false;
    private UserRow userRow;
    private Button acceptButton;
    private ImageView checkIcon;
    private View nextIcon;
    private ImageView denyButton;
    /**
     * Object the mention belongs to. Its runtime type (Casting, Event or Media) picks which API
     * endpoint accept and decline call, and its owner id decides whether the action buttons
     * appear.
     */
    private Mentionable subject;

    public MentionView(Context context) {
        this(context, null);
    }

    public MentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.part_mention_view, this);

        // resolve the padding attributes, honouring the layout direction
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MentionView, defStyleAttr, R.style.AppWidget_MentionView);
        // Attribute indices from R.styleable.MentionView: 0 border, 1 left, 2 top, 3 right, 4
        // bottom. A value of -1 means the attribute was not given.
        int Nattrs = a.getIndexCount();
        // -1 marks top, bottom, border and the explicit left and right values as unset. The has_
        // flags record whether any horizontal value arrived, either from border or from its own
        // attribute.
        int border = -1;
        int padding_left = 0;
        int padding_right = 0;
        boolean has_left = false;
        boolean has_right = false;
        int padding_top = -1;
        int padding_bottom = -1;
        int left = -1;
        int right = -1;
        for (int i = 0; i < Nattrs; i++)
        {
            final int attr = a.getIndex(i);
            switch (attr)
            {
                case 0:
                    border = a.getDimensionPixelSize(attr, -1);
                    padding_left = padding_right = border;
                    has_left = has_right = true;
                    break;
                case 1:
                    padding_left = a.getDimensionPixelSize(attr, -1);
                    left = padding_left;
                    has_left = true;
                    break;
                case 2:
                    padding_top = a.getDimensionPixelSize(attr, -1);
                    break;
                case 3:
                    padding_right = a.getDimensionPixelSize(attr, -1);
                    right = padding_right;
                    has_right = true;
                    break;
                case 4:
                    padding_bottom = a.getDimensionPixelSize(attr, -1);
                    break;
            }
        }
        // A border value wins over the individual sides because this runs after the loop. With
        // border 16px and left 4px, left becomes 16, and so does start.
        if(border >= 0)
        {
            left = right = border;
            padding_top = border;
            padding_bottom = border;
        }
        // Horizontal padding falls back to 0 when neither that side nor border is given. Top and
        // bottom instead keep the view's current padding when unset.
        int start = padding_left;
        int end = padding_right;
        // In right-to-left layouts a side counts only when its resolved value is not negative; in
        // left-to-right layouts the has_ flags decide. Either way start takes the left value and
        // end the right one before setPadding.
        if(ViewUtils.isLayoutRtl(this))
        {
            if(left >= 0)
            {
                start = left;
            }
            if(right >= 0)
            {
                end = right;
            }
        }
        else
        {
            if(has_left)
            {
                start = left;
            }
            if(has_right)
            {
                end = right;
            }
        }

        setPadding(start,
                padding_top >= 0 ? padding_top : getPaddingTop(),
                end,
                padding_bottom >= 0 ? padding_bottom : getPaddingBottom());
        a.recycle();

        userRow = (UserRow) findViewById(R.id.user);
        userRow.setSubscriptionVisible(false);
        acceptButton = (Button) findViewById(R.id.button_accept);
        denyButton = (ImageView) findViewById(R.id.button_deny);
        checkIcon = (ImageView) findViewById(R.id.ico_check);
        nextIcon = findViewById(R.id.ico_next);

        // Child ids are cleared once the references are held, so later lookups by these ids no
        // longer reach these children; nextIcon keeps its id.
        userRow.setId(NO_ID);
        acceptButton.setId(NO_ID);
        denyButton.setId(NO_ID);
        checkIcon.setId(NO_ID);

        // A non-clickable userRow lets taps on it fall through to this view's own click handler,
        // which opens the profile.
        userRow.setClickable(false);
        acceptButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);

        setBackgroundResource(R.drawable.ripple_background);
        userRow.setBackgroundResource(android.R.color.transparent);
        setOnClickListener(this);
    }

    /**
     * Fills the row from a mention and decides which controls show. A null mention clears the user
     * and disables the row. Otherwise subject must be non-null, and in debug builds a subject
     * without an owner id throws at once. In the non-null case the check icon, next icon and both
     * buttons are set on every call, so a rebound view does not keep an earlier mention's
     * controls.
     */
    public void bind(Mention mention, Mentionable subject) {
        this.subject = subject;
        this.mention = mention;
        if (this.mention == null) {
            userRow.setUser(null);
            setEnabled(false);
            setClickable(false);
        } else {
            if (WipApplication.DEBUG && this.subject.getOwnerId() == null) {
                throw new NullPointerException("null owner id for Mentionnable in MentionView");
            }

            // Hidden first; only a confirmed mention of someone other than the current user shows
            // it again below.
            checkIcon.setVisibility(View.GONE);
            // A refused mention is shown dimmed to half opacity, with the stored name and status.
            // It gets the default avatar drawables instead of a remote picture, no next arrow and
            // no click handling.
            if(this.mention.getState().equals("refused")) {
                setEnabled(false);
                setClickable(false);
                userRow.setDisplayName(this.mention.realmGet$user_display_name());
                userRow.setStatus(this.mention.realmGet$user_status());
                userRow.setAvatarUrl(null);
                userRow.setAvatarDefaults(R.drawable.user_avatar_mask, R.drawable.user_avatar_background);
                userRow.setAlpha(0.5f);
                nextIcon.setVisibility(View.GONE);
            } else {
                setEnabled(true);
                setClickable(true);
                nextIcon.setVisibility(View.VISIBLE);
                // A linked user object is preferred; otherwise the display name, status and avatar
                // URL copied onto the mention are used.
                if(this.mention.realmGet$user() != null) {
                    userRow.setUser(this.mention.realmGet$user());
                } else {
                    userRow.setDisplayName(this.mention.realmGet$user_display_name());
                    userRow.setStatus(this.mention.realmGet$user_status());
                    userRow.setAvatarUrl(this.mention.realmGet$user_avatar_url());
                }
                userRow.setAlpha(1.0f);

                if(this.mention.getState().equals("confirmed")) {
                    if (WipAuth.isCurrentUser(this.mention.realmGet$user_id())) {
                        checkIcon.setVisibility(View.GONE);
                    } else {
                        checkIcon.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Action buttons appear only for the mentioned user, and only when that user is not
            // the subject's owner. Accept shows only while the state is pending. Deny stays
            // visible in every other state too, so a confirmed mention can still be declined.
            if(WipAuth.isCurrentUser(this.mention.realmGet$user_id()) &&
                    !WipAuth.isCurrentUserId(this.subject.getOwnerId())) {

                if (this.mention.getState().equals("pending")) {
                    acceptButton.setVisibility(View.VISIBLE);
                } else {
                    acceptButton.setVisibility(View.GONE);
                }
                denyButton.setVisibility(View.VISIBLE);
            } else {
                acceptButton.setVisibility(View.GONE);
                denyButton.setVisibility(View.GONE);
            }
        }
    }

    public Mention getMention() {
        return mention;
    }

    /**
     * Builds the accept request from the subject's id and fields. A subject that is not a Casting,
     * Event or Media throws IllegalStateException. Does nothing when no mention is bound.
     */
    private void acceptMention() {
        if (mention != null) {
            Call<Wrapper<JsonObject>> call;
            if (subject instanceof Casting) {
                call = WipApi.getApi().acceptCastingMentionRealm(subject.getId(), subject.getFields());
            } else if (subject instanceof Event) {
                call = WipApi.getApi().acceptEventMentionRealm(subject.getId(), subject.getFields());
            } else if (subject instanceof Media) {
                call = WipApi.getApi().acceptMediaMentionRealm(subject.getId(), subject.getFields());
            }else{
                throw new IllegalStateException(String.format("Illegal MentionView subject %s", subject.getClass()));
            }
            sendMentionResponse(call, subject.getClazz());
        }
    }

    /**
     * Asks for confirmation first. The decline request is built and sent only when the positive
     * button is pressed, using the same type dispatch as acceptMention; cancel just dismisses the
     * dialog.
     */
    private void declineMention() {
        if(mention != null) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.general_action_are_you_sure)
                    .setPositiveButton(R.string.general_action_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Call<Wrapper<JsonObject>> call;
                            if (subject instanceof Casting) {
                                call = WipApi.getApi().declineCastingMentionRealm(subject.getId(), subject.getFields());
                            } else if (subject instanceof Event) {
                                call = WipApi.getApi().declineEventMentionRealm(subject.getId(), subject.getFields());
                            } else if (subject instanceof Media) {
                                call = WipApi.getApi().declineMediaMentionRealm(subject.getId(), subject.getFields());
                            }else{
                                throw new IllegalStateException(String.format("Illegal MentionView subject %s", subject.getClass()));
                            }

                            sendMentionResponse(call, subject.getClazz());
                        }
                    })
                    .setNegativeButton(R.string.general_action_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Disables this view while the request is in flight. It is enabled again on success, or in
     * shouldSkipError before returning whatever the base class decides.
     */
    private void sendMentionResponse(Call<Wrapper<JsonObject>> call, final Class clazz) {
        setEnabled(false);
        call.enqueue(new ApiCallback<Wrapper<JsonObject>>(getContext()) {
            @Override
            public void onSuccess(Wrapper<JsonObject> newMentionWrapper) {
                MentionView.this.setEnabled(true);
                // The response data and the subject's class are passed on to
                // RealmManager.store.
                RealmManager.store(clazz, newMentionWrapper.data());
            }

            @Override
            public boolean shouldSkipError(Call<Wrapper<JsonObject>> call) {
                MentionView.this.setEnabled(true);
                return super.shouldSkipError(call);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored unless a mention is bound and it names a user by object or by id. The
        // accept and deny buttons use this same listener, so the view argument tells the three
        // sources apart.
        if (mention != null && (mention.realmGet$user() != null || mention.realmGet$user_id() != null)) {
            if (view == acceptButton) {
                acceptMention();
            } else if (view == denyButton){
                declineMention();
            } else if (view == this) {
                // The plain user id is preferred; otherwise the linked user's numeric id is turned
                // into a string with Formatter.longToString.
                String user_id = mention.realmGet$user_id() != null? mention.realmGet$user_id() : Formatter.longToString(mention.realmGet$user().realmGet$id());
                getContext().startActivity(UserActivity.createIntent(getContext(), user_id));
            }
        }
    }
}
