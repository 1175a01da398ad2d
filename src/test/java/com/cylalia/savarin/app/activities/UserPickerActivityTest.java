/*
 * Drives UserPickerActivity under Robolectric against the test backend that AppTest exposes as
 * `backend`. Users are seeded straight over HTTP, outside the app. Each test then opens the
 * picker, searches, waits for the rows, clicks and reads the picker's result intent. The phantom
 * tests chain the picker to EditPhantomUserActivity, which the picker starts for a result, and
 * hand the editor's result back to the picker through `picked`.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.fragments.MapOverlayFragment;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.UserPickerRow;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Users picked by role, search, one or several, and phantom artists and venues created or completed. */
public class UserPickerActivityTest extends AppTest {

	/**
	 * One client shared by every helper call in the class, so OkHttp can reuse its connections.
	 */
	private static final OkHttpClient http = new OkHttpClient();
	private static int accounts;

	/** One call straight to the backend as the signed-in app; returns its data. */
	private static JsonObject call(String method, String path, String... form) throws IOException {
		// The varargs are name/value pairs; an odd count fails on form[i + 1] with an index error.
		FormBody.Builder body = new FormBody.Builder();
		for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
		// GET is sent with a null body because OkHttp rejects a request body on GET; every other
		// method gets the form, even when it is empty.
		Request.Builder request = new Request.Builder().url(backend.url() + path).method(method, method.equals("GET") ? null : body.build());
		// Uses the token of whoever the app has signed in, so a call only works after signIn.
		request.header("Authorization", "Bearer " + WipAuth.getInstance(null).getToken());
		try (Response response = http.newCall(request.build()).execute()) {
			String text = response.body().string();
			// On failure the message carries method, path, status and body, e.g. "POST users: 422
			// {...}".
			assertTrue(method + " " + path + ": " + response.code() + " " + text, response.isSuccessful());
			// Returns only the "data" member of the response envelope.
			return new JsonParser().parse(text).getAsJsonObject().getAsJsonObject("data");
		}
	}

	/** A user with this name, signed up on the backend, not in the app. */
	private static long user(String role, String name) throws IOException {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", name);
		// Each call gets a new address (chooser1, chooser2, ...), so signing up the same display
		// name twice does not collide on email.
		fields.put("email", "chooser" + ++accounts + "@example.org");
		fields.put("password", "password1");
		// The id comes from the sign-up reply, so the user exists on the backend but the app's
		// local store has not seen it.
		return signUp(role, fields).user.get("id").getAsLong();
	}

	/** The picker's rows once its list shows these names (and only these), by name. */
	private static Map<String, UserPickerRow> rows(Activity picker, String... names) {
		// Polls because search results arrive asynchronously; it stops as soon as the set of names
		// shown equals the expected set exactly, or after 20 passes.
		Map<String, UserPickerRow> rows = new HashMap<>();
		for (int i = 0; i < 20 && !rows.keySet().equals(new HashSet<>(Arrays.asList(names))); i++) {
			settle();
			View root = picker.getWindow().getDecorView();
			// Measures and lays out the window at a fixed 1080 by 4000 size so the list has room
			// to create its row views and find can reach them.
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 4000);
			// Rebuilt from scratch on each pass, so a row that has since left the list is not
			// kept.
			rows.clear();
			List<UserPickerRow> found = new ArrayList<>();
			find(root, found);
			// Keyed by display name; two rows with the same name would collapse into one entry.
			for (UserPickerRow row : found) rows.put(row.getUser().realmGet$display_name(), row);
		}
		// After the last pass the exact set is asserted, so extra rows fail the test as surely as
		// missing ones.
		assertEquals(new HashSet<>(Arrays.asList(names)), rows.keySet());
		return rows;
	}

	/**
	 * Depth-first walk that collects every UserPickerRow in the tree, however deeply it is nested.
	 */
	private static void find(View view, List<UserPickerRow> found) {
		if (view instanceof UserPickerRow) found.add((UserPickerRow) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), found);
	}

	private static void search(Activity picker, String text) {
		((EditText) picker.findViewById(R.id.field_search)).setText(text);
		// The search only runs on the button click; setting the text alone does not trigger it.
		picker.findViewById(R.id.button_search).performClick();
	}

	/** The next screen of this app that this one started for a result (the permission prompt passed over). */
	private static ShadowActivity.IntentForResult nextForResult(Activity from) {
		// Drains the queue of activities started for a result. Entries without a component or in
		// another package are skipped and consumed. Returns null once the queue is empty.
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(from).getNextStartedActivityForResult()) != null)
			if (next.intent.getComponent() != null && from.getPackageName().equals(next.intent.getComponent().getPackageName())) return next;
		return null;
	}

	private static Intent picked(Activity picker, ShadowActivity.IntentForResult editor, long userId) {
		// Plays the editor returning RESULT_OK with the chosen user id under the editor's own
		// result key.
		shadowOf(picker).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra(EditPhantomUserActivity.UserIdRESULTDATA, userId));
		settle();
		// The picker should pass the user on and finish at once, without waiting for another
		// click.
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent();
	}

	@Test
	public void searchAndPickOneArtist() throws Exception {
		// The venue "Pick Hall" also matches "Pick", so the two rows that follow show the artist
		// role filter at work.
		long beta = user("artist", "Pick Beta");
		user("artist", "Pick Alpha");
		user("venue", "Pick Hall");
		signIn("organizer");
		Activity picker = open(UserPickerActivity.class, UserPickerActivity.createIntent(context, "artist"));
		search(picker, "Pick");
		rows(picker, "Pick Alpha", "Pick Beta");
		// Lowercase "beta" still finds "Pick Beta", so the search is expected to ignore case.
		search(picker, "beta");
		rows(picker, "Pick Beta").get("Pick Beta").performClick();

		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(beta, shadowOf(picker).getResultIntent().getLongExtra("UserPickerActivity$ResultIntent$SelectedUserId", -1));
	}

	@Test
	public void severalPicked() throws Exception {
		long one = user("artist", "Many One"), two = user("artist", "Many Two");
		signIn("organizer");
		// Opens in multi-select mode with "Many One" already ticked.
		Intent intent = UserPickerActivity.createIntent(context, "artist").putExtra("UserPickerActivity$Intent$multiSelect", true)
				.putExtra("UserPickerActivity$Intent$multiSelectSelectedIds", new long[]{one});
		Activity picker = open(UserPickerActivity.class, intent);
		search(picker, "Many");
		Map<String, UserPickerRow> rows = rows(picker, "Many One", "Many Two");
		assertTrue(rows.get("Many One").isChecked());
		rows.get("Many Two").performClick();
		// the preselected user is unpicked
		rows.get("Many One").performClick();
		// Validating returns only the ids ticked at that moment: "Many One" was unticked, so just
		// `two` remains.
		picker.findViewById(R.id.button_validate).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		long[] ids = shadowOf(picker).getResultIntent().getLongArrayExtra("UserPickerActivity$ResultIntent$SelectedUserIds");
		assertArrayEquals(new long[]{two}, ids);
	}

	@Test
	public void phantomAlertThenCompleted() throws Exception {
		signIn("organizer");
		// Created by the signed-in organizer with only a role and a name, which makes it a phantom
		// user with no account of its own.
		long ghost = call("POST", "users", "role", "artist", "display_name", "Ghost Singer").get("id").getAsLong();
		Activity picker = open(UserPickerActivity.class, UserPickerActivity.createIntent(context, "artist"));
		search(picker, "Ghost");
		rows(picker, "Ghost Singer").get("Ghost Singer").performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.user_picker_alert_phantom), shadowOf(alert).getMessage().toString());
		// The neutral button both opens the editor and, as the second half of this test shows,
		// keeps the alert from showing again.
		alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		ShadowActivity.IntentForResult editorIntent = nextForResult(picker);
		// 16 is the request code the picker uses to start the phantom editor.
		assertEquals(16, editorIntent.requestCode);

		Activity editor = open(EditPhantomUserActivity.class, editorIntent.intent);
		((EditText) editor.findViewById(R.id.edit_name)).setText("Ana Maria Lopez");
		((EditText) editor.findViewById(R.id.edit_email)).setText("ana@example.org");
		editor.findViewById(R.id.button_submit).performClick();
		settle();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		long completed = shadowOf(editor).getResultIntent().getLongExtra(EditPhantomUserActivity.UserIdRESULTDATA, -1);
		assertEquals(ghost, completed);
		JsonObject onServer = call("GET", "users/" + ghost);
		// The name typed as one field is stored split at its first space: "Ana Maria Lopez"
		// becomes first name "Ana" and last name "Maria Lopez".
		assertEquals("Ana", onServer.get("first_name").getAsString());
		assertEquals("Maria Lopez", onServer.get("last_name").getAsString());
		assertEquals("ana@example.org", onServer.get("email").getAsString());
		assertEquals(ghost, picked(picker, editorIntent, completed).getLongExtra("UserPickerActivity$ResultIntent$SelectedUserId", -1));

		// "don't show again" holds: the next phantom goes straight to its editor
		picker = open(UserPickerActivity.class, UserPickerActivity.createIntent(context, "artist"));
		search(picker, "Ghost");
		// Cleared first so that a null from getLatestAlertDialog can only mean that the click
		// opened no dialog.
		ShadowAlertDialog.reset();
		rows(picker, "Ghost Singer").get("Ghost Singer").performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(EditPhantomUserActivity.class.getName(), nextForResult(picker).intent.getComponent().getClassName());
	}

	@Test
	public void phantomVenueCreatedFromPlace() throws Exception {
		signIn("organizer");
		Activity picker = open(UserPickerActivity.class, UserPickerActivity.createIntent(context, "venue"));
		// A venue picker offers a button to create a new phantom directly, with no existing user
		// behind it.
		picker.findViewById(R.id.button_new_phantom).performClick();
		ShadowActivity.IntentForResult editorIntent = nextForResult(picker);
		Activity editor = open(EditPhantomUserActivity.class, editorIntent.intent);

		// Submitting the empty form must fail validation, leaving errors on both the address and
		// the display name.
		editor.findViewById(R.id.button_submit).performClick();
		settle();
		assertNotNull(((EditText) editor.findViewById(R.id.edit_address)).getError());
		assertNotNull(((EditText) editor.findViewById(R.id.edit_displayName)).getError());

		// Advances the main looper 600 ms so the editor's delayed start of the place chooser runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ShadowActivity.IntentForResult places;
		// Skips any other started activities until it reaches the one with request code 196, the
		// place chooser.
		do places = shadowOf(editor).getNextStartedActivityForResult(); while (places.requestCode != 196);
		shadowOf(editor).receiveResult(places.intent, Activity.RESULT_OK, new Intent().putExtra("place_name", "Le Cirque")
				.putExtra("place_address", "Rue de la Paix 2, Brussels").putExtra("place_latitude", 50.85).putExtra("place_longitude", 4.36));
		settle();
		// The place name fills the display name field, and a map fragment is added for the place's
		// location.
		assertEquals("Le Cirque", ((EditText) editor.findViewById(R.id.edit_displayName)).getText().toString());
		assertTrue(((EditPhantomUserActivity) editor).getSupportFragmentManager().findFragmentById(R.id.map) instanceof MapOverlayFragment);

		editor.findViewById(R.id.button_submit).performClick();
		settle();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		long venue = shadowOf(editor).getResultIntent().getLongExtra(EditPhantomUserActivity.UserIdRESULTDATA, -1);
		JsonObject onServer = call("GET", "users/" + venue + "?fields=master_location");
		assertTrue(onServer.get("phantom").getAsBoolean());
		assertEquals("venue", onServer.get("status").getAsString());
		// Checks the coordinates reached the server as the user's master location, to within 1e-9.
		assertEquals(50.85, onServer.getAsJsonObject("master_location").get("latitude").getAsDouble(), 1e-9);
		assertEquals(venue, picked(picker, editorIntent, venue).getLongExtra("UserPickerActivity$ResultIntent$SelectedUserId", -1));
	}
}
