/*
 * Robolectric tests of OAuthActivity, which answers another app's token request with a result
 * intent. request builds the incoming intent, carrying the client id, the calling package and
 * activity, the scope and signatures. result checks that the activity finished with RESULT_OK and
 * returns its data, whose status extra is "success" or "error". The tests cover accepting and the
 * later silent grant, denying, a request without signatures, and a signed-out user who must sign
 * in first.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another app asks, through OAuthActivity, for a token on the user's behalf. */
public class OAuthActivityTest extends AppTest {

	/** The request another app starts for a result. */
	private Intent request(int client, String scope) {
		// Every extra is set here, so a test that needs a broken request overrides one of them, as
		// the empty signatures array does.
		return new Intent(context, OAuthActivity.class)
				.putExtra("CylaliaSdk$Extra.client_id", client)
				.putExtra("CylaliaSdk$Extra.package_name", "org.example.other")
				.putExtra("CylaliaSdk$Extra.activity_name", "org.example.other.MainActivity")
				.putExtra("CylaliaSdk$Extra.scope", scope)
				.putExtra("CylaliaSdk$Extra.signatures", new String[]{"c2lnbmF0dXJl"});
	}

	private static Intent result(Activity oauth) {
		// Denials and errors also end with RESULT_OK; the outcome is carried only in the status
		// and error extras.
		assertTrue(oauth.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(oauth).getResultCode());
		return shadowOf(oauth).getResultIntent();
	}

	@Test
	public void acceptedOnceThenGrantedAtOnce() throws Exception {
		long me = signIn("artist");
		Activity oauth = open(OAuthActivity.class, request(41, "user"));
		// The client id from the request is shown in the prompt text.
		assertEquals("Client 41 want to access your Cylalia profile", ((TextView) oauth.findViewById(R.id.text_description)).getText().toString());
		oauth.findViewById(R.id.button_accept).performClick();
		settle();
		Intent granted = result(oauth);
		assertEquals("success", granted.getStringExtra("CylaliaSdk$Result.status"));
		assertEquals(String.valueOf(me), granted.getStringExtra("CylaliaSdk$Result.user_id"));
		assertEquals("user", granted.getStringExtra("CylaliaSdk$Result.scope"));
		// the token given to the other app works for this user
		String token = granted.getStringExtra("CylaliaSdk$Result.access_token");
		assertTrue(granted.getStringExtra("CylaliaSdk$Result.refresh_token") != null);
		// Signing in with the returned token and fetching the user checks the token against the
		// server; a 200 code means it was accepted.
		WipAuth.login(String.valueOf(me), "other-app", null, token, null, false);
		assertEquals(200, WipApi.getApi().getUser(me, "id").execute().code());

		// the same scope asked again: no prompt
		oauth = open(OAuthActivity.class, request(41, "user"));
		// No button is clicked here: the result is read right after opening, so the grant happens
		// as the activity starts.
		assertEquals("success", result(oauth).getStringExtra("CylaliaSdk$Result.status"));
	}

	@Test
	public void deniedOrBrokenRequestsReturnAnError() throws Exception {
		signIn("lover");
		Activity oauth = open(OAuthActivity.class, request(42, "user"));
		oauth.findViewById(R.id.button_deny).performClick();
		assertEquals("error", result(oauth).getStringExtra("CylaliaSdk$Result.status"));
		// result is read twice from the same finished activity, once for the status and once for
		// the error.
		assertEquals("denied", result(oauth).getStringExtra("CylaliaSdk$Result.error"));

		// without its signatures the request is refused
		oauth = open(OAuthActivity.class, request(42, "user").putExtra("CylaliaSdk$Extra.signatures", new String[0]));
		// The dialog is captured before its button is clicked. Only after that confirmation does
		// the activity finish, with the error "configuration".
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Missing security information to perform authorisation", dialogMessage());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("configuration", result(oauth).getStringExtra("CylaliaSdk$Result.error"));
	}

	@Test
	public void signedOutUserSignsInFirstOrTheRequestIsDismissed() throws Exception {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", "Ola");
		fields.put("email", "oauth-ola@example.org");
		fields.put("password", "password1");
		signUp("lover", fields);

		// Built through a controller so its lifecycle can be driven by hand; with nobody signed
		// in, it opens the sign-in screen.
		ActivityController<OAuthActivity> controller = Robolectric.buildActivity(OAuthActivity.class, request(43, "user")).setup();
		settle();
		Activity login = openNext(controller.get());
		assertEquals(LoginActivity.class, login.getClass());
		// the sign-in screen stands above the request's screen
		shadowOf(login).setIsTaskRoot(false);
		// The request screen is paused and stopped while the sign-in screen is in front, then
		// restarted and resumed after sign-in. On resume, with a user now signed in, it shows the
		// prompt.
		controller.pause().stop();
		((EditText) login.findViewById(R.id.edit_email)).setText("oauth-ola@example.org");
		((EditText) login.findViewById(R.id.edit_password)).setText("password1");
		login.findViewById(R.id.button_login).performClick();
		settle();
		assertTrue(login.isFinishing());
		controller.restart().resume();
		settle();
		Activity oauth = controller.get();
		assertEquals("Client 43 want to access your Cylalia profile", ((TextView) oauth.findViewById(R.id.text_description)).getText().toString());

		// back from the sign-in screen still signed out
		WipAuth.logout();
		// Same lifecycle, but no sign-in happens in between, so on resume the request ends with
		// the error "dismissed".
		controller = Robolectric.buildActivity(OAuthActivity.class, request(43, "user")).setup();
		settle();
		controller.pause().stop().restart().resume();
		settle();
		assertEquals("dismissed", result(controller.get()).getStringExtra("CylaliaSdk$Result.error"));
	}
}
