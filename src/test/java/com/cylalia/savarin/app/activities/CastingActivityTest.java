/*
 * Checks the casting screen as seen by an artist, by its owner, by the selected artist and by the
 * booked artist, building each state on the backend with the shared casting helpers before the
 * screen opens. castingWithApplication fills the venue, casting, artist and application fields
 * that later steps and helpers read, and it always returns with the artist signed in. Results are
 * checked both on screen and by fetching the casting or conversations again as the relevant user.
 * offline swaps the device's active network out and back, keeping the old one in a field between
 * the two calls.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.NotificationRow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A casting's screen for others and for its owner; the selected artist confirms or cancels;
 * the owner of a booked casting; the artist gets paid with the booking code.
 */
public class CastingActivityTest extends CastingTest {

	/**
	 * Ids of the users, casting and application a test works on, set by castingWithApplication or
	 * by the test itself.
	 */
	private long venue, artist, casting, application;

	/** A venue's casting and an artist's application to it, then as far as asked: selected, confirmed. */
	private void castingWithApplication(boolean selected, boolean confirmed) throws Exception {
		venue = signIn("venue");
		casting = casting(venue);
		artist = signIn("artist");
		application = apply(casting);
		if (!selected) return;
		signInAs(venue);
		select(casting, application);
		signInAs(artist);
		// Confirming is left to the artist, who is signed in by now.
		if (confirmed) call(WipApi.getApi().applicationConfirm(application, null));
	}

	/**
	 * Each call opens a new screen for the current casting, so reopening shows the backend's
	 * latest state.
	 */
	private CastingActivity screen() {
		return open(CastingActivity.class, CastingActivity.createIntent(context, casting));
	}

	private static String text(CastingActivity screen, int id) {
		// Searches the whole window from its decor view rather than only the content.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The first view of this type under this one. */
	private static <V extends View> V find(View view, Class<V> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				V found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	private static ViewGroup alerts(CastingActivity screen) {
		return screen.findViewById(R.id.alert_container);
	}

	private static void send(View alert, String message) {
		((EditText) alert.findViewById(R.id.edit_message)).setText(message);
		alert.findViewById(R.id.button_send).performClick();
		settle();
	}

	/** The text of the last message in the signed-in user's latest conversation. */
	private static String lastMessage() throws Exception {
		return call(WipApi.getApi().getConversations("last_message")).data().get(0).getAsJsonObject()
				.getAsJsonObject("last_message").get("text").getAsString();
	}

	/** Turns the device's network off, or back on. */
	private void offline(boolean offline) {
		// offline(true) must come first: it keeps the active network in the field, which
		// offline(false) puts back; on its own offline(false) leaves no network.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (offline) network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(offline ? null : network);
	}

	private NetworkInfo network;

	@Test
	public void artistSeesCastingReportsAndShares() throws Exception {
		castingWithApplication(false, false);
		signIn("artist");
		// The venue's name is fetched before the screen opens so the venue mention can be checked
		// for it.
		String venueName = fetch(casting).getVenue().realmGet$display_name();
		CastingActivity screen = screen();
		assertEquals("A quartet for the opening night", text(screen, R.id.text_casting_description));
		assertEquals("120", text(screen, R.id.text_casting_price));
		// Submissions close a day after creation and a few seconds have passed, so under 24 hours
		// remain and the count down shows 23 h.
		assertEquals("23 h", text(screen, R.id.text_casting_count_down));
		assertTrue(shows(screen.findViewById(R.id.venue_mention), venueName));
		assertTrue(screen.findViewById(R.id.button_apply).isShown());
		assertEquals(Arrays.asList("Share", "Report"), menu(screen));
		// menu leaves its dialog open; it is closed because choose opens the menu again.
		ShadowDialog.getLatestDialog().dismiss();

		choose(screen, "Report");
		AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
		report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Sending the report with no reason keeps the dialog open.
		assertTrue(report.isShowing());
		find(report.getWindow().getDecorView(), EditText.class).setText("Not a real casting");
		report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(report.isShowing());
		assertTrue(shows(alerts(screen), screen.getString(R.string.casting_view_section_successful_report)));

		choose(screen, "Share");
		// The started intent wraps the share intent in EXTRA_INTENT, and its text ends with the
		// casting's path.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/castings/" + casting));
	}

	@Test
	public void ownerSeesCastingOfflineAndDeletesIt() throws Exception {
		venue = signIn("venue");
		casting = casting(venue);
		// The owner's list of castings keeps them for offline use.
		open(MyCastingsActivity.class, MyCastingsActivity.newIntent(context));
		offline(true);
		CastingActivity screen = screen();
		// The network comes back only after the screen has opened, so it loaded offline and shows
		// the error with the stored description.
		offline(false);
		assertTrue(screen.findViewById(R.id.network_error).isShown());
		assertEquals("A quartet for the opening night", text(screen, R.id.text_casting_description));

		screen = screen();
		assertFalse(screen.findViewById(R.id.button_apply).isShown());
		// The owner has no apply button, and the menu offers Edit and Delete besides Share.
		assertEquals(Arrays.asList("Share", "Edit", "Delete"), menu(screen));
		ShadowDialog.getLatestDialog().dismiss();
		choose(screen, "Delete");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// After the deletion is confirmed, the owner is sent back to the list of their castings
		// and the casting is "destroyed".
		assertEquals(MyCastingsActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
		assertEquals("destroyed", fetch(casting).getState());
	}

	@Test
	public void selectedArtistConfirmsAndWritesToOwner() throws Exception {
		castingWithApplication(true, false);
		// The artist hears of the selection and opens the casting from the notification.
		Activity notifications = fromSideMenu(context, R.string.title_activity_notifications);
		// Lets the main looper's delayed work run before the notification rows are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		settle();
		views(notifications.getWindow().getDecorView(), NotificationRow.class).get(0).performClick();
		CastingActivity screen = (CastingActivity) openNext(notifications);
		// The notification opens the casting screen with the casting's id in this extra.
		assertEquals(casting, screen.getIntent().getLongExtra("CastingActivity$Intent$castingId", -1));
		View artistRow = screen.findViewById(R.id.artist_mention);
		withText(artistRow, screen.getString(R.string.general_action_confirm)).performClick();
		settle();
		assertEquals("booked", fetch(casting).getState());
		// Once confirmed, the casting is booked, the confirm button is gone and the field for the
		// pay code is shown.
		assertFalse(shows(artistRow, screen.getString(R.string.general_action_confirm)));
		assertTrue(screen.findViewById(R.id.booking_code_mention).findViewById(R.id.edit_pay_code_container).isShown());

		// The first alert is the one for the confirmed selection; a message sent through it must
		// reach the venue's latest conversation.
		View confirmed = alerts(screen).getChildAt(0);
		assertTrue(shows(confirmed, screen.getString(R.string.casting_view_section_confirmed_selection_alert_title)));
		send(confirmed, "See you on stage");
		assertTrue(shows(alerts(screen), screen.getString(R.string.casting_view_section_confirmed_selection_sent_alert)));
		signInAs(venue);
		assertEquals("See you on stage", lastMessage());
	}

	@Test
	public void selectedArtistCancels() throws Exception {
		castingWithApplication(true, false);
		CastingActivity screen = screen();
		screen.findViewById(R.id.artist_mention).findViewById(R.id.button_cancel).performClick();
		settle();
		assertFalse(screen.findViewById(R.id.artist_mention).isShown());
		Casting after = fetch(casting);
		assertEquals("active", after.getState());
		// The selected artist's cancel reopens the casting and fails their own application.
		assertEquals("failed", after.getSelfApplication().getState());
	}

	@Test
	public void ownerOfBookedCastingSeesCodeAndPromptsOnce() throws Exception {
		castingWithApplication(true, true);
		signInAs(venue);
		String code = fetch(casting).getBookingCode();
		CastingActivity screen = screen();
		// The booking code ends the code text, after a line break.
		assertTrue(text(screen.findViewById(R.id.booking_code_mention), R.id.text_casting_booking_code).endsWith("\n" + code));
		// The owner gets two alerts: one to write to the artist and one to create the event.
		assertEquals(2, alerts(screen).getChildCount());
		send(alerts(screen).getChildAt(0), "Welcome on board");
		alerts(screen).getChildAt(1).findViewById(R.id.button_accept).performClick();
		assertEquals(EditEventActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
		signInAs(artist);
		assertEquals("Welcome on board", lastMessage());

		signInAs(venue);
		// Reopened after the prompts were used, the screen shows no alert, so they come only once.
		assertEquals(0, alerts(screen()).getChildCount());
	}

	@Test
	public void confirmedArtistIsPaidWithBookingCode() throws Exception {
		castingWithApplication(true, true);
		signInAs(venue);
		String code = fetch(casting).getBookingCode();
		signInAs(artist);
		CastingActivity screen = screen();
		View row = screen.findViewById(R.id.booking_code_mention);
		EditText codeEdit = row.findViewById(R.id.edit_pay_code);

		row.findViewById(R.id.button_pay_ok).performClick();
		// An empty code is refused by the form before anything is sent.
		assertEquals(screen.getString(R.string.general_required), codeEdit.getError().toString());
		// A wrong code: whichever of the two values differs from the real one.
		codeEdit.setText(code.equals("000000") ? "111111" : "000000");
		row.findViewById(R.id.button_pay_ok).performClick();
		settle();
		assertEquals(screen.getString(R.string.error_api_casting_booking_code_invalid), dialogMessage());
		// The wrong code leaves the application confirmed.
		assertEquals("confirmed", fetch(casting).getSelfApplication().getState());

		codeEdit.setText(code);
		row.findViewById(R.id.button_pay_ok).performClick();
		settle();
		assertEquals(screen.getString(R.string.casting_application_pay_dialog_title), dialogMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		assertEquals("success", fetch(casting).getSelfApplication().getState());
		// The artist's balance is then the casting's whole budget of 120.
		assertEquals(120.0, call(WipApi.getApi().getMe("bank_balance", null)).data().realmGet$bank_balance(), 0.001);
	}
}
