/*
 * Draws one media as a square thumbnail with title, image, score or feeling and a check icon, and
 * opens the media's screen when tapped. setMedia redraws everything from the media alone, while
 * setChecked and isSelected keep a check state that MediaPicker reads after each tap.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.AspectFrameLayout;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.MediaActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.network.WipAuth;

public class MediaThumbnail extends AspectFrameLayout implements View.OnClickListener {

    private TextView scoreView;
    private TextView titleView;
    private TrackThumbnailCanvas thumbnailCanvas;
    private ImageView feelingIcon;
    private ImageView checkIcon;
    private boolean selected;
    private Media media;

    public MediaThumbnail(Context context) {
        this(context, null);
    }

    public MediaThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Height follows width at 1:1, keeping the tile square.
        setAspectRatio(1.0f);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.part_media_thumbnail, this);

        titleView = (TextView) findViewById(R.id.title);
        thumbnailCanvas = (TrackThumbnailCanvas) findViewById(R.id.thumbnailCanvas);
        feelingIcon = (ImageView) findViewById(R.id.ic_feeling);
        checkIcon = (ImageView) findViewById(R.id.ic_check);
        scoreView = (TextView) findViewById(R.id.text_score);

        // Clear the ids of the inflated children
        titleView.setId(0);
        thumbnailCanvas.setId(0);
        feelingIcon.setId(0);
        scoreView.setId(NO_ID);
        setClickable(true);
        setOnClickListener(this);
    }

    /**
     * The score starts hidden on every call, so only the owner branch below shows it again.
     */
    public void setMedia(Media media) {
        this.media = media;
        scoreView.setVisibility(GONE);

        if (this.media == null || (media.getState() == "destroyed")) {
            titleView.setText("");
            setFeeling(null);
            thumbnailCanvas.setImageUrl(null);
        }
        else {
            titleView.setText(media.realmGet$title());

            // The owner sees the score, e.g. 0.42 shown as " 42%", or "...%" while it is null;
            // others see their own feeling icon.
            if (WipAuth.isCurrentUserId(this.media.realmGet$owner_id().longValue())) {
                scoreView.setVisibility(VISIBLE);
                setFeeling(null);

                if (this.media.realmGet$score() == null) {
                    scoreView.setText("...%");
                } else {
                    scoreView.setText(String.format("%3.0f%%", new Object[]{Float.valueOf(this.media.realmGet$score().floatValue() * 100.0F)}));
                }
            }
            else {
                setFeeling(media.realmGet$self_feeling());
            }

            thumbnailCanvas.setImageUrl(media.realmGet$thumbnail_url());

            // Unpublished medias are drawn at half opacity.
            if (this.media.realmGet$published_at() == null) {
                thumbnailCanvas.setAlpha(0.5F);
            } else {
                thumbnailCanvas.setAlpha(1.0F);
            }
        }
    }

    /**
     * Null or 0 hides the icon; positive shows like, negative shows dislike.
     */
    public void setFeeling(Integer feeling) {
        if (feeling == null || feeling == 0) {
            feelingIcon.setVisibility(GONE);
        } else {
            feelingIcon.setVisibility(VISIBLE);

            if (feeling > 0) {
                feelingIcon.setImageResource(R.drawable.ico_like_o);
            } else {
                feelingIcon.setImageResource(R.drawable.ico_dislike_o);
            }
        }
    }

    public Media getMedia() {
        return media;
    }

    /**
     * Starts MediaActivity with the media id; a listener set from outside, as in MediaPicker,
     * replaces this one.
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
     * MediaPicker toggles this with the negation of isSelected and then reads isSelected back, so
     * the two must stay in step.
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

    /**
     * Returns the check state, not the View's own selected state.
     */
    @Override
    public boolean isSelected() {
        return this.selected;
    }
}
