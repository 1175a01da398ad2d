/*
 * Lists the user's events in two tabs, future and past. onCreate sets the screen title, and
 * createTabs gives TabbedActivity one EventListFragment per period.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.fragments.EventListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyEventsActivity extends TabbedActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MyEventsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.title_activity_my_events));
    }

    @Override
    protected List<TabEntry> createTabs(Context context) {
        // Period 1 feeds the future tab and -1 the past tab. List order sets tab positions 0 and
        // 1, and the labels are literal strings rather than string resources.
        ArrayList<TabEntry> tabs = new ArrayList<>(2);
        tabs.add(new TabEntry("Future", EventListFragment.forPeriod(1)));
        tabs.add(new TabEntry("Past", EventListFragment.forPeriod(-1)));
        return tabs;
    }
}
