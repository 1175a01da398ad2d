/*
 * Hosts the app's main screen. It shows a swipeable pager of news, media, events and, unless
 * WipApplication.verbose is set, castings pages, with a matching icon tab strip and a toolbar
 * title that follows the page. It also has a floating action menu that depends on the user's role,
 * a slide-over side menu and a filter panel. Selecting a page closes any open filter panel,
 * retitles the toolbar, shows the filter bar only for pages that hold filters, and asks reloadable
 * pages to load. The filter bar opens a FiltersFragment under a fixed tag; this activity, as its
 * listener, receives the submitted filters and passes them to the current page.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import be.zalbefen.android.utils.layouts.frontback.FrontBackBuilder;
import be.zalbefen.android.utils.layouts.frontback.FrontBackLayout;
import be.zalbefen.android.utils.views.SimplePagerAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.fragments.EventsFragment;
import com.cylalia.savarin.app.fragments.FiltersFragment;
import com.cylalia.savarin.app.fragments.FiltersHolder;
import com.cylalia.savarin.app.fragments.HomeCastingsFragment;
import com.cylalia.savarin.app.fragments.NewsFragment;
import com.cylalia.savarin.app.fragments.PlayFragment;
import com.cylalia.savarin.app.fragments.Reloadable;
import com.cylalia.savarin.app.models.FiltersBundle;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.customs.BackClickListener;
import com.cylalia.savarin.app.views.widgets.FilterBar;

public class MainActivity extends AuthActivity implements FiltersFragment.FiltersListener {

    TextView title;
    View menuButton, fabMenu, fabEvent, fabVideo, fabCasting, searchButton;
    TabLayout tabLayout;
    private ViewPager pager;

    private SimplePagerAdapter pagerAdapter;
    /**
     * Time in milliseconds of the last back press that showed the exit warning; 0 means none yet,
     * so the first press on page 0 always warns.
     */
    private long lastBackPressTime = 0;
    View toolbar;
    FrontBackLayout frontBackLayout;
    private FilterBar filterBar;
    private BackClickListener menuView;


    /**
     * Tag under which the filter panel is added, so onBackPressed, closeFilterFragment and the
     * filter bar toggle can find it again.
     */
    final String filterFragmentTag = "FilterFragment";

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        return i;
    }

    /**
     * Opens the main screen on a given page; setupTabs reads this extra, defaulting to page 0, and
     * ViewPager clamps an index past the last page.
     */
    public static Intent createTabIntent(Context context, int tabIndex) {
        Intent i = createIntent(context);
        i.putExtra("MainActivity$Intent.tabIndex", tabIndex);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);

        menuButton = toolbar.findViewById(R.id.button_menu);

        fabMenu = findViewById(R.id.fab_menu);
        fabEvent = findViewById(R.id.fab_event);
        fabVideo = findViewById(R.id.fab_video);
        fabCasting = findViewById(R.id.fab_casting);

        searchButton = findViewById(R.id.button_search);

        pager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        filterBar = (FilterBar) findViewById(R.id.filter_bar);
        filterBar.setVisibility(View.GONE);

        MainClickListener listener = new MainClickListener();
        filterBar.setOnClickListener(listener);
        menuButton.setOnClickListener(listener);
        searchButton.setOnClickListener(listener);
        fabEvent.setOnClickListener(listener);
        fabVideo.setOnClickListener(listener);
        fabCasting.setOnClickListener(listener);

        // The action buttons depend on the signed-in user's role, and with no user they keep their
        // layout visibility. Artists get the event and video buttons, organizers and venues also
        // get casting unless verbose mode is on, and anyone else gets none.
        User user = WipAuth.getUser();
        if (user != null) {
            if (user.isArtist_()) {
                fabMenu.setVisibility(View.VISIBLE);
                fabEvent.setVisibility(View.VISIBLE);
                fabVideo.setVisibility(View.VISIBLE);
                fabCasting.setVisibility(View.GONE);
            } else if (user.isOrganizer_() || user.isVenue_()) {
                fabMenu.setVisibility(View.VISIBLE);
                fabEvent.setVisibility(View.VISIBLE);
                fabCasting.setVisibility(WipApplication.verbose ? View.GONE : View.VISIBLE);
                fabVideo.setVisibility(View.VISIBLE);
            } else {
                fabEvent.setVisibility(View.GONE);
                fabCasting.setVisibility(View.GONE);
                fabVideo.setVisibility(View.GONE);
                fabMenu.setVisibility(View.GONE);
            }

            // A pending flag that is null or true dims the event and casting buttons to half
            // opacity; MainClickListener reads that opacity to show the pending dialog instead of
            // opening an editor. The video button is never dimmed.
            if (user.realmGet$pending() == null || user.realmGet$pending()) {
                fabEvent.setAlpha(0.5f);
                fabCasting.setAlpha(0.5f);
            } else {
                fabEvent.setAlpha(1f);
                fabCasting.setAlpha(1f);
            }
        }


        // The side menu is the back layer of a front/back layout whose front is this activity; the
        // menu button opens it, and back closes it before anything else.
        menuView = new BackClickListener(this);

        frontBackLayout = new FrontBackBuilder()
                .front(this)
                .back(menuView)
                .build();

        setupTabs();

    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer per press: first an open side menu, then a visible filter panel,
        // then any page other than the first, which returns to page 0.
        if (frontBackLayout.isOpened()) {
            frontBackLayout.close();
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(filterFragmentTag);
        if (fragment != null && fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.show_from_up, R.anim.hide_to_up).remove(fragment).commit();
            return;
        }
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0, true);
        } else {
            // On page 0 the app closes only on a second press within 3 seconds. Example: a press
            // at t=10000 ms with nothing recorded warns and stores 10000; a press at 12000 finds
            // 10000 not below 9000 and exits, while a press at 14000 finds 10000 below 11000 and
            // warns again.
            if (lastBackPressTime < System.currentTimeMillis() - 3000) {
                Toast.makeText(this, "You will close the app if you tap on back again", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    public void actionCreateMedia(View view) {
        startActivity(EditMediaActivity.createIntent(this));
    }

    // setup main screen tabs
    private void setupTabs() {

        // Each tab is added right after its page, so tab index i names adapter page i; the
        // castings pair is added or skipped together, giving three or four pages.
        NewsFragment newsFragment = new NewsFragment();
        pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(newsFragment, getResources().getString(R.string.title_activity_home_newsfeed));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.btn_newsfeed_light));

        pagerAdapter.addFragment(new PlayFragment(), getResources().getString(R.string.title_activity_home_medias));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.btn_medias_light));

        pagerAdapter.addFragment(new EventsFragment(), getResources().getString(R.string.title_activity_home_events));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.btn_events_light));

        if (!WipApplication.verbose) {
            pagerAdapter.addFragment(new HomeCastingsFragment(), getResources().getString(R.string.castings_title));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.btn_castings_light));
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));

        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        pager.addOnPageChangeListener(pageChangeListener);
        // ViewPager reports onPageSelected only when the index changes, so the starting page 0 is
        // announced by hand to set the title and filter bar and trigger its load.
        pageChangeListener.onPageSelected(pager.getCurrentItem());

        pager.setCurrentItem(getIntent().getIntExtra("MainActivity$Intent.tabIndex", 0));

    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            closeFilterFragment();
            title.setText(pagerAdapter.getPageTitle(position));
            updateFilterBar();
            // Pages that implement Reloadable get tryLoad on each selection, including the initial
            // one from setupTabs.
            Fragment fragment = currentPageFragment();
            if (fragment instanceof Reloadable) {
                ((Reloadable) fragment).tryLoad();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onFiltersSubmitted(FiltersBundle filters) {
        // The panel is closed first, then the filters go to the current page only if it implements
        // FiltersHolder; otherwise they are dropped.
        closeFilterFragment();
        Fragment fragment = currentPageFragment();
        if (fragment instanceof FiltersHolder) {
            ((FiltersHolder) fragment).setFilters(filters);
        }
    }

    @Override
    public void onFragmentStarted(FiltersFragment filtersFragment) {
        // While the filter panel is up, the action menu fades out over 150 ms and the bar shows
        // the panel's working filters rather than the page's.
        fabMenu.animate().alpha(0).setDuration(150).start();
        filterBar.setVisibility(View.VISIBLE);
        filterBar.setFilter(filtersFragment.getFilters());
    }

    @Override
    public void onFragmentStopped(FiltersFragment filtersFragment) {
        // When the panel stops, the bar goes back to the current page's filters, or hides if that
        // page holds none, and the action menu fades back in.
        updateFilterBar();
        fabMenu.clearAnimation();
        fabMenu.animate().alpha(1).setDuration(150).start();
    }

    private void showPendingError() {
        // -1 marks that no message was chosen. Venue is checked before organizer and artist, and a
        // user with none of these roles, or no user at all, gets no dialog.
        int message = -1;
        User user = WipAuth.getUser();
        if (user != null) {
            if (user.isVenue_()) {
                message = R.string.error_venue_pending;
            } else if (user.isOrganizer_()) {
                message = R.string.error_organizer_pending;
            } else if (user.isArtist_()) {
                message = R.string.error_artist_pending;
            }
        }
        if (message != -1) {
            new AlertDialog.Builder(MainActivity.this).setMessage(message)
                    .setNeutralButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }


    /**
     * Callers test the result with instanceof, so a null result counts as neither Reloadable nor
     * FiltersHolder.
     */
    private Fragment currentPageFragment() {
        // Returns the instance the pager shows, which may be a restored one.
        return pagerAdapter.getShownItem(pager, pager.getCurrentItem());
    }

    /**
     * Shows the bar with the page's filters for a FiltersHolder page, and hides and clears it for
     * any other page.
     */
    private void updateFilterBar() {
        Fragment fragment = currentPageFragment();
        if (fragment instanceof FiltersHolder) {
            filterBar.setVisibility(View.VISIBLE);
            filterBar.setFilter(((FiltersHolder) fragment).getFilters());
        } else {
            filterBar.setVisibility(View.GONE);
            filterBar.setFilter(null);
        }
    }

    /**
     * close the filter fragment
     *
     * @return true if fragment was open
     */
    private boolean closeFilterFragment() {
        // Only a panel that is present and visible is removed, with the same slide animations used
        // to add it; the returned flag lets the filter bar act as a toggle.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(filterFragmentTag);
        if (fragment != null && fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.show_from_up, R.anim.hide_to_up).remove(fragment).commit();
            return true;
        }
        return false;
    }

    private class MainClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == menuButton) {
                // The menu, search and editor actions run 140 ms after the tap, through a Handler
                // created on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frontBackLayout.open();
                    }
                }, 140);
            } else if (v == searchButton) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.startActivity(SearchActivity.createIntent(MainActivity.this));
                    }
                }, 140);
            } else if (v == fabEvent) {
                // Half opacity set in onCreate marks a pending account, so the tap shows the
                // pending dialog; a fully opaque button opens the event editor.
                if (fabEvent.getAlpha() < 1) {
                    showPendingError();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.startActivity(EditEventActivity.createIntent(MainActivity.this));
                        }
                    }, 140);
                }
            } else if (v == fabVideo) {
                actionCreateMedia(v);
            } else if (v == fabCasting) {
                if (fabCasting.getAlpha() < 1) {
                    showPendingError();
                } else if (WipApplication.verbose) {
                    new AlertDialog.Builder(MainActivity.this).setMessage(R.string.casting_disabled).create().show();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.startActivity(EditCastingActivity.newIntent(MainActivity.this));
                        }
                    }, 140);
                }
            } else if (v == filterBar) {
                // The cast relies on the bar being visible, which updateFilterBar allows only on
                // FiltersHolder pages. A tap closes an open panel, or otherwise adds a new one
                // seeded with the page's current filters under the shared tag.
                FiltersHolder fragment = (FiltersHolder) currentPageFragment();
                if (!closeFilterFragment()) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.show_from_up, R.anim.hide_to_up).add(R.id.container,
                            FiltersFragment.newInstance(fragment.getFilters()),
                            filterFragmentTag).commit();
                }
            }
        }
    }
}
