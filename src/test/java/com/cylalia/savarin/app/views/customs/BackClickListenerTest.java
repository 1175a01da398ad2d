/*
 * Robolectric tests that store a user with the given status in Realm, sign that user in through
 * WipAuth, open MainActivity's side menu and check that clicking each menu row, in order, starts
 * the expected activity. The organizer and artist lists differ only in their third row. tearDown
 * logs out after each test.
 */
package com.cylalia.savarin.app.views.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import be.zalbefen.android.utils.layouts.frontback.FrontBackLayout;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.ConversationsActivity;
import com.cylalia.savarin.app.activities.MainActivity;
import com.cylalia.savarin.app.activities.MyApplicationsActivity;
import com.cylalia.savarin.app.activities.MyCastingsActivity;
import com.cylalia.savarin.app.activities.MyEventsActivity;
import com.cylalia.savarin.app.activities.MyFeelingsActivity;
import com.cylalia.savarin.app.activities.NotificationsActivity;
import com.cylalia.savarin.app.activities.SettingsActivity;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens the side menu from MainActivity's menu button and clicks each row.
 */
@RunWith(RobolectricTestRunner.class)
public class BackClickListenerTest {

	@After
	public void tearDown() {
		// Logs out after each test so that the sign-in done in clickThrough does not carry over
		// into the next test.
		WipAuth.logout();
	}

	@Test
	public void organizerRowsStartTheirScreens() {
		clickThrough("organizer", MyEventsActivity.class, MyFeelingsActivity.class, MyCastingsActivity.class,
				ConversationsActivity.class, NotificationsActivity.class, SettingsActivity.class);
	}

	@Test
	public void artistRowsStartTheirScreens() {
		clickThrough("artist", MyEventsActivity.class, MyFeelingsActivity.class, MyApplicationsActivity.class,
				ConversationsActivity.class, NotificationsActivity.class, SettingsActivity.class);
	}

	/**
	 * The screens are the expected activity classes in menu-row order, and their count must equal
	 * the menu's child count.
	 */
	private void clickThrough(String status, Class<?>... screens) {
		User user = new User();
		// Id 7 here matches the id string "7" passed to WipAuth.login below.
		user.realmSet$id(7L);
		user.realmSet$status(status);
		user.realmSet$pending(false);
		Realm realm = RealmManager.getRealm();
		realm.beginTransaction();
		realm.copyToRealmOrUpdate(user);
		realm.commitTransaction();
		RealmManager.closeRealm(realm);
		WipAuth.login("7", "member@example.com", null, "token", "refresh", false);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.button_menu).performClick();
		// Advances the main looper by 140 ms before isOpened is asserted.
		ShadowLooper.idleMainLooper(140, TimeUnit.MILLISECONDS);

		// Assumes the content view's first child is the FrontBackLayout; if it is not, the cast
		// fails the test.
		FrontBackLayout frontBack = (FrontBackLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(frontBack.isOpened());
		// The menu is the first child of the layout's back container, found through the library's
		// own R.id.back.
		BackClickListener menu = (BackClickListener) ((ViewGroup) frontBack.findViewById(be.zalbefen.android.utils.R.id.back)).getChildAt(0);
		assertEquals(screens.length, menu.getChildCount());
		for (int i = 0; i < screens.length; i++) {
			menu.getChildAt(i).performClick();
			// getNextStartedActivity removes one started intent per call, so each row's click is
			// matched only with the intent that click started.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
