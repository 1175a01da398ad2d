/*
 * Robolectric test of password recovery. A lover signs up, and the sign-in screen passes the typed
 * email to the recover screen. A code is requested and read back from the test backend. The code
 * and a new password are then submitted three times: with passwords that differ, with a wrong
 * code, and correctly. Sign-in calls to the API show which password the server accepts at each
 * stage.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.network.WipApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** From the sign-in screen, a recover code is mailed, then the code and a new password set it. */
public class RecoverActivityTest extends AppTest {

	private static final String EMAIL = "recover-rita@example.org";

	/**
	 * Fills the code and both password fields and presses change. settle lets the request and any
	 * dialog finish before the caller checks.
	 */
	private static void setPassword(Activity recover, String code, String password, String confirmation) {
		((EditText) recover.findViewById(R.id.edit_recover_code)).setText(code);
		((EditText) recover.findViewById(R.id.edit_password)).setText(password);
		((EditText) recover.findViewById(R.id.edit_password_confirmation)).setText(confirmation);
		recover.findViewById(R.id.button_change_password).performClick();
		settle();
	}

	/**
	 * Returns the HTTP code of an API sign-in with EMAIL: the test expects 200 for an accepted
	 * password and 422 for a refused one.
	 */
	private static int signInCode(String password) throws Exception {
		return WipApi.getApi().loginRealm(EMAIL, password, "id").execute().code();
	}

	@Test
	public void codeThenNewPassword() throws Exception {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", "Rita");
		fields.put("email", EMAIL);
		fields.put("password", "password1");
		signUp("lover", fields);

		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity login = openNext(open(MainActivity.class, launcher));
		((EditText) login.findViewById(R.id.edit_email)).setText(EMAIL);
		login.findViewById(R.id.button_recover).performClick();
		Activity recover = openNext(login);
		assertEquals(EMAIL, ((TextView) recover.findViewById(R.id.text_email)).getText().toString());

		recover.findViewById(R.id.button_recover).performClick();
		settle();
		// The code group is visible only once the code has been requested.
		assertEquals(View.VISIBLE, recover.findViewById(R.id.group_recover_code).getVisibility());
		String code = backend.recoverCode(EMAIL);
		assertTrue(code != null);

		// passwords that differ are caught on the screen
		setPassword(recover, code, "password2", "password3");
		assertEquals(recover.getString(R.string.edit_password_error_passwords_must_match),
				((EditText) recover.findViewById(R.id.edit_password_confirmation)).getError().toString());
		// a wrong code: the server's error
		setPassword(recover, code.equals("000000") ? "000001" : "000000", "password2", "password2");
		assertEquals(recover.getString(R.string.error_api_recover_code_invalid), dialogMessage());
		// The failed attempts leave the old password working.
		assertEquals(200, signInCode("password1"));

		setPassword(recover, code, "password2", "password2");
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("password successfully changed", dialogMessage());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(recover.isFinishing());
		assertEquals(422, signInCode("password1"));
		assertEquals(200, signInCode("password2"));
		// After the change the backend holds no recover code for the email.
		assertNull(backend.recoverCode(EMAIL));
	}
}
