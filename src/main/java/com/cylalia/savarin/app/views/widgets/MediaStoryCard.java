/*
 * Shows one media item as a card with a story header, a thumbnail and an optional artist mention.
 * While the card is attached, it listens for Realm changes on its media and re-runs bindMedia. A
 * tap on the thumbnail opens MediaActivity with the media's id.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.MediaActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Story;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

public class MediaStoryCard extends CardView implements View.OnClickListener, RealmChangeListener<RealmModel> {

    private MediaThumbnail thumbnail;
    private StoryHeader header;
    private MentionView mention;

    /**
     * The change listener is registered on this media while the card is attached, and each setter
     * first removes it from the previous value.
     */
    private Media media;

    public MediaStoryCard(Context context) {
        this(context, null);
    }

    public MediaStoryCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaStoryCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.part_media_story_card, this);

        thumbnail = (MediaThumbnail) findViewById(R.id.thumbnail);
        header = (StoryHeader) findViewById(R.id.header);
        mention = (MentionView) findViewById(R.id.artist_mention);

        // After lookup the ids are cleared, so findViewById no longer finds these children by
        // them.
        thumbnail.setId(View.NO_ID);
        header.setId(View.NO_ID);

        // Elevation is set only on Lollipop and later, where View.setElevation exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(getResources().getDimensionPixelSize(R.dimen.dp8));
        }

        setRadius(0F);

        thumbnail.setOnClickListener(this);
    }

    /**
     * Registers no listener for the new media, since that happens on the next onAttachedToWindow,
     * and bindMedia is not called here.
     */
    public void setStory(Story story) {
        if (media != null) {
            media.removeChangeListener(this);
        }
        header.setStory(story);
        media = story.getSubjectMedia();
        thumbnail.setMedia(story.getSubjectMedia());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (media != null) {
            media.addChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (media != null) {
            media.removeChangeListener(this);
        }
    }

    public void setStoryWithMedia(Media media) {
        if (this.media != null) {
            this.media.removeChangeListener(this);
        }
        this.media = media;
        if (this.media != null) {
            this.media.addChangeListener(this);
        }

        bindMedia();
    }

    /**
     * Returns without touching the views when media is null, no longer valid, or not yet loaded;
     * onChange calls it again once Realm reports a change.
     */
    private void bindMedia() {
        if (media == null) {
            return;
        }

        if (!media.isValid()) {
            return;
        }

        if (!media.isLoaded()) {
            return;
        }

        thumbnail.setMedia(media);
        header.setStoryWithMedia(media);

        // GONE removes the mention from layout when the media has none.
        if (media.realmGet$artist_mention() != null) {
            mention.setVisibility(View.VISIBLE);
            mention.bind(media.realmGet$artist_mention(), media);
        } else {
            mention.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (media == null) {
            return;
        }
        // Only the thumbnail registers this listener.
        if (v == thumbnail) {
            getContext().startActivity(MediaActivity.createIntent(getContext(), Formatter.longToString(media.realmGet$id())));
        }
    }

    @Override
    public void onChange(RealmModel element) {
        bindMedia();
    }
}
