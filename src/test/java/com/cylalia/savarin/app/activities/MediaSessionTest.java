/*
 * Rates medias one after another in MediaActivity's card stack, through the like button and
 * through swipes made of synthetic touch events. The first test reaches the stack from
 * MainActivity's second tab after submitting filters that only its own world-music one-shot medias
 * match. It checks the follow offer after a like, and the explanation dialog shown on the first
 * swipe each way. The second test opens a brand's sponsored session through a custom-scheme deep
 * link. It checks the session's colour, conditions and feeling, then that a participating media
 * gets the session's hashtag.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.FiltersBundle;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.network.WipApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Medias rated one after the other in a discovery session, and in a brand's sponsored session. */
public class MediaSessionTest extends AppTest {

	/** A published media of the signed-in artist, world music taken in one shot. */
	static String oneShot(String title) throws IOException {
		// Publishes the media, then sets its genre to world and its context to one_shoot, so the
		// play tab's filters below select only medias made here.
		String id = publish(title, null);
		HashMap<String, String> fields = new HashMap<>();
		fields.put("genre", "world");
		fields.put("context", "one_shoot");
		WipApi.getApi().updateMedia(id, fields, "id").execute();
		return id;
	}

	static Integer feeling(String media) throws IOException {
		// The self_feeling field is requested explicitly and is null while the signed-in user has
		// not rated the media.
		Media m = WipApi.getApi().getMedia(media, "id,self_feeling").execute().body().data();
		return m.realmGet$self_feeling();
	}

	/** The title on the card in front. */
	static String front(MediaActivity screen) {
		ViewGroup stack = (ViewGroup) screen.findViewById(R.id.medias_stack);
		// The last child of the stack is the card drawn on top.
		return ((TextView) stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.text_title)).getText().toString();
	}

	/** Drags the card in front a third of the screen to the right (1) or left (-1) and lets go. */
	static void swipe(MediaActivity screen, int direction) {
		ViewGroup stack = (ViewGroup) screen.findViewById(R.id.medias_stack);
		View card = stack.getChildAt(stack.getChildCount() - 1);
		// On a display 1080 pixels wide, a swipe to the right ends at 100 + 40 + 360 = 500, and
		// one to the left ends at 100 - 40 - 360 = -300.
		float distance = screen.getResources().getDisplayMetrics().widthPixels / 3f * direction;
		long t = SystemClock.uptimeMillis();
		// The gesture is down, a short 40-pixel move, the long move, then up at the same point,
		// all sharing one down time and 10 ms apart, before settle runs what the release starts.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + 40 * direction, 100, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 + 40 * direction + distance, 100, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100 + 40 * direction + distance, 100, 0));
		settle();
	}

	static void answer(int button, int message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks that the latest dialog shows the expected message before clicking the button, so
		// a different dialog fails the test instead of being answered.
		assertEquals(dialog.getContext().getString(message), dialogMessage());
		((AlertDialog) dialog).getButton(button).performClick();
		settle();
	}

	@Test
	public void loverRatesMediasFromThePlayTab() throws Exception {
		long artist = signIn("artist");
		String first = oneShot("First song"), second = oneShot("Second song"), third = oneShot("Third song"), fourth = oneShot("Fourth song");
		signIn("lover");
		// The package's launch intent opens MainActivity, whose tab at index 1 lists the medias to
		// rate.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity main = open(MainActivity.class, launcher);
		((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
		// the filters as the filters panel submits them: world music, one-shot takes (what the other tests' medias are not)
		FiltersBundle filters = new FiltersBundle();
		filters.add("geo", new FiltersBundle.GeographicalFilter());
		filters.add("contexts", new FiltersBundle.ContextsFilter(new LinkedList<>(Arrays.asList("one_shoot"))));
		filters.add("genres", new FiltersBundle.GenresFilter(new HashSet<>(Arrays.asList("world"))));
		// The filters go straight into onFiltersSubmitted, and settle waits for the filtered list
		// before the first card is clicked.
		main.onFiltersSubmitted(filters);
		settle();
		main.findViewById(R.id.viewPager).findViewById(R.id.media_card).performClick();
		MediaActivity screen = (MediaActivity) openNext(main);
		assertEquals("First song", front(screen));

		// a like offers to follow the owner, then the next media comes in front
		screen.findViewById(R.id.button_like).performClick();
		// Accepting the follow offer rates the media 1 and makes the owner followed by the user.
		answer(DialogInterface.BUTTON_POSITIVE, R.string.alert_follow_good_feeling_message);
		assertEquals(Integer.valueOf(1), feeling(first));
		assertTrue(WipApi.getApi().getUser(artist, "id,followed_by_self").execute().body().data().realmGet$followed_by_self());
		assertEquals("Second song", front(screen));

		// the first swipe each way explains itself; cancelled, it rates nothing
		swipe(screen, -1);
		// Cancelling the explanation leaves the second media unrated, and the next left swipe
		// rates it -1 with no dialog.
		answer(DialogInterface.BUTTON_NEGATIVE, R.string.alert_swipe_weak_feeling);
		assertNull(feeling(second));
		swipe(screen, -1);
		assertEquals(Integer.valueOf(-1), feeling(second));
		assertEquals("Third song", front(screen));
		swipe(screen, 1);
		// The first right swipe also asks first. Once accepted it rates 1, and the next right
		// swipe rates without asking.
		answer(DialogInterface.BUTTON_POSITIVE, R.string.alert_swipe_good_feeling);
		assertEquals(Integer.valueOf(1), feeling(third));
		swipe(screen, 1);
		assertEquals(Integer.valueOf(1), feeling(fourth));
	}

	@Test
	public void artistJoinsABrandsSponsoredSession() throws Exception {
		// The backend session has the hashtag summer, the colour #FF5500, its conditions text and
		// a logo served by the same backend.
		long session = backend.addSponsoredSession("summer", "#FF5500", "Post one video before August", backend.url() + "files/logo.png");
		signIn("artist");
		String entry = publish("Summer song", "For the contest #summer");
		publish("Other song", "No tag");
		// A fresh artist signs in, so both published medias belong to someone else and can be
		// rated.
		long me = signIn("artist");
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("stagebook://medias/session?sponsored_session_id=" + session + "&filter_hashtag=summer"));
		// DeepLinkActivity handles the custom-scheme link and starts MediaActivity with the
		// session id and the hashtag filter.
		MediaActivity screen = (MediaActivity) openNext(open(DeepLinkActivity.class, link));

		assertEquals("Summer song", front(screen));
		// Only the media tagged #summer comes in front. The colour #FF5500 reads back as
		// 0xFFFF5500, with full alpha.
		assertEquals(0xFFFF5500, ((ColorDrawable) screen.findViewById(R.id.toolbar).getBackground()).getColor());
		screen.findViewById(R.id.sponsored_session_brand_logo).performClick();
		assertEquals("Post one video before August", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_conditions)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		screen.findViewById(R.id.button_like).performClick();
		settle();
		// The like is recorded against the session: the backend keeps the session id with the
		// feeling for this media and user.
		assertEquals(String.valueOf(session), backend.feelingSession(Long.parseLong(entry), me));

		screen.findViewById(R.id.button_participate).performClick();
		EditMediaActivity form = (EditMediaActivity) openNext(screen);
		// Participate opens EditMediaActivity with the session's hashtag already filled in.
		assertEquals("#summer", ((TextView) form.findViewById(R.id.text_hashtag)).getText().toString());
		EditMediaTest.importFile(form, EditMediaTest.video("contest.mp4"));
		EditMediaTest.fill(form, "My summer take", "folk", "home");
		Activity media = EditMediaTest.save(form);
		Media saved = WipApi.getApi().getMedia(media.getIntent().getStringExtra("MediaActivity$Intent.media_id"), "id,description").execute().body().data();
		// The saved description ends with the hashtag, appended to the typed fields.
		assertTrue(saved.realmGet$description().endsWith("#summer"));
	}
}
