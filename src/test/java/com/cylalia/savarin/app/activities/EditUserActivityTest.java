/*
 * Robolectric tests of editing one's own profile. The editor is reached through the profile's
 * "more" menu or opened directly. Text fields are written and read through small helpers, while
 * `pick` answers the image chooser with a temporary file. The tests check names and bio in the
 * local Realm and in a reopened editor. They run the picture upload service by hand and poll until
 * the new URLs arrive, then check that closing asks for confirmation only after a change.
 */
package com.cylalia.savarin.app.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.services.PictureUploadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One's own profile edited from its screen: names and bio saved, avatar and cover uploaded, unsaved changes kept. */
public class EditUserActivityTest extends AppTest {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String field(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/** The editor, opened from the profile's "edit" item as the user does. */
	private Activity editor(long me) throws Exception {
		UserActivity profile = open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(me)));
		profile.findViewById(R.id.button_more).performClick();
		// Item 0 of the profile's menu leads to the editor; the first test asserts that openNext
		// returns EditUserActivity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return openNext(profile);
	}

	/** Picks a picture for the avatar or the cover as the system picker would give it back. */
	private static void pick(Activity screen, int canvas) throws Exception {
		screen.findViewById(canvas).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		// A four-byte temporary file in the JVM temp directory. Only its URI goes to the screen,
		// as the chooser's result.
		File picture = File.createTempFile("picture", ".png");
		Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		settle();
	}

	@Test
	public void namesAndBioSaved() throws Exception {
		long me = signIn("artist");
		Activity editor = editor(me);
		assertEquals(EditUserActivity.class, editor.getClass());
		type(editor, R.id.edit_displayName, "Ana Live");
		type(editor, R.id.edit_firstName, "Ana");
		type(editor, R.id.edit_lastName, "Lopez");
		type(editor, R.id.edit_biography, "Sings at night");
		editor.findViewById(R.id.button_submit).performClick();
		settle();

		// A finishing editor together with the updated Realm row shows the submit was saved
		// locally.
		assertTrue(editor.isFinishing());
		User user = RealmManager.getRealm().where(User.class).equalTo("id", me).findFirst();
		assertEquals("Ana Live", user.realmGet$display_name());
		assertEquals("Lopez", user.realmGet$last_name());
		// A fresh editor showing the same values shows they persisted and were not just kept by
		// the closed screen.
		Activity again = open(EditUserActivity.class, EditUserActivity.newIntent(context));
		assertEquals("Ana", field(again, R.id.edit_firstName));
		assertEquals("Sings at night", field(again, R.id.edit_biography));
	}

	@Test
	public void avatarAndCoverUploaded() throws Exception {
		long me = signIn("lover");
		// The permission is granted up front because pick does not handle a permission prompt,
		// unlike importFile in the media tests.
		shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Activity editor = open(EditUserActivity.class, EditUserActivity.newIntent(context));
		pick(editor, R.id.avatar);
		pick(editor, R.id.cover);
		editor.findViewById(R.id.button_submit).performClick();
		settle();

		// One started service is expected for both pictures. It is built and started by hand,
		// since Robolectric does not run it itself.
		Intent upload = shadowOf((Application) context).getNextStartedService();
		assertEquals(PictureUploadService.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildService(PictureUploadService.class, upload).create().startCommand(0, 1);
		User user = null;
		// Real-time polling: up to 50 tries 100 ms apart, about 5 s, re-querying Realm until a
		// cover URL appears. If it never does, the asserts below fail.
		for (int i = 0; i < 50 && (user == null || user.realmGet$cover_url() == null); i++) {
			Thread.sleep(100);
			user = RealmManager.getRealm().where(User.class).equalTo("id", me).findFirst();
		}
		// The URL is the failure message, and a prefix of the API base URL shows the server now
		// hosts the picture.
		assertTrue(user.realmGet$avatar_url(), user.realmGet$avatar_url().startsWith(WipApi.getBaseUrl()));
		assertTrue(user.realmGet$cover_url(), user.realmGet$cover_url().startsWith(WipApi.getBaseUrl()));
	}

	@Test
	public void leavingWithUnsavedChangesAsks() throws Exception {
		signIn("venue");
		Activity editor = open(EditUserActivity.class, EditUserActivity.newIntent(context));
		editor.findViewById(R.id.button_close).performClick();
		// Without any edit, close finishes the screen, and 200 ms of looper time shows no dialog
		// appeared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(editor.isFinishing());

		editor = open(EditUserActivity.class, EditUserActivity.newIntent(context));
		// One changed field is enough for close to show a dialog and keep the editor open.
		type(editor, R.id.edit_biography, "New bio");
		editor.findViewById(R.id.button_close).performClick();
		settle();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(editor.isFinishing());
	}
}
