/*
 * Shows the signed-in user's media, fetched for the user id "me", as a vertical list with
 * pull-to-refresh. The list adapter is wrapped first to show centred text when empty, then in a
 * load wrapper. Its refresher performs the fetch and stops the spinner on success or error. Only
 * the first resume loads; later loads come from swiping or actionRefresh.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.EmptyAdapterWrapper;
import be.zalbefen.android.utils.layouts.recyclerview.EmptyRecyclerView;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapterWrapper;
import be.zalbefen.android.utils.layouts.recyclerview.LoadListAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.MediaRow;

public class MediasManagerActivity extends AuthActivity {

    private View backButton, refreshContent;
    private SwipeRefreshLayout refreshLayout;
    MediasAdapter adapter;

    /**
     * Set by the first actionLoad, so returning to the activity does not reload the list.
     */
    private boolean loaded = false;

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, MediasManagerActivity.class);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medias_manager);

        backButton = findViewById(R.id.button_up);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.list_refresh);
        refreshContent = refreshLayout.getChildAt(0);
        EmptyRecyclerView mediasList = (EmptyRecyclerView) findViewById(R.id.list);
        TextView emptyView = new TextView(this);
        emptyView.setText("No content to display here");
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);

        adapter = new MediasAdapter();
        EmptyAdapterWrapper emptyWrapper = new EmptyAdapterWrapper(adapter);
        emptyWrapper.setEmptyView(emptyView);
        LoadAdapterWrapper loadWrapper = new LoadAdapterWrapper(emptyWrapper);
        mediasList.setLayoutManager(new LinearLayoutManager(this));
        mediasList.setAdapter(loadWrapper);
        // The first row gets a top offset from the dp8 dimension, and every row a bottom offset
        // from dp1, which keeps a small gap between rows.
        mediasList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.dp8);
                }
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp1);
            }
        });

        ToolbarClickListener toolbarListener = new ToolbarClickListener();
        backButton.setOnClickListener(toolbarListener);
        refreshContent.setOnClickListener(toolbarListener);
        refreshLayout.setOnRefreshListener(new RefreshListener());

    }

    @Override
    protected void onResume() {
        super.onResume();
        actionLoad(null);
    }

    /**
     * Guarded by loaded, so only the first call refreshes; the view argument is not used.
     */
    public void actionLoad(View view) {
        if (loaded) {
            return;
        }
        loaded = true;
        actionRefresh(view);
    }

    public void actionRefresh(View view) {
        // The spinner is shown by hand here because SwipeRefreshLayout shows it on its own only
        // for a swipe; the refresher's onLoad or onError hides it again.
        refreshLayout.setRefreshing(true);
        adapter.startLoader(LoadAdapter.RefresherIF.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private class ToolbarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == backButton) {
                MediasManagerActivity.this.onBackPressed();
            }
            else if (v == refreshContent) {
                // Tapping the refresh layout's first child only hides the spinner; no loader call
                // is made.
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A swipe has already shown the spinner, so only the loader is started.
            adapter.startLoader(LoadAdapter.RefresherIF.class);
        }
    }


    private class MediasAdapter extends LoadListAdapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MediaRow row = new MediaRow(parent.getContext());
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are bound from the adapter's stored items, each cast to Media.
            Media media = (Media) get(position);
            ((MediaRow)holder.itemView).setMedia(media);
        }

        Refresher refresher = new Refresher() {

            @Override
            protected Object doLoad() {
                // Fetches with ApiCallback.executeSync and returns the unwrapped data as the load
                // result.
                return ApiCallback.executeSync(WipApi
                        .getApi()
                        .getUserMedias("me", false, true, "transcode", null), MediasManagerActivity.this).data();
            }

            @Override
            protected void onLoad(Object data) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(LoadAdapter.LoadException e) {
                refreshLayout.setRefreshing(false);
            }
        };

        @Override
        public <T extends LoadAdapter.LoaderIF> T getLoader(Class<T> type) {
            // Answers a loader request only when the refresher is an instance of the requested
            // type, such as RefresherIF; any other type gets null.
            if (type.isInstance(refresher)) {
                return type.cast(refresher);
            }
            return null;
        }
    }

}
