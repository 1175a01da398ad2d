/*
 * Robolectric tests of the profile screen, opened through a web link to a user id. call() talks to
 * the backend directly with the app's bearer token, both to prepare state (users, follows, media)
 * and to check what a tap changed, such as follower counters or reports. menu and choose read and
 * click the "more" dialog by item text, while texts, shows and find walk the view tree after a
 * forced layout so list rows exist. call() acts as whoever is signed in, so each test signs in
 * last as the user whose view it checks.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.SubscriptionButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View a profile, follow from it, its followers and followings, report its user, one's bank from one's own. */
public class UserActivityTest extends AppTest {

	/**
	 * One client shared by every call and upload in these tests.
	 */
	private static final OkHttpClient http = new OkHttpClient();

	/** One call straight to the backend as the signed-in app; returns its data. */
	private static JsonObject call(String method, String path, String... form) throws IOException {
		// form holds keys and values in turns; an odd count makes the last key read past the end
		// and throw.
		FormBody.Builder body = new FormBody.Builder();
		for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
		// GET is sent with no body, since OkHttp refuses one on GET; other methods send the form,
		// even when it is empty.
		Request.Builder request = new Request.Builder().url(backend.url() + path).method(method, method.equals("GET") ? null : body.build());
		request.header("Authorization", "Bearer " + WipAuth.getInstance(null).getToken());
		// try-with-resources closes the response; a failed call fails the test with method, path,
		// code and body in the message.
		try (Response response = http.newCall(request.build()).execute()) {
			String text = response.body().string();
			assertTrue(method + " " + path + ": " + response.code() + " " + text, response.isSuccessful());
			// Only the "data" object of the reply is returned; it is null if the reply has none.
			return new JsonParser().parse(text).getAsJsonObject().getAsJsonObject("data");
		}
	}

	private UserActivity profile(long id) {
		// The profile is opened from a web link to the user, as an outside link would open it.
		return open(UserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-host.example/users/" + id)));
	}

	/** The items of the "more" menu, as the user sees them. */
	private static List<String> menu(UserActivity profile) {
		profile.findViewById(R.id.button_more).performClick();
		// The latest AlertDialog is the one button_more just opened; its items are read through
		// the adapter, in the order shown.
		ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		List<String> items = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i).toString());
		return items;
	}

	private void choose(UserActivity profile, int title) {
		List<String> items = menu(profile);
		// Picks the item by the text of the title resource; a title missing from the menu gives
		// index -1.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(items.indexOf(context.getString(title)));
		settle();
	}

	private List<String> items(int... titles) {
		List<String> items = new ArrayList<>();
		for (int title : titles) items.add(context.getString(title));
		return items;
	}

	/** The texts a screen shows, after a layout pass that gives its lists their rows. */
	private static List<String> texts(Activity screen) {
		View root = screen.getWindow().getDecorView();
		// Lists create their rows only in a layout pass, so the decor view is first measured and
		// laid out at a fixed 1080 by 4000.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 4000);
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	/** Whether the screen comes to show this text while its lists load. */
	private static boolean shows(Activity screen, String text) {
		// Up to 20 settle rounds, each followed by a new layout and walk, until the text appears.
		for (int i = 0; i < 20 && !texts(screen).contains(text); i++) settle();
		return texts(screen).contains(text);
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped with its whole subtree; buttons and edit fields
		// count too, being TextViews.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
	}

	private static int tabs(UserActivity profile) {
		return ((ViewPager) profile.findViewById(R.id.pager)).getAdapter().getCount();
	}

	private static String text(UserActivity profile, int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}

	@Test
	public void artistByLink() throws Exception {
		long artist = newUser("artist");
		signIn("lover");
		UserActivity profile = profile(artist);
		// The title is compared with the display name the server returns for the artist.
		assertEquals(call("GET", "users/" + artist).get("display_name").getAsString(), text(profile, R.id.activityTitle));
		// Someone else's artist profile has three tabs, shows the tab strip and no location, and
		// its menu reads message, tip, share, report in that order.
		assertEquals(3, tabs(profile));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.tabs).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.group_location).getVisibility());
		assertEquals(items(R.string.menu_itm_send_message, R.string.menu_itm_give_tip, R.string.menu_itm_share, R.string.menu_itm_report), menu(profile));

		choose(profile, R.string.menu_itm_send_message);
		Intent message = nextScreen(profile);
		assertEquals(NewConversationActivity.class.getName(), message.getComponent().getClassName());
	}

	@Test
	public void tabsAndMenuByRole() throws Exception {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", "The Cellar");
		// The email includes System.nanoTime() so each run signs up a fresh address.
		fields.put("email", "cellar" + System.nanoTime() + "@example.org");
		fields.put("password", "password1");
		fields.put("street", "Rue Haute 1");
		fields.put("locality", "Brussels");
		fields.put("latitude", "50.84");
		fields.put("longitude", "4.35");
		// Signing up the venue with a street and coordinates gives its profile a location to show.
		long venue = signUp("venue", fields).user.get("id").getAsLong();
		long lover = newUser("lover");
		long me = signIn("organizer");
		// Created through the users endpoint while the organizer is signed in; its menu below
		// holds only share and report.
		long phantom = call("POST", "users", "role", "artist", "display_name", "Ghost").get("id").getAsLong();

		UserActivity profile = profile(venue);
		// Tab counts by role: a venue has 2, a lover 1 with the tab strip gone, and one's own
		// organizer profile 2.
		assertEquals(2, tabs(profile));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.group_location).getVisibility());
		assertTrue(text(profile, R.id.text_location), text(profile, R.id.text_location).contains("Rue Haute 1"));

		profile = profile(lover);
		assertEquals(1, tabs(profile));
		assertEquals(View.GONE, profile.findViewById(R.id.tabs).getVisibility());

		profile = profile(me);
		assertEquals(2, tabs(profile));
		// One's own profile has no follow button and a menu of edit, media manager, transactions
		// and share.
		assertEquals(View.GONE, profile.findViewById(R.id.button_subscription).getVisibility());
		assertEquals(items(R.string.menu_itm_edit, R.string.menu_itm_medias_manager, R.string.menu_itm_my_transactions, R.string.menu_itm_share), menu(profile));
		choose(profile, R.string.menu_itm_edit);
		assertEquals(EditUserActivity.class.getName(), nextScreen(profile).getComponent().getClassName());
		choose(profile, R.string.menu_itm_my_transactions);
		assertEquals(BankActivity.class.getName(), nextScreen(profile).getComponent().getClassName());

		profile = profile(phantom);
		assertEquals(items(R.string.menu_itm_share, R.string.menu_itm_report), menu(profile));
		choose(profile, R.string.menu_itm_share);
		Intent share = shadowOf(profile).getNextStartedActivity();
		// Share starts a chooser whose wrapped intent carries the profile's web link as
		// EXTRA_TEXT.
		assertEquals("https://www.app-host.example/users/" + phantom, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void artistsOwnMenuOpensTheirBank() throws Exception {
		UserActivity profile = profile(signIn("artist"));
		// An artist's own menu has "my bank" where an organizer's has "my transactions"; both lead
		// to BankActivity.
		assertEquals(items(R.string.menu_itm_edit, R.string.menu_itm_medias_manager, R.string.menu_itm_my_bank, R.string.menu_itm_share), menu(profile));
		choose(profile, R.string.menu_itm_my_bank);
		assertEquals(BankActivity.class.getName(), nextScreen(profile).getComponent().getClassName());
	}

	@Test
	public void followAndUnfollow() throws Exception {
		long artist = newUser("artist");
		long me = signIn("lover");
		UserActivity profile = profile(artist);
		View button = profile.findViewById(R.id.button_subscription);
		assertFalse(button.isActivated());

		button.performClick();
		settle();
		// One tap follows: the button turns activated and the followers counter reads 1 on screen
		// and on the server, where the follower's subscriptions also count 1.
		assertTrue(button.isActivated());
		assertEquals("1", text(profile, R.id.text_followers));
		assertEquals(1, call("GET", "users/" + artist + "?fields=counters").getAsJsonObject("counters").get("followers").getAsInt());
		assertEquals(1, call("GET", "users/" + me + "?fields=counters").getAsJsonObject("counters").get("subscriptions").getAsInt());

		button.performClick();
		settle();
		// A second tap undoes it, and the artist's followers count returns to 0 on screen and on
		// the server.
		assertFalse(button.isActivated());
		assertEquals("0", text(profile, R.id.text_followers));
		assertEquals(0, call("GET", "users/" + artist + "?fields=counters").getAsJsonObject("counters").get("followers").getAsInt());
	}

	/** A published media of the signed-in user's. */
	private static long publishedMedia(String title) throws IOException {
		// Creates the media, uploads a few bytes as its video/mp4 file, then asks for transcoding,
		// all as the signed-in user, who owns the media.
		long media = call("POST", "medias", "title", title).get("id").getAsLong();
		Request upload = new Request.Builder().url(backend.url() + "medias/" + media + "/file")
				.header("Authorization", "Bearer " + WipAuth.getInstance(null).getToken())
				.post(RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24})).build();
		// The upload's response is only closed, not checked.
		http.newCall(upload).execute().close();
		call("POST", "medias/" + media + "/transcode");
		return media;
	}

	@Test
	public void followPromptAfterLike() throws Exception {
		long artist = signIn("artist");
		long first = publishedMedia("First"), second = publishedMedia("Second");
		signIn("lover");
		MediaActivity media = open(MediaActivity.class, MediaActivity.createIntent(context, String.valueOf(first)));
		media.findViewById(R.id.button_like).performClick();
		settle();
		// Liking a media of an artist the user does not follow shows a prompt to follow; its
		// positive button makes the follow.
		android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, call("GET", "users/" + artist + "?fields=counters").getAsJsonObject("counters").get("followers").getAsInt());
		// The local Realm copy of the artist is marked as followed too.
		assertTrue(RealmManager.getRealm().where(User.class).equalTo("id", artist).findFirst().isFollowedBySelf_());

		// the owner now followed, liking another of their medias asks nothing
		media = open(MediaActivity.class, MediaActivity.createIntent(context, String.valueOf(second)));
		media.findViewById(R.id.button_like).performClick();
		settle();
		// The latest dialog is still the first prompt, so the second like opened none, and the
		// followers count stays 1.
		assertTrue(ShadowDialog.getLatestDialog() == prompt);
		assertEquals(1, call("GET", "users/" + artist + "?fields=counters").getAsJsonObject("counters").get("followers").getAsInt());
	}

	@Test
	public void followersAndFollowings() throws Exception {
		long artist = newUser("artist");
		long me = signIn("lover");
		// The follow is made through the API, so both lists have content before their screens
		// open.
		call("POST", "users/" + artist + "/subscriptions");
		UserActivity profile = profile(artist);
		profile.findViewById(R.id.group_followers).performClick();
		// The artist's followers list shows the signed-in user's display name, and the user's own
		// followings list shows the artist.
		assertTrue(shows(openNext(profile), call("GET", "users/me").get("display_name").getAsString()));
		String artistName = call("GET", "users/" + artist).get("display_name").getAsString();
		profile = profile(me);
		profile.findViewById(R.id.group_subscriptions).performClick();
		assertTrue(shows(openNext(profile), artistName));

		// The stagebook link to the user's subscriptions goes through DeepLinkActivity to the same
		// followings list.
		Activity link = open(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("stagebook://users/" + me + "/subscriptions")));
		Activity followings = openNext(link);
		assertTrue(shows(followings, artistName));

		// From the list's row: its button shows the follow and takes it back
		SubscriptionButton button = find(followings.getWindow().getDecorView(), SubscriptionButton.class);
		// The row's button starts activated because the user follows the artist; a tap unfollows
		// and the server's count drops to 0.
		assertTrue(button.isShown() && button.isActivated());
		button.performClick();
		settle();
		assertFalse(button.isActivated());
		assertEquals(0, call("GET", "users/" + artist + "?fields=counters").getAsJsonObject("counters").get("followers").getAsInt());
	}

	private static <V extends View> V find(View view, Class<V> type) {
		// Depth-first: the view itself is tested first, then each child in order; the first match
		// wins, and null means none.
		if (type.isInstance(view)) return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			V found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void reportUser() throws Exception {
		long artist = newUser("artist");
		signIn("lover");
		UserActivity profile = profile(artist);
		choose(profile, R.string.menu_itm_report);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText text = (EditText) dialog.findViewById(R.id.fragment_edit_report);

		// A report of spaces only is refused: the dialog stays open with the required error on the
		// field.
		text.setText("   ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(dialog.isShowing());
		assertEquals(context.getString(R.string.general_required), text.getError().toString());

		text.setText(" Fake profile ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(dialog.isShowing());
		// Surrounding spaces are trimmed: " Fake profile " is stored as "Fake profile", the only
		// report on this user.
		assertEquals(Arrays.asList("Fake profile"), backend.reports("User", artist));
	}
}
