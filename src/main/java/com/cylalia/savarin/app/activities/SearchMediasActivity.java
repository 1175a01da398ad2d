/*
 * Shows the media for one tag in a three-column grid, loaded page by page. The tag comes from the
 * intent and is used as the title and as the filter in every request. The first onResume triggers
 * one refresh, and pulling down refreshes again. MediasAdapter's refresher loads the first page
 * and its provider loads later pages. Both use the pagination cursor stored in nextPageParams and
 * turn off the refresh spinner whether loading succeeds or fails. An inflated empty view is handed
 * to the adapter wrapper for the case where there are no results.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.EmptyAdapterWrapper;
import be.zalbefen.android.utils.layouts.recyclerview.EmptyRecyclerView;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.LoadListAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.ProviderAdapterWrapper;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.MediaThumb;

import java.util.Map;

public class SearchMediasActivity extends AuthActivity {

    private View backButton;
    private String tag;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Guards actionLoad so the automatic load happens on the first onResume only, not every time
     * the screen comes back.
     */
    private boolean loaded = false;
    MediasAdapter adapter;

    public static Intent createIntent(Context context, String tag) {
        Intent intent = new Intent(context, SearchMediasActivity.class);
        intent.putExtra("SearchMediasActivity$tag", tag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tagged_medias);

        Intent intent = getIntent();
        tag = intent.getStringExtra("SearchMediasActivity$tag");
        TextView title = (TextView) findViewById(R.id.activityTitle);
        title.setText(tag);
        backButton = findViewById(R.id.button_up);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.list_refresh);
        EmptyRecyclerView list = (EmptyRecyclerView) findViewById(R.id.list);
        // The empty view gets full-size RecyclerView layout params, and its text is replaced with
        // the no-media message.
        View view = getLayoutInflater().inflate(R.layout.part_castings_default_empty, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        ((TextView)view.findViewById(R.id.text_1)).setText(R.string.tagged_medias_section_no_medias_found);

        adapter = new MediasAdapter();
        // The adapter is wrapped twice, and the inner wrapper holds the empty view; the list sees
        // only the outer wrapper.
        EmptyAdapterWrapper emptyAdapterWrapper = new EmptyAdapterWrapper(adapter);
        emptyAdapterWrapper.setEmptyView(view);
        ProviderAdapterWrapper providerAdapterWrapper = new ProviderAdapterWrapper(emptyAdapterWrapper);

        GridLayoutManager mLayoutManager = new GridLayoutManager(SearchMediasActivity.this, 3);

        list.setLayoutManager(mLayoutManager);
        list.setAdapter(providerAdapterWrapper);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets assume three columns in layout order: positions 0 to 2 get a top gap,
                // every cell gets a bottom gap, and cells whose position plus one is a multiple of
                // 3 get no right gap. For example, position 5 gives 6 % 3 == 0, so the last column
                // touches the edge.
                if (parent.getChildLayoutPosition(view) < 3) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.dp8);
                }
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp1);
                if ((parent.getChildLayoutPosition(view) + 1) % 3 == 0) {
                    outRect.right = 0;
                } else {
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.dp1);
                }
            }
        });


        BackClickHandler clickHandler = new BackClickHandler();
        backButton.setOnClickListener(clickHandler);

        refreshLayout.setOnRefreshListener(new MediasRefreshListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionLoad(null);
    }

    public void actionLoad(View view) {
        if (!loaded) {
            loaded = true;
            actionRefresh(view);
        }
    }

    public void actionRefresh(View view) {
        // The spinner is shown by hand here, since this path is not started by a swipe; the
        // loaders hide it again.
        refreshLayout.setRefreshing(true);
        adapter.startLoader(LoadAdapter.RefresherIF.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class MediasRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A swipe already shows the spinner, so this only restarts the first-page load.
            adapter.startLoader(LoadAdapter.RefresherIF.class);
        }
    }

    private class MediasAdapter extends LoadListAdapter<RecyclerView.ViewHolder> {

        /**
         * Pagination cursor for the next page: set by each load from the response, and null when
         * the server reports no further page.
         */
        Map<String, String> nextPageParams;

        LoadListAdapter<RecyclerView.ViewHolder>.Refresher refresher = new LoadListAdapter<RecyclerView.ViewHolder>.Refresher() {
            @Override
            protected Object doLoad() {
                // The refresher always fetches the first page (no page parameters), which resets
                // the cursor to that response's next page.
                Wrapper wrapper = ApiCallback.executeSync(WipApi.getApi().getMedias(tag, "self_feeling,score,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}", null), SearchMediasActivity.this);
                nextPageParams = wrapper.pagination().getNext();
                return wrapper.data();
            }

            @Override
            protected void onLoad(Object data) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(LoadAdapter.LoadException exception) {
                refreshLayout.setRefreshing(false);
            }
        };

        LoadListAdapter<RecyclerView.ViewHolder>.Provider provider = new LoadListAdapter<RecyclerView.ViewHolder>.Provider() {

            @Override
            protected Object doLoad() {
                // A null cursor means the last page was reached, so it marks the adapter as having
                // no more and loads nothing.
                if (nextPageParams == null) {
                    setHasNoMore(true);
                    return null;
                } else {
                    // Uses the same field selection as the refresher, but passes the stored cursor
                    // to get the following page.
                    Wrapper wrapper = ApiCallback.executeSync(WipApi.getApi().getMedias(tag, "self_feeling,score,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}", nextPageParams), SearchMediasActivity.this);
                    nextPageParams = wrapper.pagination().getNext();
                    return wrapper.data();
                }
            }

            @Override
            protected void onLoad(Object data) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(LoadAdapter.LoadException exception) {
                refreshLayout.setRefreshing(false);
            }
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MediaThumb mediaThumb = new MediaThumb(parent.getContext());
            // The mode value is passed to MediaThumb as given, and each cell fills its column
            // width.
            mediaThumb.setMode(0);
            mediaThumb.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(mediaThumb) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Entries are assumed to be Media, because both loaders return the data of getMedias
            // responses.
            Media media = (Media)get(position);
            ((MediaThumb)holder.itemView).setMedia(media);
        }

        @Override
        public <T extends LoadAdapter.LoaderIF> T getLoader(Class<T> loaderClass) {
            // Returns whichever loader is an instance of the requested class, checking the
            // refresher first; a class that matches neither yields null.
            if (loaderClass.isInstance(refresher)) {
                return (T)refresher;
            } else if (loaderClass.isInstance(provider)) {
                return (T)provider;
            } else {
                return null;
            }
        }
    }

    private class BackClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Compares view ids, so any clicked view sharing the back button's id also triggers
            // back.
            if (v.getId() == backButton.getId()) {
                onBackPressed();
            }
        }
    }

}
