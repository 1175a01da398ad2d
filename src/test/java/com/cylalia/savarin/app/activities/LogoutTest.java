/*
 * Tests the two ways out of a session. From Settings, the logout button asks for confirmation.
 * Cancel keeps the user, while confirm clears the auth state and its stored token and opens
 * sign-in, where a second account signs in and finds no Realm row of the first. By push, intents
 * are delivered to WipMessagingService as the system would start it. One for another user id is
 * ignored, and one for the signed-in user logs out, shows a toast and starts LoginActivity.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.services.WipMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from Settings, and remotely by a push. */
public class LogoutTest extends AppTest {

	private static User stored(long id) {
		// findFirst gives null when no row has this id, which the assertions use.
		return RealmManager.getRealm().where(User.class).equalTo("id", id).findFirst();
	}

	@Test
	public void settingsLogoutThenAnotherUserFindsNothingOfTheFirst() throws Exception {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", "Bea");
		fields.put("email", "logout-bea@example.org");
		fields.put("password", "password1");
		// A second account made first, to sign in as after the logout.
		long bea = signUp("lover", fields).user.get("id").getAsLong();
		long me = signIn("artist");
		assertNotNull(stored(me));

		Activity settings = open(SettingsActivity.class, SettingsActivity.createIntent(context));
		settings.findViewById(R.id.button_logout).performClick();
		// The confirmation is the support-library AlertDialog, so its buttons are read from that
		// type.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure ?", dialogMessage());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		// Cancelling leaves the same user signed in.
		assertTrue(WipAuth.isCurrentUserId(me));

		settings.findViewById(R.id.button_logout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(WipAuth.isAuthenticated());
		// The logout also removes the stored token from the auth preferences.
		assertFalse(context.getSharedPreferences("WipAuth$Preferences", Context.MODE_PRIVATE).contains("WipAuth$Preferences.token"));
		Activity login = openNext(settings);
		assertEquals(LoginActivity.class, login.getClass());

		((EditText) login.findViewById(R.id.edit_email)).setText("logout-bea@example.org");
		((EditText) login.findViewById(R.id.edit_password)).setText("password1");
		login.findViewById(R.id.button_login).performClick();
		settle();
		assertTrue(WipAuth.isCurrentUserId(bea));
		// After the second user signs in, the first user's stored row is gone while the new one's
		// is there.
		assertNull(stored(me));
		assertNotNull(stored(bea));
	}

	/** A system push telling this user's devices to log out, delivered as the system does. */
	private static void push(long user) {
		// The extras carry the message fields: sender, user id, and a system logout event.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), WipMessagingService.class)
				.putExtra("from", "sender").putExtra("user_id", String.valueOf(user))
				.putExtra("category", "system").putExtra("event_type", "logout");
		// create and then startCommand with flags 0 and start id 1 deliver the intent as the
		// system would.
		Robolectric.buildService(WipMessagingService.class, push).create().startCommand(0, 1);
	}

	@Test
	public void remoteLogoutByPushOpensSignIn() throws Exception {
		long me = signIn("artist");
		// one meant for another user of the device is passed over
		push(me + 1000);
		// The sleep gives the service's work real time to run before settle and the check.
		Thread.sleep(300);
		settle();
		assertTrue(WipAuth.isCurrentUserId(me));

		push(me);
		// Polls up to 50 times 20 ms, one second in all, for the logout to land.
		for (int i = 0; i < 50 && WipAuth.isAuthenticated(); i++) Thread.sleep(20);
		settle();
		assertFalse(WipAuth.isAuthenticated());
		assertEquals("You've been remotely logged out", ShadowToast.getTextOfLatestToast());
		// The sign-in screen is started from the application, not from an activity.
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}
}
