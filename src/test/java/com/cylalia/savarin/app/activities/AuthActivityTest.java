/*
 * Covers sign-in state as screens meet it. A signed-out user is redirected or asked to sign in,
 * and the session is read back after a simulated restart. Expired access tokens are refreshed
 * without a dialog until the refresh itself fails. A screen opened from a notification's tap
 * intent marks that notification visited on the backend.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Notification;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session across a restart, the gate of the screens behind AuthActivity, the token refresh as screens meet it, and visits from a push. */
public class AuthActivityTest extends AppTest {

	/**
	 * The notification fields requested both for listing and for the single read.
	 */
	private static final String NOTIFICATION_FIELDS = "id,multiplicity,created_at,visited,subject_type,message,uri,subject_id,event_type,data,event_user_id,event_user{display_name,avatar_url}";

	/**
	 * Uses the package's launch intent, the one the home screen sends, opened as MainActivity.
	 */
	private Activity launch() {
		return open(MainActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** What a new process does: the session is read again from what the last one saved. */
	private void restart() throws Exception {
		// Only the session singleton is rebuilt, while Realm and prefs stay as the last run left
		// them.
		forget(WipAuth.class);
		WipAuth.initialize(context);
		settle();
	}

	@Test
	public void signedOutUserIsSentToSignInThenTheSessionSurvivesARestart() throws Exception {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", "Sam");
		fields.put("email", "auth-sam@example.org");
		fields.put("password", "password1");
		// signUp does not sign the app in, so the screens below meet a signed-out app.
		long id = signUp("artist", fields).user.get("id").getAsLong();

		// a screen that signs out at once
		Activity notifications = open(NotificationsActivity.class, NotificationsActivity.newIntent(context));
		Intent login = nextScreen(notifications);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// CLEAR_TASK means the sign-in screen replaces the whole task instead of stacking on it.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		// a screen that waits, under a dialog that can't be dismissed, for a sign-in above it
		Activity profile = open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(id)));
		// This screen starts nothing itself and waits under a dialog that cannot be cancelled.
		assertNull(nextScreen(profile));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertEquals(context.getString(R.string.error_no_authentication), dialogMessage());
		assertFalse(shadowOf(ask).isCancelable());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Activity signIn = openNext(profile);
		// The extra tells the sign-in screen that it sits above another screen.
		assertTrue(signIn.getIntent().getBooleanExtra(LoginActivity.loginFromDeepLink, false));
		((EditText) signIn.findViewById(R.id.edit_email)).setText("auth-sam@example.org");
		((EditText) signIn.findViewById(R.id.edit_password)).setText("password1");
		signIn.findViewById(R.id.button_login).performClick();
		settle();
		assertTrue(WipAuth.isCurrentUserId(id));
		assertTrue(signIn.isFinishing());
		// After signing in, the screen finishes without starting another one, which returns to the
		// profile below.
		assertNull(nextScreen(signIn));

		String token = WipAuth.getInstance(context).getToken();
		restart();
		assertTrue(WipAuth.isCurrentUserId(id));
		// The token read back after the restart must equal the saved one.
		assertEquals(token, WipAuth.getInstance(context).getToken());
		// With the saved session, the launcher starts no sign-in screen.
		assertNull(nextScreen(launch()));
	}

	@Test
	public void expiredTokenIsRefreshedOnceAndAFailedRefreshShowsTheAuthError() throws Exception {
		long me = signIn("artist");
		String token = WipAuth.getInstance(context).getToken();
		backend.expireTokens();
		Activity profile = open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(me)));
		// Opening the profile after expiry is expected to leave a new token, the same user and no
		// dialog.
		assertNotEquals(token, WipAuth.getInstance(context).getToken());
		assertTrue(WipAuth.isCurrentUserId(me));
		assertNull(dialogMessage());
		profile.finish();

		// a refresh keeps the signed-in user that the app holds
		backend.expireTokens();
		// A direct API call also recovers from expiry, and the user's artist status is kept.
		assertEquals(200, WipApi.getApi().getNotifications(NOTIFICATION_FIELDS, new HashMap<String, String>()).execute().code());
		assertTrue(WipAuth.hasStatus("artist"));

		// another device used the refresh token first: the refresh fails and the screen says so
		assertEquals(200, WipApi.getApi().refreshAccessToken(WipAuth.getInstance(context).getRefreshToken(), null).execute().code());
		backend.expireTokens();
		open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(me)));
		// The exact message text is compared, not a string resource.
		assertEquals("You are not/no more authenticated. Try to re-login", dialogMessage());
	}

	@Test
	public void screenOpenedFromAPushMarksItsNotificationVisited() throws Exception {
		long me = signIn("lover");
		signIn("artist");
		// The artist subscribes to the lover so the lover gets a notification. The first one
		// listed is taken after signing back in as the lover.
		assertEquals(200, WipApi.getApi().createUserSubscription(me, "id").execute().code());
		signInAs(me);
		long id = WipApi.getApi().getNotifications(NOTIFICATION_FIELDS, new HashMap<String, String>()).execute().body().data()
				.get(0).getAsJsonObject().get("id").getAsLong();
		Notification notification = RealmManager.queryFirst(Notification.class,
				WipApi.getApi().getNotification(String.valueOf(id), NOTIFICATION_FIELDS).execute().body().data());

		// The saved intent of the notification's PendingIntent is what a tap would send, and it is
		// opened as that screen's class.
		Intent tap = shadowOf(notification.buildDeviceNotification(context).contentIntent).getSavedIntent();
		open(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap);
		// visited is read back from the backend, not from Realm.
		assertTrue(WipApi.getApi().getNotification(String.valueOf(id), "id,visited").execute().body().data().get("visited").getAsBoolean());
	}
}
