/*
 * Shows a message preview card with the sender, the send date and the message text, whose deep
 * links become clickable spans. The constructor inflates the card layout and looks up the children
 * once. setMessage rebinds them each time the card shows a new Message.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.DeepLinkActivity;
import com.cylalia.savarin.app.models.Message;

import org.joda.time.DateTime;

public class MessageRow extends CardView {
    private UserRow userRow;
    private TextView previewView;
    private TextView dateView;

    public MessageRow(Context context) {
        this(context, null);
    }

    public MessageRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_message_row, this);

        initViews();
    }

    private void initViews() {
        userRow = (UserRow) findViewById(R.id.user_row);
        previewView = (TextView) findViewById(R.id.message_preview);
        // LinkMovementMethod lets the click spans added in setMessage react to taps.
        previewView.setMovementMethod(LinkMovementMethod.getInstance());
        dateView = (TextView) findViewById(R.id.date);
    }

    public void setMessage(Message message) {
        DateTime createdAt = new DateTime(message.getCreatedAt());
        // The Joda pattern gives a full weekday name, day, short month name, year and 24-hour
        // time.
        dateView.setText(createdAt.toString("EEEEE, dd MMM YYYY HH:mm"));

        SpannableString spannableString = new SpannableString(message.getText());
        DeepLinkActivity.linkifyText(getContext(), spannableString, 0);
        previewView.setText(spannableString);

        // The embedded user row's subscription control is hidden again on every bind.
        userRow.setUser(message.getSender());
        userRow.setSubscriptionVisible(false);
    }
}
