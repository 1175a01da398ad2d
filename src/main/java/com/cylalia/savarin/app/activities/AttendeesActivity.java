/*
 * Lists the users attending one event. The list is backed by that event's attendee list in the
 * local Realm store and filled page by page from the API. createLoadAdapter makes sure an Event
 * row exists for the id from the Intent, then watches its attendees. AttendeeAdapter's refresher
 * loads the first page and its provider loads the following pages. Both upsert users, link new
 * ones to the event and store the next-page map. eventId is read before super.onCreate so it is
 * already set if the base class builds the adapter there.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmLoadListAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.UserRow;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AttendeesActivity extends AdapterActivity {

	public static Intent newIntent(Context context, String eventId) {

		Intent intent = new Intent(context, AttendeesActivity.class);
		intent.putExtra(Extra.eventId, eventId);
		return intent;
	}

	private static class Extra {

		private static final String eventId = "AttendeesActivity$Intent.eventId";
	}

	private class AttendeeAdapter extends RealmLoadListAdapter<User, RecyclerView.ViewHolder> {

		/**
		 * These are the user fields requested from the API for each attendee row.
		 */
		private final String attendeeFields = "display_name,id,self_followed,avatar_url,status";
		/**
		 * Holds the pagination map from the latest response. It is null both before the first load
		 * and after the last page; in either case nextPageLoader reports that there is nothing
		 * more.
		 */
		private Map<String, String> nextPage;

		public AttendeeAdapter(RealmResults<User> attendees) {
			super(attendees);
			// The refresher reloads from the first page, while the provider appends the pages that
			// follow while nextPage is set.
			addLoader(firstPageLoader);
			addLoader(nextPageLoader);
		}

		@Override
		protected String getKey(User user) {
			return String.valueOf(user.realmGet$id());
		}

		Refresher firstPageLoader = new Refresher() {
			@Override
			protected Object doLoad() {
				Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getEventAttendeesRealm(eventId, attendeeFields, null);
				return parseAttendees(call);
			}
		};

		Provider nextPageLoader = new Provider() {
			@Override
			protected Object doLoad() {

				if(nextPage == null) {
					setHasNoMore(true);
					return null;
				}
				Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getEventAttendeesRealm(eventId, attendeeFields, nextPage);
				return parseAttendees(call);
			}
		};

		/**
		 * Runs the call synchronously and records the next page. Then, in one transaction, it
		 * upserts the users from the JSON and appends to the event any user not already in its
		 * attendee list, so reloading a page adds no duplicates. It returns detached copies, which
		 * stay usable after the Realm instance is closed.
		 */
		private List<User> parseAttendees(Call<Wrapper<com.google.gson.JsonArray>> call) {
			Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(call, AttendeesActivity.this);
			nextPage = wrapper.pagination().getNext();

			Realm br = RealmManager.getRealm();
			br.beginTransaction();

			List<User> users = br.createOrUpdateAllFromJson(User.class, wrapper.data().toString());

			// if the attendees are new, affect them to the event
			Event event = br.where(Event.class).equalTo("id", Long.parseLong(eventId)).findFirst();
			for(User u : users) {
				// Membership is tested by user id inside this event's attendee list only.
				boolean managed = (event.realmGet$attendees().where().equalTo("id", u.realmGet$id()).findFirst() != null);
				if(!managed) {
					event.realmGet$attendees().add(u);
				}
			}

			br.commitTransaction();

			// The copy has to be made before closeRealm, because the managed results belong to the
			// instance being closed.
			List<User> out = br.copyFromRealm(users);

			RealmManager.closeRealm(br);
			return out;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			UserRow userRow = new UserRow(parent.getContext());
			userRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new RecyclerView.ViewHolder(userRow) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			User user = get(position);
			((UserRow) holder.itemView).setUser(user);
		}
	}

	private String eventId = null;

	/**
	 * Creates an empty Event with the requested id when none is stored. This gives the attendee
	 * query a list to watch before the first page arrives.
	 */
	@Override
	protected LoadAdapter createLoadAdapter() {
		Realm re = RealmManager.getRealm();
		Event event = re.where(Event.class).equalTo("id", Formatter.parseLong(eventId)).findFirst();
		if(event == null) {
			re.beginTransaction();
			event = re.createObject(Event.class, Formatter.parseLong(eventId));
			re.commitTransaction();
		}

		// Users that parseAttendees links to the event show up in these results, which back the
		// adapter.
		RealmResults<User> attendees = event.realmGet$attendees().where().findAll();
		return new AttendeeAdapter(attendees);
	}

	@Override
	protected void onCreate(Bundle savedInstaceState) {

		// Must come before super.onCreate, as the class overview explains.
		eventId = getIntent().getStringExtra(Extra.eventId);
		super.onCreate(savedInstaceState);

		setNoContentIcon(R.drawable.ico_empty_events);
		setNoContentText(R.string.feed_empty_attendees);
		setTitleRes(R.string.title_activity_attendees);
	}
}
