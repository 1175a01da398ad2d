/*
 * Renders a comment as one styled text: an optional author name in bold that opens that user's
 * screen when tapped, a space, then the comment text with links and hashtags turned into spans.
 * The user and the text are stored separately, and each setter rebuilds the whole spannable from
 * both, so they can be set in any order.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.cylalia.savarin.app.activities.DeepLinkActivity;
import com.cylalia.savarin.app.activities.UserActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.models.Comment;
import com.cylalia.savarin.app.models.Hashtag;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.views.components.TextCanvas;

import java.util.regex.Pattern;

public class CommentInline extends TextCanvas {

    private CharSequence userName, text;
    private String userIdText;

    public CommentInline(Context context) {
        this(context, null);
    }

    public CommentInline(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Constants
    //----------
    private Pattern hashtagPattern = Pattern.compile("#[\\p{Alnum}&&[^#]]+");


    // Views Setup
    //------------

    public void setCommentText(Comment comment) {
        // Both calls rebuild the text, so the first rebuild briefly pairs the new user with the
        // old text until the second call corrects it.
        setUser(comment.getUser());
        setCommentText(comment.realmGet$text());
    }

    public void setCommentText(CharSequence text) {
        this.text = text;
        refreshText();
    }

    public void setUser(User user) {
        if (user == null) {
            userName = null;
            userIdText = null;
        }
        else {
            userName   = user.realmGet$display_name();
            userIdText = Formatter.longToString(user.realmGet$id());
        }
        refreshText();
    }

    private void refreshText() {

        StringBuilder sb = new StringBuilder();
        // With neither part set, the view is cleared rather than given an empty spannable.
        if (userName == null && text == null) {
            setText(null);
        }
        else {
            if (userName != null) {
                sb.append(userName);
                sb.append(" ");
            }
            if (text != null) {
                sb.append(text);
            }
            SpannableString spannable = new SpannableString(sb.toString());
            // Example: name "Ann" and text "hi #tag" give "Ann hi #tag". The bold and clickable
            // spans cover 0 to 3, and link and hashtag scanning start at 4, so the name itself is
            // never scanned. A name with no text gives "Ann ", with scanning starting at its end.
            int firstPartLength = userName == null ? 0 : userName.length();
            if (userName != null) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, firstPartLength, 0);
                spannable.setSpan(new UserSpan(), 0, firstPartLength, 0);
                // A ClickableSpan only receives taps when the TextView has a link movement method.
                // It is set only when a name is present and is not reset when a later comment has
                // none.
                setMovementMethod(new LinkMovementMethod());
            }

            DeepLinkActivity.linkifyText(getContext(), spannable, userName == null ? 0 : firstPartLength + 1);
            Hashtag.spanHashtags(getContext(), spannable, userName == null ? 0 : firstPartLength + 1);
            setText(spannable);
        }
    }


    // Spans
    //------

    private class UserSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // The id is read from the outer field at tap time, so the span opens whichever user
            // was set last.
            widget.getContext().startActivity(
                    UserActivity.createIntent(widget.getContext(), userIdText));

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link colour and underline, so the
            // name keeps the normal text colour and only the bold style marks it.
            ds.setUnderlineText(false);
        }
    }

}
