/*
 * Shows media the user has reacted to in two icon tabs, liked and disliked, each holding a
 * FeelingMediaFragment. TabbedActivity builds the tabs from createTabs, and newIntent asks it to
 * open on the first tab.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.fragments.FeelingMediaFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFeelingsActivity extends TabbedActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MyFeelingsActivity.class);
        // Position 0 is the liked tab, because createTabs adds that tab first.
        return TabbedActivity.withPosition(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.title_activity_my_feelings));
    }

    @Override
    protected List<TabEntry> createTabs(Context context) {
        // Feeling 1 goes with the like icon and -1 with the dislike icon. These tabs carry icons
        // instead of text labels.
        List<TabEntry> feelingTabs = new ArrayList<>(2);
        feelingTabs.add(new TabEntry(R.drawable.btn_like_o, FeelingMediaFragment.forFeeling(1)));
        feelingTabs.add(new TabEntry(R.drawable.ico_dislike_o, FeelingMediaFragment.forFeeling(-1)));
        return feelingTabs;
    }
}
