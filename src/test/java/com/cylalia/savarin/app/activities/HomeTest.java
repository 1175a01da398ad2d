/*
 * Drives MainActivity in Robolectric against the shared test backend. Each test signs in as a role
 * through AppTest, seeds data with WipApi or raw OkHttp calls, and opens the launcher intent. It
 * then moves the main looper forward with later, show or settle before reading views. The static
 * helpers walk the view tree to find shown views by type or by text, count the rows Realm stored,
 * and act out a pull-to-refresh or a scroll to the end. Because views only sees shown, laid-out
 * rows, the tall screen qualifier gives each list room to lay out more of them.
 * WipApplication.verbose is a static flag that one test sets and every test resets afterwards.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import be.zalbefen.android.utils.views.SimplePagerAdapter;
import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.fragments.FeedFragment;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.News;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.components.FeedView;
import com.cylalia.savarin.app.views.controls.AreaSlider;
import com.cylalia.savarin.app.views.controls.GenresEdit;
import com.cylalia.savarin.app.views.controls.PriceEdit;
import com.cylalia.savarin.app.views.widgets.AttendeeButton;
import com.cylalia.savarin.app.views.widgets.CastingRow;
import com.cylalia.savarin.app.views.widgets.EventHeader;
import com.cylalia.savarin.app.views.widgets.EventRow;
import com.cylalia.savarin.app.views.widgets.FilterBar;
import com.cylalia.savarin.app.views.widgets.MediaCardHome;
import com.cylalia.savarin.app.views.widgets.MediaStoryCard;
import com.cylalia.savarin.app.views.widgets.MediaThumbnail;
import com.cylalia.savarin.app.views.widgets.MentionView;
import com.cylalia.savarin.app.views.widgets.StoryCard;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmModel;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen from the launcher, its four tabs and their feeds, and the filters applied to them. */
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTest extends AppTest {

	/**
	 * Runs after every test, so a test that switches castings off through this static flag does
	 * not carry that into later tests in the same process.
	 */
	@After
	public void castingsOn() {
		WipApplication.verbose = false;
	}

	static MainActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Uses the package's launcher intent, the same one the home screen icon sends, so
		// MainActivity starts the way a user would start it.
		return open(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Runs the main looper past the 140 ms the home screen waits before it acts on a tap. */
	static void later() {
		// 200 ms is 60 ms past the delay, so the delayed action has surely run; settle then drains
		// whatever that action started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		settle();
	}

	/** Lets the backend answer, then draws the screen's next frames (lists lay out their rows then). */
	static void show() {
		// The first settle delivers backend answers. The five 20 ms steps then run callbacks as
		// they fall due, so a layout that one step posts runs in the next. The last settle drains
		// any calls those frames made.
		settle();
		for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		settle();
	}

	static MainActivity launchOnTab(int tab) throws InterruptedException {
		MainActivity main = launch();
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab);
		// lets the tab's first load land before its list first lays out
		Thread.sleep(500);
		show();
		return main;
	}

	/** Puts the signed-in user's address at this place (away from what other tests put on the shared backend). */
	static void livesAt(double latitude, double longitude) throws IOException {
		// Asserting success here makes a failed address update fail at its cause, not later as a
		// row that is missing.
		assertTrue(WipApi.getApi().updateMasterLocation(latitude, longitude, null, null, null, null, "id").execute().isSuccess());
	}

	/** Every text shown inside a view. */
	static String texts(View root) {
		StringBuilder b = new StringBuilder();
		// Walks the tree depth first and puts '|' after each text. A bar showing "World" then
		// "10.0 km" gives "World|10.0 km|", which is why the tests search for "|jazz_blues|" and
		// "10.0 km|".
		for (TextView t : views(root, TextView.class)) b.append(t.getText()).append('|');
		return b.toString();
	}

	static <T extends View> T withText(List<T> found, String text) {
		// Returns the first match in list order, or null when no view contains the text; tests use
		// that null in assertNull.
		for (T v : found) if (texts(v).contains(text)) return v;
		return null;
	}

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// isShown needs the view and all its ancestors to be visible, so hidden views are left
		// out. Children are still walked, but a hidden parent makes them fail the same check.
		// Parents come before their children.
		if (type.isInstance(root) && root.isShown()) found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	static <T extends View> List<T> views(Activity activity, Class<T> type) {
		// Starts from the window's decor view, so the toolbar, tabs and pages of the activity's
		// window are all searched.
		return views(activity.getWindow().getDecorView(), type);
	}

	/** A media of the signed-in user, uploaded and transcoded, so published. */
	static Media publishedMedia(String title, String description, String genre, String mediaContext) throws IOException {
		// The media is created first and its id is then read from the stored model, because the
		// upload URL needs it.
		Media media = WipApi.getApi().createMedia(title, description, genre, mediaContext, true, null, "id").execute().body().data();
		String id = String.valueOf(media.realmGet$id());
		// The upload goes through a plain OkHttp client, but with the app's request headers, so
		// the backend sees it as coming from the signed-in user.
		Request upload = new Request.Builder().url(backend.url() + "medias/" + id + "/file")
				.headers(WipApi.addRequestHeaders(new Headers.Builder(), RuntimeEnvironment.getApplication()))
				.post(RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24})).build();
		assertTrue(new OkHttpClient().newCall(upload).execute().isSuccessful());
		// Transcoding is the last step, after the upload succeeded, and its answer is the media
		// returned to the caller.
		return WipApi.getApi().transcodeMedia(id, "id,title").execute().body().data();
	}

	@Test
	public void tabsAndButtonsFollowTheRole() throws Exception {
		signIn("organizer");
		MainActivity main = launch();
		TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
		// An organizer sees all four tabs and all three create buttons.
		assertEquals(4, tabs.getTabCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fab_event).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fab_video).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fab_casting).getVisibility());

		main.findViewById(R.id.fab_casting).performClick();
		// The casting and event buttons act only after the home screen's delay, so the looper is
		// moved past it before the next screen is read.
		later();
		assertEquals(EditCastingActivity.class.getName(), nextScreen(main).getComponent().getClassName());
		main.findViewById(R.id.fab_event).performClick();
		later();
		assertEquals(EditEventActivity.class.getName(), nextScreen(main).getComponent().getClassName());
		main.findViewById(R.id.fab_video).performClick();
		// The video button is checked without later(), so it starts its screen at once.
		assertEquals(EditMediaActivity.class.getName(), nextScreen(main).getComponent().getClassName());

		signIn("artist");
		main = launch();
		assertEquals(View.VISIBLE, main.findViewById(R.id.fab_event).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fab_video).getVisibility());
		// An artist keeps the event and video buttons but loses the casting one.
		assertEquals(View.GONE, main.findViewById(R.id.fab_casting).getVisibility());

		signIn("lover");
		main = launch();
		// A lover gets no create menu at all.
		assertEquals(View.GONE, main.findViewById(R.id.fab_menu).getVisibility());

		// castings switched off: no tab, no casting button
		WipApplication.verbose = true;
		signIn("venue");
		main = launch();
		// With castings off, a venue gets three tabs instead of four.
		assertEquals(3, ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount());
		assertEquals(View.GONE, main.findViewById(R.id.fab_casting).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fab_event).getVisibility());
	}

	@Test
	public void pendingUserIsToldToWait() throws Exception {
		long id = signIn("venue");
		// The backend now marks this user as pending.
		backend.setPending(id, true);
		WipAuth auth = WipAuth.getInstance(context);
		// Calls login again with the current login and tokens while the backend holds the pending
		// flag; settle lets the calls it makes finish.
		WipAuth.login(String.valueOf(id), WipAuth.getLogin(), null, auth.getToken(), auth.getRefreshToken(), false);
		settle();

		MainActivity main = launch();
		// screens left open by the sign-in are passed over
		while (nextScreen(main) != null) ;
		for (int fab : new int[]{R.id.fab_event, R.id.fab_casting}) {
			main.findViewById(fab).performClick();
			later();
			// For both buttons, no screen opens; a dialog with the pending message appears
			// instead.
			assertNull(nextScreen(main));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(context.getString(R.string.error_venue_pending), shadowOf(dialog).getMessage().toString());
			// Dismissed so it is not left over the screen for the next button's click.
			dialog.dismiss();
		}
		// creating a video is not held back
		main.findViewById(R.id.fab_video).performClick();
		assertEquals(EditMediaActivity.class.getName(), nextScreen(main).getComponent().getClassName());
	}

	@Test
	public void backTwiceOnTheFirstTabExits() throws Exception {
		signIn("lover");
		MainActivity main = launch();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		pager.setCurrentItem(2);
		main.onBackPressed();
		// The first back from another tab returns to tab 0 and does not finish the activity.
		assertEquals(0, pager.getCurrentItem());
		main.onBackPressed();
		assertTrue(!main.isFinishing());
		// The second back only warns, by toast, and the third one finishes.
		assertEquals("You will close the app if you tap on back again", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void upFromAScreenOpensItsTab() throws Exception {
		signIn("lover");
		// The up intent names tab 2, and the pager, toolbar title and selected tab all follow it.
		Intent up = MainActivity.createTabIntent(context, 2);
		MainActivity main = open(MainActivity.class, up);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(context.getString(R.string.title_activity_home_events), ((TextView) main.findViewById(R.id.title)).getText().toString());
		assertEquals(2, ((TabLayout) main.findViewById(R.id.tabLayout)).getSelectedTabPosition());
	}

	/** Pulls the list down, as users do to refresh it. */
	static void pullToRefresh(View feed) throws Exception {
		SwipeRefreshLayout swipe = views(feed, SwipeRefreshLayout.class).get(0);
		// setRefreshing(true) alone does not call the refresh listener, so the private listener is
		// read by reflection and called directly, as the pull gesture would call it.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		settle();
	}

	/** Scrolls the list to its last row, as users do to see more. */
	static void scrollToEnd(View feed) {
		RecyclerView list = views(feed, RecyclerView.class).get(0);
		// With 20 rows this scrolls to position 19, and show then lays out the last row; the tests
		// expect the next page to load there. An empty adapter would give position -1.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		show();
	}

	static int count(Class<? extends RealmModel> type) {
		// Opens a Realm and counts every stored row of the type, then closes the Realm so no
		// instance stays open on this thread.
		Realm realm = RealmManager.getRealm();
		int n = realm.where(type).findAll().size();
		RealmManager.closeRealm(realm);
		return n;
	}

	static Event newEvent(String title, String genre, int inDays) throws IOException {
		// Starts this many days from now and ends three hours later; DateTime.toString gives ISO
		// 8601 text.
		DateTime start = DateTime.now().plusDays(inDays);
		return WipApi.getApi().createEvent(title, "", genre, start.toString(), start.plusHours(3).toString(), null, null, null, null, "id").execute().body().data();
	}

	/** An event starting within the hour, created by another user without signing the app out. */
	static void eventBy(String token, String title, String genre) throws IOException {
		// Starts 50 minutes from now and runs two hours.
		DateTime start = DateTime.now().plusMinutes(50);
		RequestBody form = new FormBody.Builder().add("title", title).add("genre", genre)
				.add("starts_at", start.toString()).add("ends_at", start.plusHours(2).toString()).build();
		// The other user's bearer token is set on this one request, so the app's own stored
		// sign-in is untouched.
		Request post = new Request.Builder().url(backend.url() + "events").header("Authorization", "Bearer " + token).post(form).build();
		assertTrue(new OkHttpClient().newCall(post).execute().isSuccessful());
	}

	@Test
	public void newsFeedShowsFollowedStoriesAndOpensThem() throws Exception {
		long artist = signIn("artist");
		publishedMedia("Night song", "", "pop_rock", "live");
		newEvent("Friday jam", "pop_rock", 2);
		signIn("lover");
		// The lover follows the artist, so the video and the event each become one story in the
		// news feed.
		WipApi.getApi().createUserSubscriptionRealm(artist, "id").execute();

		MainActivity main = launch();
		show();
		// Two stories stored, one card for each kind.
		assertEquals(2, count(News.class));
		List<MediaStoryCard> medias = views(main, MediaStoryCard.class);
		List<StoryCard> events = views(main, StoryCard.class);
		assertEquals(1, medias.size());
		assertEquals(1, events.size());
		// a video that mentions no one shows no mention to answer
		assertTrue(views(medias.get(0), MentionView.class).isEmpty());

		// The thumbnail of a video story opens the media, and the header of an event story opens
		// the event.
		views(medias.get(0), MediaThumbnail.class).get(0).performClick();
		assertEquals(MediaActivity.class.getName(), nextScreen(main).getComponent().getClassName());
		views(events.get(0), EventHeader.class).get(0).performClick();
		assertEquals(EventActivity.class.getName(), nextScreen(main).getComponent().getClassName());
	}

	@Test
	public void newsRefreshReplacesAndScrollingPagesOn() throws Exception {
		long organizer = signIn("organizer");
		// 22 events on 22 different days, all by the one organizer.
		for (int i = 0; i < 22; i++) newEvent("Jam " + i, "folk", 2 + i);
		signIn("lover");
		WipApi.getApi().createUserSubscriptionRealm(organizer, "id").execute();

		MainActivity main = launch();
		View feed = views(main, FeedView.class).get(0);
		// The first load stores 20 stories; reaching the end loads a second page of the remaining
		// 2, for 22.
		assertEquals(20, count(News.class));
		scrollToEnd(feed);
		assertEquals(22, count(News.class));

		// no more stories from whom one no longer follows
		WipApi.getApi().deleteUserSubscriptionRealm(organizer, "id").execute();
		pullToRefresh(feed);
		// After unfollowing, the refresh replaces the stored stories with none rather than adding
		// to them.
		assertEquals(0, count(News.class));
		assertEquals(0, views(main, StoryCard.class).size());
	}

	@Test
	public void playShowsAMediaAndTheOfferAd() throws Exception {
		long artist = signIn("artist");
		publishedMedia("Night song", "", "pop_rock", "live");
		// The ad links to the artist's user page, and its image is served by the test backend.
		long ad = backend.addOfferAd("https://www.stagebook.example/users/" + artist, backend.url() + "files/banner");
		signIn("lover");

		MainActivity main = launchOnTab(1);
		MediaCardHome card = views(main, MediaCardHome.class).get(0);
		card.performClick();
		Intent session = nextScreen(main);
		assertEquals(MediaActivity.class.getName(), session.getComponent().getClassName());
		// A tap on a home card starts MediaActivity with the media id and the session flag set.
		assertNotNull(session.getStringExtra("MediaActivity$Intent.media_id"));
		assertTrue(session.getBooleanExtra("MediaActivity$session", false));

		View banner = main.findViewById(R.id.image_offer_ad);
		assertTrue(banner.isShown());
		banner.performClick();
		settle();
		// The banner click is recorded on the backend as one visit, and its link opens the user
		// screen.
		assertEquals(1, backend.offerAdVisits(ad));
		Intent link = nextScreen(main);
		assertEquals(UserActivity.class.getName(), link.getComponent().getClassName());
	}

	@Test
	public void eventsNearMeUnderDayHeaders() throws Exception {
		signIn("organizer");
		Event tomorrow = newEvent("Tomorrow's jam", "folk", 1);
		signIn("lover");

		MainActivity main = launchOnTab(2);
		EventRow row = withText(views(main, EventRow.class), "Tomorrow's jam");
		assertNotNull(row);
		row.performClick();
		Intent opened = nextScreen(main);
		assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
		// The intent's extras carry the new event's id.
		assertTrue(opened.getExtras().toString().contains(String.valueOf(tomorrow.realmGet$id())));
		// its day header
		RecyclerView list = (RecyclerView) row.getParent();
		// The header is built by hand from the sticky adapter of the tab-2 FeedFragment and bound
		// at the row's position, because sticky headers are drawn rather than kept as child views.
		StickyRecyclerHeadersAdapter days = (StickyRecyclerHeadersAdapter) ((FeedFragment) ((SimplePagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(2)).getAdapter();
		RecyclerView.ViewHolder header = days.onCreateHeaderViewHolder(list);
		days.onBindHeaderViewHolder(header, list.getChildAdapterPosition(row));
		assertEquals("tomorrow", ((TextView) header.itemView.findViewById(R.id.title)).getText().toString());

		// the attend button
		AttendeeButton going = views(row, AttendeeButton.class).get(0);
		going.performClick();
		settle();
		// Attending marks the button and adds one attendee on the backend.
		assertTrue(going.isActivated());
		assertEquals(1, WipApi.getApi().getEventAttendeesRealm(String.valueOf(tomorrow.realmGet$id()), "id", null).execute().body().data().size());
	}

	@Test
	public void castingsArePagedIntoRowsThatOpenThem() throws Exception {
		signIn("organizer");
		// Organizer and artist live 0.01 degrees apart, about 1.4 km, so the castings count as
		// nearby.
		livesAt(-33.90, 18.40);
		for (int i = 0; i < 22; i++) casting("Singer wanted " + i, "300");
		signIn("artist");
		livesAt(-33.91, 18.41);

		MainActivity main = launchOnTab(3);
		View feed = ((SimplePagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(3).getView();
		// Castings page like news: 20 at first load, then the remaining 2 after scrolling to the
		// end.
		assertEquals(20, count(Casting.class));
		scrollToEnd(feed);
		assertEquals(22, count(Casting.class));
		CastingRow row = views(main, CastingRow.class).get(0);
		row.performClick();
		Intent opened = nextScreen(main);
		assertEquals(CastingActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void filtersReloadTheCurrentTab() throws Exception {
		signIn("artist");
		// The song is published where the artist lives, and the lover lives 0.01 degrees away in
		// both directions, about 1.4 km, well inside 10 km.
		livesAt(-34.00, 18.50);
		Media song = publishedMedia("Cape song", "", "pop_rock", "live");
		String artist = WipAuth.getInstance(context).getToken();
		// two events the Events tab stores at its first load, one in pop & rock
		eventBy(artist, "Cape rock night", "pop_rock");
		eventBy(artist, "Cape folk night", "folk");
		signIn("lover");
		livesAt(-34.01, 18.51);

		MainActivity main = launchOnTab(1);
		FilterBar bar = (FilterBar) main.findViewById(R.id.filter_bar);
		assertTrue(bar.isShown());
		// With no filter set, the bar reads "World".
		assertTrue(texts(bar).contains("World"));

		// Play within 10 km: only the song nearby
		bar.performClick();
		show();
		AreaSlider slider = views(main, AreaSlider.class).get(0);
		slider.setProgress(10);
		// setProgress does not end a drag, so the listener's stop-tracking call is made by hand,
		// as lifting a finger would make it.
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		main.findViewById(R.id.button_submit).performClick();
		show();
		// After submit the filter controls are gone and the bar shows the chosen distance.
		assertTrue(views(main, AreaSlider.class).isEmpty());
		assertTrue(texts(bar).contains("10.0 km"));
		views(main, MediaCardHome.class).get(0).performClick();
		// The card opened is the song published above.
		assertEquals(String.valueOf(song.realmGet$id()), nextScreen(main).getStringExtra("MediaActivity$Intent.media_id"));

		// and in jazz only, nothing
		bar.performClick();
		show();
		for (View genre : views(views(main, GenresEdit.class).get(0), TextView.class))
			if ("jazz_blues".equals(genre.getTag())) genre.performClick();
		main.findViewById(R.id.button_submit).performClick();
		show();
		assertTrue(texts(bar).contains("10.0 km|") && texts(bar).contains("|jazz_blues|"));
		assertEquals(0, views(main, MediaCardHome.class).size());
		// With no match, the list is empty and its placeholder is shown.
		assertTrue(main.findViewById(R.id.placeholder).isShown());

		// the Events tab keeps its own filters, and shows what it reloads with them
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		pager.setCurrentItem(2);
		show();
		// The Events tab still reads "World", so the Play tab's filters stayed on Play.
		assertTrue(texts(bar).contains("World"));
		// Unfiltered, the folk event is listed.
		assertNotNull(withText(views(main, EventRow.class), "Cape folk night"));
		bar.performClick();
		show();
		for (View genre : views(views(main, GenresEdit.class).get(0), TextView.class))
			if ("pop_rock".equals(genre.getTag())) genre.performClick();
		main.findViewById(R.id.button_submit).performClick();
		show();
		assertTrue(texts(bar).contains("|pop_rock|"));
		assertNotNull(withText(views(main, EventRow.class), "Cape rock night"));
		// With pop and rock chosen, the tab reloads and keeps only the rock event.
		assertNull(withText(views(main, EventRow.class), "Cape folk night"));
	}

	/** A published casting of the signed-in organizer, ten days ahead. */
	static void casting(String title, String budget) throws IOException {
		DateTime show = DateTime.now().plusDays(10);
		// The show is 10 days ahead and two hours long, with the deadline two days before it; true
		// publishes it.
		WipApi.getApi().createCasting(title, "", show.toString(), show.plusHours(2).toString(), budget,
				show.minusDays(2).toString(), true, null, null, "id").execute();
	}

	/** A published casting of a new organizer living at this place. */
	static void castingAt(String title, String budget, double latitude, double longitude) throws IOException {
		signIn("organizer");
		livesAt(latitude, longitude);
		casting(title, budget);
	}

	@Test
	public void castingsTabSendsItsDistanceAndPrice() throws Exception {
		// Seen from (10.00, 10.00): Big is 0.18 degrees north, about 20 km, with a budget of 650.
		// Small is about 4.4 km away with 100. Far is about 300 km away with 650.
		castingAt("Big stage", "650", 10.18, 10.00);
		castingAt("Small stage", "100", 10.04, 10.00);
		castingAt("Far stage", "650", 12.70, 10.00);
		signIn("artist");
		livesAt(10.00, 10.00);

		MainActivity main = launchOnTab(3);
		// Before any filter, even the casting about 300 km away is listed.
		assertNotNull(withText(views(main, CastingRow.class), "Far stage"));
		FilterBar bar = (FilterBar) main.findViewById(R.id.filter_bar);
		bar.performClick();
		show();
		AreaSlider area = views(main, AreaSlider.class).get(0);
		area.setProgress(30);
		shadowOf(area).getOnSeekBarChangeListener().onStopTrackingTouch(area);
		SeekBar price = views(views(main, PriceEdit.class).get(0), SeekBar.class).get(0);
		price.setProgress(399);
		// The listener is called with fromUser true, as a drag would report the change.
		shadowOf(price).getOnSeekBarChangeListener().onProgressChanged(price, 399, true);
		main.findViewById(R.id.button_submit).performClick();
		show();
		// With 30 km and a price from 399, only Big (20 km, 650) passes. Small fails on price and
		// Far on distance. On failure the bar's texts are printed as the message.
		assertTrue(texts(bar), texts(bar).contains("30.0 km|") && texts(bar).contains("|from 399|"));
		assertNotNull(withText(views(main, CastingRow.class), "Big stage"));
		assertNull(withText(views(main, CastingRow.class), "Small stage"));
		assertNull(withText(views(main, CastingRow.class), "Far stage"));
	}
}
