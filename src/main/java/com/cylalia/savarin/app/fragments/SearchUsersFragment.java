/*
 * Lists users whose display name contains the search text anywhere, ignoring case and sorted by
 * display name, reading them from Realm and refreshing them from the server. Unlike the saved
 * state, which is read in onCreate, the query argument is read lazily in createAdapter, and only
 * when no query is already set. setQuery swaps the adapter's Realm results, and search also
 * reloads from the server, but only when a view exists. The inner adapter's two loaders both go
 * through fetchUsers, which updates the shared nextPage cursor and stores the fetched users in
 * Realm.
 */
package com.cylalia.savarin.app.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.LoadListAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadListAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.UserRow;

import io.realm.Case;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SearchUsersFragment extends FeedFragment implements SearchQueryListener {

    /**
     * Restored from the saved state, else set to the argument value when the adapter is created.
     */
    private String query = null;

    /**
     * The query goes into the arguments bundle so it is still available when the system recreates
     * the fragment.
     */
    public static SearchUsersFragment newInstance(String query) {
        SearchUsersFragment fragment = new SearchUsersFragment();
        Bundle arguments = new Bundle();
        arguments.putString("SearchUsersFragment$arguments$query", query);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the saved state is read here, and the argument is applied later in createAdapter if
        // this leaves query null.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("SearchUsersFragment$saved_state$query");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoadAdapter createAdapter() {
        // The query is taken from the arguments only when none is set yet.
        if (query == null) {
            query = getArguments().getString("SearchUsersFragment$arguments$query");
        }
        // No server load is started here, so the list first shows only users already stored in
        // Realm.
        return new UserAdapter(buildQuery());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty-state icon and text are set before the base class builds the view.
        setNoContentIcon(R.drawable.ico_empty_user);
        setNoContentText(R.string.feed_empty_search_users);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key that onCreate reads back.
        outState.putString("SearchUsersFragment$saved_state$query", query);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void clean() {
        // nothing to remove
    }

    /**
     * The pattern wraps the query in wildcards, so "ann" becomes "*ann*", which matches "Joanna"
     * and "ANNE"; the results are ordered by display_name.
     */
    private RealmResults<User> buildQuery() {
        return RealmManager.getRealm().where(User.class)
                .like("display_name", String.format("*%s*", query), Case.INSENSITIVE)
                .findAllSorted("display_name");
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
        // Before the view exists only the field is updated, and createAdapter later builds results
        // from it.
        if (isViewCreated()) {
            UserAdapter adapter = (UserAdapter) getAdapter();
            adapter.updateData(buildQuery());
        }
    }

    @Override
    public void search(String query) {
        // There is no deferred flag here, so a search made before the view exists only stores the
        // query and starts no server load.
        setQuery(query);
        if (isViewCreated()) {
            getAdapter().load(LoadAdapter.RefresherIF.class);
        }
    }

    public class UserAdapter extends RealmLoadListAdapter<User, RecyclerView.ViewHolder> {

        /**
         * Cursor written by fetchUsers after each response and read by nextPageLoader; null means
         * there is no further page.
         */
        private Map<String, String> nextPage;

        /**
         * Loads the first page of users.
         */
        Refresher firstPageLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // The first page is requested with null page parameters.
                Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().findUserRealm(query, null , "" , null);
                return fetchUsers(call);
            }

            @Override
            protected void onLoad(Object data) {
                super.onLoad(data);
                setRealmMode(false);
            }
        };

        /**
         * Loads the following pages of users.
         */
        @SuppressWarnings("unchecked")
        LoadListAdapter<RecyclerView.ViewHolder>.Provider nextPageLoader = new LoadListAdapter<RecyclerView.ViewHolder>.Provider() {
            @Override
            protected Object doLoad() {
                // A null cursor marks the list complete, and no request is made.
                if (nextPage == null) {
                    setHasNoMore(true);
                    return null;
                }

                Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().findUserRealm(query, null, "", nextPage);
                return fetchUsers(call);
            }
        };

        /**
         * Runs the call synchronously, replaces nextPage with the response's next cursor, then
         * saves the returned JSON users to Realm and returns them as a list.
         */
        private List<User> fetchUsers(Call<Wrapper<com.google.gson.JsonArray>> call) {
            Wrapper wrapper = ApiCallback.executeSync(call, SearchUsersFragment.this.getContext());
            nextPage = wrapper.pagination().getNext();
            return RealmManager.queryList(User.class, (com.google.gson.JsonArray) wrapper.data());
        }

        /**
         * Both loaders are registered on the same adapter, and they share the query and nextPage.
         */
        UserAdapter(RealmResults<User> results) {
            super(results);
            addLoader(firstPageLoader);
            addLoader(nextPageLoader);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UserRow row = new UserRow(parent.getContext());
            // Each row fills the list width and wraps its content height.
            row.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            User user = (User) get(position);
            ((UserRow) holder.itemView).setUser(user);
        }

        @Override
        protected String getKey(User item) {
            // The numeric user id, converted to a string, serves as the item key.
            return String.valueOf(item.realmGet$id());
        }
    }
}
