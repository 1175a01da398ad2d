/*
 * Shows the user's applications in three tabbed pages, each an ApplicationListFragment for one
 * status key (confirmed, awaiting, others), titled booked, pending and missed, with an up button
 * that calls onNavigateUp.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import be.zalbefen.android.utils.views.SimplePagerAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.fragments.ApplicationListFragment;

public class MyApplicationsActivity extends AuthActivity {

    private ViewPager pager;
    private TabLayout tabs;


    private SimplePagerAdapter pagerAdapter;
    /**
     * Kept as fields so each list can be told to load right after the pager and tabs are set up.
     */
    private ApplicationListFragment confirmedFragment, awaitingFragment, othersFragment;

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, MyApplicationsActivity.class);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applications);
        setupViews();
    }

    private void setupViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (TabLayout) findViewById(R.id.tabs);

        confirmedFragment = ApplicationListFragment.newInstance("confirmed");
        awaitingFragment = ApplicationListFragment.newInstance("awaiting");
        othersFragment = ApplicationListFragment.newInstance("others");

        // Pages keep the order in which they are added, so the first tab holds confirmed
        // applications.
        pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment(confirmedFragment, getResources().getString(R.string.applications_view_section_booked_tab));
        pagerAdapter.addFragment(awaitingFragment, getResources().getString(R.string.applications_view_section_pending_tab));
        pagerAdapter.addFragment(othersFragment , getResources().getString(R.string.applications_view_section_missed_tab));

        pager.setAdapter(pagerAdapter);

        // Builds the tabs from the adapter's page titles, in the same order as the pages.
        tabs.setupWithViewPager(pager);
        // Each page loads once its view exists.
        confirmedFragment.tryLoad();
        awaitingFragment.tryLoad();
        othersFragment.tryLoad();

        findViewById(R.id.button_up).setOnClickListener(upClickListener);
    }

    private View.OnClickListener upClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View imageView) {
            // Only the up button is given this listener; any other id is ignored.
            switch (imageView.getId()) {
                case R.id.button_up:
                    onNavigateUp();
                    break;
            }
        }
    };

}
