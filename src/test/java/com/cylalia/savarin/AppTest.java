package com.cylalia.savarin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.OldUserEndpointWrapper;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.StubBackend;
import io.realm.Realm;
import retrofit2.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the backend stand-in (one per run) with the app pointed at it, a
 * signed-out app with an empty Realm before each test, users signed in as the sign-in screen
 * does it, and the main looper run while the backend answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public static final String USER_FIELDS = "id,first_name,password_present,status,created_at,pending,counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings},last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance";
	private static final AtomicInteger users = new AtomicInteger();

	protected static StubBackend backend;
	protected Context context;

	@BeforeClass
	public static void startBackend() throws IOException {
		if (backend == null) backend = StubBackend.start(0);
		System.setProperty("savarin.api.url", backend.url());
	}

	@Before
	public void signedOutAndEmpty() {
		context = RuntimeEnvironment.getApplication();
		// The API client is built once per JVM: one built for another address is rebuilt.
		if (!backend.url().equals(WipApi.getBaseUrl())) WipApi.switchEnvironment(context);
		WipAuth.logout();
		Realm realm = RealmManager.getRealm();
		realm.beginTransaction();
		realm.deleteAll();
		realm.commitTransaction();
		RealmManager.closeRealm(realm);
	}

	/** A new user of this role on the backend (fields: display_name, email, password …). */
	protected static OldUserEndpointWrapper signUp(String role, Map<String, String> fields) throws IOException {
		Response<Wrapper<OldUserEndpointWrapper>> response = WipApi.getApi().signup(role, fields, USER_FIELDS).execute();
		assertTrue("sign-up refused: " + response.code(), response.isSuccess());
		return response.body().data();
	}

	/** Signs up a new user of this role and signs the app in as it; returns the user's id. */
	protected static long signIn(String role) throws IOException {
		String email = role + users.incrementAndGet() + "@example.org";
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", role + " " + users.get());
		fields.put("email", email);
		fields.put("password", "password1");
		fields.put("phone", "+32400000000");
		fields.put("contact", "Contact " + users.get());
		OldUserEndpointWrapper user = signUp(role, fields);
		long id = user.user.get("id").getAsLong();
		WipAuth.login(String.valueOf(id), email, null, user.access_token_o.get("access_token").getAsString(),
				user.access_token_o.get("refresh_token").getAsString(), false);
		settle();
		return id;
	}

	/** Runs the main looper while the backend answers (its answers come back on OkHttp's threads). */
	protected static void settle() {
		for (int i = 0; i < 12; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a screen as the system would, then lets its first loads arrive. */
	protected static <A extends Activity> A open(Class<A> type, Intent intent) {
		A activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** The next screen of this app that this one started (the permission prompt and other apps passed over), or null. */
	protected static Intent nextScreen(Activity from) {
		Intent next;
		while ((next = shadowOf(from).getNextStartedActivity()) != null)
			if (next.getComponent() != null && from.getPackageName().equals(next.getComponent().getPackageName())) return next;
		return null;
	}

	/** The next screen this one started, opened. */
	protected static Activity openNext(Activity from) throws ClassNotFoundException {
		Intent next = nextScreen(from);
		assertTrue("no screen was started", next != null);
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}
}
