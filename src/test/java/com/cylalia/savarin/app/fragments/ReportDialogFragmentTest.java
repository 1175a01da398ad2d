/*
 * Tests reporting from three screens against the test backend. An organizer account created over
 * HTTP, outside the app, owns an event, a media and a casting. The app is then signed in as a
 * "lover" and opens each screen. The test reaches the report dialog through the screen's "more"
 * menu, types a text and presses the positive button. It then reads the backend's stored reports
 * by subject type and id. The static `accounts` counter keeps each sign-up's name and email
 * distinct across the class.
 */
package com.cylalia.savarin.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.CastingActivity;
import com.cylalia.savarin.app.activities.EventActivity;
import com.cylalia.savarin.app.activities.MediaActivity;
import com.cylalia.savarin.app.models.OldUserEndpointWrapper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A media, an event and a casting reported from their screens' menus, each to its own endpoint. */
public class ReportDialogFragmentTest extends AppTest {

	private static final OkHttpClient http = new OkHttpClient();
	private static int accounts;

	/** Another user, signed up on the backend, not in the app. */
	private static OldUserEndpointWrapper account(String role) throws IOException {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", role + " report " + ++accounts);
		fields.put("email", "report" + accounts + "@example.org");
		fields.put("password", "password1");
		return signUp(role, fields);
	}

	/**
	 * Posts with the owner's own access token from its sign-up reply, not the app's session, so
	 * the content belongs to that account.
	 */
	private static long create(String path, OldUserEndpointWrapper as, RequestBody body) throws IOException {
		Request request = new Request.Builder().url(backend.url() + path).post(body)
				.header("Authorization", "Bearer " + as.access_token_o.get("access_token").getAsString()).build();
		try (Response response = http.newCall(request).execute()) {
			String text = response.body().string();
			assertTrue(path + ": " + response.code() + " " + text, response.isSuccessful());
			JsonObject data = new JsonParser().parse(text).getAsJsonObject().getAsJsonObject("data");
			// Returns 0 when the reply has no data object; the file upload and transcode calls
			// ignore their result.
			return data == null ? 0 : data.get("id").getAsLong();
		}
	}

	/** Opens the screen's "more" menu and picks "Report"; returns the dialog that asks for the text. */
	private static Dialog report(Activity screen) {
		// Looks the "Report" entry up by its label rather than by position, because the menu's
		// items can differ from screen to screen; the last matching index wins, and it stays -1 if
		// none matches.
		screen.findViewById(R.id.button_more).performClick();
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView items = menu.getListView();
		int report = -1;
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItem(i).toString().equals(screen.getString(R.string.menu_itm_report))) report = i;
		shadowOf(menu).clickOnItem(report);
		settle();
		// After the click the latest dialog is the report dialog, not the menu.
		return ShadowAlertDialog.getLatestDialog();
	}

	/** Types the report's text and presses the dialog's "report" button. */
	private static void send(Dialog dialog, String message) {
		edit(dialog.getWindow().getDecorView()).setText(message);
		(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
				: ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
		settle();
	}

	/**
	 * Depth-first search that returns the first EditText found, or null if the tree has none.
	 */
	private static EditText edit(View view) {
		if (view instanceof EditText) return (EditText) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = edit(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void eventMediaAndCastingReported() throws Exception {
		OldUserEndpointWrapper owner = account("organizer");
		// ISO-8601 instants three and four days ahead; the casting's own ends_at reuses the start
		// instant.
		String starts = Instant.now().plus(3, ChronoUnit.DAYS).toString(), ends = Instant.now().plus(4, ChronoUnit.DAYS).toString();
		long event = create("events", owner, new FormBody.Builder().add("title", "Night").add("starts_at", starts).add("ends_at", ends).build());
		long media = create("medias", owner, new FormBody.Builder().add("title", "Song").build());
		// Uploads four bytes as video/mp4 content, and the next call asks for a transcode, before
		// the media screen is opened.
		create("medias/" + media + "/file", owner, RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24}));
		create("medias/" + media + "/transcode", owner, new FormBody.Builder().build());
		long casting = create("castings", owner, new FormBody.Builder().add("title", "Wanted").add("publish", "true")
				.add("performance_starts_at", starts).add("performance_ends_at", ends).add("ends_at", starts).add("budget", "100").build());
		signIn("lover");

		Dialog dialog = report(open(EventActivity.class, EventActivity.createIntent(context, String.valueOf(event))));
		send(dialog, "Cancelled long ago");
		assertEquals(Arrays.asList("Cancelled long ago"), backend.reports("Event", event));
		// Queries the Media list under the event's id, to show the report was stored only under
		// the Event type.
		assertEquals(Collections.emptyList(), backend.reports("Media", event));

		dialog = report(open(MediaActivity.class, MediaActivity.createIntent(context, String.valueOf(media))));
		send(dialog, "Not their song");
		assertEquals(Arrays.asList("Not their song"), backend.reports("Media", media));

		dialog = report(open(CastingActivity.class, CastingActivity.createIntent(context, casting)));
		// An empty text must leave the same dialog open and send nothing; the second send reuses
		// that dialog.
		send(dialog, "");
		assertTrue(dialog.isShowing());
		assertEquals(Collections.emptyList(), backend.reports("Casting", casting));
		send(dialog, "Fake offer");
		assertEquals(Arrays.asList("Fake offer"), backend.reports("Casting", casting));
	}
}
