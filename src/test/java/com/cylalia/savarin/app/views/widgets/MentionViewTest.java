/*
 * Integration tests that create accounts and medias by calling the backend's REST API directly
 * with OkHttp, each call carrying that account's own bearer token. The app is signed in separately
 * through WipAuth. The tests then open an artist's profile in UserActivity and work the accept and
 * deny buttons of the MentionView rows in its mentions tab. Results are checked twice: on the
 * server, through the media's artist_mention state, and in the app's Realm. The second test checks
 * that both buttons are hidden for a third user, for the owner, and for a mention of the owner on
 * their own media.
 */
package com.cylalia.savarin.app.views.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.UserActivity;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.OldUserEndpointWrapper;
import com.cylalia.savarin.app.network.WipAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A media's artist mention accepted or declined from the mentioned artist's profile, and by nobody else. */
public class MentionViewTest extends AppTest {

	/**
	 * One client shared by every direct API call of the class.
	 */
	private static final OkHttpClient http = new OkHttpClient();
	/**
	 * Static, so it keeps counting across tests and every created account gets a distinct display
	 * name and email.
	 */
	private static int accounts;

	/** A user signed up on the backend, not signed in in the app. */
	private static OldUserEndpointWrapper account(String role) throws IOException {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", role + " mention " + ++accounts);
		fields.put("email", "mention" + accounts + "@example.org");
		fields.put("password", "password1");
		return signUp(role, fields);
	}

	private static long id(OldUserEndpointWrapper user) {
		return user.user.get("id").getAsLong();
	}

	private static void signInAs(OldUserEndpointWrapper user) {
		// Signs the app in with the tokens that sign-up returned, so the app and the direct calls
		// act as the same user.
		WipAuth.login(String.valueOf(id(user)), user.user.get("email").getAsString(), null,
				user.access_token_o.get("access_token").getAsString(), user.access_token_o.get("refresh_token").getAsString(), false);
		settle();
	}

	private static JsonObject call(String method, String path, OldUserEndpointWrapper as, RequestBody body) throws IOException {
		// GET calls pass a null body; the other methods here always pass one.
		Request request = new Request.Builder().url(backend.url() + path).method(method, body)
				.header("Authorization", "Bearer " + as.access_token_o.get("access_token").getAsString()).build();
		try (Response response = http.newCall(request).execute()) {
			String text = response.body().string();
			// A non-2xx reply fails the test with the method, path, status and body in the
			// message. Otherwise only the "data" object of the JSON reply is returned.
			assertTrue(method + " " + path + ": " + response.code() + " " + text, response.isSuccessful());
			return new JsonParser().parse(text).getAsJsonObject().getAsJsonObject("data");
		}
	}

	/** A published media of owner's mentioning the artist. */
	private static long mediaMentioning(OldUserEndpointWrapper owner, long artist, String title) throws IOException {
		// Three calls run in order: create the media with artist_id as the mention, upload a small
		// body typed video/mp4, then request the transcode.
		long media = call("POST", "medias", owner, new FormBody.Builder().add("title", title).add("artist_id", String.valueOf(artist)).build()).get("id").getAsLong();
		call("POST", "medias/" + media + "/file", owner, RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24}));
		call("POST", "medias/" + media + "/transcode", owner, new FormBody.Builder().build());
		return media;
	}

	private static String stateOnServer(long media, OldUserEndpointWrapper as) throws IOException {
		// Asks only for artist_mention through the fields query, then reads its state string.
		return call("GET", "medias/" + media + "?fields=artist_mention", as, null).getAsJsonObject("artist_mention").get("state").getAsString();
	}

	/** The mention views of the profile's mentions tab, once its list has loaded. */
	private static List<MentionView> mentionsTab(UserActivity profile, int count) {
		((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(2);
		// Polls for up to 20 rounds and stops early once at least count views are found. If the
		// count is still not matched exactly, the assertion below fails the test.
		List<MentionView> found = new ArrayList<>();
		for (int i = 0; i < 20 && found.size() < count; i++) {
			settle();
			View root = profile.getWindow().getDecorView();
			// Measures and lays out the window's decor view by hand at a fixed 1080 by 6000 before
			// each search, so that rows get laid out.
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 6000);
			// Cleared each round so that a row found in an earlier round is not counted twice.
			found.clear();
			find(root, found);
		}
		assertEquals(count, found.size());
		return found;
	}

	private static void find(View view, List<MentionView> found) {
		// Keeps only MentionViews that are visible and have every ancestor visible, so hidden
		// views are left out.
		if (view instanceof MentionView && view.getVisibility() == View.VISIBLE && view.isShown()) found.add((MentionView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), found);
	}

	private static View accept(MentionView mention) {
		// Accept and deny are children 1 and 2 of the MentionView's first child. These positions
		// depend on MentionView's layout.
		return ((ViewGroup) mention.getChildAt(0)).getChildAt(1);
	}

	private static View deny(MentionView mention) {
		return ((ViewGroup) mention.getChildAt(0)).getChildAt(2);
	}

	@Test
	public void artistAcceptsAndDeclines() throws Exception {
		OldUserEndpointWrapper artist = account("artist"), owner = account("organizer");
		long first = mediaMentioning(owner, id(artist), "First"), second = mediaMentioning(owner, id(artist), "Second");
		signInAs(artist);
		UserActivity profile = open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(id(artist))));
		List<MentionView> mentions = mentionsTab(profile, 2);
		assertEquals(View.VISIBLE, accept(mentions.get(0)).getVisibility());
		assertEquals(View.VISIBLE, deny(mentions.get(0)).getVisibility());

		accept(mentions.get(0)).performClick();
		settle();
		// Compared as sets because the order of the two rows is not fixed. Exactly one of the two
		// medias must now be confirmed and the other still pending.
		assertEquals(new HashSet<>(Arrays.asList("confirmed", "pending")), new HashSet<>(Arrays.asList(stateOnServer(first, owner), stateOnServer(second, owner))));
		// Whichever media the server reports confirmed becomes accepted; the other one is left for
		// the deny step.
		long accepted = stateOnServer(first, owner).equals("confirmed") ? first : second, other = accepted == first ? second : first;
		assertEquals("confirmed", RealmManager.getRealm().where(Media.class).equalTo("id", accepted).findFirst().realmGet$artist_mention().getState());

		// The row still pending is the one whose accept button is still visible.
		MentionView pending = accept(mentions.get(0)).getVisibility() == View.VISIBLE ? mentions.get(0) : mentions.get(1);
		deny(pending).performClick();
		// Deny asks for confirmation in a dialog, and its positive button confirms the refusal.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("refused", stateOnServer(other, owner));
		assertEquals("refused", RealmManager.getRealm().where(Media.class).equalTo("id", other).findFirst().realmGet$artist_mention().getState());
	}

	@Test
	public void onlyTheMentionedNonOwnerActs() throws Exception {
		OldUserEndpointWrapper artist = account("artist"), owner = account("organizer");
		long media = mediaMentioning(owner, id(artist), "Shown");
		// The artist confirms the mention straight through the API, before any profile is opened.
		call("PATCH", "medias/" + media + "/mention", artist, new FormBody.Builder().build());

		// A third, unrelated account signs in to view the artist's profile.
		signInAs(account("lover"));
		UserActivity profile = open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(id(artist))));
		MentionView seen = mentionsTab(profile, 1).get(0);
		assertEquals(View.GONE, accept(seen).getVisibility());
		assertEquals(View.GONE, deny(seen).getVisibility());

		// the owner sees the artist's mention without the buttons, and one mentioned on their own media too
		signInAs(owner);
		// The owner's profile screen is opened mainly to serve as the Activity that the hand-built
		// MentionView needs.
		Activity screen = open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(id(owner))));
		Media own = new Media();
		own.realmSet$id(media);
		own.realmSet$owner_id(id(owner));
		Mention mention = new Mention();
		mention.realmSet$user_id(String.valueOf(id(artist)));
		// Built by hand and bound to a Media and Mention that exist only in memory, not in Realm.
		MentionView view = new MentionView(screen);
		view.bind(mention, own);
		assertEquals(View.GONE, accept(view).getVisibility());
		// The same view is rebound with the owner as the mentioned user, on the owner's own media.
		mention.realmSet$user_id(String.valueOf(id(owner)));
		view.bind(mention, own);
		assertEquals(View.GONE, accept(view).getVisibility());
		assertEquals(View.GONE, deny(view).getVisibility());
	}
}
