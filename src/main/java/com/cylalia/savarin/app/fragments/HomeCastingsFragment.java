/*
 * Casting feed that starts from the castings stored in Realm and then loads filtered pages from
 * the API. The filters are a geographical filter and a price filter, created with defaults when
 * first needed, kept across saved state, and changed through setFilters, which reruns the refresh.
 * The Refresher clears the pagination and fetches the first page, and the Provider fetches each
 * next page with the pagination parameters kept from the previous response until there are none.
 * When WipApplication.verbose is set, buildItems skips the network and returns null, and the
 * empty-feed text says castings are disabled.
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
import com.cylalia.savarin.app.models.FiltersBundle;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.CastingRow;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class HomeCastingsFragment extends FeedFragment implements FiltersHolder, Reloadable
{

    public HomeCastingsFragment() {
        super();
    }

    /**
     * These keys store the two filters in the bundle and read them back in buildItems; the casts
     * there rely on the types added in ensureFilters.
     */
    private final String geoFilterKey = "HomeCastingsFragment$Filter.geo";
    private final String priceFilterKey = "HomeCastingsFragment$Filter.price";

    private FiltersBundle filters;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restore filters
        if(savedInstanceState != null && savedInstanceState.containsKey("HomeCastingsFragment$SavedState.filters")) {
            filters = (FiltersBundle) savedInstanceState.getSerializable("HomeCastingsFragment$SavedState.filters");
        }

        ensureFilters();
    }

    @Override protected LoadAdapter createAdapter() {

        // Stored castings sorted by id, newest id first, fill the list before any network load.
        RealmResults<Casting> results = RealmManager.getRealm()
                .where(Casting.class)
                .findAllSorted("id", Sort.DESCENDING);
        return new CastingsAdapter(results);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setNoContentIcon(R.drawable.ico_empty_casting);

        // Only the empty-feed text differs between the two branches; both inflate through the
        // parent.
        if(WipApplication.verbose)
        {
            setNoContentText(R.string.casting_disabled);
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        else
        {
            setNoContentText(R.string.feed_empty_home_castings);
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public FiltersBundle getFilters()
    {
        // Lazy creation means a caller gets the default bundle even before onCreate has run.
        ensureFilters();;
        return filters;
    }

    private void ensureFilters() {
        if(filters == null) {
            filters = new FiltersBundle();
            // The defaults are a geographical filter and a price filter built from 50f and null.
            filters.add(geoFilterKey, new FiltersBundle.GeographicalFilter());
            filters.add(priceFilterKey, new FiltersBundle.PriceFilter(50f, null));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putSerializable("HomeCastingsFragment$SavedState.filters", filters);
    }

    public void setFilters(FiltersBundle filters) {
        // The incoming values are applied into the existing bundle, so this needs filters set by
        // onCreate or getFilters first; a refresh then reloads from the first page.
        this.filters.apply(filters);
        getAdapter().startLoader(LoadAdapter.RefresherIF.class);
    }

    public class CastingsAdapter extends RealmLoadListAdapter<Casting, RecyclerView.ViewHolder> {

        /**
         * Pagination parameters for the next page, shared by both loaders: null before the first
         * page and once the server returns no next page.
         */
        private Map<String, String> params;

        CastingsAdapter(RealmResults<Casting> results) {
            super(results);
            addLoader(loader);
            addLoader(providerLoader);
        }

        /**
         * Refresh loader: it clears the pagination so the request asks for the first page again.
         */
        RealmLoadListAdapter<Casting, RecyclerView.ViewHolder>.Refresher loader = new RealmLoadListAdapter<Casting, RecyclerView.ViewHolder>.Refresher() {

            @Override
            protected Object doLoad() {
                // A refresh starts again from the first page.
                params = null;
                return buildItems();
            }

            @Override
            protected void onLoad(Object data) {
                super.onLoad(data);
                // The filtered load replaces the stored rows on screen.
                setRealmMode(false);
            }
        };

        LoadListAdapter<RecyclerView.ViewHolder>.Provider providerLoader = new LoadListAdapter<RecyclerView.ViewHolder>.Provider() {

            @Override
            protected Object doLoad() {
                List<Casting> ret = null;
                // With no pagination left, this marks the list as complete and loads nothing more.
                if(params == null)
                    setHasNoMore(true);
                else
                    ret = buildItems();
                return ret;
            }
        };

        /**
         * Checks connectivity, builds the filter arguments, runs the request synchronously on the
         * loader's thread, stores the next pagination and returns the castings.
         */
        private List<Casting> buildItems() {

            List<Casting> ret = null;
            // In verbose mode nothing is loaded and null is returned.
            if (!WipApplication.verbose) {
                ConnectivityManager cm =
                        (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                // Having no connectivity service, no active network, or a network that is not
                // connecting all count as a load failure.
                if (cm == null || cm.getActiveNetworkInfo() == null ||
                        !cm.getActiveNetworkInfo().isConnectedOrConnecting())
                    throw new LoadAdapter.LoadException();

                FiltersBundle.GeographicalFilter geoFilter = (FiltersBundle.GeographicalFilter) filters.get(geoFilterKey);
                FiltersBundle.PriceFilter priceFilter = (FiltersBundle.PriceFilter) filters.get(priceFilterKey);

                Call<Wrapper<com.google.gson.JsonArray>> ca;
                String price = null;
                // Only a minimum price is sent, as a range with a fixed upper bound; for example,
                // a min of 50.7 becomes "[50,9999999999]" because intValue drops the fraction.
                if (priceFilter != null && priceFilter.getMin() != null) {
                    price = String.format("[%d,9999999999]", priceFilter.getMin().intValue());
                }

                // There are three request forms: with no geographical filter no location argument
                // is sent; with a non-zero mode the maximum distance is sent as an int, so 12.9
                // becomes 12; with mode 0 the filter's flag is sent instead.
                if (geoFilter == null) {
                    ca = WipApi.getApi().getCastings(null, null, null, null,
                            price, "venue,self_applied,self_application{media},organizer,counters{onboard_applications}", params);
                } else if (geoFilter.getMode() != 0) {
                    ca = WipApi.getApi().getCastings(null, null, (int) geoFilter.getDistanceMax(), null,
                            price, "venue,self_applied,self_application{media},organizer,counters{onboard_applications}", params);
                } else {
                    ca = WipApi.getApi().getCastings(null, null, null, geoFilter.getFlag(),
                            price, "venue,self_applied,self_application{media},organizer,counters{onboard_applications}", params);
                }
                Wrapper<com.google.gson.JsonArray> wa = ApiCallback.executeSync(ca, getContext());
                Map<String, String> nextPagination = wa.pagination().getNext();
                // Once the server gives no next page, params becomes null, so the next Provider
                // load stops the list.
                params = nextPagination;
                Log.i("WIP", String.format("nextPagination: %s", nextPagination));

                // The castings are written in one write block and returned detached from the realm.
                ret = RealmManager.queryList(Casting.class, wa.data());
            }

            return ret;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CastingRow castingRow = new CastingRow(parent.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Rows get 10 pixels of margin above and below, and none at the sides.
            params.setMargins(0, 10, 0, 10);
            castingRow.setLayoutParams(params);
            return new RecyclerView.ViewHolder(castingRow) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Casting casting = (Casting) get(position);
            ((CastingRow) holder.itemView).setCasting(casting);
        }

        @Override
        protected String getKey(Casting listItem) {
            // The casting id as text, so an id of 42 gives "42".
            return String.valueOf(listItem.realmGet$id());
        }
    }
}
