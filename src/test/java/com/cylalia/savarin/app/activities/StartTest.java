package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Intent;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.app.network.WipAuth;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher sends a new user to the sign-in screen and keeps a signed-in one on the home screen. */
public class StartTest extends AppTest {

	private Activity launch() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return open(MainActivity.class, launcher);
	}

	@Test
	public void newUserLandsOnSignIn() throws Exception {
		Activity signIn = openNext(launch());
		assertEquals(LoginActivity.class, signIn.getClass());
	}

	@Test
	public void signedInUserStaysHome() throws Exception {
		long id = signIn("lover");
		Activity main = launch();
		assertTrue(WipAuth.isCurrentUserId(id));
		assertNull(nextScreen(main));
	}
}
