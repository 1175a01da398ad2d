/*
 * Hosts fragment pages in a ViewPager with a matching TabLayout, built from the entries a subclass
 * returns from createTabs. The starting page comes from the intent extra written by withPosition,
 * replaced by the saved position after a restore. Every page selection, including the first one,
 * asks the shown fragment to load. The page index lives in currentPosition and is saved across
 * recreation. View references are released in onDestroy, so setTitleText only works between
 * onCreate and onDestroy.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.frontback.FrontBackBuilder;
import be.zalbefen.android.utils.views.SimplePagerAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.fragments.WipApplicationFragment;
import com.cylalia.savarin.app.views.customs.BackClickListener;

import java.util.List;

public abstract class TabbedActivity extends AuthActivity {
    /**
     * Writes the same extra key that onCreate reads, so the activity opens on that page; returns
     * the same intent for chaining.
     */
    public static Intent withPosition(Intent i, int position) {
        i.putExtra("MyActivity$Intent.position", position);
        return i;
    }

    /**
     * A label that is an Integer is used as a tab icon resource; any other label becomes tab text
     * through toString.
     */
    public static class TabEntry {
        public Object label;
        public WipApplicationFragment fragment;

        public TabEntry(Object label, WipApplicationFragment fragment) {
            this.label = label;
            this.fragment = fragment;
        }
    }

    private View backButton;
    private ViewPager pager;
    private SimplePagerAdapter adapter;
    private TabLayout tabLayout;
    private TextView titleView;
    private BackClickListener drawer;
    private List<TabEntry> tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);

        // The intent position defaults to 0; a saved position from a restore takes precedence,
        // falling back to the intent value when absent.
        currentPosition = getIntent().getIntExtra("MyActivity$Intent.position", 0);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("MyActivity$SavedState.position", currentPosition);
        }

        backButton = findViewById(R.id.button_up);
        pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.pager_tabs);
        titleView = (TextView) findViewById(R.id.text_activity_title);

        UpNavigationListener upNavigationListener = new UpNavigationListener();

        backButton.setOnClickListener(upNavigationListener);

        adapter = new SimplePagerAdapter(getSupportFragmentManager());

        // Tabs must be set before the page listener is called below, because it skips loading
        // while tabs is null.
        tabs = createTabs(this);

        for (TabEntry tab : tabs) {
            // The adapter always receives the label's string form, even for icon labels, where
            // that is the resource id written in decimal.
            adapter.addFragment(tab.fragment, tab.label.toString());

            if (tab.label instanceof Integer) {
                tabLayout.addTab(tabLayout.newTab().setIcon((Integer) tab.label));
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(tab.label.toString()));
            }
        }

        pager.setAdapter(adapter);
        // Keeps the tab indicator in sync when the user swipes pages; the tab listener below
        // handles the other direction.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        pager.setCurrentItem(currentPosition);
        // Trigger loading for the initially selected page as well.
        pager.addOnPageChangeListener(pageChangeListener);
        // The page listener is attached only after setCurrentItem, so it never hears about the
        // initial page; this direct call is what loads it.
        pageChangeListener.onPageSelected(currentPosition);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        /**
         * Add back drawer
         */
        drawer = new BackClickListener(this);
        new FrontBackBuilder()
                .front(this)
                .back(drawer)
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backButton.setOnClickListener(null);
        backButton = null;
        pager = null;
        tabLayout = null;
        titleView = null;
        drawer = null;
        tabs.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("MyActivity$SavedState.position", currentPosition);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Recorded on every selection so onSaveInstanceState stores the page last shown.
            currentPosition = position;

            if (tabs != null) {
                // A position past the end of the tab list raises IndexOutOfBoundsException instead
                // of loading; while tabs is still null nothing is loaded.
                if (position < tabs.size()) {
                    ((WipApplicationFragment) adapter.getShownItem(pager, position)).tryLoad();
                } else {
                    throw new IndexOutOfBoundsException();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    abstract protected List<TabEntry> createTabs(Context context);

    private class UpNavigationListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the up button triggers up navigation, even if this listener is attached to
            // other views.
            if (v == backButton) {
                onNavigateUp();
            }
        }
    }

    /**
     * Shared by onCreate, the page listener and onSaveInstanceState.
     */
    private int currentPosition = 0;

    protected void setTitleText(String title) {
        titleView.setText(title);
    }
}
