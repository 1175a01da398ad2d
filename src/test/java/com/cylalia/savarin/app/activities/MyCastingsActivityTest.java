/*
 * Robolectric tests of the owner's castings screen opened from the side menu, on a 2000dp-high
 * screen configuration. Each test first builds server data through the API, switching between
 * signed-in accounts. It then opens the screen and reads the rows of its tabs by index: 0 for in
 * progress, 1 for booked and 2 for past.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Intent;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.network.WipApi;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The owner's castings from the side menu, in progress, booked and past. */
@Config(qualifiers = "h2000dp")
public class MyCastingsActivityTest extends CastingTest {

	@Test
	public void sideMenuListsCastingsByState() throws Exception {
		long venue = signIn("venue");
		long open = casting(venue, "Still open for applications", Duration.ofDays(1), Duration.ofDays(2));
		long booked = casting(venue, "Booked with a band", Duration.ofDays(1), Duration.ofDays(2));
		casting(venue, "Played last night", Duration.ofDays(-2), Duration.ofDays(-1));
		// Deleted before any tab is read; the assertions below expect it among the past castings,
		// listed before the one played last night.
		long deleted = casting(venue, "Called off", Duration.ofDays(1), Duration.ofDays(2));
		call(WipApi.getApi().deleteCasting(deleted, null));
		// The booking needs this order, with each step done by the account that owns it: the
		// artist applies, the venue selects that application, and the artist confirms it.
		long artist = signIn("artist");
		long application = apply(booked);
		signInAs(venue);
		select(booked, application);
		signInAs(artist);
		call(WipApi.getApi().applicationConfirm(application, null));
		signInAs(venue);

		Activity mine = fromSideMenu(context, R.string.title_activity_my_castings);
		assertEquals(MyCastingsActivity.class, mine.getClass());
		// Only the open casting is left in progress: the booked one moves to tab 1, and the ended
		// one and the deleted one both land in tab 2.
		List<String> inProgress = rows(mine, 0);
		assertEquals(1, inProgress.size());
		assertTrue(inProgress.get(0).contains("Still open for applications"));
		List<String> bookedRows = rows(mine, 1);
		assertEquals(1, bookedRows.size());
		assertTrue(bookedRows.get(0).contains("Booked with a band"));
		List<String> past = rows(mine, 2);
		assertEquals(2, past.size());
		assertTrue(past.get(0).contains("Called off") && past.get(1).contains("Played last night"));

		// Tapping the first in-progress row must start CastingActivity with that casting's id; the
		// default of -1 makes a missing extra fail the comparison.
		rowViews(mine, 0).get(0).performClick();
		Intent next = nextScreen(mine);
		assertEquals(CastingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(open, next.getLongExtra("CastingActivity$Intent$castingId", -1));
	}

	@Test
	public void moreCastingsComeOnScroll() throws Exception {
		long venue = signIn("venue");
		// 21 castings is one more than a page, so exactly one extra page is needed to reach them
		// all.
		for (int i = 0; i < 21; i++)
			casting(venue, "Open casting " + i, Duration.ofDays(1), Duration.ofDays(2));

		Activity mine = fromSideMenu(context, R.string.title_activity_my_castings);
		// the server sends 20 a page: the second page adds the last one, once
		assertEquals(21, itemsAfterScrolling(mine, 0));
	}
}
