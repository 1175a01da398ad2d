/*
 * Lists a user's upcoming events, drawn from Realm and refreshed from the API. createAdapter
 * queries stored events that have not yet ended and whose confirmed mentions include this user,
 * earliest start first. Both loaders call handleResponse, which writes each fetched page into
 * Realm and returns null. The fetched events reach the list through the live Realm query rather
 * than through the returned value. Writing the user into each event's confirmed mentions is what
 * makes fetched events match that query.
 */
package com.cylalia.savarin.app.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.EventRow;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class UserEventsFragment extends FeedFragment {
    /**
     * Kept as a string for the API call and parsed with Formatter.parseLong wherever Realm needs
     * the numeric id.
     */
    private String userId;

    public UserEventsFragment() {
    }

    public static UserEventsFragment newInstance(String userId) {
        UserEventsFragment fragment = new UserEventsFragment();
        Bundle args = new Bundle();
        args.putString("UserEventsFragment$Arguments.user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        userId = getArguments().getString("UserEventsFragment$Arguments.user_id");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoadAdapter createAdapter() {
        // The cutoff time is taken once, when the adapter is built, so an event that ends later
        // stays listed until a new adapter is made.
        RealmResults<Event> results = RealmManager.getRealm().where(Event.class)
                .greaterThan("ends_at", new Date())
                .equalTo("confirmed_mentioned_users.id", Formatter.parseLong(userId))
                .findAllSorted("starts_at", Sort.ASCENDING);
        return new EventAdapter(results);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNoContentIcon(R.drawable.ico_empty_events);
        setNoContentText(R.string.feed_empty_user_events);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public class EventAdapter extends RealmLoadAdapter<Event, RecyclerView.ViewHolder> {
        /**
         * The next-page parameters from the last response; null means no further page.
         */
        private Map<String, String> nextPagination;

        EventAdapter(RealmResults<Event> result) {
            super(result);
            addLoader(fetchLoader);
            addLoader(moreLoader);
        }

        /**
         * A refresh fetches the first page, passing null pagination with the field list the rows
         * need.
         */
        RealmLoadAdapter<Event, RecyclerView.ViewHolder>.Refresher fetchLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // Simply fetch
                Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi()
                        .getUserEventsRealm(userId,
                                "self_going,owner_id,self_mentioned,title,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention{user_display_name}",
                                null);

                handleResponse(call);
                return null;
            }
        };

        /**
         * Marks the list complete when there is no next page; otherwise it requests the stored
         * page with the same field list.
         */
        RealmLoadAdapter<Event, RecyclerView.ViewHolder>.Provider moreLoader = new Provider() {
            @Override
            protected Object doLoad() {
                // Simply fetch if there is a pagination or deliver has no more
                if (nextPagination == null) {
                    setHasNoMore(true);
                } else {
                    Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi()
                            .getUserEventsRealm(userId,
                                    "self_going,owner_id,self_mentioned,title,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention{user_display_name}",
                                    nextPagination);

                    handleResponse(call);
                }

                return null;
            }
        };

        /**
         * Runs the request synchronously and stores the next page. Then, in one transaction, it
         * upserts the events from the JSON array, finds or creates the user by id, and links that
         * user to each event. The finally block closes the Realm even when parsing or the write
         * throws.
         */
        private void handleResponse(Call<Wrapper<com.google.gson.JsonArray>> call) {
            Wrapper<com.google.gson.JsonArray> response = ApiCallback.executeSync(call, UserEventsFragment.this.getContext());
            nextPagination = response.pagination().getNext();
            Realm realm = RealmManager.getRealm();
            try {
                realm.beginTransaction();
                List<Event> events = realm.createOrUpdateAllFromJson(Event.class, response.data().toString());
                User user = realm.where(User.class).equalTo("id", Formatter.parseLong(userId)).findFirst();
                // Creates a user row holding only the primary key, so events can point to a user
                // not yet stored locally.
                if (user == null) user = realm.createObject(User.class, Formatter.parseLong(userId));
                // Make sure each fetched event lists this user among its confirmed mentions
                for (Event event : events) {
                    // Checks first so that re-fetching the same event does not add the user to its
                    // confirmed mentions a second time.
                    if (event.realmGet$confirmed_mentioned_users().where().equalTo("id", Formatter.parseLong(userId)).findFirst() == null) {
                        event.realmGet$confirmed_mentioned_users().add(user);
                    }
                }
                realm.commitTransaction();
            } finally {
                RealmManager.closeRealmAfterWrite(realm);
            }
        }

        @Override
        protected String getKey(Event item) {
            // Items are keyed by their numeric id as a string.
            return String.valueOf(item.realmGet$id());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            EventRow v = new EventRow(parent.getContext());
            // Each row fills the list width and sizes its height to its content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(layoutParams);
            return new RecyclerView.ViewHolder(v) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Event item = getItem(position);
            ((EventRow)holder.itemView).setEvent(item);
        }
    }
}
