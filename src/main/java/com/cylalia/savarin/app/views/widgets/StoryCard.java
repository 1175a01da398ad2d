/*
 * Shows a story as a flat card holding a story header and an event header for the story's subject
 * event. The constructor inflates the card layout, clears the child ids, and sets elevation and
 * square corners. setStory fills both headers and keeps the event for onClick.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.Story;

public class StoryCard extends CardView implements View.OnClickListener {
    private StoryHeader storyHeader;
    private EventHeader eventHeader;
    private Event event;

    public StoryCard(Context context) {
        this(context, null);
    }

    public StoryCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_event_card, this);

        storyHeader = (StoryHeader) findViewById(R.id.story_header);
        eventHeader = (EventHeader) findViewById(R.id.event_header);

        storyHeader.setId(NO_ID);
        eventHeader.setId(NO_ID);

        // View.setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(getResources().getDimensionPixelSize(R.dimen.dp8));
        }

        setRadius(0);
    }

    public void setStory(Story story) {
        // story must be non-null; its subject event is kept here and also handed to the event
        // header.
        this.event = story.getSubjectEvent();
        eventHeader.setEvent(story.getSubjectEvent());
        storyHeader.setStory(story);
    }

    @Override
    public void onClick(View v) {
        if (event == null) return;
    }
}
