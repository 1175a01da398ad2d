/*
 * Checks the artist's applications screen from the side menu, using the casting helpers inherited
 * from CastingTest. The first test builds one application of each kind. It books one through
 * selection and confirmation, leaves one pending and refuses one. Then it checks that each of the
 * three pages lists one row with the right section label, and pays the booked one with the venue's
 * booking code. The second test checks that a second page of applications loads on scroll.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.CastingRow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The artist's applications from the side menu, booked, pending and missed; paid from a booked row. */
public class MyApplicationsActivityTest extends CastingTest {

	@Test
	public void sideMenuListsApplicationsByStateAndPaysFromRow() throws Exception {
		long venue = signIn("venue");
		// The venue posts three castings with the same two durations; apply below returns the
		// application ids used to book or refuse.
		long booked = casting(venue, "Booked with a band", Duration.ofDays(1), Duration.ofDays(2));
		long waiting = casting(venue, "Still open for applications", Duration.ofDays(1), Duration.ofDays(2));
		long missed = casting(venue, "Went to someone else", Duration.ofDays(1), Duration.ofDays(2));
		long artist = signIn("artist");
		long chosen = apply(booked);
		apply(waiting);
		long refused = apply(missed);
		signInAs(venue);
		// Booking takes three steps: the venue selects the application, the artist confirms it,
		// and the venue then reads the booking code from the casting.
		select(booked, chosen);
		call(WipApi.getApi().applicationRefuse(refused, null));
		signInAs(artist);
		call(WipApi.getApi().applicationConfirm(chosen, null));
		signInAs(venue);
		String code = fetch(booked).getBookingCode();
		signInAs(artist);

		Activity mine = fromSideMenu(context, R.string.title_activity_my_applications);
		assertEquals(MyApplicationsActivity.class, mine.getClass());
		// labels and descriptions are indexed by page: 0 booked, 1 pending, 2 missed.
		String[] labels = {mine.getString(R.string.casting_row_section_booked_button), mine.getString(R.string.casting_row_section_pending_button),
				mine.getString(R.string.casting_row_section_missed_button)};
		String[] descriptions = {"Booked with a band", "Still open for applications", "Went to someone else"};
		for (int page = 2; page >= 0; page--) {
			List<String> rows = rows(mine, page);
			assertEquals(1, rows.size());
			// The joined row text must hold the page's description and its label set between bars;
			// the row is the assertion message on failure.
			assertTrue(rows.get(0), rows.get(0).contains(descriptions[page]) && rows.get(0).contains("|" + labels[page] + "|"));
		}

		// The single row on page 0 is the booked one, where the booking code is entered.
		CastingRow row = rowViews(mine, 0).get(0);
		((EditText) row.findViewById(R.id.edit_pay_code)).setText(code);
		row.findViewById(R.id.button_pay_ok).performClick();
		settle();
		assertEquals(mine.getString(R.string.casting_application_pay_dialog_title), dialogMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals("success", fetch(booked).getSelfApplication().getState());
		// The balance is a double, so it is compared within 0.001.
		assertEquals(120.0, call(WipApi.getApi().getMe("bank_balance", null)).data().realmGet$bank_balance(), 0.001);
	}

	@Test
	public void moreApplicationsComeOnScroll() throws Exception {
		long venue = signIn("venue");
		// 21 castings, one more than the 20 the server sends per page, so the last one comes only
		// with a second page.
		long[] castings = new long[21];
		for (int i = 0; i < castings.length; i++)
			castings[i] = casting(venue, "Open casting " + i, Duration.ofDays(1), Duration.ofDays(2));
		signIn("artist");
		for (long casting : castings) apply(casting);

		Activity mine = fromSideMenu(context, R.string.title_activity_my_applications);
		// the server sends 20 a page: the second page adds the last one, once
		assertEquals(21, itemsAfterScrolling(mine, 1));
	}
}
