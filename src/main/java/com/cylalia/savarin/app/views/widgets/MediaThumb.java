/*
 * Shows one media as a thumbnail with title, score or feeling icon, play icon and check icon, then
 * opens the media's screen when tapped. setMedia and setMode both redraw through updateViews,
 * which picks which parts show from the mode, whether the current user owns the media and whether
 * it is published. setChecked and isSelected keep a check state of their own for list pickers.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.MediaActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.network.WipAuth;

public class MediaThumb extends FrameLayout implements View.OnClickListener {

    private TextView scoreView;
    private TextView titleView;
    private TrackThumbnailCanvas thumbnailCanvas;
    private ImageView feelingIcon;
    private ImageView checkIcon;
    /**
     * Check state returned by isSelected in place of the View's own selected state.
     */
    private boolean selected;
    private Media media;
    private View playIcon;
    // Mode 0 shows title, score and feeling; any other mode only shows the play icon
    private int mode = 1;

    public MediaThumb(Context context) {
        this(context, null);
    }

    /**
     * Redraws only when the mode really changes.
     */
    public void setMode(int mode) {
        if (mode != this.mode)
        {
            this.mode = mode;
            updateViews();
        }
    }

    /**
     * Child views are looked up by id in part_media_thumb, so those ids must stay in that layout.
     */
    public MediaThumb(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.part_media_thumb, this);

        titleView = (TextView) findViewById(R.id.title);
        thumbnailCanvas = (TrackThumbnailCanvas) findViewById(R.id.thumbnailCanvas);
        feelingIcon = (ImageView) findViewById(R.id.ic_feeling);
        checkIcon = (ImageView) findViewById(R.id.ic_check);
        scoreView = (TextView) findViewById(R.id.text_score);
        playIcon = findViewById(R.id.ico_play);

        // Clear the ids of the inflated children
        titleView.setId(NO_ID);
        thumbnailCanvas.setId(NO_ID);
        feelingIcon.setId(NO_ID);
        scoreView.setId(NO_ID);
        playIcon.setId(NO_ID);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setMedia(Media media) {
        this.media = media;
        updateViews();
    }

    /**
     * Every visibility is set again on each call, so switching mode or media never keeps parts
     * from the earlier state.
     */
    private void updateViews() {
        // A null or destroyed media clears title, feeling and image and leaves the play icon
        // hidden.
        if (this.media == null || (media.getState() == "destroyed")) {
            titleView.setText("");
            setFeeling(null);
            thumbnailCanvas.setImageUrl(null);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        }
        else {
            playIcon.setVisibility(View.VISIBLE);

            if (mode == 0) {
                titleView.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.VISIBLE);
                feelingIcon.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);

                titleView.setText(media.realmGet$title());

                // The owner sees the media's score; anyone else sees their own feeling about it
                // instead.
                if (WipAuth.isCurrentUserId(this.media.realmGet$owner_id().longValue())) {
                    setFeeling(null);
                    scoreView.setVisibility(View.VISIBLE);

                    if (this.media.realmGet$score() == null) {
                        scoreView.setText("...%");
                    } else {
                        // The score is a fraction shown as a whole percent three wide, e.g. 0.42
                        // gives " 42%".
                        scoreView.setText(String.format("%3.0f%%", new Object[]{Float.valueOf(this.media.realmGet$score().floatValue() * 100.0F)}));
                    }
                } else {
                    scoreView.setVisibility(View.GONE);
                    setFeeling(media.realmGet$self_feeling());
                }

                // Unpublished medias are drawn partly faded.
                if (this.media.realmGet$published_at() == null) {
                    thumbnailCanvas.setAlpha(0.75F);
                } else {
                    thumbnailCanvas.setAlpha(1.0F);
                }
            } else {
                // In any mode but 0, only the image and the play icon stay visible, and the fading
                // is left as it was.
                titleView.setVisibility(View.GONE);
                scoreView.setVisibility(View.GONE);
                feelingIcon.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            }

            thumbnailCanvas.setImageUrl(media.realmGet$thumbnail_url());
        }
    }

    /**
     * Null or 0 hides the icon; any positive value shows the like icon, any negative one the
     * dislike icon.
     */
    public void setFeeling(Integer feeling) {
        if (feeling == null || feeling == 0) {
            feelingIcon.setVisibility(GONE);
        } else {
            feelingIcon.setVisibility(VISIBLE);

            if (feeling > 0) {
                feelingIcon.setImageResource(R.drawable.ico_like_o_sm);
            } else {
                feelingIcon.setImageResource(R.drawable.ico_dislike_o_sm);
            }
        }
    }

    public Media getMedia() {
        return media;
    }

    /**
     * Starts MediaActivity with the media id as a string; a tap with no media does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == this && media != null) {
            getContext().startActivity(MediaActivity.createIntent(getContext(), Formatter.longToString(media.realmGet$id())));
        }
    }

    public void setCheckVisible(boolean visible)
    {
        this.checkIcon.setVisibility(visible ? VISIBLE : GONE);
    }
    /**
     * Only swaps the check icon image; setCheckVisible decides whether it shows at all.
     */
    public void setChecked(boolean checked)
    {
        this.selected = checked;

        if (this.selected) {
            this.checkIcon.setImageResource(R.drawable.btn_check_o_active);
        } else {
            this.checkIcon.setImageResource(R.drawable.btn_check_o);
        }
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }
}
