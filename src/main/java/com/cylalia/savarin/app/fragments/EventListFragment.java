/*
 * Shows the events the current user is going to, either upcoming or past depending on the period
 * argument. forPeriod stores the period, and onCreate reads it before the superclass setup.
 * createAdapter delegates to buildQuery, which filters Realm on self_going and on ends_at compared
 * with the current time, then wraps the result in an EventAdapter. Both of the adapter's loaders
 * fetch calendar pages and pass them to saveEvents, which advances the nextPage cursor and writes
 * the events into Realm. The loaders themselves always return null.
 */
package com.cylalia.savarin.app.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.google.gson.JsonArray;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.EventRow;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class EventListFragment extends FeedFragment {

    //----------------------------------------------------------------------------------------------
    // * Constants
    //----------------------------------------------------------------------------------------------
    private static final String MODE_PERIOD = "MyEventsFragment$Arguments.period";

    //----------------------------------------------------------------------------------------------
    // * Properties
    //----------------------------------------------------------------------------------------------
    /**
     * Period: a positive value shows upcoming events, otherwise past events are shown.
     */
    private int period;

    //----------------------------------------------------------------------------------------------
    // * Adapter
    //----------------------------------------------------------------------------------------------

    public class EventAdapter extends RealmLoadAdapter<Event, RecyclerView.ViewHolder> {


        /**
         * Despite the names, pagingLoader is the Refresher and fetches without a cursor.
         * refreshLoader is the Provider and fetches from nextPage.
         */
        EventAdapter(RealmResults<Event> realmResults) {
            super(realmResults);
            // The refresher is registered before the provider. The provider can only page once a
            // fetch has filled nextPage.
            addLoader(pagingLoader);
            addLoader(refreshLoader);
        }

        /**
         * Save the received events into database
         */
        private void saveEvents(Call<Wrapper<JsonArray>> call) {
            // Runs the request on the calling thread. nextPage is updated before the Realm write
            // begins, so the cursor advances even if the transaction later throws.
            Wrapper<JsonArray> wrapper = ApiCallback.executeSync(call, EventListFragment.this.getContext());
            nextPage = wrapper.pagination().getNext();
            Realm realm = RealmManager.getRealm();

            try {
                // Makes every write below in one transaction: ensure the user row exists, upsert
                // the events, then link the user as an attendee.
                realm.beginTransaction();
                // Looks up the signed-in user's row by the id from WipAuth. If it is missing, the
                // row is created holding only that id, so every saved event has a User to link.
                User me = realm.where(User.class).equalTo("id", WipAuth.getUserIdLong()).findFirst();
                if (me == null) {
                    me = realm.createObject(User.class, WipAuth.getUserIdLong());
                }

                // createOrUpdateAllFromJson updates events whose primary key is already stored and
                // inserts the rest, so fetching a page again does not duplicate events.
                List<Event> events = realm.createOrUpdateAllFromJson(Event.class, wrapper.data().toString());
                for (Event e : events) {
                    // The user is added to attendees only when not already among them, so repeated
                    // fetches leave one link per event.
                    final User attendee = e.realmGet$attendees().where().equalTo("id", me.realmGet$id()).findFirst();
                    if (attendee == null) e.realmGet$attendees().add(me);
                }

                // If any step above throws, commitTransaction is skipped. The finally block still
                // passes the Realm to closeRealmAfterWrite.
                realm.commitTransaction();
            } finally {
                RealmManager.closeRealmAfterWrite(realm);
            }
        }

        //----------------------------------------------------------------------------------------------
        // * Lazy Loaders
        //----------------------------------------------------------------------------------------------

        Map<String, String> nextPage;
        Refresher pagingLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // A positive period requests "future" events; zero or negative requests "past".
                // This matches the ends_at comparison in buildQuery.
                String q = EventListFragment.this.period > 0 ? "future" : "past";
                // The field list includes self_going, ends_at and starts_at, the fields buildQuery
                // filters and sorts on. A null page means the first page.
                Call<Wrapper<JsonArray>> call = WipApi.getApi().getCalendar(
                        q,
                        "self_going,owner_id,self_mentioned,title,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention{user_display_name}",
                        null
                );
                saveEvents(call);
                // Returns null because the events reach the adapter through the Realm writes in
                // saveEvents, not through the loader's result.
                return null;
            }
        };

        Provider refreshLoader = new Provider() {
            @Override
            protected Object doLoad() {
                // A null cursor means either that no page has been fetched yet or that the last
                // page was reached. Either way the list is marked complete and no request is made.
                if (nextPage == null) {
                    setHasNoMore(true);
                } else {
                    String q = EventListFragment.this.period > 0 ? "future" : "past";
                    Call<Wrapper<JsonArray>> call = WipApi.getApi().getCalendar(
                            q,
                            "self_going,owner_id,self_mentioned,title,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention{user_display_name}",
                            nextPage
                    );
                    saveEvents(call);
                }
                return null;
            }
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            EventRow row = new EventRow(parent.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(params);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Event e = (Event) getItem(position);
            EventRow row = (EventRow) holder.itemView;
            row.setEvent(e);
        }

        @Override
        protected String getKey(Event item) {
            return String.valueOf(item.realmGet$id());
        }


    }

    //----------------------------------------------------------------------------------------------
    // * Factory Methods
    //----------------------------------------------------------------------------------------------

    @Override
    protected LoadAdapter createAdapter() {
        return buildQuery();
    }

    /**
     * Create a fragment that displays the events for the specified period.
     */
    public static EventListFragment forPeriod(int days) {
        EventListFragment copy = new EventListFragment();
        Bundle args = new Bundle();
        args.putInt(MODE_PERIOD, days);
        copy.setArguments(args);
        return copy;
    }

    //----------------------------------------------------------------------------------------------
    // * Lifecycle
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments period stays 0, so the fragment shows past events.
        if (getArguments() != null) {
            period = getArguments().getInt(MODE_PERIOD);
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNoContentIcon(R.drawable.ico_empty_events);
        setNoContentText(R.string.feed_empty_my_events);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    //----------------------------------------------------------------------------------------------
    // * Helpers
    //----------------------------------------------------------------------------------------------
    /**
     * Create the loading adapter
     */
    protected RealmLoadAdapter<Event, RecyclerView.ViewHolder> buildQuery() {
        RealmQuery<Event> q = RealmManager.getRealm()
                .where(Event.class)
                .equalTo("self_going", true);

        // The cutoff is the moment the adapter is built. With period 7, events ending after that
        // moment are listed earliest start first. With 0 or -7, events that have already ended are
        // listed latest start first. Only the sign of period matters here.
        RealmResults<Event> results = this.period > 0
                ? q.greaterThan("ends_at", new Date()).findAllSorted("starts_at", Sort.ASCENDING)
                : q.lessThan("ends_at", new Date()).findAllSorted("starts_at", Sort.DESCENDING);


        return new EventAdapter(results);

    }
}
