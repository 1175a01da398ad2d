/*
 * Lists upcoming events from the local Realm store, grouped under sticky headers with one header
 * per start day. createAdapter queries stored events that have not ended yet and start after
 * today's midnight. It wraps them in an adapter with two loaders: a refresher that fetches the
 * first page with the current geo and genre filters, and a page provider that follows the
 * pagination cursor the refresher leaves in nextPage. Filters survive recreation through the saved
 * instance state. setFilters merges new values into the same bundle and reruns the refresher.
 */
package com.cylalia.savarin.app.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadListAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.FiltersBundle;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.EventRow;

import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class EventsFragment extends FeedFragment implements FiltersHolder, Reloadable {

	/**
	 * Built by createAdapter and read by onCreateView for the sticky header decoration; set to
	 * null in onDestroy.
	 */
	private EventAdapter adapter2;
	/**
	 * Holds the "geo" and "genres" entries that the loaders read on every request; restored in
	 * onCreate or filled by ensureFilters.
	 */
	private FiltersBundle filters;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The key matches the one written in onSaveInstanceState; if it is absent, ensureFilters
		// below supplies defaults.
		if (savedInstanceState != null && savedInstanceState.containsKey("HomeEventsFragment$SavedState.filters"))
			filters = (FiltersBundle) savedInstanceState.getSerializable("HomeEventsFragment$SavedState.filters");

		// Runs after the restore so that a restored bundle is kept, and defaults are built only
		// when nothing was saved.
		ensureFilters();
	}

	@Override
	protected LoadAdapter createAdapter() {
		// Today at midnight
		Calendar startFilter = Calendar.getInstance();
		startFilter.set(Calendar.HOUR_OF_DAY, 0);
		startFilter.set(Calendar.MINUTE, 0);
		startFilter.set(Calendar.SECOND, 0);
		startFilter.set(Calendar.MILLISECOND, 0);
		// Both bounds are strict, so an event that started yesterday and ends tomorrow is left out
		// even though it is still running. Ascending start order keeps each day's events next to
		// each other, which the day headers rely on.
		RealmResults<Event> results = RealmManager.getRealm().where(Event.class).greaterThan("ends_at", new Date())
			  .greaterThan("starts_at", startFilter.getTime()).findAllSorted("starts_at", Sort.ASCENDING);
		adapter2 = new EventAdapter(results);
		return adapter2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		// The decoration asks adapter2 for header ids and header views, so adapter2 must already
		// be built here.
		setItemDecoration(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter2));
		setNoContentIcon(R.drawable.ico_empty_events);
		setNoContentText(R.string.feed_empty_home_events);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key that onCreate reads back.
		outState.putSerializable("HomeEventsFragment$SavedState.filters", filters);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter2 = null;
	}

	@Override
	public FiltersBundle getFilters() {
		// Builds the defaults if they are missing, so callers never get null.
		ensureFilters();
		return filters;
	}

	private void ensureFilters() {
		if (this.filters == null) {
			this.filters = new FiltersBundle();
			filters.add("geo", new FiltersBundle.GeographicalFilter());
			filters.add("genres", new FiltersBundle.GenresFilter(null));
		}
	}

	@Override
	public void setFilters(FiltersBundle newFilters) {
		// apply merges into the existing bundle instead of replacing it, so the loaders, which
		// read the field on every load, pick up the new values. The refresher-type loader then
		// reruns the first-page request.
		this.filters.apply(newFilters);
		getAdapter().startLoader(LoadAdapter.RefresherIF.class);
	}

	/**
	 * Shows Realm-backed event rows and supplies the sticky day headers; the two loaders share the
	 * nextPage cursor.
	 */
	private class EventAdapter extends RealmLoadListAdapter<Event, RecyclerView.ViewHolder> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

		/**
		 * Pagination parameters for the next request, taken from the last response; null means the
		 * server reported no further page.
		 */
		private Map<String, String> nextPage;

		private EventAdapter(RealmResults<Event> results) {
			super(results);
			addLoader(eventsLoader);
			addLoader(pageLoader);
		}

		@Override
		protected String getKey(Event item) {
			// Event ids are numeric, so they are turned into strings to serve as row keys.
			return String.valueOf(item.realmGet$id());
		}

		RealmLoadListAdapter<Event, RecyclerView.ViewHolder>.Refresher eventsLoader = new Refresher() {
			@Override
			protected Object doLoad() {
				// Geo mode 0 sends only the flag; any other mode sends only the maximum distance,
				// truncated to an int (12.7 becomes 12).
				FiltersBundle.GeographicalFilter geo = (FiltersBundle.GeographicalFilter) filters.get("geo");
				FiltersBundle.GenresFilter genres = (FiltersBundle.GenresFilter) filters.get("genres");
				// Runs synchronously inside the loader. The final null asks for the first page;
				// the field list is the same one the page loader sends.
				Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(geo.getMode() == 0 ? WipApi.getApi()
					  .getEventsRealm(null, null, geo.getFlag(), null, genres.getGenre(),
						"self_going,owner_id,self_mentioned,title,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention{user_display_name}",
						null) : WipApi
					  .getApi().getEventsRealm(null, null, null, (int)geo.getDistanceMax(), genres.getGenre(),
						"self_going,owner_id,self_mentioned,title,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention{user_display_name}",
						null), EventsFragment.this.getContext());
				// Resets the cursor, so paging restarts from whatever this first page returned.
				nextPage = wrapper.pagination().getNext();
				return RealmManager.queryList(Event.class, wrapper.data());
			}

			@Override
			protected void onLoad(Object data) {
				super.onLoad(data);
				// The filtered load replaces the stored rows on screen.
				setRealmMode(false);
			}
		};

		Provider pageLoader = new Provider() {
			@Override
			protected Object doLoad() {
				Wrapper<com.google.gson.JsonArray> wrapper;
				// Once the cursor is null, the adapter is told there is nothing more and no
				// request is made.
				if (nextPage == null)
					setHasNoMore(true);
				else {
					FiltersBundle.GeographicalFilter geo = (FiltersBundle.GeographicalFilter) filters.get("geo");
					FiltersBundle.GenresFilter genres = (FiltersBundle.GenresFilter) filters.get("genres");
					// Same request as the refresher, with the same mode rule, but it passes the
					// stored cursor to get the following page.
					wrapper = ApiCallback.executeSync(geo.getMode() == 0 ? WipApi.getApi()
						  .getEventsRealm(null, null, geo.getFlag(), null, genres.getGenre(),
							"self_going,owner_id,self_mentioned,title,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention{user_display_name}",
							nextPage)
						  : WipApi.getApi().getEventsRealm(null, null, null, (int)geo.getDistanceMax(), genres.getGenre(),
							"self_going,owner_id,self_mentioned,title,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention{user_display_name}",
							nextPage), EventsFragment.this.getContext());
					// Advances the cursor; when it becomes null, the next call takes the
					// setHasNoMore branch.
					nextPage = wrapper.pagination().getNext();
					return RealmManager.queryList(Event.class, wrapper.data());
				}
				return null;
			}
		};

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			EventRow row = new EventRow(parent.getContext());
			// Rows fill the width and wrap their height, with no margins.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				  FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, -0, 0, 0);
			row.setLayoutParams(layoutParams);
			return new RecyclerView.ViewHolder(row) {
			};
		}



		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			Event event = (Event) get(position);
			EventRow row = (EventRow) viewHolder.itemView;
			row.setEvent(event);

		}

		// Sections are keyed by year and day of year of the event start
		@Override
		public long getHeaderId(int rowPosition) {
			// Positions past the end are clamped to the last row: with 10 rows, position 10 reads
			// row 9.
			Event event = (Event) get(rowPosition < getItemCount() ? rowPosition : getItemCount() - 1);
			Calendar cal = Calendar.getInstance();
			cal.setTime(event.realmGet$starts_at());
			// Day of year never exceeds 366, so year*1000 + day is unique per day; day 45 of year
			// Y gives Y*1000 + 45.
			long key = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
			return key;
		}

		@Override
		public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.part_list_subhead, parent, false);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				  FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

			layoutParams.setMargins(0, 0, 0, 0);
			v.setLayoutParams(layoutParams);

			return new RecyclerView.ViewHolder(v) {
			};

		}

		@Override
		public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int rowPosition) {
			// Same clamping as getHeaderId, so the header text and the header id come from the
			// same row.
			Event event = (Event) get(rowPosition < getItemCount() ? rowPosition : getItemCount() - 1);

			Calendar cal = Calendar.getInstance();
			cal.setTime(event.realmGet$starts_at());
			// Truncates the event start to midnight so that it can be compared with the
			// midnight-based reference below.
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			// Reference point: today at midnight, in the device time zone.
			Calendar datePlusDelay = Calendar.getInstance();
			datePlusDelay.set(Calendar.HOUR_OF_DAY, 0);
			datePlusDelay.set(Calendar.MINUTE, 0);
			datePlusDelay.set(Calendar.SECOND, 0);
			datePlusDelay.set(Calendar.MILLISECOND, 0);

			String sectionText;

			// Same year and day of year as today gives the "today" label.
			if (datePlusDelay.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && datePlusDelay.get(Calendar.DAY_OF_YEAR) == cal
				  .get(Calendar.DAY_OF_YEAR)) {
				sectionText = "today";
			} else {
				// Moves the reference to tomorrow's midnight for the second check.
				datePlusDelay.add(Calendar.HOUR, 24);
				if (datePlusDelay.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && datePlusDelay.get(Calendar.DAY_OF_YEAR) == cal
					  .get(Calendar.DAY_OF_YEAR)) {
					sectionText = "tomorrow";
				} else {
					// Undoes the 24-hour shift, then moves forward twelve months to the same day
					// next year.
					datePlusDelay.add(Calendar.HOUR, -24);
					datePlusDelay.add(Calendar.MONTH, 12);

					// Dates within the next year omit the year
					if (cal.getTime().getTime() < datePlusDelay.getTime().getTime()) {
						// An event before that day next year shows day and month only, for example
						// "05 Mar"; one on or after it also shows the year, for example
						// "05/03/yyyy".
						SimpleDateFormat format = new SimpleDateFormat("dd MMM");
						sectionText = format.format(cal.getTime());
					} else {
						SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
						sectionText = format.format(cal.getTime());
					}

				}
			}

			((TextView) headerViewHolder.itemView.findViewById(R.id.title)).setText(sectionText);
		}
	}



}
