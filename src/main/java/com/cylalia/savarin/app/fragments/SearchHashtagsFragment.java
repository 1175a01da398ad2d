/*
 * Shows hashtags whose value starts with the search text, ignoring case, reading them from the
 * local Realm store and refreshing them from the server. The current query survives recreation
 * through the arguments bundle and the saved state. setQuery swaps the adapter's Realm results
 * when a view exists, and search also starts a server reload, or defers it through a flag until
 * the adapter is built. The inner adapter registers two loaders that share one pagination cursor.
 * The first-page refresher fetches hashtags with their occurrence counters and records the cursor,
 * and the page provider follows that cursor until none is left. Both loaders store what they fetch
 * in Realm through RealmManager.queryList.
 */
package com.cylalia.savarin.app.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.LoadListAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadListAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Hashtag;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.HashtagRow;

import io.realm.Case;
import io.realm.RealmResults;

import java.util.Map;

import retrofit2.Call;

public class SearchHashtagsFragment extends FeedFragment implements SearchQueryListener {

    /**
     * Set by search and read in createAdapter, so an adapter built after a search starts its
     * refresh at once; nothing in this class resets it.
     */
    private boolean refreshRequested = false;
    private String query;

    /**
     * The query goes into the arguments bundle so it is still available when the system recreates
     * the fragment.
     */
    public static SearchHashtagsFragment newInstance(String query) {
        SearchHashtagsFragment fragment = new SearchHashtagsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("SearchHashtagsFragment$arguments$query", query);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The argument gives the initial query, and a saved state, when present, replaces it with
        // the query last set through setQuery or search; both are read before super.onCreate, so
        // the query is in place when the base class runs.
        query = getArguments().getString("SearchHashtagsFragment$arguments$query");
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("SearchHashtagsFragment$saved_state$query");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoadAdapter createAdapter() {
        // The adapter starts from the Realm results for the current query; if search ran before
        // any adapter existed, the refresher is started here.
        HashtagAdapter adapter = new HashtagAdapter(buildQuery());
        if (refreshRequested) {
            adapter.load(LoadAdapter.RefresherIF.class);
        }
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty-state icon and text are set before the base class builds the view.
        setNoContentIcon(R.drawable.ico_empty_hashtag);
        setNoContentText(R.string.feed_empty_search_hashtag);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key that onCreate reads back.
        outState.putString("SearchHashtagsFragment$saved_state$query", query);
        super.onSaveInstanceState(outState);
    }

    /**
     * The "*" wildcard makes this a prefix match, so the query "jaz" becomes "jaz*", which matches
     * "jazz" and "JazzFest" in any letter case.
     */
    private RealmResults<Hashtag> buildQuery() {
        return RealmManager.getRealm().where(Hashtag.class)
                .like("value", String.format("%s*", query), Case.INSENSITIVE)
                .findAll();
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
        // Before the view exists only the field is updated, and createAdapter later builds results
        // from it.
        if (isViewCreated()) {
            HashtagAdapter adapter = (HashtagAdapter) getAdapter();
            adapter.updateData(buildQuery());
        }
    }

    @Override
    public void search(String query) {
        // Local results are narrowed first, and then the server refresh runs now, or later through
        // the flag when no view exists yet.
        setQuery(query);
        refreshRequested = true;
        if (isViewCreated()) {
            getAdapter().load(LoadAdapter.RefresherIF.class);
        }
    }

    public class HashtagAdapter extends RealmLoadListAdapter<Hashtag, RecyclerView.ViewHolder> {

        private final String fields = "counters{occurrences}";
        /**
         * Page parameters for the following request, taken from the last response's pagination;
         * null means there is no further page.
         */
        private Map<String, String> nextPage;

        Refresher firstPageLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // The first page is requested with null page parameters.
                Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().findHashtags(query, fields, null);
                Wrapper wrapper = ApiCallback.executeSync(call, SearchHashtagsFragment.this.getContext());
                // If the response has no pagination, there is no next page.
                nextPage = null != wrapper.pagination() ? wrapper.pagination().getNext() : null;
                // store the fetched page in Realm and return its entries
                return RealmManager.queryList(Hashtag.class, (com.google.gson.JsonArray) wrapper.data());
            }

            @Override
            protected void onLoad(Object data) {
                super.onLoad(data);
                setRealmMode(false);
            }
        };

        @SuppressWarnings("unchecked")
        LoadListAdapter<RecyclerView.ViewHolder>.Provider nextPageLoader = new LoadListAdapter<RecyclerView.ViewHolder>.Provider() {
            @Override
            protected Object doLoad() {
                // nextPage is null here when the first response had no pagination or reported no
                // next page; the list is marked complete and nothing is fetched.
                if (nextPage == null) {
                    setHasNoMore(true);
                    return null;
                }

                Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().findHashtags(query, fields, nextPage);
                Wrapper wrapper = ApiCallback.executeSync(call, SearchHashtagsFragment.this.getContext());
                if (null != wrapper.pagination()) {
                    nextPage = wrapper.pagination().getNext();
                }

                // store the fetched page in Realm and return its entries
                return RealmManager.queryList(Hashtag.class, (com.google.gson.JsonArray) wrapper.data());
            }
        };

        /**
         * Both loaders are registered on the same adapter, and they share the query and the
         * nextPage cursor.
         */
        HashtagAdapter(RealmResults<Hashtag> results) {
            super(results);
            addLoader(firstPageLoader);
            addLoader(nextPageLoader);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row fills the list width and wraps its content height.
            HashtagRow row = new HashtagRow(parent.getContext());
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Hashtag hashtag = (Hashtag) get(position);
            ((HashtagRow) holder.itemView).setHashtag(hashtag);
        }

        @Override
        protected String getKey(Hashtag item) {
            // The hashtag's value string serves as the item key.
            return item.realmGet$value();
        }
    }
}
