package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Media;

/**
 * A media card built from a layout, showing a thumbnail, a message and the owner's user row.
 */
public class MediaCardHome extends FrameLayout {

    protected View              messageView;
    protected MediaThumbnailCanvas thumbnail;

    private UserRow             userRow;
    private TextView            messageText;


    public MediaCardHome(Context context) {
        super(context);
        initViews();
    }

    public MediaCardHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MediaCardHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        setBackgroundResource(R.drawable.shadow_card);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Inflating with this card as root attaches the layout's views directly as children of
        // this FrameLayout.
        inflate(getContext(), R.layout.part_media_card_home, this);

        // All lookups must run before the ids are cleared below, or findViewById would return
        // null. With the ids cleared, several cards in one hierarchy do not share these ids. The
        // thumbnail keeps its id.
        thumbnail     = (MediaThumbnailCanvas) findViewById(R.id.thumbnail_rl_part_media_card_home);
        messageView     = findViewById(R.id.message);
        messageText     = (TextView) findViewById(R.id.message_text);
        userRow         = (UserRow) findViewById(R.id.user_row);

        // Clear the ids of these child views.
        messageView.setId(View.NO_ID);
        messageText.setId(View.NO_ID);
        userRow.setId(View.NO_ID);
    }

    /**
     * If the media is null the card will show a no-track message,
     * otherwise the message, user row and thumbnail will be set from the media.
     * @param media Media to show.
     */
    public void setMedia(Media media){
        // A null media clears the user row but leaves the thumbnail as it was.
        if (media == null){
            messageText.setText(R.string.play_noTrackInSession);
            userRow.setUser(null);
        } else {
            messageText.setText(R.string.play_startSession);
            userRow.setUser(media.realmGet$owner());
            thumbnail.setImageUrl(media.realmGet$thumbnail_url());
        }
    }
}
