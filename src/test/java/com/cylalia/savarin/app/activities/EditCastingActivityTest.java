/*
 * Exercises the casting form against the test backend. The form is opened from the main screen's
 * casting button, from a casting's own menu, or by intent, and is filled with dates relative to
 * now. The venue is picked through a faked user-picker result, and the form is submitted. submit()
 * tells success from refusal by whether a next screen was started, and otherwise collects the
 * error dialog's text so tests can assert on each rule's message. The tests cover a full creation
 * whose cover is uploaded by the picture service, and the rules on title, description, budget,
 * dates and venue. They also cover the draft state of a pending organizer's casting and the
 * refusal of edits once an application exists.
 */
package com.cylalia.savarin.app.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.services.PictureUploadService;

import be.zalbefen.android.material.DateTimeEdit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An organizer or a venue creates a casting from the casting button, or edits one from the casting's menu. */
public class EditCastingActivityTest extends CastingTest {

	/** The gallery a user picks the cover from: one picture. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by a test before the provider is registered; query() reads it, so it must not be
		 * null when the form queries the gallery.
		 */
		static File picture;
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return "image/png"; }
		/**
		 * Any uri yields the same one-row cursor holding the file path in the DATA column;
		 * projection, selection and sort are ignored.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
			cursor.addRow(new Object[]{picture.getPath()});
			return cursor;
		}
		/**
		 * Writes do nothing and report no rows changed.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Millisecond constants for the offsets fill() adds to the current time.
	 */
	private static final long MINUTE = 60_000, HOUR = 60 * MINUTE;

	private EditCastingActivity fromCastingButton() throws Exception {
		// Starts from the launcher intent, so the main screen opens as it does for a user.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity main = open(MainActivity.class, launcher);
		main.findViewById(R.id.fab_casting).performClick();
		// Lets 200 ms of posted work from the click run before openNext looks for the started
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return (EditCastingActivity) openNext(main);
	}

	private static void set(Activity edit, int date, int time, long ms) {
		((DateTimeEdit) edit.findViewById(date)).setTimeMs(ms);
		((DateTimeEdit) edit.findViewById(time)).setTimeMs(ms);
	}

	/** Fills the form: applications close closesIn ms from now, the show starts startsAfter ms later and lasts lasts ms. */
	private static void fill(Activity edit, String title, String description, String budget, long closesIn, long startsAfter, long lasts) {
		((TextView) edit.findViewById(R.id.title)).setText(title);
		((TextView) edit.findViewById(R.id.description)).setText(description);
		((TextView) edit.findViewById(R.id.fee)).setText(budget);
		// All three instants come from one clock reading, for example closesIn 3 h, startsAfter 2
		// h, lasts 1 h give applications closing at now+3 h, the show starting at now+5 h and
		// ending at now+6 h.
		long closes = System.currentTimeMillis() + closesIn;
		set(edit, R.id.submissionEndDate, R.id.submissionEndTime, closes);
		set(edit, R.id.startDate, R.id.startTime, closes + startsAfter);
		set(edit, R.id.endDate, R.id.endTime, closes + startsAfter + lasts);
	}

	/** Picks a user for the mention field as the user picker returns one. */
	private static void pick(Activity edit, int field, long user) {
		edit.findViewById(field).performClick();
		// The click must start the user picker; any other class fails the test here.
		Intent picker = shadowOf(edit).getNextStartedActivity();
		assertEquals(UserPickerActivity.class.getName(), picker.getComponent().getClassName());
		// The picker is never run; its result is faked with the user's id under the picker's extra
		// key.
		shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("UserPickerActivity$ResultIntent$SelectedUserId", user));
		settle();
	}

	/** Submits; returns the casting screen's casting id, or null with the error dialog's text in refused. */
	private static Long submit(Activity edit, StringBuilder refused) {
		// Remembering the latest dialog before the click tells a new error dialog apart from one
		// left by an earlier submit.
		Dialog before = ShadowDialog.getLatestDialog();
		edit.findViewById(R.id.button_submit).performClick();
		settle();
		Intent next = nextScreen(edit);
		// A started screen counts as success; -1 comes back if the extra is missing.
		if (next != null) return next.getLongExtra("CastingActivity$Intent$castingId", -1);
		// Only a newly shown dialog is appended, so refusals shown as field errors leave refused
		// untouched.
		if (ShadowDialog.getLatestDialog() != before) refused.append(dialogMessage());
		return null;
	}

	@Test
	public void organizerCreatesCastingWithCover() throws Exception {
		// Signing in as the venue first yields its id, then the organizer sign-in makes the
		// organizer the current user.
		long venue = signIn("venue");
		long organizer = signIn("organizer");
		EditCastingActivity edit = fromCastingButton();
		fill(edit, "Jazz night", "A quartet for the opening", "150", 3 * HOUR, 2 * HOUR, HOUR);
		pick(edit, R.id.edit_mention_venue, venue);

		// The gallery's one picture is a temporary file holding a few bytes, set before the
		// provider is registered and queried.
		Gallery.picture = File.createTempFile("cover", ".png");
		Gallery.picture.deleteOnExit();
		Files.write(Gallery.picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
		Robolectric.setupContentProvider(Gallery.class, "test.gallery");
		shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		edit.findViewById(R.id.editCastingCover).performClick();
		Intent chooser = shadowOf(edit).getNextStartedActivity();
		// Whatever the cover click started is answered with a uri of the gallery provider, which
		// resolves to the temporary file's path.
		shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));

		// Unboxing into long throws if submit returned null, so a refused form fails the test
		// here.
		long id = submit(edit, new StringBuilder());
		Intent upload = shadowOf(edit.getApplication()).getNextStartedService();
		// Robolectric only records started services, so the queued upload intent is run here
		// through the service's create and startCommand.
		Robolectric.buildService(PictureUploadService.class, upload).create().startCommand(0, 1);
		// Polls the server up to 50 times, 100 ms apart (about 5 s), until the cover url appears;
		// the assertion below fails if it never does.
		for (int i = 0; i < 50 && fetch(id).getCoverUrl() == null; i++) Thread.sleep(100);

		Casting casting = fetch(id);
		assertEquals("Jazz night", casting.getTitle());
		assertEquals("150", casting.getBudget());
		assertEquals("active", casting.getState());
		assertEquals(venue, (long) casting.getVenue().realmGet$id());
		assertEquals(organizer, (long) casting.getOrganizer().realmGet$id());
		assertNotNull(casting.getCoverUrl());
	}

	@Test
	public void formRulesHoldTheCastingBack() throws Exception {
		long venue = signIn("venue");
		EditCastingActivity edit = fromCastingButton();
		StringBuilder refused = new StringBuilder();

		// a budget that is no number counts as below the minimum
		fill(edit, "Jazz night", "A quartet for the opening", ".", 2 * HOUR + MINUTE, 2 * HOUR, 15 * MINUTE);
		assertNull(submit(edit, refused));
		// The error shows a minimum budget of 50.0.
		assertEquals(edit.getString(R.string.castings_section_error_min_budget, 50.0F), ((TextView) edit.findViewById(R.id.fee)).getError().toString());

		// refused is cleared before each submit so its text comes from that submit alone.
		refused.setLength(0);
		// Each value falls just short of its bound: a 5-letter title against 6, a 9-letter
		// description against 10, a budget of 49.99 against 50.
		fill(edit, "Short", "Too short", "49.99", 2 * HOUR + MINUTE, 2 * HOUR, 15 * MINUTE);
		assertNull(submit(edit, refused));
		assertEquals(edit.getString(R.string.castings_section_error_title_length, 6), ((TextView) edit.findViewById(R.id.title)).getError().toString());
		assertEquals(edit.getString(R.string.castings_section_error_description_length, 10), ((TextView) edit.findViewById(R.id.description)).getError().toString());
		assertEquals(edit.getString(R.string.castings_section_error_min_budget, 50.0F), ((TextView) edit.findViewById(R.id.fee)).getError().toString());

		refused.setLength(0);
		// Each gap is a minute short: applications close 1 h 59 min from now against 2 h, the show
		// starts 1 h 59 min later against 2 h, and lasts 14 min against 15; all three messages
		// must appear in refused.
		fill(edit, "Jazz night", "A quartet for the opening", "50", 2 * HOUR - MINUTE, 2 * HOUR - MINUTE, 14 * MINUTE);
		assertNull(submit(edit, refused));
		assertTrue(refused.toString().contains(edit.getString(R.string.castings_section_error_ends_at_X_hours_after_now, 2)));
		assertTrue(refused.toString().contains(edit.getString(R.string.castings_section_error_performance_starts_at_X_hours_after_ends_at, 2)));
		assertTrue(refused.toString().contains(edit.getString(R.string.castings_section_error_performance_ends_at_at_least_X_mins_later_than_performance_starts_at, 15)));

		// A venue is its own casting's venue; without one the casting is refused.
		((com.cylalia.savarin.app.views.widgets.MentionEdit) edit.findViewById(R.id.edit_mention_venue)).setMention(null);
		refused.setLength(0);
		// These gaps sit just past each bound: 2 h 1 min, 2 h and 15 min, so the missing venue is
		// the only rule left broken.
		fill(edit, "Jazz night", "A quartet for the opening", "50", 2 * HOUR + MINUTE, 2 * HOUR, 15 * MINUTE);
		assertNull(submit(edit, refused));
		// The trailing newline and the exact match mean the dialog held this one message alone.
		assertEquals(edit.getString(R.string.castings_section_error_no_venue) + "\n", refused.toString());

		pick(edit, R.id.edit_mention_venue, venue);
		// Re-picking the venue is the only change, and the same form now submits.
		Long id = submit(edit, refused);
		assertNotNull(id);
		assertEquals("active", fetch(id).getState());
	}

	@Test
	public void pendingOrganizerCastingIsNotPublished() throws Exception {
		long venue = signIn("venue");
		long organizer = signIn("organizer");
		// The pending flag is set on the organizer's local Realm record inside a write
		// transaction; the next check confirms the signed-in user reads back as pending.
		Realm realm = RealmManager.getRealm();
		realm.beginTransaction();
		realm.where(User.class).equalTo("id", organizer).findFirst().realmSet$pending(true);
		realm.commitTransaction();
		RealmManager.closeRealm(realm);
		assertTrue(WipAuth.getUser().realmGet$pending());

		EditCastingActivity edit = open(EditCastingActivity.class, EditCastingActivity.newIntent(context));
		fill(edit, "Jazz night", "A quartet for the opening", "80", 3 * HOUR, 2 * HOUR, HOUR);
		pick(edit, R.id.edit_mention_venue, venue);
		// The casting is saved, but a pending organizer's casting is kept in draft state instead
		// of active.
		assertEquals("draft", fetch(submit(edit, new StringBuilder())).getState());
	}

	@Test
	public void venueEditsFromCastingMenuUntilApplicationsArrive() throws Exception {
		long venue = signIn("venue");
		// The casting is created for this venue by the base class; its title is shown when the
		// form opens for edit.
		long id = casting(venue);
		CastingActivity screen = open(CastingActivity.class, CastingActivity.createIntent(context, id));
		choose(screen, "Edit");
		EditCastingActivity edit = (EditCastingActivity) openNext(screen);
		assertEquals("Jazz night casting", ((TextView) edit.findViewById(R.id.title)).getText().toString());
		((TextView) edit.findViewById(R.id.title)).setText("Jazz night, second set");
		// Saving an edit opens the same casting's screen, so the returned id equals the edited
		// one.
		assertEquals(Long.valueOf(id), submit(edit, new StringBuilder()));
		assertEquals("Jazz night, second set", fetch(id).getTitle());

		signIn("artist");
		// Once an artist has applied and the venue is signed back in by id, the unchanged form is
		// refused with the existing-applications message.
		apply(id);
		signInAs(venue);
		edit = open(EditCastingActivity.class, EditCastingActivity.editIntent(context, id));
		StringBuilder refused = new StringBuilder();
		assertNull(submit(edit, refused));
		assertTrue(refused.toString().contains(edit.getString(R.string.castings_section_error_existing_applications)));
	}
}
