package com.cylalia.savarin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cylalia.savarin.app.bean.LocationTracker;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.OldUserEndpointWrapper;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.UserEndpointWrapperRealm;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.StubBackend;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import io.realm.Realm;
import retrofit2.Response;
import retrofit2.Retrofit;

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
	private static final Map<Long, String[]> sessions = new HashMap<>();
	private static final List<ActivityController<?>> screens = new ArrayList<>();

	protected static StubBackend backend;
	protected Context context;

	@BeforeClass
	public static void startBackend() throws IOException {
		if (backend == null) backend = StubBackend.start(0);
		System.setProperty("savarin.api.url", backend.url());
	}

	@Before
	public void signedOutAndEmpty() throws ReflectiveOperationException {
		context = RuntimeEnvironment.getApplication();
		// Loads that the screens of earlier tests still had under way land first.
		settle();
		// The API client is built once per JVM: one built for another address is rebuilt.
		if (!backend.url().equals(WipApi.getBaseUrl())) WipApi.switchEnvironment(context);
		// The session and location singletons outlive a test in this JVM: rebuilt on this test's
		// Application and prefs, without the screens of earlier tests as listeners.
		forget(WipAuth.class);
		forget(LocationTracker.class);
		Field listeners = LocationTracker.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		((List<?>) listeners.get(null)).clear();
		WipAuth.initialize(context);
		LocationTracker.init(context);
		WipAuth.logout();
		Realm realm = RealmManager.getRealm();
		realm.beginTransaction();
		realm.deleteAll();
		realm.commitTransaction();
		RealmManager.closeRealm(realm);
	}

	/** Drops the app's singleton of this class, so that its next initialize builds it again, as a new process does. */
	protected static void forget(Class<?> type) throws ReflectiveOperationException {
		Field instance = type.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** A new user of this role on the backend (fields: display_name, email, password …). */
	protected static OldUserEndpointWrapper signUp(String role, Map<String, String> fields) throws IOException {
		Response<Wrapper<OldUserEndpointWrapper>> response = WipApi.getApi().signup(role, fields, USER_FIELDS).execute();
		assertTrue("sign-up refused: " + response.code(), response.isSuccess());
		return response.body().data();
	}

	/** Signs up a new user of this role without signing the app in as it; returns the user's id. */
	protected static long newUser(String role) throws IOException {
		Map<String, String> fields = new HashMap<>();
		fields.put("display_name", role + " " + users.incrementAndGet());
		fields.put("email", role + users.get() + "@example.org");
		fields.put("password", "password1");
		return signUp(role, fields).user.get("id").getAsLong();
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
		sessions.put(id, new String[]{email, user.access_token_o.get("access_token").getAsString(), user.access_token_o.get("refresh_token").getAsString()});
		signInAs(id);
		return id;
	}

	/** Signs in with a new Facebook account, as the Facebook sign-in does: a lover with no password; returns its id. */
	protected static long signInWithFacebook() throws IOException {
		String facebookId = String.valueOf(900000000000000L + users.incrementAndGet());
		UserEndpointWrapperRealm user = WipApi.getApi().facebookLoginRealm(facebookId, "fb-token-" + facebookId, USER_FIELDS).execute().body().data();
		long id = user.user.get("id").getAsLong();
		RealmManager.store(User.class, user.user);
		WipAuth.login(String.valueOf(id), facebookId, "Facebook", user.access_token.access_token, user.access_token.refresh_token, false);
		settle();
		return id;
	}

	/** Signs the app in again as a user that signIn made (the session it was given). */
	protected static void signInAs(long id) {
		String[] session = sessions.get(id);
		WipAuth.login(String.valueOf(id), session[0], null, session[1], session[2], false);
		settle();
	}

	/** A published media of the signed-in artist, made, uploaded and transcoded straight on the backend; returns its id. */
	protected static String publish(String title, String description) throws IOException {
		String id = String.valueOf(WipApi.getApi().createMedia(title, description, "pop_rock", "live", true, WipAuth.getUserId(), "id").execute().body().data().realmGet$id());
		String url = WipApi.getApi().getMediaUploadEndpoint(id, null).execute().body().data().get("url").getAsString();
		new OkHttpClient().newCall(new Request.Builder().url(url).headers(WipApi.addRequestHeaders(new Headers.Builder(), RuntimeEnvironment.getApplication()))
				.put(RequestBody.create(MediaType.parse("video/mp4"), new byte[1000])).build()).execute().close();
		assertTrue(WipApi.getApi().transcodeMedia(id, "").execute().isSuccess());
		return id;
	}

	/**
	 * Runs the main looper while the backend answers (its answers come back on OkHttp's threads):
	 * at least half a second, then until the app's client has no call under way or waiting, ten seconds at most.
	 */
	protected static void settle() {
		OkHttpClient client = appClient();
		long end = System.currentTimeMillis() + 10000;
		for (int i = 0; i < 12 || (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
				&& System.currentTimeMillis() < end; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The OkHttp client that WipApi's Retrofit was built with. */
	private static OkHttpClient appClient() {
		try {
			Object handler = Proxy.getInvocationHandler(WipApi.getApi());
			Field retrofit = handler.getClass().getDeclaredField("this$0");
			retrofit.setAccessible(true);
			return (OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens a screen as the system would, then lets its first loads arrive. */
	protected static <A extends Activity> A open(Class<A> type, Intent intent) {
		ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		settle();
		return screen.get();
	}

	/** The screens a test opened close at its end, as they do when the app's process ends. */
	@After
	public void closeScreens() {
		for (ActivityController<?> screen : screens) screen.close();
		screens.clear();
	}

	/** The message of the dialog shown last, the platform's or the support library's, or null. */
	protected static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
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
