/*
 * Lists a user's castings in one state as a paged feed. The list starts from castings already
 * stored in Realm and is then refreshed from the API. newInstance stores the user id and state,
 * and onCreate resolves them with defaults. createAdapter builds CastingAdapter over a Realm
 * query. Its refresh and "load more" loaders both call buildItems, which fetches one page and
 * keeps the server's next-page parameters in nextPagination for the following "load more" call.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.LoadListAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadListAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.CastingRow;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class UserCastingsFragment extends FeedFragment {
    /**
     * Sent with every getUserCastings call as the include parameter, so responses carry these
     * related fields.
     */
    private final String includes = "venue,self_applied,organizer,counters{onboard_applications}";

    /**
     * A value of -1 in the arguments means the signed-in user.
     */
    private long userId;
    private String state;

    /**
     * Kept so notifyDataSetChanged can reach the adapter; null until createAdapter runs.
     */
    private CastingAdapter adapter3;

    public UserCastingsFragment() {
    }

    public static UserCastingsFragment newInstance(long userId, String state) {
        UserCastingsFragment fragment = new UserCastingsFragment();
        Bundle args = new Bundle();
        args.putLong("UserCastingsFragment$arguments$user_id", userId);
        args.putString("UserCastingsFragment$arguments$state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields must be resolved before createAdapter or buildItems read them. For example,
        // newInstance(-1, "open") shows the signed-in user's open castings, and a missing state
        // falls back to "pending".
        userId = getArguments().getLong("UserCastingsFragment$arguments$user_id", -1);
        userId = userId == -1 ? WipAuth.getUserIdLong() : userId;
        state = getArguments().getString("UserCastingsFragment$arguments$state", "pending");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoadAdapter createAdapter() {
        // The local query shows only castings with this owner and state, newest id first, until
        // the first refresh completes.
        RealmResults<Casting> results = RealmManager.getRealm().where(Casting.class)
                .equalTo("state", state)
                .equalTo("owner_id", userId)
                .findAllSorted("id", Sort.DESCENDING);
        return (adapter3 = new CastingAdapter(results));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNoContentIcon(R.drawable.ico_empty_casting);
        // With the verbose flag set, buildItems returns no items, so the empty view explains that
        // castings are disabled.
        if (WipApplication.verbose) {
            setNoContentText(R.string.casting_disabled);
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            setNoContentText(R.string.feed_empty_user_castings);
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * Does nothing until createAdapter has stored adapter3.
     */
    public void notifyDataSetChanged() {
        if (adapter3 != null) {
            adapter3.notifyDataSetChanged();
        }
    }

    public class CastingAdapter extends RealmLoadListAdapter<Casting, RecyclerView.ViewHolder> {
        /**
         * The query parameters for the next page, taken from the last response; null means the
         * server reported no further page.
         */
        private Map<String, String> nextPagination;

        CastingAdapter(RealmResults<Casting> result) {
            super(result);
            addLoader(fetchLoader);
            addLoader(moreLoader);
        }

        /**
         * A refresh requests the first page by passing no pagination. When it finishes, the
         * adapter leaves Realm mode and shows the fetched list.
         */
        RealmLoadListAdapter<Casting, RecyclerView.ViewHolder>.Refresher fetchLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // Simply build new list
                return buildItems(null);
            }

            @Override
            protected void onLoad(Object data) {
                super.onLoad(data);
                CastingAdapter.this.setRealmMode(false);
            }
        };

        /**
         * Without next-page parameters this marks the list complete and loads nothing; otherwise
         * it fetches the stored page.
         */
        LoadListAdapter<RecyclerView.ViewHolder>.Provider moreLoader = new LoadListAdapter.Provider() {
            @Override
            protected Object doLoad() {
                // Simply build new list if there is a pagination
                if (nextPagination == null) {
                    setHasNoMore(true);
                    return null;
                }
                return buildItems(nextPagination);
            }
        };

        /**
         * The call runs synchronously. nextPagination is overwritten on every call, so a refresh
         * also resets paging to follow the first page. The returned items come from
         * RealmManager.queryList over the response data.
         */
        private List<Casting> buildItems(Map<String, String> page) {
            if (WipApplication.verbose) {
                return null;
            }

            // --- No connectivity
            ConnectivityManager cm = (ConnectivityManager) UserCastingsFragment.this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any of the three checks failing raises LoadException before a request is made.
            if (cm == null || cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
                throw new LoadAdapter.LoadException();
            }

            // --- Normal
            Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getUserCastings(userId, UserCastingsFragment.this.state, includes, page);
            Wrapper<com.google.gson.JsonArray> response = ApiCallback.executeSync(call, UserCastingsFragment.this.getContext());
            nextPagination = response.pagination().getNext();
            Log.i("WIP", String.format("nextPagination: %s", nextPagination));
            return RealmManager.queryList(Casting.class, response.data());
        }

        @Override
        protected String getKey(Casting item) {
            // Items are keyed by their numeric id as a string.
            return String.valueOf(item.realmGet$id());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CastingRow row = new CastingRow(parent.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so this gives 10 px above and below each row
            // regardless of screen density.
            layoutParams.setMargins(0, 10, 0, 10);
            row.setLayoutParams(layoutParams);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Casting item = get(position);
            ((CastingRow)holder.itemView).setCasting(item);
        }
    }
}
