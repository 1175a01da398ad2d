/*
 * Exercises the event form end to end. Helpers drive the date and time picker dialogs, open the
 * real user and media pickers and feed their results back, answer the cover chooser with a cached
 * file, and press save, with assertHeld checking that a save was refused. One test creates an
 * event from the main screen's event button and compares each saved field on the server and in
 * Realm. Another opens the form from a booked casting and checks the prefilled fields. Others step
 * through the form rules one at a time and require a lover's event to carry a media of a mentioned
 * user. Helpers end with settle() or frames(), so later reads see the form after a result was
 * handled.
 */
package com.cylalia.savarin.app.activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.google.gson.JsonObject;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.services.PictureUploadService;
import com.cylalia.savarin.app.views.controls.GenresEdit;
import com.cylalia.savarin.app.views.widgets.AlertView;
import com.cylalia.savarin.app.views.widgets.EventHeaderEdit;
import com.cylalia.savarin.app.views.widgets.MediaThumb;
import com.cylalia.savarin.app.views.widgets.MentionEdit;
import com.cylalia.savarin.app.views.widgets.UserPickerRow;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import be.zalbefen.android.material.DateEdit;
import be.zalbefen.android.material.TimeEdit;

import static com.cylalia.savarin.app.activities.EventTest.frames;
import static com.cylalia.savarin.app.activities.EventTest.view;
import static com.cylalia.savarin.app.activities.EventTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating an event from the event button, with its form rules, the pickers and the cover. */
public class EditEventTest extends AppTest {

	/**
	 * Long enough for the description rule, whose minimum the rule test expects to be 30
	 * characters.
	 */
	private static final String DESCRIPTION = "Standards and open stage, bring your own instrument.";

	/** A user of this role with a name of its own, so the user picker finds it alone: {id, name}. */
	private static String[] named(String role) throws IOException {
		// nanoTime makes name and email differ on each call, so a search by this name finds this
		// user and no earlier one.
		String name = role + "-" + System.nanoTime();
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", name);
		fields.put("email", System.nanoTime() + "@example.org");
		fields.put("password", "password1");
		// The id is kept as a string, as the helpers compare it with ids turned into strings and
		// with mention user ids.
		return new String[]{String.valueOf(signUp(role, fields).user.get("id").getAsLong()), name};
	}

	/** Picks a day, then a time of day, through the pickers the two fields open. */
	private static void pick(DateEdit date, TimeEdit time, DateTime at) {
		// Focusing the date field opens its picker, fetched as the latest dialog.
		date.requestFocus();
		DatePickerDialog days = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Joda months run from 1 to 12 and the picker's from 0 to 11, so March (3) is set as 2.
		days.updateDate(at.getYear(), at.getMonthOfYear() - 1, at.getDayOfMonth());
		days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling after each confirm lets the field take the picked value before the time field
		// opens its own dialog.
		shadowOf(Looper.getMainLooper()).idle();
		time.requestFocus();
		TimePickerDialog hours = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Only hour and minute reach the picker; finer parts of at are not passed.
		hours.updateTime(at.getHourOfDay(), at.getMinuteOfHour());
		hours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks this user through the user picker that the mention field opens. */
	private static void pickUser(Activity form, int mentionField, String[] user) {
		form.findViewById(mentionField).performClick();
		// The intent the mention click started is opened as a real UserPickerActivity, so its
		// search runs against the backend.
		Intent request = nextScreen(form);
		UserPickerActivity picker = open(UserPickerActivity.class, request);
		((EditText) picker.findViewById(R.id.field_search)).setText(user[1]);
		picker.findViewById(R.id.button_search).performClick();
		// Lets the search reply draw its rows before they are scanned.
		frames();
		for (UserPickerRow row : views(picker.getWindow().getDecorView(), UserPickerRow.class))
			if (row.getUser() != null && String.valueOf(row.getUser().realmGet$id()).equals(user[0])) row.performClick();
		assertTrue("picked " + user[1], picker.isFinishing());
		// The picker's own result code and data are delivered to the form under the original
		// request.
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	/** Picks a picture for the cover through the system's file chooser. */
	private void pickCover(Activity form) throws IOException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// The file is written into the app's cache dir, so the uri handed back points at a real
		// file.
		File png = new File(context.getCacheDir(), "cover.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		}
		view(form, EventHeaderEdit.class).getCover().performClick();
		Intent chooser;
		// Skips other started activities until the chooser; getNextStartedActivity gives null once
		// the queue is empty, and the loop then throws.
		do chooser = shadowOf(form).getNextStartedActivity(); while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		frames();
	}

	/** Picks this media through the media picker that the header's thumbnail opens. */
	private static void pickMedia(Activity form, long media) {
		view(form, EventHeaderEdit.class).getMediaThumbnail().performClick();
		Intent request = nextScreen(form);
		MediaPickerActivity picker = open(MediaPickerActivity.class, request);
		frames();
		for (MediaThumb thumb : views(picker.getWindow().getDecorView(), MediaThumb.class))
			if (thumb.getMedia() != null && thumb.getMedia().realmGet$id() == media) thumb.performClick();
		picker.findViewById(R.id.button_apply).performClick();
		assertTrue("picked media " + media, picker.isFinishing());
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	/** Presses save and checks that the form kept the event: no request, no next screen. */
	private static void assertHeld(Activity form) {
		form.findViewById(R.id.button_submit).performClick();
		settle();
		// Both checks must hold: the save button is not left activated and no screen was started.
		assertFalse(form.findViewById(R.id.button_submit).isActivated());
		assertNull(nextScreen(form));
	}

	private static CharSequence error(Activity form, int field) {
		return ((TextView) form.findViewById(field)).getError();
	}

	private static void type(Activity form, int field, String text) {
		((TextView) form.findViewById(field)).setText(text);
	}

	/** The form filled as its rules want it, save for the venue and artist mentions. */
	private static void fill(Activity form, DateTime start) {
		type(form, R.id.edit_title, "Jazz night at the cellar");
		type(form, R.id.edit_description, DESCRIPTION);
		pick((DateEdit) form.findViewById(R.id.edit_start_date), (TimeEdit) form.findViewById(R.id.edit_start_time), start);
		pick((DateEdit) form.findViewById(R.id.edit_end_date), (TimeEdit) form.findViewById(R.id.edit_end_time), start.plusHours(3));
		GenresEdit genres = (GenresEdit) form.findViewById(R.id.edit_genre);
		// The first child of the genre control is clicked only when no genre is set, so a form
		// that already has one keeps it; clicking again would toggle it off.
		if (genres.getGenres().isEmpty()) genres.getChildAt(0).performClick();
	}

	@Test
	public void organizerCreatesAnEventFromTheEventButton() throws Exception {
		long me = signIn("organizer");
		String[] venue = named("venue"), artist = named("artist");
		MainActivity main = open(MainActivity.class, MainActivity.createIntent(context));
		main.findViewById(R.id.fab_event).performClick();
		// Lets 140 ms of posted work from the click run before openNext looks for the started
		// form.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(140));
		Activity form = openNext(main);
		assertEquals(EditEventActivity.class, form.getClass());

		DateTime start = DateTime.now().plusDays(3).withTime(20, 30, 0, 0);
		fill(form, start);
		// The genre fill() chose is read back to compare with the saved one.
		String genre = ((GenresEdit) form.findViewById(R.id.edit_genre)).getGenres().get(0);
		pickUser(form, R.id.edit_mention_venue, venue);
		pickUser(form, R.id.edit_mention_artist, artist);
		pickCover(form);
		form.findViewById(R.id.button_submit).performClick();
		settle();

		Intent opened = nextScreen(form);
		assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
		// The picked cover has queued an upload service start, which is run here by hand.
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(PictureUploadService.class, upload).create().startCommand(0, 1);
		settle();

		// The new event's id comes as a string extra under the event screen's key.
		String id = opened.getStringExtra("EventActivity$Intent.event_id");
		JsonObject saved = WipApi.getApi().getEventRealm(id, "title,description,genre,starts_at,ends_at,cover_url,venue_mention,organizer_mention,artist_mentions").execute().body().data();
		assertEquals("Jazz night at the cellar", saved.get("title").getAsString());
		assertEquals(DESCRIPTION, saved.get("description").getAsString());
		assertEquals(genre, saved.get("genre").getAsString());
		// Times are compared as instants, so how the server writes its time zone does not matter.
		assertEquals(start.getMillis(), new DateTime(saved.get("starts_at").getAsString()).getMillis());
		assertEquals(start.plusHours(3).getMillis(), new DateTime(saved.get("ends_at").getAsString()).getMillis());
		assertEquals(venue[0], saved.getAsJsonObject("venue_mention").get("user_id").getAsString());
		assertEquals(String.valueOf(me), saved.getAsJsonObject("organizer_mention").get("user_id").getAsString());
		assertEquals(artist[0], saved.getAsJsonArray("artist_mentions").get(0).getAsJsonObject().get("user_id").getAsString());
		assertTrue(saved.has("cover_url"));
		// The server's cover url must equal the one stored on the local Realm copy of the event.
		assertEquals(saved.get("cover_url").getAsString(), RealmManager.getRealm().where(Event.class).equalTo("id", Long.valueOf(id)).findFirst().realmGet$cover_url());

		EventActivity event = open(EventActivity.class, opened);
		assertEquals("Jazz night at the cellar", ((TextView) event.findViewById(R.id.text_title)).getText().toString());
	}

	@Test
	public void bookedCastingPrefillsTheEvent() throws Exception {
		// newUser creates the venue without signing in as it, so the organizer stays current.
		long owner = signIn("organizer"), venue = newUser("venue");
		long casting = CastingTest.casting(venue);
		long artist = signIn("artist");
		long application = CastingTest.apply(casting);
		signInAs(owner);
		// The owner selects the application and the artist confirms it, which leaves the casting
		// booked.
		CastingTest.select(casting, application);
		signInAs(artist);
		CastingTest.call(WipApi.getApi().applicationConfirm(application, null));
		signInAs(owner);

		CastingActivity booked = open(CastingActivity.class, CastingActivity.createIntent(context, casting));
		// Scans every alert view and presses accept only on the one titled with the create-event
		// alert.
		for (AlertView alert : views(booked.getWindow().getDecorView(), AlertView.class))
			if (((TextView) alert.findViewById(R.id.text_1)).getText().toString().equals(booked.getString(R.string.casting_view_section_create_event_alert_title)))
				alert.findViewById(R.id.button_accept).performClick();
		Intent next = nextScreen(booked);
		assertEquals(EditEventActivity.class.getName(), next.getComponent().getClassName());
		// The form is built through a controller kept here, so the test can drive its lifecycle
		// below.
		ActivityController<EditEventActivity> controller = Robolectric.buildActivity(EditEventActivity.class, next).setup();
		settle();
		Activity form = controller.get();
		frames();

		Casting source = CastingTest.fetch(casting);
		assertEquals(source.getTitle(), ((TextView) form.findViewById(R.id.edit_title)).getText().toString());
		assertEquals(source.getDescription(), ((TextView) form.findViewById(R.id.edit_description)).getText().toString());
		// The prefilled start and end are compared in ms with the casting's own start and end.
		assertEquals(new DateTime(source.getStartDateTime()).getMillis(), (long) ((DateEdit) form.findViewById(R.id.edit_start_date)).getTimeMs());
		assertEquals(new DateTime(source.getEndDateTime()).getMillis(), (long) ((DateEdit) form.findViewById(R.id.edit_end_date)).getTimeMs());
		assertEquals(String.valueOf(venue), ((MentionEdit) form.findViewById(R.id.edit_mention_venue)).getMention().realmGet$user_id());
		assertEquals(String.valueOf(owner), ((MentionEdit) form.findViewById(R.id.edit_mention_organizer)).getMention().realmGet$user_id());
		assertEquals(String.valueOf(artist), ((MentionEdit) form.findViewById(R.id.edit_mention_artist)).getMention().realmGet$user_id());

		// back on the form, e.g. from a picker, what the user typed stays
		((TextView) form.findViewById(R.id.edit_title)).setText("Mine");
		controller.pause().resume();
		// settle() lets anything the resume triggers run, and the typed title must still be there
		// afterwards.
		settle();
		assertEquals("Mine", ((TextView) form.findViewById(R.id.edit_title)).getText().toString());
		// Takes the form through the rest of its lifecycle once the checks are done.
		controller.pause().stop().destroy();
	}

	@Test
	public void eachFormRuleHoldsTheSave() throws Exception {
		signIn("organizer");
		String[] venue = named("venue"), artist = named("artist");
		Activity form = open(EditEventActivity.class, EditEventActivity.createIntent(context));
		DateEdit startDate = (DateEdit) form.findViewById(R.id.edit_start_date), endDate = (DateEdit) form.findViewById(R.id.edit_end_date);
		TimeEdit startTime = (TimeEdit) form.findViewById(R.id.edit_start_time), endTime = (TimeEdit) form.findViewById(R.id.edit_end_time);
		DateTime start = DateTime.now().plusDays(3).withTime(20, 30, 0, 0);
		fill(form, start);
		// The form is complete but has no venue or artist mention, and save is held; with the
		// venue alone it is still held.
		assertHeld(form);
		pickUser(form, R.id.edit_mention_venue, venue);
		assertHeld(form);
		pickUser(form, R.id.edit_mention_artist, artist);

		// "Jazz 2030" has 9 characters, one short of the minimum of 10 the error names.
		type(form, R.id.edit_title, "Jazz 2030");
		assertHeld(form);
		assertEquals(form.getString(R.string.edit_feedback_min_length, 10), error(form, R.id.edit_title).toString());
		type(form, R.id.edit_title, "Jazz night at the cellar");

		type(form, R.id.edit_description, "Too short to say much");
		assertHeld(form);
		assertEquals(form.getString(R.string.edit_feedback_min_length, 30), error(form, R.id.edit_description).toString());
		// An empty description is accepted; the saved event below has an empty description.
		type(form, R.id.edit_description, "");

		// An end 14 minutes after the start is refused with an error on the end time.
		pick(endDate, endTime, start.plusMinutes(14));
		assertHeld(form);
		assertNotNull(error(form, R.id.edit_end_time));
		// the pickers keep the milliseconds of the first pick, so a minute more than the least
		pick(endDate, endTime, start.plusMinutes(16));

		// this very minute, the seconds set to 0 by the time picker: already begun
		pick(startDate, startTime, DateTime.now());
		assertHeld(form);
		// A start that is not in the future is refused with an error on the start time.
		assertNotNull(error(form, R.id.edit_start_time));
		pick(startDate, startTime, start);

		// The first click toggles the genre off, leaving none and holding the save; the second
		// click restores it.
		View genre = ((GenresEdit) form.findViewById(R.id.edit_genre)).getChildAt(0);
		genre.performClick();
		assertHeld(form);
		genre.performClick();

		// With every rule met, save goes through and opens the event screen.
		form.findViewById(R.id.button_submit).performClick();
		settle();
		String id = nextScreen(form).getStringExtra("EventActivity$Intent.event_id");
		JsonObject saved = WipApi.getApi().getEventRealm(id, "description,starts_at,ends_at").execute().body().data();
		assertEquals("", saved.get("description").getAsString());
		// The saved end is the 16-minute pick, which confirms the later pick replaced the refused
		// one.
		assertEquals(start.plusMinutes(16).getMillis(), new DateTime(saved.get("ends_at").getAsString()).getMillis());
	}

	@Test
	public void loversMustAttachAMediaOfAMentionedUser() throws Exception {
		// The artist's id and display name are paired so pickUser can search by name and match the
		// id.
		String[] artist = {String.valueOf(signIn("artist")), null};
		artist[1] = WipAuth.getUser().realmGet$display_name();
		// The media is created while the artist is signed in, so it belongs to a user the event
		// mentions.
		long media = EventTest.newMedia("Live at the cellar");
		signIn("lover");
		String[] venue = named("venue");
		Activity form = open(EditEventActivity.class, EditEventActivity.createIntent(context));
		fill(form, DateTime.now().plusDays(3).withTime(20, 30, 0, 0));
		pickUser(form, R.id.edit_mention_venue, venue);
		pickUser(form, R.id.edit_mention_artist, artist);
		// Without an attached media, a lover's form is held even with every other rule met.
		assertHeld(form);

		pickMedia(form, media);
		form.findViewById(R.id.button_submit).performClick();
		settle();
		String id = nextScreen(form).getStringExtra("EventActivity$Intent.event_id");
		// The saved event's media_id must be the picked media.
		assertEquals(media, WipApi.getApi().getEventRealm(id, "media_id").execute().body().data().get("media_id").getAsLong());
	}
}
