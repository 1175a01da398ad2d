/*
 * Robolectric tests of the user's events screen, a ViewPager whose page 0 lists coming events and
 * page 1 past ones. Events are created through the API by an organizer, and a lover account then
 * attends some of them. openFromSideMenu drives the main screen's menu to reach the list. rows
 * reads each event row on a page as its texts joined with '|'.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.customs.BackClickListener;
import com.cylalia.savarin.app.views.widgets.AttendeeButton;
import com.cylalia.savarin.app.views.widgets.EventRow;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import be.zalbefen.android.utils.views.SimplePagerAdapter;

import static com.cylalia.savarin.app.activities.EventTest.frames;
import static com.cylalia.savarin.app.activities.EventTest.newEvent;
import static com.cylalia.savarin.app.activities.EventTest.view;
import static com.cylalia.savarin.app.activities.EventTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My events, coming and past, from the side menu; leaving an event from its row. */
public class MyEventsTest extends AppTest {

	/** What each event row on one page of the pager shows: the texts of the row, joined. */
	private static List<String> rows(ViewPager pager, int page) {
		// The page view comes from the adapter's fragment, so that page must already have been
		// created. A row showing "Jam" and "Fri" gives "Jam|Fri|", which is why tests match with
		// contains.
		List<String> rows = new ArrayList<>();
		for (EventRow row : views(((SimplePagerAdapter) pager.getAdapter()).getItem(page).getView(), EventRow.class)) {
			StringBuilder texts = new StringBuilder();
			for (TextView text : views(row, TextView.class)) texts.append(text.getText()).append('|');
			rows.add(texts.toString());
		}
		return rows;
	}

	private MyEventsActivity openFromSideMenu() throws Exception {
		MainActivity main = open(MainActivity.class, MainActivity.createIntent(context));
		main.findViewById(R.id.button_menu).performClick();
		// Advances the main looper 140 ms so the menu opened by the click is shown before its
		// first entry, the one leading to the events screen, is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(140));
		view(main, BackClickListener.class).getChildAt(0).performClick();
		Activity mine = openNext(main);
		assertEquals(MyEventsActivity.class, mine.getClass());
		frames();
		return (MyEventsActivity) mine;
	}

	@Test
	public void sideMenuOpensComingAndPastEvents() throws Exception {
		signIn("organizer");
		long coming = newEvent("Jam coming next week", newUser("artist"), 7);
		long past = newEvent("Jam of last week", newUser("artist"), -7);
		newEvent("Jam nobody goes to", newUser("artist"), 3);
		signIn("lover");
		// Only two of the three events are attended, so the third must appear on neither page.
		for (long event : new long[]{coming, past}) WipApi.getApi().createEventAttendeeRealm(event, "id").execute();

		ViewPager pager = view(openFromSideMenu(), ViewPager.class);
		assertEquals(1, rows(pager, 0).size());
		assertTrue(rows(pager, 0).get(0).contains("Jam coming next week"));
		// The past page is selected and frames are run before reading, so its fragment has a view
		// for rows to walk.
		pager.setCurrentItem(1);
		frames();
		assertEquals(1, rows(pager, 1).size());
		assertTrue(rows(pager, 1).get(0).contains("Jam of last week"));
	}

	@Test
	public void leavingFromARowTakesTheEventOff() throws Exception {
		signIn("organizer");
		long event = newEvent("Jam coming next week", newUser("artist"), 7);
		signIn("lover");
		WipApi.getApi().createEventAttendeeRealm(event, "id").execute();

		ViewPager pager = view(openFromSideMenu(), ViewPager.class);
		// The first AttendeeButton in the pager belongs to the only attended event. Activated
		// means attending, and the click leaves the event.
		AttendeeButton going = views(pager, AttendeeButton.class).get(0);
		assertTrue(going.isActivated());
		going.performClick();
		frames();
		// After leaving, the row is gone from the screen, and the server lists no attendee for the
		// event.
		assertEquals(List.of(), rows(pager, 0));
		assertEquals(0, WipApi.getApi().getEventAttendeesRealm(String.valueOf(event), "id", null).execute().body().data().size());
	}
}
