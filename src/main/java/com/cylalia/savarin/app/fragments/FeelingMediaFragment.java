/*
 * Shows, in a three-column grid, stored Media whose self_feeling lies on one side of a given
 * feeling number. forFeeling stores the number. onCreate reads it and derives feelingKey, "good"
 * for zero or above and "weak" below zero, before the superclass setup. buildQuery selects
 * matching Media with the newest self_feeling_created_at first. The refresher fetches the first
 * page for feelingKey and the provider follows the nextPage cursor; both store the results through
 * RealmManager.storeAll and return null.
 */
package com.cylalia.savarin.app.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.google.gson.JsonArray;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.MediaThumb;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

public class FeelingMediaFragment extends FeedFragment {

    //----------------------------------------------------------------------------------------------
    // * Constant
    //----------------------------------------------------------------------------------------------
    public static final String FEELING_ARG = "FeelingsFragment$arguments$feeling";

    //----------------------------------------------------------------------------------------------
    // * Internal Type
    //----------------------------------------------------------------------------------------------
    public class MediaAdapter extends RealmLoadAdapter<Media, RecyclerView.ViewHolder> {


        MediaAdapter(RealmResults<Media> realmResults) {
            super(realmResults);
            // The refresher is added before the provider. The provider can only page after a first
            // fetch has filled nextPage.
            addLoader(pagingLoader);
            addLoader(refreshLoader);
        }

        //------------------------------------------------------------------------------------------
        // * Loaders
        //------------------------------------------------------------------------------------------
        Map<String, String> nextPage;

        /**
         * Despite the names, pagingLoader is the Refresher and fetches the first page with a
         * null cursor. refreshLoader pages from nextPage.
         */
        Refresher pagingLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                //Get the media from the server
                Wrapper<JsonArray> json = ApiCallback.executeSync(WipApi.getApi().getMyFeelings(
                        feelingKey,
                        "self_feeling,self_feeling_created_at",
                        null
                ), getContext());
                nextPage = json.pagination().getNext();
                // Writes the page into Realm. The grid reflects it through the query from
                // buildQuery, since the loader returns null.
                RealmManager.storeAll(Media.class, json.data());
                return null;
            }

        };

        Provider refreshLoader = new Provider() {
            @Override
            protected Object doLoad() {
                // A null cursor, whether from no fetch yet or from the last page, marks the list
                // complete without a request.
                if (nextPage == null) {
                    setHasNoMore(true);
                } else {
                    Wrapper<JsonArray> json = ApiCallback.executeSync(WipApi.getApi().getMyFeelings(
                            feelingKey,
                            "self_feeling,self_feeling_created_at",
                            nextPage
                    ), getContext());
                    nextPage = json.pagination().getNext();
                    RealmManager.storeAll(Media.class, json.data());
                }
                return null;
            }
        };

        //------------------------------------------------------------------------------------------
        // * Replaced Method
        //------------------------------------------------------------------------------------------
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MediaThumb thumb = new MediaThumb(parent.getContext());
            // No margins are set here; the item decoration in onCreateView supplies the spacing
            // between cells.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            thumb.setLayoutParams(params);
            return new RecyclerView.ViewHolder(thumb) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Media media = (Media) getItem(position);
            MediaThumb thumb = (MediaThumb) holder.itemView;
            thumb.setMedia(media);
        }

        @Override
        protected String getKey(Media item) {
            return String.valueOf(item.realmGet$id());
        }

    }

    //----------------------------------------------------------------------------------------------
    // * Properties
    //----------------------------------------------------------------------------------------------
    private int feeling;
    /**
     * Server filter derived from feeling in onCreate, read by both loaders.
     */
    private String feelingKey;

    //----------------------------------------------------------------------------------------------
    // * Life Cycle
    //----------------------------------------------------------------------------------------------
    @Override
    protected LoadAdapter createAdapter() {
        return buildQuery();
    }

    public static FeelingMediaFragment forFeeling(int feeling) {
        FeelingMediaFragment fragment = new FeelingMediaFragment();

        Bundle args = new Bundle();
        args.putInt(FEELING_ARG, feeling);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Defaults to 1 when the key is missing. If there are no arguments at all, feeling
            // stays 0. Both cases give "good".
            feeling = getArguments().getInt(FEELING_ARG, 1);
        }
        feelingKey = (feeling >= 0) ? "good" : "weak";
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The column count of 3 must match the modulus used in the item decoration below.
        GridLayoutManager layout = new GridLayoutManager(inflater.getContext(), 3);
        setLayoutManager(layout);
        setItemDecoration(new RecyclerView.ItemDecoration() {

            // Resolved once, when the decoration is created, and used only as the gap below each
            // cell.
            private int spacing = getResources().getDimensionPixelSize(R.dimen.dp1);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Horizontal insets are raw pixels chosen by column, and each column loses 2 px in
                // total, so all widths stay equal. For example, position 4 gives 4 % 3 = 1, the
                // middle column, with 1 px on each side.
                outRect.bottom = spacing;
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.left = 0;
                    outRect.right = 2;
                } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
                    outRect.left = 1;
                    outRect.right = 1;
                } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
                    outRect.left = 2;
                    outRect.right = 0;
                }
            }
        });

        setNoContentIcon(R.drawable.ico_empty_media);
        setNoContentText(R.string.feed_empty_my_feelings);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //----------------------------------------------------------------------------------------------
    // * Helpers
    //----------------------------------------------------------------------------------------------
    protected RealmLoadAdapter<Media, RecyclerView.ViewHolder> buildQuery() {
        RealmQuery<Media> q = RealmManager.getRealm()
                .where(Media.class);
        // With feeling 2 the query keeps media with self_feeling ≥ 2. With -1 it keeps media with
        // self_feeling ≤ -1. With 0 it keeps every non-negative value.
        RealmResults<Media> results = feeling >= 0
                ? q.greaterThanOrEqualTo("self_feeling", feeling).findAllSorted("self_feeling_created_at", Sort.DESCENDING)
                : q.lessThanOrEqualTo("self_feeling", feeling).findAllSorted("self_feeling_created_at", Sort.DESCENDING);

        return new MediaAdapter(results);
    }
}
