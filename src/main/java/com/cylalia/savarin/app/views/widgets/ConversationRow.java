/*
 * Shows one conversation as a list row: the other participant, the last message, a short time
 * label, and a highlight when unread. The conversation field is shared by setConversation, the
 * attach and detach callbacks and onChange. A Realm change listener is kept on it while attached,
 * and each change redraws the row. Registration and removal must stay paired as a result. Tapping
 * the row opens the conversation screen for the bound conversation and its user.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.ConversationActivity;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Conversation;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;

import io.realm.RealmChangeListener;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ConversationRow extends RelativeLayout implements RealmChangeListener<Conversation> {

    private TextView userName;
    private UserAvatarCanvas avatar;
    private TextView role;
    private TextView lastMessage;
    private TextView time;
    private View newMessageIndicator;

    private Conversation conversation;

    public ConversationRow(Context context) {
        this(context, null);
    }

    public ConversationRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_conversation_row, this);
        // White is the default background. updateViews resets to white before it may apply the
        // unread highlight.
        setBackgroundColor(0xFFFFFFFF);

        userName = (TextView) findViewById(R.id.user_name);
        avatar = (UserAvatarCanvas) findViewById(R.id.user_thumbnail);
        role = (TextView) findViewById(R.id.role);
        lastMessage = (TextView) findViewById(R.id.message);
        time = (TextView) findViewById(R.id.time);
        newMessageIndicator = findViewById(R.id.new_message);

        // The click listener reads the bound conversation and its user, so it expects
        // setConversation to have bound one first.
        setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Re-registers the listener removed on detach, so updates resume when the row comes back
        // on screen.
        if (conversation != null) {
            conversation.addChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (conversation != null) {
            conversation.removeChangeListener(this);
        }
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            User user = conversation.getUser();
            Intent intent = ConversationActivity.createIntent(v.getContext(), conversation.getId(), user.realmGet$id());
            v.getContext().startActivity(intent);
        }
    };

    /**
     * Detaches from the previous conversation first. A null argument keeps the previous
     * conversation bound; while none is bound, the row is left as it is.
     */
    public void setConversation(Conversation c) {
        if (conversation != null) {
            conversation.removeChangeListener(this);
        }

        if (c != null) {
            // A managed, valid object is used as is. Anything else is reloaded by id from Realm so
            // it can take change listeners. If no stored row matches, findFirst gives null and
            // nothing is redrawn.
            conversation = c.isManaged() && c.isValid() ? c : RealmManager.getRealm().where(Conversation.class).equalTo("id", c.realmGet$id()).findFirst();
        }

        if (conversation != null) {
            conversation.addChangeListener(this);
            updateViews();
        }
    }

    private void updateViews() {
        // The signed-in user is the fallback when every participant is the current user.
        User first = WipAuth.getUser();
        User user = null;
        // Show the first participant that is not the signed-in user
        for (User u : conversation.realmGet$participants()) {
            if (WipAuth.isCurrentUserId(u.realmGet$id()))
                continue;
            user = u;
            break;
        }
        if (user == null)
            user = first;

        if (user != null) {
            avatar.setImageUrl(user.realmGet$avatar_url());
            avatar.setStatus(user.getStatus());
            userName.setText(user.realmGet$display_name());
            // The role line shows the user's status string.
            role.setText(user.getStatus());
        } else {
            avatar.setImageUrl(null);
            avatar.setStatus(null);
            userName.setText(null);
            role.setText(null);
        }

        if (conversation.realmGet$last_message() != null) {
            lastMessage.setText(conversation.realmGet$last_message().getText());

            DateTime date = new DateTime(conversation.realmGet$last_message().getCreatedAt());
            // Only messages created since midnight today get a relative or clock label. Older ones
            // show month and day.
            if (date.isAfter(DateTime.now().withTimeAtStartOfDay())) {
                Period period = new Period(date, DateTime.now());
                // Worked cases: 25 minutes ago gives hours 0 and minutes 25, shown as 25 plus the
                // min suffix. 2 hours 10 minutes ago shows the clock time. Under one minute shows
                // the now string. Exactly 1 hour 0 minutes also shows the clock time.
                if (period.getMinutes() > 0 && period.getHours() == 0) {
                    PeriodFormatter periodFormatter = new PeriodFormatterBuilder()
                            .appendMinutes().appendSuffix(getContext().getString(R.string.general_min)).toFormatter();
                    time.setText(periodFormatter.print(period));
                } else if (period.getHours() > 0) {
                    time.setText(date.toString("HH:mm"));
                } else {
                    time.setText(getContext().getString(R.string.general_now));
                }
            } else {
                time.setText(date.toString("MMM dd"));
            }
        } else {
            lastMessage.setText("No message");
            time.setText(null);
        }

        // The indicator and background are reset on every redraw, so a conversation that became
        // seen loses its highlight.
        newMessageIndicator.setVisibility(View.GONE);
        setBackgroundColor(0xFFFFFFFF);

        // Unread means self_seen is null or false, a last message exists, and that message is not
        // marked seen by the user.
        if (conversation.realmGet$self_seen() != Boolean.TRUE && conversation.realmGet$last_message() != null && !conversation.realmGet$last_message().isSelfSeen()) {
            newMessageIndicator.setVisibility(View.VISIBLE);
            setBackgroundResource(R.color.wip_light);
        }
    }

    @Override
    public void onChange(Conversation element) {
        updateViews();
    }
}
