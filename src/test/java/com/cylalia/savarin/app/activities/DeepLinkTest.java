/*
 * Checks that each app link reaches its screen the way the system delivers it. follow() resolves
 * the link through the package manager, starts the resolved forwarding activity, asserts that it
 * finished, and returns the screen it launched. The test first creates the data the routes point
 * at: two uploaded and transcoded videos, an event and a sponsored session. It then walks a table
 * of links paired with the class of the screen expected, where unmatched links land on the main
 * screen. A site page with no route resolves to no activity of the app.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.app.network.WipApi;

import org.joda.time.DateTime;
import org.junit.Test;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** L1: app links open the screen of their route, through DeepLinkActivity as the system starts it; an unmatched one opens home, or the browser for a site page. */
public class DeepLinkTest extends AppTest {

	/** Opens a link as the system does (the activity the manifest gives for it), then the screen it forwards to. */
	private Activity follow(String link) throws Exception {
		// Limiting the intent to this package keeps resolution to the app's own manifest filters.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.getPackageName());
		// The link is the assertion message, so a failing route names itself.
		assertEquals(link, DeepLinkActivity.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		DeepLinkActivity deepLink = open(DeepLinkActivity.class, view.setClassName(context, DeepLinkActivity.class.getName()));
		// The forwarding activity must finish once it has started the next screen, while that
		// screen must stay open.
		assertTrue(link, deepLink.isFinishing());
		Activity screen = openNext(deepLink);
		assertFalse(link, screen.isFinishing());
		return screen;
	}

	@Test
	public void everyRouteOpensItsScreen() throws Exception {
		// another artist's published videos, tagged for the sponsored session (its two cards)
		signIn("artist");
		Long media = null;
		for (String title : new String[]{"Night song", "Morning song"}) {
			// Each pass overwrites media, so after the loop it holds the second video's id, the
			// one the media route below opens.
			media = WipApi.getApi().createMedia(title, "#jazz", "folk", "live", true, null, "id").execute().body().data().realmGet$id();
			// The file goes up through a plain OkHttp request carrying the app's own request
			// headers, outside the API interface.
			Request upload = new Request.Builder().url(backend.url() + "medias/" + media + "/file").headers(WipApi.addRequestHeaders(new Headers.Builder(), context))
					.post(RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24})).build();
			assertTrue(new OkHttpClient().newCall(upload).execute().isSuccessful());
			WipApi.getApi().transcodeMedia(String.valueOf(media), "id").execute();
		}

		// signIn returns the signed-in user's id, which the user routes below embed.
		long me = signIn("organizer");
		DateTime start = DateTime.now().plusDays(2);
		Long event = WipApi.getApi().createEvent("Friday jam", "", "folk", start.toString(), start.plusHours(3).toString(), null, null, null, null, "id").execute().body().data().realmGet$id();
		// The session is tied to the jazz hashtag both videos carry, and the session route passes
		// the same tag as filter_hashtag.
		long session = backend.addSponsoredSession("jazz", "#336699", "Play jazz", null);

		String[][] routes = {
				{"stagebook://events", MainActivity.class.getName()},
				{"https://www.stagebook.example/events/new", EditEventActivity.class.getName()},
				{"https://stagebook.example/events/" + event, EventActivity.class.getName()},
				{"https://www.stagebook.example/users", MainActivity.class.getName()},
				{"stagebook://users/me/edit", EditUserActivity.class.getName()},
				{"https://www.stagebook.example/users/" + me + "/subscriptions", SubscriptionsActivity.class.getName()},
				{"stagebook://users/" + me, UserActivity.class.getName()},
				{"https://www.stagebook.example/medias/", MainActivity.class.getName()},
				{"https://www.stagebook.example/medias/new", EditMediaActivity.class.getName()},
				{"stagebook://medias/session?sponsored_session_id=" + session + "&filter_hashtag=jazz", MediaActivity.class.getName()},
				{"https://www.stagebook.example/medias/" + media, MediaActivity.class.getName()},
				{"stagebook://nowhere/17", MainActivity.class.getName()},
				{"stagebook:events", MainActivity.class.getName()},
		};
		// Every row is followed in turn; on a mismatch the message is the link, so the failing
		// route is named.
		for (String[] route : routes) assertEquals(route[0], route[1], follow(route[0]).getClass().getName());

		// a page of the site with no route is left to the browser
		Intent about = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.stagebook.example/about")).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.getPackageName());
		// Null means no filter of the app claims this page.
		assertNull(context.getPackageManager().resolveActivity(about, 0));
	}
}
