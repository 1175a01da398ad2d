package com.cylalia.savarin.app.network;

import android.content.Context;
import android.os.Looper;

import com.cylalia.savarin.app.models.OldUserEndpointWrapper;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.UserEndpointWrapperRealm;
import com.cylalia.savarin.app.models.Wrapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;

import backend.StubBackend;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own WipApi, WipAuth and ApiCallback against the backend stand-in: sign up, sign in, an
 * expired token answered with 401, refreshed by the authenticator and the call retried.
 */
@RunWith(RobolectricTestRunner.class)
public class WipApiBackendTest {

	private static final String FIELDS = "id,first_name,password_present,status,created_at,pending,counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings},last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance";

	private static StubBackend backend;

	@BeforeClass
	public static void startBackend() throws IOException {
		backend = StubBackend.start(0);
		System.setProperty("savarin.api.url", backend.url());
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
		System.clearProperty("savarin.api.url");
	}

	/** What an ApiCallback saw of one call. */
	private static class Outcome<T> {
		volatile boolean done;
		T body;
		int code;
		okhttp3.Response raw;
	}

	/** Sends the call through the app's ApiCallback and idles the main looper until it answers. */
	private static <T> Outcome<T> send(Call<T> call) throws InterruptedException {
		final Outcome<T> outcome = new Outcome<>();
		call.enqueue(new ApiCallback<T>(null) {
			@Override
			public void onResponse(Call<T> c, Response<T> response) {
				outcome.raw = response.raw();
				outcome.code = response.code();
				super.onResponse(c, response);
			}

			@Override
			public void onSuccess(T response) {
				outcome.body = response;
				outcome.done = true;
			}

			@Override
			public boolean handleError(Call<T> c, Response<T> response) {
				outcome.done = true;
				return true;
			}

			@Override
			public boolean shouldSkipError(Call<T> c) {
				outcome.done = true;
				return true;
			}
		});
		for (int i = 0; i < 400 && !outcome.done; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue("no answer from the backend stand-in", outcome.done);
		return outcome;
	}

	@Test
	public void signUpSignInExpiredTokenRefreshAndRetry() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WipApi.init(context);
		// A client built earlier in this JVM for another address is rebuilt from the setting.
		if (!backend.url().equals(WipApi.getBaseUrl()))
			WipApi.switchEnvironment(context);
		assertEquals(backend.url(), WipApi.getBaseUrl());
		WipAuth.initialize(context, true);

		// sign up
		HashMap<String, String> values = new HashMap<>();
		values.put("email", "ana@example.org");
		values.put("password", "secret-pass");
		values.put("display_name", "Ana");
		Outcome<Wrapper<OldUserEndpointWrapper>> signup = send(WipApi.getApi().signup("artist", values, FIELDS));
		assertEquals(200, signup.code);
		assertNotNull(signup.body.data().access_token);
		assertNotNull(signup.body.data().access_token_o);
		assertEquals(422, send(WipApi.getApi().signup("artist", values, FIELDS)).code);

		// sign in
		assertEquals(422, send(WipApi.getApi().loginRealm("ana@example.org", "wrong-pass", FIELDS)).code);
		Outcome<Wrapper<UserEndpointWrapperRealm>> login = send(WipApi.getApi().loginRealm("ana@example.org", "secret-pass", FIELDS));
		assertEquals(200, login.code);
		long id = login.body.data().user.get("id").getAsLong();
		WipAuth.login(String.valueOf(id), "ana@example.org", null, login.body.data().access_token.access_token, login.body.data().access_token.refresh_token, false);
		String token = WipAuth.getInstance(context).getToken(), refreshToken = WipAuth.getInstance(context).getRefreshToken();

		Outcome<Wrapper<User>> me = send(WipApi.getApi().getUser(id, "id,email"));
		assertEquals(200, me.code);
		assertEquals("ana@example.org", me.body.data().email);

		// the token expires: 401, the authenticator refreshes, the call is retried with the new token
		backend.expireTokens();
		Outcome<Wrapper<User>> retried = send(WipApi.getApi().getUser(id, "id,email"));
		assertEquals(200, retried.code);
		assertEquals(401, retried.raw.priorResponse().code());
		assertEquals("ana@example.org", retried.body.data().email);
		assertNotEquals(token, WipAuth.getInstance(context).getToken());
		assertNotEquals(refreshToken, WipAuth.getInstance(context).getRefreshToken());

		// with a refresh token the backend refuses, the 401 reaches the callback
		backend.expireTokens();
		WipAuth.updateTokens(WipAuth.getInstance(context).getToken(), "not-a-refresh-token");
		assertEquals(401, send(WipApi.getApi().getUser(id, "id,email")).code);
	}
}
