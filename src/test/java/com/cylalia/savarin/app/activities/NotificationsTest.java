/*
 * Robolectric tests of the notifications list. Accounts act on each other through the API to raise
 * notifications for one artist, then the list is opened and its rows are tapped. rows lays the
 * window out at a fixed size and gathers NotificationRow views; tap clicks one and returns the
 * intent of the next screen. The checks cover the unseen counter, the visited flag on the server,
 * the screen each kind of notification opens, and which rows are listed with castings off.
 */
package com.cylalia.savarin.app.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.Notification;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.NotificationRow;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notifications list, its unseen counter, and the screens its rows open. */
public class NotificationsTest extends AppTest {

	private static List<NotificationRow> rows(NotificationsActivity list) {
		View root = list.getWindow().getDecorView();
		// Measuring and laying out by hand at 1080 by 4000 pixels gives the window a size, so rows
		// get built and can be found. The height bounds how many rows can be laid out.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 4000);
		List<NotificationRow> rows = new ArrayList<>();
		collect(root, rows);
		return rows;
	}

	private static void collect(View view, List<NotificationRow> rows) {
		if (view instanceof NotificationRow) rows.add((NotificationRow) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), rows);
	}

	private static User storedMe() {
		// Reads the signed-in user from the local Realm by the id WipAuth holds, so the check sees
		// what the app stored, not what the server returns.
		return RealmManager.getRealm().where(User.class).equalTo("id", WipAuth.getUserIdLong()).findFirst();
	}

	private NotificationsActivity openList() {
		return open(NotificationsActivity.class, NotificationsActivity.newIntent(context));
	}

	/** The screen a tap on this row opens. */
	private static Intent tap(NotificationsActivity list, NotificationRow row) {
		row.performClick();
		settle();
		return nextScreen(list);
	}

	private static JsonArray serverNotifications() throws Exception {
		return WipApi.getApi().getNotifications("id,visited", null).execute().body().data();
	}

	private static String inDays(int days) {
		// An ISO-8601 instant that many days from now, cut to whole seconds; negative days give
		// the past. At 10:15:30.5 UTC, inDays(3) yields 10:15:30 three days on, written with a
		// trailing Z.
		return Instant.now().plus(days, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
	}

	private static long casting(String title) throws Exception {
		// Creates a casting as whoever is signed in, with its dates one to four days ahead, and
		// returns its id.
		return WipApi.getApi().createCasting(title, "A night by the water", inDays(3), inDays(4), "300", inDays(1), true, null, null, "id")
				.execute().body().data().realmGet$id();
	}

	@Test
	public void followSeenAndOpened() throws Exception {
		long me = signIn("artist");
		long fan = signIn("lover");
		String fanName = WipApi.getApi().getUser(fan, "display_name").execute().body().data().realmGet$display_name();
		// The fan follows the artist, which gives the artist exactly one unseen notification.
		WipApi.getApi().createUserSubscriptionRealm(me, null).execute();
		signInAs(me);
		assertEquals(1, storedMe().getCounters_().getUnseenNotifications_());

		NotificationsActivity list = openList();
		List<NotificationRow> rows = rows(list);
		assertEquals(1, rows.size());
		String text = ((TextView) rows.get(0).findViewById(R.id.text_content)).getText().toString();
		assertTrue(text, text.startsWith(fanName + " "));
		// opening the list resets the unseen counter, on the server and in the stored user
		assertEquals(0, WipApi.getApi().getUserRealm("me", "counters{unseen_notifications}").execute().body().data()
				.getAsJsonObject("counters").get("unseen_notifications").getAsInt());
		assertEquals(0, storedMe().getCounters_().getUnseenNotifications_());

		// a tap marks it visited and opens the follower
		Intent target = tap(list, rows.get(0));
		assertEquals(UserActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(String.valueOf(fan), target.getStringExtra("UserActivity$Intent$user_id"));
		// Index 0 is the only notification, the follow.
		assertTrue(serverNotifications().get(0).getAsJsonObject().get("visited").getAsBoolean());

		// a notification that carries a link opens the link's screen
		Realm realm = RealmManager.getRealm();
		// Realm writes need a transaction. Giving the stored notification a uri makes the same row
		// open the screen the link names instead of the follower.
		realm.beginTransaction();
		realm.where(Notification.class).findFirst().realmSet$uri("https://www.stagebook.example/events/new");
		realm.commitTransaction();
		assertEquals(EditEventActivity.class.getName(), tap(list, rows.get(0)).getComponent().getClassName());
	}

	@Test
	public void eachSubjectOpensItsScreenAndCastingsCanBeHidden() throws Exception {
		long me = signIn("artist");
		String media = WipApi.getApi().createMedia("Live at the park", null, null, null, true, null, "id").execute().body().data().getId();
		String event = WipApi.getApi().createEvent("Friday jam", null, null, inDays(2), inDays(3), null, null, null, null, "id").execute().body().data().getId();
		long org = signIn("organizer");
		// Two castings, so that one application can be refused and the other casting deleted, each
		// raising its own kind of notification.
		long refused = casting("Jazz band wanted"), cancelled = casting("Rock band wanted");
		signInAs(me);
		long application = WipApi.getApi().castingApplication(refused, null, "Pick me", "id").execute().body().data().getId();
		WipApi.getApi().castingApplication(cancelled, null, "Me too", "id").execute();
		signIn("lover");
		WipApi.getApi().createUserSubscriptionRealm(me, null).execute();
		WipApi.getApi().createMediaComment(media, "What a show", null).execute();
		WipApi.getApi().createEventAttendeeRealm(Long.valueOf(event), null).execute();
		signInAs(org);
		WipApi.getApi().applicationRefuse(application, null).execute();
		WipApi.getApi().deleteCasting(cancelled, null).execute();
		signInAs(me);

		NotificationsActivity list = openList();
		Set<String> targets = new HashSet<>();
		// Rows are tapped in list order, but only the set of screens opened is compared, so the
		// order of notifications does not matter; five kinds are expected.
		for (NotificationRow row : rows(list)) targets.add(tap(list, row).getComponent().getClassName());
		assertEquals(new HashSet<>(Arrays.asList(UserActivity.class.getName(), MediaActivity.class.getName(), EventActivity.class.getName(),
				CastingActivity.class.getName(), MyApplicationsActivity.class.getName())), targets);
		// Each tap must have marked its notification visited on the server.
		for (JsonElement sent : serverNotifications()) assertTrue(sent.getAsJsonObject().get("visited").getAsBoolean());

		// with castings off, the casting and application ones are not listed
		WipApplication.verbose = true;
		// finally puts the static flag back even when the assertion fails, so later tests in the
		// same JVM start with it off.
		try {
			// Of the five notifications, the casting and the application ones drop out, leaving
			// three rows.
			assertEquals(3, rows(openList()).size());
		} finally {
			WipApplication.verbose = false;
		}
	}
}
