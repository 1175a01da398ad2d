/*
 * Lists the user's applications for one state string as casting rows in a feed. newInstance stores
 * the state in the arguments, and onCreate reads it back before the superclass setup runs.
 * createAdapter then builds a Realm query on that state and wraps it in an ApplicationAdapter. The
 * adapter has two loaders: a refresher that fetches the first page and switches the adapter off
 * the Realm query, and a provider that fetches later pages while the shared cursor nextPage is
 * non-null. The same state string picks the booking status drawn on each row.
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

import com.google.gson.JsonArray;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadListAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.CastingRow;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Map;

public class ApplicationListFragment extends FeedFragment {

    //----------------------------------------------------------------------------------------------
    // * Constant
    //----------------------------------------------------------------------------------------------
    private static final String ARG_STATE = "UserApplicationFragment$arguments$state";

    //----------------------------------------------------------------------------------------------
    // * Internal Type
    //----------------------------------------------------------------------------------------------
    public class ApplicationAdapter extends RealmLoadListAdapter<Application, RecyclerView.ViewHolder> {

        /**
         * Cursor for the next server page, taken from the pagination block of each response in
         * buildItems. It is null before any fetch and when the server reports no further page;
         * pagingLoader stops in both cases.
         */
        private Map<String, String> nextPage;

        ApplicationAdapter(RealmResults<Application> realmResults) {
            super(realmResults);
            // The refresher is registered before the paging provider. Both read or write nextPage,
            // and only a fetch fills it, so paging can continue only after at least one page has
            // been loaded.
            addLoader(reloadLoader);
            addLoader(pagingLoader);
        }

        RealmLoadListAdapter<Application, RecyclerView.ViewHolder>.Refresher reloadLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // A null page requests the first page. This also overwrites nextPage, so a reload
                // restarts paging from the server's fresh answer.
                return buildItems(null);
            }

            @Override
            protected void onLoad(Object data) {
                super.onLoad(data);
                // The loaded list replaces the local query, whose state key the items never hold.
                ApplicationAdapter.this.setRealmMode(false);
            }
        };

        LoadListAdapter<RecyclerView.ViewHolder>.Provider pagingLoader = new Provider() {
            @Override
            protected Object doLoad() {
                List<Application> result = null;
                // A null cursor means either that nothing has been fetched yet or that the last
                // response had no next page. Either way the list is marked complete and null is
                // returned instead of items.
                if (nextPage == null) {
                    setHasNoMore(true);
                } else {
                    result = buildItems(nextPage);
                }

                return result;

            }
        };

        /**
         * Fetches one page of applications synchronously and returns them as Application objects.
         * When WipApplication.verbose is set, it makes no request and returns null. Otherwise it
         * first checks connectivity and throws LoadAdapter.LoadException before any request if
         * there is no manager, no active network, or a network that is neither connected nor
         * connecting.
         */
        private List<Application> buildItems(Map<String, String> page) {
            final List<Application> managed;
            if (WipApplication.verbose) {
                managed = null;
            } else {
                ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connManager == null || connManager.getActiveNetworkInfo() == null || !connManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    throw new LoadAdapter.LoadException();
                }

                // The include string asks the API to embed each application's casting (with
                // self_applied and self_application), venue and organizer. onBindViewHolder reads
                // the casting through getCasting.
                Wrapper<JsonArray> wrapper = ApiCallback.executeSync(WipApi.getApi().getMyApplications(
                        state,
                        "casting{self_applied,self_application},venue,organizer", page), getContext());
                // The cursor is stored before the items are returned, so the next paging call
                // continues from this response.
                nextPage = wrapper.pagination().getNext();
                Log.i("WIP", String.format("nextPagination: %s", nextPage));
                // The JSON array goes to RealmManager.queryList, and the resulting Application
                // list is what the loader hands back.
                managed = RealmManager.queryList(Application.class, wrapper.data());

            }
            return managed;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CastingRow row = new CastingRow(parent.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Adds 10 px above and below each row; setMargins takes raw pixels, not dp.
            params.setMargins(0, 10, 0, 10);
            row.setLayoutParams(params);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Application app = (Application) get(position);
            CastingRow row = (CastingRow) holder.itemView;
            row.setApplication(app);
            row.setCasting(app.getCasting());

            // state must be non-null here. Any value other than awaiting, confirmed or others
            // leaves setBookingStatus uncalled for the row.
            if (state.equals("awaiting")) {
                row.setBookingStatus(CastingRow.BookingStatus.PENDING);
            } else if (state.equals("confirmed")) {
                row.setBookingStatus(CastingRow.BookingStatus.BOOKED);
            } else if (state.equals("others")) {
                row.setBookingStatus(CastingRow.BookingStatus.MISSED);
            }

        }

        @Override
        protected String getKey(Application item) {
            // Items are keyed by their numeric id rendered as a string.
            return String.valueOf(item.getId());
        }
    }

    //----------------------------------------------------------------------------------------------
    // * Properties
    //----------------------------------------------------------------------------------------------
    private String state;

    //----------------------------------------------------------------------------------------------
    // * Factory & Builder Methods
    //----------------------------------------------------------------------------------------------
    public static ApplicationListFragment newInstance(String state) {
        ApplicationListFragment fragment = new ApplicationListFragment();

        // Supply the state as an argument.
        Bundle args = new Bundle();
        args.putString(ARG_STATE, state);
        fragment.setArguments(args);

        return fragment;
    }

    //----------------------------------------------------------------------------------------------
    // * Life Cycle
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // state is filled before super.onCreate, so it is already set for any adapter creation
        // that the superclass setup triggers. getArguments() is non-null only when the fragment
        // was built by newInstance.
        state = args.getString(ARG_STATE);

        super.onCreate(savedInstanceState);
    }


    @Override
    protected LoadAdapter createAdapter() {
        // Shows stored applications with this state, highest id first, until the refresher turns
        // realm mode off.
        RealmResults<Application> q = RealmManager.getRealm()
                .where(Application.class)
                .equalTo("state", state)
                .findAllSorted("id", Sort.DESCENDING);
        return new ApplicationAdapter(q);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNoContentIcon(R.drawable.ico_empty_casting);

        final View view;
        // In verbose mode the empty view says castings are disabled, which matches buildItems
        // returning no items. Otherwise it shows the usual empty-applications text. The icon is
        // the same in both cases.
        if (WipApplication.verbose) {

            setNoContentText(R.string.casting_disabled);
            view = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            setNoContentText(R.string.feed_empty_my_applications);
            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }
}
