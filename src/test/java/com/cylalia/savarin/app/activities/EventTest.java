/*
 * Robolectric tests of the event screen, of attending from its header and from list rows, and of
 * the paged attendees list. Test data is made straight on the backend, through WipApi calls and
 * raw OkHttp requests carrying the app's headers or a sign-up token. An event or media belongs to
 * whoever is signed in when the helper runs, so tests call signIn between helpers to switch roles.
 * Views are found by type in the window's hierarchy. The "more" menu is read and driven through
 * the latest AlertDialog. Lists need `frames` to let layout and loading run.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.components.NumberTextCanvas;
import com.cylalia.savarin.app.views.controls.GenresEdit;
import com.cylalia.savarin.app.views.widgets.AttendeeButton;
import com.cylalia.savarin.app.views.widgets.EventHeader;
import com.cylalia.savarin.app.views.widgets.EventRow;
import com.cylalia.savarin.app.views.widgets.MediaThumb;
import com.cylalia.savarin.app.views.widgets.MentionView;
import com.cylalia.savarin.app.views.widgets.UserRow;
import com.google.gson.JsonArray;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event screen, attending from its header and its rows, and the attendees list. */
public class EventTest extends AppTest {

	/**
	 * Compared verbatim against the screen's description view.
	 */
	private static final String DESCRIPTION = "Standards and open stage, bring your own instrument.";

	/** An event the signed-in user owns, in so many days, at a new venue, with this artist mentioned; returns its id. */
	static long newEvent(String title, long artist, int inDays) throws IOException {
		// The start is inDays days from now and the end three hours later, both as DateTime
		// strings. Each call also creates a new venue. The slots that the screen test fills with a
		// media and an organizer are left null here.
		DateTime start = DateTime.now().plusDays(inDays);
		return WipApi.getApi().createEvent(title, "", "rock", start.toString(), start.plusHours(3).toString(), null,
				String.valueOf(newUser("venue")), new String[]{String.valueOf(artist)}, null, "id").execute().body().data().realmGet$id();
	}

	/** A published media of the signed-in user (created, its file sent, transcoded); returns its id. */
	static long newMedia(String title) throws IOException {
		// A media goes through three steps: created with discoverable set, given a file by a raw
		// POST to medias/<id>/file with the app's request headers, then transcoded.
		// try-with-resources closes the response.
		long media = WipApi.getApi().createMedia(title, "", "jazz", "studio", true, null, "id").execute().body().data().realmGet$id();
		Request file = new Request.Builder().url(backend.url() + "medias/" + media + "/file")
				.headers(WipApi.addRequestHeaders(new Headers.Builder(), RuntimeEnvironment.getApplication()))
				.post(RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24})).build();
		try (Response response = new OkHttpClient().newCall(file).execute()) {
			assertTrue(response.isSuccessful());
		}
		WipApi.getApi().transcodeMedia(String.valueOf(media), "id").execute();
		return media;
	}

	/** Opens the screen's "more" menu; returns the titles it offers. */
	static List<String> menu(Activity screen) {
		// Each call clicks "more" again, then reads the latest dialog's list adapter and collects
		// its item titles in order.
		screen.findViewById(R.id.button_more).performClick();
		ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) titles.add(items.getAdapter().getItem(i).toString());
		return titles;
	}

	/** Picks this item of the screen's "more" menu. */
	static void choose(Activity screen, int title) {
		// The assertion message is the wanted title, so a missing item names itself. The click
		// then goes to the dialog menu just opened.
		int item = menu(screen).indexOf(screen.getString(title));
		assertTrue(screen.getString(title), item >= 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
		settle();
	}

	/**
	 * Depth-first and root first, it includes the root itself when it matches and walks every
	 * child of each ViewGroup.
	 */
	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	static <T extends View> T view(Activity activity, Class<T> type) {
		List<T> found = views(activity.getWindow().getDecorView(), type);
		// Fails, naming the type, unless exactly one view of it is in the window.
		assertEquals(type.getSimpleName(), 1, found.size());
		return found.get(0);
	}

	private static List<Long> attendees(long event) throws IOException {
		List<Long> ids = new ArrayList<>();
		// Attendee ids come in the server's order; the tests compare them with List.of(lover) or
		// an empty list.
		JsonArray users = WipApi.getApi().getEventAttendeesRealm(String.valueOf(event), "id", null).execute().body().data();
		for (int i = 0; i < users.size(); i++) ids.add(users.get(i).getAsJsonObject().get("id").getAsLong());
		return ids;
	}

	/** Signs up a lover straight on the backend, who goes to this event. */
	private static void newAttendee(long event) throws IOException {
		Map<String, String> fields = new HashMap<>();
		// nanoTime keeps each email distinct, so many sign-ups in a row do not collide.
		fields.put("email", "fan" + System.nanoTime() + "@example.org");
		fields.put("password", "password1");
		String token = signUp("lover", fields).access_token_o.get("access_token").getAsString();
		Request attend = new Request.Builder().url(backend.url() + "events/" + event + "/attendees")
				.header("Authorization", "Bearer " + token).post(RequestBody.create(null, new byte[0])).build();
		try (Response response = new OkHttpClient().newCall(attend).execute()) {
			assertTrue(response.isSuccessful());
		}
	}

	private static long storedAttendees(long event) {
		// Counts the attendees stored in the local Realm for this event; the event row must
		// already be stored.
		return RealmManager.getRealm().where(Event.class).equalTo("id", event).findFirst().realmGet$attendees().size();
	}

	/** Lets the screen lay itself out (frames wait on the clock), then the loads it asked for arrive. */
	static void frames() {
		// Layout waits on the looper clock, so 100 ms of it runs before the pending loads are
		// settled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		settle();
	}

	private EventActivity openEvent(long event) {
		return open(EventActivity.class, EventActivity.createIntent(context, String.valueOf(event)));
	}

	@Test
	public void eventScreenFromARowShowsTheEventItsMentionsAndMedia() throws Exception {
		// The organizer owns both the media and the event, and names themself in the organizer
		// slot. The lover then attends so the event shows in MyEventsActivity.
		long organizer = signIn("organizer");
		long media = newMedia("Our last gig");
		DateTime start = DateTime.now().plusDays(2);
		long event = WipApi.getApi().createEvent("Cellar jam with guests", DESCRIPTION, "jazz", start.toString(), start.plusHours(3).toString(),
				String.valueOf(media), String.valueOf(newUser("venue")), new String[]{String.valueOf(newUser("artist"))}, String.valueOf(organizer), "id")
				.execute().body().data().realmGet$id();
		signIn("lover");
		WipApi.getApi().createEventAttendeeRealm(event, "id").execute();

		MyEventsActivity mine = open(MyEventsActivity.class, MyEventsActivity.newIntent(context));
		frames();
		view(mine, EventRow.class).performClick();
		Activity screen = openNext(mine);
		assertEquals(EventActivity.class, screen.getClass());
		assertEquals("Cellar jam with guests", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
		assertEquals(DESCRIPTION, ((TextView) screen.findViewById(R.id.text_description)).getText().toString());
		assertFalse(((TextView) screen.findViewById(R.id.text_datetime)).getText().toString().isEmpty());
		// Three users were passed to createEvent, and three mention views are shown.
		assertEquals(3, views(screen.findViewById(R.id.group_mentions), MentionView.class).size());
		assertEquals(media, (long) view(screen, MediaThumb.class).getMedia().realmGet$id());
		// A non-owner is offered only share and report.
		assertEquals(List.of(context.getString(R.string.menu_itm_share), context.getString(R.string.menu_itm_report)), menu(screen));
	}

	@Test
	public void newsCardHeaderOpensTheEvent() throws Exception {
		signIn("organizer");
		long event = newEvent("Opening night of the season", newUser("artist"), 4);
		MainActivity main = open(MainActivity.class, MainActivity.createIntent(context));
		frames();
		view(main, EventHeader.class).performClick();
		// nextScreen gives the started intent, not an activity, so only its target and event id
		// extra are checked.
		Intent opened = nextScreen(main);
		assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(String.valueOf(event), opened.getStringExtra("EventActivity$Intent.event_id"));
	}

	@Test
	public void ownerSharesEditsAndDeletesFromTheMenu() throws Exception {
		signIn("organizer");
		long event = newEvent("Sunday brunch session", newUser("artist"), 2);
		// A VIEW link aimed at EventActivity, whose id is read from the URI path. The owner gets
		// share, edit and delete instead of report.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.stagebook.example/events/" + event)).setClass(context, EventActivity.class);
		EventActivity screen = open(EventActivity.class, link);
		assertEquals("Sunday brunch session", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
		assertEquals(List.of(context.getString(R.string.menu_itm_share), context.getString(R.string.menu_itm_edit), context.getString(R.string.menu_itm_delete)), menu(screen));

		choose(screen, R.string.menu_itm_share);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// Share starts a chooser whose wrapped intent carries text ending in the event path.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/events/" + event));

		choose(screen, R.string.menu_itm_edit);
		Activity form = openNext(screen);
		assertEquals(EditEventActivity.class, form.getClass());
		TextView title = (TextView) form.findViewById(R.id.edit_title);
		assertEquals("Sunday brunch session", title.getText().toString());
		title.setText("Sunday brunch session, moved inside");
		((GenresEdit) form.findViewById(R.id.edit_genre)).getChildAt(0).performClick();
		form.findViewById(R.id.button_submit).performClick();
		settle();
		assertEquals(EventActivity.class.getName(), nextScreen(form).getComponent().getClassName());
		assertEquals("Sunday brunch session, moved inside", WipApi.getApi().getEventRealm(String.valueOf(event), "title").execute().body().data().get("title").getAsString());

		choose(screen, R.string.menu_itm_delete);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(screen.isFinishing());
		assertNull(RealmManager.getRealm().where(Event.class).equalTo("id", event).findFirst());
		assertEquals(410, WipApi.getApi().getEventRealm(String.valueOf(event), "title").execute().code());
	}

	@Test
	public void loverAttendsAndLeavesFromTheEventHeader() throws Exception {
		signIn("organizer");
		long event = newEvent("Friday night jam", newUser("artist"), 2);
		long lover = signIn("lover");

		EventActivity screen = openEvent(event);
		AttendeeButton going = view(screen, AttendeeButton.class);
		NumberTextCanvas count = view(screen, NumberTextCanvas.class);
		assertEquals(View.VISIBLE, going.getVisibility());
		// The button starts inactive with a count of 0. Each click toggles it, and both the count
		// and the server list follow.
		assertFalse(going.isActivated());
		assertEquals("0", count.getText().toString());

		going.performClick();
		settle();
		assertTrue(going.isActivated());
		assertEquals("1", count.getText().toString());
		assertEquals(List.of(lover), attendees(event));

		going.performClick();
		settle();
		assertFalse(going.isActivated());
		assertEquals("0", count.getText().toString());
		assertEquals(List.of(), attendees(event));
	}

	@Test
	public void attendeesOpenFromTheHeaderCountPageByPage() throws Exception {
		signIn("organizer");
		long event = newEvent("Friday night jam", newUser("artist"), 2);
		// 21 attendees: the list first stores 20, and scrolling to position 19 then running frames
		// loads the 21st.
		for (int i = 0; i < 21; i++) newAttendee(event);
		signIn("lover");

		EventActivity screen = openEvent(event);
		NumberTextCanvas count = view(screen, NumberTextCanvas.class);
		assertEquals("21", count.getText().toString());
		((View) count.getParent()).performClick();
		Activity list = openNext(screen);
		assertEquals(AttendeesActivity.class, list.getClass());
		assertEquals(20, storedAttendees(event));

		RecyclerView rows = view(list, RecyclerView.class);
		rows.scrollToPosition(19);
		frames();
		assertFalse(views(rows, UserRow.class).isEmpty());
		assertEquals(21, storedAttendees(event));
	}

	@Test
	public void venuesAndMentionedUsersCannotAttend() throws Exception {
		signIn("organizer");
		long event = newEvent("Friday night jam", newUser("artist"), 2);
		signIn("venue");
		assertEquals(View.GONE, view(openEvent(event), AttendeeButton.class).getVisibility());
		// Tab 2 of MainActivity is where event rows with attend buttons show; every one is hidden
		// for a venue.
		MainActivity events = open(MainActivity.class, MainActivity.createTabIntent(context, 2));
		frames();
		List<AttendeeButton> rows = views(view(events, ViewPager.class), AttendeeButton.class);
		assertFalse(rows.isEmpty());
		for (AttendeeButton row : rows) assertEquals(View.GONE, row.getVisibility());

		// an artist's own event names the artist
		long artist = signIn("artist");
		// An artist's own event mentions that artist, and a mentioned user gets no attend button.
		assertEquals(View.GONE, view(openEvent(newEvent("Saturday night jam", artist, 2)), AttendeeButton.class).getVisibility());
	}
}
