/*
 * Hosts a two-tab search screen, users on tab 0 and hashtags on tab 1, sharing one search field.
 * The query and chosen tab come from the intent, and saved state overrides them. Typing pushes the
 * query to the visible fragment without searching, while the search button or keyboard search
 * action runs it. Changing tabs or resuming repeats the query on the newly visible fragment, and
 * that call is a search only if the last action was a submit. currentFragment relies on the
 * adapter adding users first and hashtags second.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import be.zalbefen.android.utils.views.SimplePagerAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.fragments.SearchHashtagsFragment;
import com.cylalia.savarin.app.fragments.SearchQueryListener;
import com.cylalia.savarin.app.fragments.SearchUsersFragment;

public class SearchActivity extends AuthActivity {

    private View backButton;
    private EditText searchField;
    private View searchButton;
    private ViewPager pager;
    private TabLayout tabLayout;
    private SearchUsersFragment userFragment;
    private SearchHashtagsFragment hashtagFragment;

    /**
     * query is null after onCreate when neither the intent nor saved state supplied one;
     * actionQuery copes with that.
     */
    private String query = "";
    private int tabIndex = 0;
    private boolean searchSubmitted = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    /**
     * Tab index 1 opens the hashtags tab, because the adapter adds the hashtag fragment second.
     */
    public static Intent createIntentWithQuery(Context context, String query) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SearchActivity$Intent$query", query);
        intent.putExtra("SearchActivity$Intent$tab_index", 1);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        query = intent.getStringExtra("SearchActivity$Intent$query");
        tabIndex = intent.getIntExtra("SearchActivity$Intent$tab_index", 0);

        // Restored values replace the intent's, so a recreated screen keeps the query and tab the
        // user had.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("SearchActivity$saved_state$query");
            tabIndex = savedInstanceState.getInt("SearchActivity$saved_state$tab_index", 0);
        }

        setContentView(R.layout.activity_search);
        backButton = findViewById(R.id.button_up);
        searchField = (EditText) findViewById(R.id.field_search);
        searchButton = findViewById(R.id.button_search);
        pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.pager_tabs);

        hashtagFragment = SearchHashtagsFragment.newInstance(query);
        userFragment = SearchUsersFragment.newInstance(query);

        BackOrSearchClickHandler backOrSearchClickHandler = new BackOrSearchClickHandler();
        backButton.setOnClickListener(backOrSearchClickHandler);
        searchButton.setOnClickListener(backOrSearchClickHandler);
        searchField.setOnEditorActionListener(new SearchEditorActionHandler());
        // The watcher is added before setText, so the initial text also goes through actionQuery.
        // When it equals the stored query, that call changes nothing.
        searchField.addTextChangedListener(new QueryTextWatcher());
        searchField.setText(query);

        SimplePagerAdapter adapter = new SimplePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(userFragment, getString(R.string.search_users_tab_label));
        adapter.addFragment(hashtagFragment, getString(R.string.search_hashtags_tab_label));
        pager.setAdapter(adapter);
        // The first listener keeps the tab indicator in step with swipes; TabPageChangeListener
        // then resyncs hint and fragment on each page selection.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TabPageChangeListener());
        pager.setCurrentItem(tabIndex);


        // This tests the intent, not the restored state, so a screen opened with a query searches
        // at once, and does so again when recreated.
        if (intent.getStringExtra("SearchActivity$Intent$query") != null) {
            actionSearch(null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the stored query to the visible fragment when returning to the screen, searching
        // again if a search had been submitted.
        actionSyncTab(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("SearchActivity$saved_state$query", query);
        outState.putInt("SearchActivity$saved_state$tab_index", tabIndex);
        super.onSaveInstanceState(outState);
    }

    private SearchQueryListener currentFragment() {
        // Any index other than 0 maps to the hashtag fragment.
        return pager.getCurrentItem() == 0 ? userFragment : hashtagFragment;
    }

    public void actionSearch(View view) {
        searchSubmitted = true;
        currentFragment().search(query);
    }

    public void actionQuery(View view) {
        String query = ((EditText) view).getText().toString();
        // The equality check avoids resetting state when the text is set to the same value. Any
        // real edit clears searchSubmitted, so later tab switches only set the query until the
        // next submit.
        if (this.query == null || !this.query.equals(query)) {
            this.query = query;
            searchSubmitted = false;
            currentFragment().setQuery(query);
        }
    }

    /**
     * tabIndex is refreshed here so onSaveInstanceState stores the tab currently showing. Example:
     * after a submitted search, swiping to tab 1 sets the hashtag hint and runs the same query on
     * the hashtag fragment.
     */
    public void actionSyncTab(View view) {
        tabIndex = pager.getCurrentItem();
        if (pager.getCurrentItem() == 0) {
            searchField.setHint(R.string.search_users_hint);
        } else {
            searchField.setHint(R.string.search_hashtags_hint);
        }
        if (searchSubmitted) {
            currentFragment().search(query);
        } else {
            currentFragment().setQuery(query);
        }
    }

    private class BackOrSearchClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == backButton) {
                // Navigation up is posted to run 140 ms after the click instead of immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onNavigateUp();
                    }
                }, 140);
            } else if (v == searchButton) {
                actionSearch(v);
            }
        }
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            actionSyncTab(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Routes the keyboard's search action through the search button, so both paths end in
     * actionSearch.
     */
    private class SearchEditorActionHandler implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchButton.performClick();
                return true;
            }
            return false;
        }
    }

    /**
     * Each text change, including the programmatic setText in onCreate, is forwarded to
     * actionQuery.
     */
    private class QueryTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            actionQuery(searchField);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
