package com.cylalia.savarin.app.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.RecordingsManager;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.network.WipFacebookAuth;
import com.facebook.login.LoginManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.StubBackend;
import okhttp3.Headers;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's Facebook sign-in and its two upload services, run through the outside stand-ins against
 * the backend stand-in: the Facebook flow ends signed in, a recorded media is uploaded and
 * transcoded, and an avatar and a cover reach the server and the local user.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesBackendTest {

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

	private interface Condition {
		boolean met() throws Exception;
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	private static void await(String what, Condition condition) throws Exception {
		for (int i = 0; i < 400 && !condition.met(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(what, condition.met());
	}

	private static <T> T send(Call<T> call) throws Exception {
		final Object[] answer = new Object[1];
		final boolean[] done = new boolean[1];
		call.enqueue(new ApiCallback<T>(null) {
			@Override
			public void onSuccess(T response) {
				answer[0] = response;
				done[0] = true;
			}
		});
		await("no answer from the backend stand-in", new Condition() {
			public boolean met() {
				return done[0];
			}
		});
		return (T) answer[0];
	}

	/** Signs in through WipFacebookAuth, as the login screen does. */
	private static Context signInWithFacebook() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WipApi.init(context);
		if (!backend.url().equals(WipApi.getBaseUrl()))
			WipApi.switchEnvironment(context);
		RealmManager.initialize(context);
		WipAuth.initialize(context, true);
		WipAuth.logout();
		WipFacebookAuth.login(Robolectric.buildActivity(Activity.class).setup().get());
		await("the Facebook flow did not sign in", new Condition() {
			public boolean met() {
				return WipAuth.isAuthenticated();
			}
		});
		return context;
	}

	/** The service the app started, run as the system would run it. */
	private static <S extends android.app.Service> void runStartedService(Class<S> serviceClass) throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(application).getNextStartedService();
		assertNotNull(serviceClass.getSimpleName() + " was not started", intent);
		assertEquals(serviceClass.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
	}

	private static File fileOf(int size, String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		return file;
	}

	@Test
	public void facebookSignInRunsItsWholeFlow() throws Exception {
		signInWithFacebook();
		assertEquals("Facebook", WipAuth.getDomain());
		assertEquals(LoginManager.STAND_IN_USER_ID, WipAuth.getLogin());
		assertNotNull(WipAuth.getUserId());
	}

	@Test
	public void recordedMediaIsUploadedThenTranscoded() throws Exception {
		Context context = signInWithFacebook();
		final String mediaId = String.valueOf(send(WipApi.getApi().createMedia("Take one", null, null, null, true, null, "id")).data().realmGet$id());
		File file = fileOf(20000, "take-one.mp4");

		RecordingsManager.startUpload2(mediaId, file.getPath(), true, context);
		await("the upload was not started", new Condition() {
			public boolean met() {
				return MediaUploadService.findTaskByMediaId(mediaId) != null;
			}
		});
		final long[] progress = new long[2];
		final Boolean[] result = new Boolean[1];
		MediaUploadService.findTaskByMediaId(mediaId).addCallback(new MediaUploadService.UploadCallback() {
			public void onProgress(MediaUploadService.UploadTask task, long bytesUploaded, long totalBytes) {
				progress[0] = bytesUploaded;
				progress[1] = totalBytes;
			}

			public void onFailure(MediaUploadService.UploadTask task, Exception e) {
				result[0] = false;
			}

			public void onComplete(MediaUploadService.UploadTask task, boolean ok) {
				result[0] = ok;
			}
		});
		runStartedService(MediaUploadService.class);
		await("the upload did not end", new Condition() {
			public boolean met() {
				return result[0] != null;
			}
		});
		assertTrue(result[0]);
		assertEquals(20000, progress[0]);
		assertEquals(20000, progress[1]);
		assertNull(MediaUploadService.findTaskByMediaId(mediaId));

		Media media = send(WipApi.getApi().getMedia(mediaId, "id,state,streaming_url")).data();
		assertEquals("published", media.realmGet$state());
		assertTrue(media.realmGet$streaming_url().endsWith("files/media-" + mediaId));
	}

	@Test
	public void avatarAndCoverReachServerAndLocalUser() throws Exception {
		Context context = signInWithFacebook();
		final String userId = WipAuth.getUserId();
		new PictureUploadService.PictureUploadRequest(fileOf(300, "avatar.png").getPath(),
				String.format("%s/%s", WipApi.getBaseUrl(), "users/me/avatar"), "User", userId,
				WipApi.addRequestHeaders(new Headers.Builder(), context), "avatar", "PATCH", "image/png").enqueue(context);
		new PictureUploadService.PictureUploadRequest(fileOf(500, "cover.png").getPath(),
				String.format("%s/%s?fields=cover_url", WipApi.getBaseUrl(), "users/me/cover"), "User", userId,
				WipApi.addRequestHeaders(new Headers.Builder(), context), "cover", "PATCH", "image/png").enqueue(context);
		runStartedService(PictureUploadService.class);
		await("the pictures did not reach the server", new Condition() {
			public boolean met() throws Exception {
				User u = send(WipApi.getApi().getUser(Long.valueOf(userId), "id,avatar_url,cover_url")).data();
				return u.realmGet$avatar_url() != null && u.realmGet$cover_url() != null;
			}
		});
		await("the local user has no new pictures", new Condition() {
			public boolean met() {
				User u = RealmManager.getRealm().where(User.class).equalTo("id", Long.valueOf(userId)).findFirst();
				return u != null && u.realmGet$avatar_url() != null && u.realmGet$cover_url() != null;
			}
		});
	}
}
