/*
 * Shows the signed-in user's castings in three swipeable tabs: pending, booked and outdated. Each
 * tab is a UserCastingsFragment built from the current user id and a status string. onCreate
 * inflates the layout and then calls setupPages. setupPages registers the fragments with a
 * SimplePagerAdapter in tab order, links the TabLayout to the ViewPager and wires the up button.
 * It then starts loading the first page and attaches a listener that calls clean on each page that
 * becomes selected.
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
import com.cylalia.savarin.app.fragments.UserCastingsFragment;
import com.cylalia.savarin.app.network.WipAuth;

public class MyCastingsActivity extends AuthActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MyCastingsActivity.class);
    }

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SimplePagerAdapter pagerAdapter;

    /**
     * The order in which these are added to the adapter, not this declaration order, fixes the tab
     * positions: 0 pending, 1 booked, 2 outdated.
     */
    private UserCastingsFragment bookedFragment, pendingFragment, outdatedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_castings);
        setupPages();
    }

    /**
     * Only the up button id is handled; a click from any other view falls through the switch and
     * does nothing.
     */
    private View.OnClickListener upClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_up:
                    onNavigateUp();
                    break;
            }
        }
    };

    /**
     * Must run after setContentView, because every findViewById here expects the activity_castings
     * views to exist already.
     */
    private void setupPages() {
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);

        pendingFragment = UserCastingsFragment.newInstance(WipAuth.getUserIdLong(), "pending");
        bookedFragment = UserCastingsFragment.newInstance(WipAuth.getUserIdLong(), "booked");
        outdatedFragment = UserCastingsFragment.newInstance(WipAuth.getUserIdLong(), "outdated");

        pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(pendingFragment, getResources().getString(R.string.castings_view_section_in_progress_tab));
        pagerAdapter.addFragment(bookedFragment, getResources().getString(R.string.castings_view_section_booked_tab));
        pagerAdapter.addFragment(outdatedFragment, getResources().getString(R.string.castings_view_section_past_tab));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.button_up).setOnClickListener(upClickListener);
        // The first page is shown without being selected: it loads once its view exists.
        ((UserCastingsFragment) pagerAdapter.getShownItem(viewPager, 0)).tryLoad();

        // Positions follow the adapter order, so selecting index 1 calls clean on the booked
        // fragment. Page 0 gets no selection event at startup, which is why it relies on the
        // tryLoad call above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((UserCastingsFragment) pagerAdapter.getShownItem(viewPager, position)).clean();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
