/*
 * Tests LoginActivity, which MainActivity opens from the launcher when no one is signed in. The
 * email test creates an account and submits a wrong password, then the right one. It checks the
 * error dialog and signed-out state first, then the auth state, the stored user, the finished
 * screen and MainActivity. The Facebook test signs in twice, logging out before each round. An
 * auth listener records the signup flag of each change and is removed in finally.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;
import com.facebook.login.LoginManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sign-in screen, reached from the launcher, signs in by email and password or by Facebook. */
public class LoginActivityTest extends AppTest {

	private Activity signInScreen() throws Exception {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Opens MainActivity from the launcher intent, then opens the screen it started, which
		// must be the sign-in screen.
		Activity login = openNext(open(MainActivity.class, launcher));
		assertEquals(LoginActivity.class, login.getClass());
		return login;
	}

	private static void submit(Activity login, String email, String password) {
		((EditText) login.findViewById(R.id.edit_email)).setText(email);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		// settle lets the sign-in call answer before the caller checks its result.
		settle();
	}

	@Test
	public void emailAndPasswordSignInLandsHome() throws Exception {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", "Nora");
		fields.put("email", "nora@example.org");
		fields.put("password", "password1");
		// signUp returns the new user, from which the id is read.
		long id = signUp("artist", fields).user.get("id").getAsLong();
		Activity login = signInScreen();

		// a wrong password: the server's error, in the app's words, and still signed out
		submit(login, "nora@example.org", "password2");
		// The server's refusal is shown as the app's own credentials message.
		assertEquals(context.getString(R.string.error_api_auth_credentials_invalid), dialogMessage());
		assertFalse(WipAuth.isAuthenticated());
		// The button is enabled again for a retry, and no screen was started.
		assertTrue(login.findViewById(R.id.button_login).isEnabled());
		assertNull(nextScreen(login));

		submit(login, "nora@example.org", "password1");
		assertTrue(WipAuth.isCurrentUserId(id));
		assertEquals("nora@example.org", WipAuth.getLogin());
		// An email sign-in has no domain; the Facebook one below has "Facebook".
		assertNull(WipAuth.getDomain());
		assertEquals("Nora", RealmManager.getRealm().where(User.class).equalTo("id", id).findFirst().realmGet$display_name());
		// Success finishes the sign-in screen and starts MainActivity.
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class, openNext(login).getClass());
	}

	@Test
	public void facebookSignInSignsUpTheFirstTimeOnly() throws Exception {
		final List<Boolean> signups = new ArrayList<>();
		WipAuth.AuthListener listener = new WipAuth.AuthListener() {
			public void onAuthChanged(boolean signup) {
				signups.add(signup);
			}

			public void onUserChanged() {
			}
		};
		// Other tests on this backend may have met the stand-in's Facebook account already: the
		// account's creation date tells whether this first sign-in made it.
		long start = System.currentTimeMillis() / 1000 * 1000 - 1000;
		boolean madeHere = false;
		WipAuth.addListener(listener);
		try {
			for (int i = 0; i < 2; i++) {
				// Logging out each round makes MainActivity open the sign-in screen again.
				WipAuth.logout();
				Activity login = signInScreen();
				login.findViewById(R.id.button_facebook).performClick();
				settle();
				assertTrue(WipAuth.isAuthenticated());
				assertEquals("Facebook", WipAuth.getDomain());
				assertEquals(LoginManager.STAND_IN_USER_ID, WipAuth.getLogin());
				User user = RealmManager.getRealm().where(User.class).equalTo("id", Long.valueOf(WipAuth.getUserId())).findFirst();
				// Only the first round can have made the account.
				if (i == 0) madeHere = user.realmGet$created_at().getTime() >= start;
				assertEquals(MainActivity.class, openNext(login).getClass());
			}
		} finally {
			WipAuth.removeListener(listener);
		}
		// Exactly one auth change per round: the first is a signup only if it made the account,
		// and the second never is.
		assertEquals(2, signups.size());
		assertEquals(madeHere, signups.get(0));
		assertFalse(signups.get(1));
	}
}
