/*
 * Shows one comment in a full-width row: author name, avatar, creation time relative to now, and
 * text. Tapping the avatar or name opens the author's profile. setComment must bind a comment
 * before those taps.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.UserActivity;
import com.cylalia.savarin.app.models.Comment;
import com.cylalia.savarin.app.models.User;

public class CommentRow extends FrameLayout implements View.OnClickListener {

    private Comment comment;

    private UserAvatarCanvas avatar;
    private TextView userName;
    private TextView dateTime;
    private TextView text;

    public CommentRow(Context context) {
        super(context);

        init();
    }

    private void init() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        inflate(getContext(), R.layout.part_comment_row, this);

        userName = (TextView) findViewById(R.id.user_displayName);
        avatar = (UserAvatarCanvas) findViewById(R.id.user_avatar);
        dateTime = (TextView) findViewById(R.id.datetime);
        text = (TextView) findViewById(R.id.text);

        // Clearing the child ids after lookup stops several rows under one parent from repeating
        // the same ids.
        avatar.setId(NO_ID);
        userName.setId(NO_ID);
        dateTime.setId(NO_ID);
        text.setId(NO_ID);

        avatar.setOnClickListener(this);
        userName.setOnClickListener(this);
    }

    public void setComment(Comment comment) {
        this.comment = comment;

        User user = comment.getUser();
        // Without a user, every author field is cleared so no earlier author stays on screen.
        if (user != null) {
            userName.setText(user.realmGet$display_name());
            avatar.setImageUrl(user.realmGet$avatar_url());
            avatar.setStatus(user.getStatus());
        } else {
            userName.setText(null);
            avatar.setImageUrl(null);
            avatar.setStatus(null);
        }

        // Gives a relative phrase, for example about five minutes ago for a comment created five
        // minutes earlier.
        dateTime.setText(android.text.format.DateUtils.getRelativeTimeSpanString(getContext(), comment.realmGet$created_at().getTime()));

        text.setText(comment.realmGet$text());
    }

    @Override
    public void onClick(View v) {
        // Only the avatar and name have this listener, and a profile opens only when the comment
        // has a user. The profile id is the comment's user_id.
        if ((v == avatar || v == userName) && comment.getUser() != null)
            getContext().startActivity(UserActivity.createIntent(getContext(), comment.realmGet$user_id()));
    }
}
