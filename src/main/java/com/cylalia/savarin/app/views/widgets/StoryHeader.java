/*
 * Extends UserRow with a relative date. The constructor inflates an extra layout into the row and
 * keeps its last child as the date text. Both setters fill the user part through setUser and the
 * date through DateUtils2.formatRelativeTime.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Story;
import com.cylalia.savarin.app.utils.DateUtils2;

public class StoryHeader extends UserRow {

    private TextView dateText;

    public StoryHeader(Context context) {
        this(context, null);
    }

    public StoryHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_story_header, this);

        // Relies on the inflated layout's text view being the last child added to this view.
        dateText = (TextView)getChildAt(getChildCount() - 1);
    }

    public void setStory(Story story) {
        setUser(story.getEventUser());

        dateText.setText(DateUtils2.formatRelativeTime(getContext(), story.getCreatedAt()));
    }

    public void setStoryWithMedia(Media media) {
        setUser(media.realmGet$owner());

        dateText.setText(DateUtils2.formatRelativeTime(getContext(), media.getCreatedAt()));
    }
}
