/*
 * Robolectric tests that drive the media form end to end and then check what the backend stored
 * through WipApi. The helpers run in a fixed order. First `video` writes a file. Then `importFile`
 * feeds it to the form's chooser, `fill` sets the title, genre and context, and `save` submits.
 * When the form moves on, `save` also runs the upload service the app started and returns the next
 * screen. A null from `save` means the form stayed open, and the tests read that as the role rules
 * rejecting the input. `onServer` and `myMedias` then read back what the server kept.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.services.MediaUploadService;
import com.cylalia.savarin.app.views.widgets.MentionEdit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A media is made from the video button, checked by the role rules, saved, uploaded and transcoded, then opened. */
public class EditMediaTest extends AppTest {

	/**
	 * Writes 30000 zero bytes into a file of this name in the app cache directory, so the same
	 * name overwrites the earlier file. Its content is not a real video; the form only needs a
	 * file it can accept.
	 */
	static File video(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[30000]);
		out.close();
		return file;
	}

	/** Imports the file through the screen's file chooser, as a user picks one (granting the prompt first asked). */
	static void importFile(EditMediaActivity form, File file) {
		// The import click may first ask for a permission. In that case the grant goes both to the
		// shadow application and to onRequestPermissionsResult, so the form goes on to start its
		// chooser, which is read right after.
		form.findViewById(R.id.button_import).performClick();
		ShadowActivity.PermissionsRequest prompt = shadowOf(form).getLastRequestedPermission();
		if (prompt != null) {
			shadowOf(form.getApplication()).grantPermissions(prompt.requestedPermissions);
			form.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		}
		// This pops the recorded request and answers that exact intent with RESULT_OK and a file
		// URI, as the system picker would. settle lets the work this result starts run before the
		// caller checks the screen.
		Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		settle();
	}

	/**
	 * Title is set every call, even to an empty string. A genre tag or context row is clicked only
	 * when it is not already active, so a second call with the same values does not toggle them
	 * off. A tag with no matching view, such as "none", leaves the earlier choice in place.
	 */
	static void fill(Activity form, String title, String genre, String context) {
		((EditText) form.findViewById(R.id.edit_title)).setText(title);
		View genreTag = form.findViewById(R.id.edit_genre).findViewWithTag(genre);
		if (genreTag != null && !genreTag.isActivated()) genreTag.performClick();
		View contextRow = contextRow(form, context);
		if (contextRow != null && !((Checkable) contextRow).isChecked()) contextRow.performClick();
	}

	/** Saves the form and runs the upload the app then starts, as the system runs a started service. */
	static Activity save(Activity form) throws Exception {
		form.findViewById(R.id.button_submit).performClick();
		settle();
		Application application = RuntimeEnvironment.getApplication();
		// Null when the submit started no service, which happens when the form rejected its input,
		// so the upload part is skipped.
		Intent upload = shadowOf(application).getNextStartedService();
		if (upload != null) {
			assertEquals(MediaUploadService.class.getName(), upload.getComponent().getClassName());
			// Robolectric does not run a started service by itself, so it is built and started
			// here with flags 0 and start id 1. Then up to 10 settles run while MediaUploadService
			// still holds a task for this media id, which bounds the wait.
			Robolectric.buildService(MediaUploadService.class, upload).create().startCommand(0, 1);
			for (int i = 0; i < 10 && MediaUploadService.findTaskByMediaId(upload.getStringExtra("MediaUploadService.mediaId")) != null; i++)
				settle();
		}
		// A finishing form means the save went through, and openNext returns the screen it
		// started. Otherwise this returns null.
		return form.isFinishing() ? openNext(form) : null;
	}

	static Media onServer(String id) throws IOException {
		// The fields list limits the reply to what the assertions read.
		return WipApi.getApi().getMedia(id, "id,title,genre,context,discoverable,state,streaming_url,artist_mention").execute().body().data();
	}

	static List<Media> myMedias() throws IOException {
		// Asks only for ids; the tests use an empty list to show that no rejected save reached the
		// server.
		return WipApi.getApi().getUserMedias("me", null, null, "id", null).execute().body().data();
	}

	@Test
	public void artistMakesAMediaFromTheVideoButton() throws Exception {
		signIn("artist");
		// The launcher intent opens MainActivity as from the home screen, so the video button path
		// is the one a user takes.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity main = open(MainActivity.class, launcher);
		main.findViewById(R.id.fab_video).performClick();
		EditMediaActivity form = (EditMediaActivity) openNext(main);

		importFile(form, video("take.mp4"));
		// The media card and its player become visible only after a file has been imported.
		assertEquals(View.VISIBLE, form.findViewById(R.id.media_card).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.media_card).findViewById(R.id.player_view).getVisibility());
		fill(form, "First take", "pop_rock", "pro");
		Activity media = save(form);

		assertEquals(MediaActivity.class, media.getClass());
		String id = media.getIntent().getStringExtra("MediaActivity$Intent.media_id");
		Media saved = onServer(id);
		assertEquals("First take", saved.realmGet$title());
		assertEquals("pop_rock", saved.realmGet$genre());
		assertTrue(saved.realmGet$discoverable());
		assertEquals("published", saved.realmGet$state());
		// A streaming URL ending in files/media-<id> shows that the upload and transcode both ran
		// for this media.
		assertTrue(saved.realmGet$streaming_url().endsWith("files/media-" + id));
		assertEquals("First take", ((TextView) media.findViewById(R.id.activityTitle)).getText().toString());
	}

	@Test
	public void artistNeedsTitleAndGenreAndMentionsSelf() throws Exception {
		long me = signIn("artist");
		EditMediaActivity form = open(EditMediaActivity.class, EditMediaActivity.createIntent(context));
		// For an artist the mention group is hidden but already holds the artist's own id.
		assertEquals(View.GONE, form.findViewById(R.id.group_mention_artist).getVisibility());
		assertEquals(String.valueOf(me), ((MentionEdit) form.findViewById(R.id.edit_mention_artist)).getMention().realmGet$user_id());
		importFile(form, video("take.mp4"));
		// An empty title is rejected, and "none" matches no genre tag, so no genre is picked.
		fill(form, "", "none", "pro");
		assertNull(save(form));
		fill(form, " Live ", "jazz_blues", "pro");
		assertNull(save(form));
		// Neither rejected attempt created a media on the server.
		assertTrue(myMedias().isEmpty());

		// "none" clicks nothing, so the genre "jazz_blues" and context "pro" from the earlier fill
		// stay selected, which the genre assertion below relies on.
		fill(form, "Live at home", "none", "none");
		Media saved = onServer(save(form).getIntent().getStringExtra("MediaActivity$Intent.media_id"));
		assertEquals("jazz_blues", saved.realmGet$genre());
		assertEquals(String.valueOf(me), saved.realmGet$artist_mention().realmGet$user_id());
		// A self-mention is stored as confirmed, while a lover's mention of another user stays
		// pending.
		assertEquals("confirmed", saved.realmGet$artist_mention().realmGet$state());
	}

	@Test
	public void loverMustMentionAnArtistAndCannotMakeItDiscoverable() throws Exception {
		// newUser creates the artist without signing in as them; signIn then makes the lover the
		// current user.
		String artist = String.valueOf(newUser("artist"));
		long me = signIn("lover");
		UserActivity profile = open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(me)));
		// The profile needs 100 ms of looper time to lay out before the "Add a media" text can be
		// tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		MyFeelingsActivityTest.tap(profile.getWindow().getDecorView(), "Add a media");
		EditMediaActivity form = (EditMediaActivity) openNext(profile);
		assertEquals(View.VISIBLE, form.findViewById(R.id.group_mention_artist).getVisibility());
		importFile(form, video("gig.mp4"));
		((CheckBox) form.findViewById(R.id.checkbox_discoverable)).setChecked(true);
		assertNull(save(form));
		assertTrue(myMedias().isEmpty());

		// Clicking the mention field starts UserPickerActivity for a result. It is answered with
		// the artist id as a long extra.
		form.findViewById(R.id.edit_mention_artist).performClick();
		Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(UserPickerActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("UserPickerActivity$ResultIntent$SelectedUserId", Long.parseLong(artist)));
		settle();
		Media saved = onServer(save(form).getIntent().getStringExtra("MediaActivity$Intent.media_id"));
		assertEquals(artist, saved.realmGet$artist_mention().realmGet$user_id());
		assertEquals("pending", saved.realmGet$artist_mention().realmGet$state());
		// The checkbox stays checked, yet the server stores false, and the context is "live"
		// though fill was never called.
		assertFalse(saved.realmGet$discoverable());
		assertEquals("live", saved.realmGet$context());
	}

	@Test
	public void venueKeepsToLiveAndMayMentionNobody() throws Exception {
		signIn("venue");
		EditMediaActivity form = open(EditMediaActivity.class, EditMediaActivity.createIntent(context));
		importFile(form, video("stage.mp4"));
		// For a venue the "pro" row exists but is disabled. Saving without fill or a mention still
		// succeeds, with context "live".
		assertFalse(contextRow(form, "pro").isEnabled());
		Media saved = onServer(save(form).getIntent().getStringExtra("MediaActivity$Intent.media_id"));
		assertEquals("live", saved.realmGet$context());
		assertNull(saved.realmGet$artist_mention());
	}

	@Test
	public void videoSharedFromAnotherAppOpensTheForm() throws Exception {
		signIn("artist");
		Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video("shared.mp4")));
		// This resolution checks that the manifest routes a video share to the form. Opening the
		// form with the share intent loads the media card without importFile.
		assertEquals(EditMediaActivity.class.getName(), context.getPackageManager().resolveActivity(share, 0).activityInfo.name);
		EditMediaActivity form = open(EditMediaActivity.class, share);
		assertEquals(View.VISIBLE, form.findViewById(R.id.media_card).getVisibility());
		fill(form, "Shared take", "folk", "home");
		assertEquals("published", onServer(save(form).getIntent().getStringExtra("MediaActivity$Intent.media_id")).realmGet$state());
	}

	/**
	 * Returns null when no row carries this tag, which fill tolerates. The venue test calls
	 * isEnabled on the result, so it needs the "pro" row to exist.
	 */
	static View contextRow(Activity form, String context) {
		return form.findViewById(R.id.edit_context).findViewWithTag(context);
	}
}
