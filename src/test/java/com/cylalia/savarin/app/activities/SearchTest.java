/*
 * Robolectric tests of searching from the home screen, on a 360 by 2400 dp configuration. Users
 * are signed up with names sharing a rare word, and medias are published with hashtags in their
 * text. The search screen is then opened from home, a query is typed or submitted, and the result
 * rows are read with HomeTest's view helpers. Page 0 of the search pager holds users and page 1
 * hashtags; a hashtag row opens its medias, and a hashtag in a media description opens a search on
 * that tag.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.CommentInline;
import com.cylalia.savarin.app.views.widgets.HashtagRow;
import com.cylalia.savarin.app.views.widgets.MediaThumb;
import com.cylalia.savarin.app.views.widgets.SubscriptionButton;
import com.cylalia.savarin.app.views.widgets.UserRow;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.cylalia.savarin.app.activities.HomeTest.later;
import static com.cylalia.savarin.app.activities.HomeTest.publishedMedia;
import static com.cylalia.savarin.app.activities.HomeTest.show;
import static com.cylalia.savarin.app.activities.HomeTest.texts;
import static com.cylalia.savarin.app.activities.HomeTest.views;
import static com.cylalia.savarin.app.activities.HomeTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Searching users and hashtags from the home screen, a hashtag's medias, and hashtags in texts. */
@Config(qualifiers = "w360dp-h2400dp")
public class SearchTest extends AppTest {

	private static long user(String role, String name) throws Exception {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", name);
		fields.put("email", name.replace(' ', '.').toLowerCase() + "@example.org");
		fields.put("password", "password1");
		return signUp(role, fields).user.get("id").getAsLong();
	}

	private SearchActivity searchFromHome() throws Exception {
		MainActivity main = HomeTest.launch();
		main.findViewById(R.id.button_search).performClick();
		later();
		return (SearchActivity) openNext(main);
	}

	/**
	 * Only sets the query text, without submitting; the narrowing checks show that typing alone
	 * updates the results once show() has run.
	 */
	private static void type(Activity search, String query) {
		((EditText) search.findViewById(R.id.field_search)).setText(query);
		show();
	}

	/**
	 * Fires the keyboard's search action on the field, as pressing search would.
	 */
	private static void submit(Activity search) {
		((EditText) search.findViewById(R.id.field_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		show();
	}

	@Test
	public void usersFoundOpenTheirProfileAndCanBeFollowed() throws Exception {
		// Both names share "quartzite", so the first query finds two users, and a letter of the
		// second word singles one out.
		long anna = user("artist", "Quartzite Anna");
		user("venue", "Quartzite Bar");
		signIn("lover");

		SearchActivity search = searchFromHome();
		type(search, "quartzite");
		submit(search);
		List<UserRow> rows = views(search, UserRow.class);
		assertEquals(2, rows.size());

		// typing on narrows the list
		type(search, "quartzite b");
		// After "quartzite b" only the venue remains.
		rows = views(search, UserRow.class);
		assertEquals(1, rows.size());
		assertTrue(texts(rows.get(0)).contains("Quartzite Bar"));

		type(search, "quartzite a");
		// withText picks, among the rows for "quartzite a", the one showing Anna's name.
		UserRow row = withText(views(search, UserRow.class), "Quartzite Anna");
		SubscriptionButton follow = views(row, SubscriptionButton.class).get(0);
		assertFalse(follow.isActivated());
		follow.performClick();
		show();
		assertTrue(follow.isActivated());
		// The server confirms the follow: followed_by_self is read for Anna as the signed-in
		// lover.
		assertTrue(WipApi.getApi().getUserRealm(String.valueOf(anna), "id").execute().body().data().get("followed_by_self").getAsBoolean());

		row.performClick();
		Intent profile = nextScreen(search);
		assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
		// The user id is looked for anywhere in the extras, not under a given key.
		assertTrue(profile.getExtras().toString().contains(String.valueOf(anna)));
	}

	@Test
	public void usersTabFindsNobodyForAnUnknownName() throws Exception {
		user("artist", "Quartzite Cleo");
		signIn("lover");
		SearchActivity search = searchFromHome();
		type(search, "nobody-by-this-name");
		submit(search);
		// Submitting an unknown name leaves the users tab with no rows.
		assertEquals(0, views(search, UserRow.class).size());
	}

	@Test
	public void hashtagsLeadToTheirMedias() throws Exception {
		signIn("artist");
		// Both tags start with "harbour", so the search lists two hashtags, while only this media
		// carries #harbourjam.
		Media song = publishedMedia("Dock song", "Live on the pier #harbourjam", "folk", "live");
		publishedMedia("Other song", "#harbourlights", "folk", "live");
		signIn("lover");

		SearchActivity search = searchFromHome();
		((android.support.v4.view.ViewPager) search.findViewById(R.id.pager)).setCurrentItem(1);
		// Page 1, the hashtags tab, is selected before the query is typed.
		show();
		type(search, "harbour");
		submit(search);
		List<HashtagRow> rows = views(search, HashtagRow.class);
		assertEquals(2, rows.size());
		HashtagRow jam = withText(rows, "# harbourjam");
		// One of the row's joined texts is exactly "1", the one media with that tag.
		assertTrue(texts(jam).contains("|1|"));

		jam.performClick();
		Activity medias = openNext(search);
		assertEquals(SearchMediasActivity.class, medias.getClass());
		show();
		List<MediaThumb> thumbs = views(medias, MediaThumb.class);
		assertEquals(1, thumbs.size());
		thumbs.get(0).performClick();
		Intent media = nextScreen(medias);
		assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
		// The media id travels as a string extra.
		assertEquals(String.valueOf(song.realmGet$id()), media.getStringExtra("MediaActivity$Intent.media_id"));
	}

	@Test
	public void aHashtagInATextOpensItsSearch() throws Exception {
		signIn("artist");
		Media song = publishedMedia("Reef song", "Sunset set #reefsession", "folk", "live");
		signIn("lover");

		MediaActivity screen = open(MediaActivity.class, MediaActivity.createIntent(context, String.valueOf(song.realmGet$id())));
		show();
		CommentInline description = (CommentInline) screen.findViewById(R.id.description);
		Spanned text = (Spanned) description.getText();
		// The span is looked up on the tag's first character. Exactly one ClickableSpan must cover
		// it, and onClick is called directly, as a tap on the tag would.
		int at = text.toString().indexOf("#reefsession");
		ClickableSpan[] tag = text.getSpans(at, at + 1, ClickableSpan.class);
		assertEquals(1, tag.length);
		tag[0].onClick(description);

		Activity search = openNext(screen);
		assertEquals(SearchActivity.class, search.getClass());
		// The search opens with the tag, without its '#', in the field and on page 1, the hashtags
		// tab.
		assertEquals("reefsession", ((EditText) search.findViewById(R.id.field_search)).getText().toString());
		assertEquals(1, ((android.support.v4.view.ViewPager) search.findViewById(R.id.pager)).getCurrentItem());
		show();
		HashtagRow row = withText(views(search, HashtagRow.class), "# reefsession");
		assertNotNull(row);
		// The tag must not show up as a user row.
		assertNull(withText(views(search, UserRow.class), "reefsession"));
	}
}
