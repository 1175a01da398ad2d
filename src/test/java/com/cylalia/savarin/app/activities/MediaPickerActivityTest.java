/*
 * Tests MediaPickerActivity when it is given the ids of two artists. The picker first shows the
 * first artist's medias and refuses to apply while no media is chosen. Through the UserPickerRow
 * it switches to the second artist, then returns the picked media's id as an OK result. views
 * walks a view tree depth first and collects the shown views of one type. thumbs first idles the
 * main looper so that thumbnails loaded later are there.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.views.widgets.MediaThumb;
import com.cylalia.savarin.app.views.widgets.UserPickerRow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A media picked among the medias of the event's mentioned artists, the artist first switched. */
public class MediaPickerActivityTest extends AppTest {

	/**
	 * Parents are checked before their children. isShown also needs every ancestor visible. The
	 * same list collects across the recursion and is returned to the caller.
	 */
	static <V extends View> List<V> views(View view, Class<V> type, List<V> found) {
		if (type.isInstance(view) && view.isShown()) found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	static List<MediaThumb> thumbs(Activity screen) {
		// Advances the main looper by 100 ms of simulated time so thumbnails posted with a delay
		// are attached before the tree is walked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return views(screen.getWindow().getDecorView(), MediaThumb.class, new ArrayList<MediaThumb>());
	}

	@Test
	public void pickerSwitchesArtistThenReturnsTheChosenMedia() throws Exception {
		long first = signIn("artist");
		publish("First artist song", null);
		// Each signIn returns the id of a new user, so first and second name two different
		// artists.
		long second = signIn("artist");
		String chosen = publish("Second artist song", null);
		signIn("organizer");
		MediaPickerActivity picker = open(MediaPickerActivity.class, MediaPickerActivity.createIntent(context, new long[]{first, second}));
		UserPickerRow row = (UserPickerRow) picker.findViewById(R.id.user_picker);
		assertEquals("First artist song", thumbs(picker).get(0).getMedia().realmGet$title());

		picker.findViewById(R.id.button_apply).performClick();
		// Apply with no media chosen shows an error dialog and leaves the picker open.
		assertEquals(picker.getString(R.string.media_picker_media_required_error), dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();
		assertFalse(picker.isFinishing());

		row.performClick();
		settle();
		// Clicking the row lists the artists in userContainer. The one whose id equals second is
		// clicked, and the boxed Long is compared by value.
		for (UserPickerRow user : views(picker.findViewById(R.id.userContainer), UserPickerRow.class, new ArrayList<UserPickerRow>()))
			if (user.getUser().realmGet$id().equals(second)) user.performClick();
		settle();
		assertEquals(Long.valueOf(second), row.getUser().realmGet$id());
		List<MediaThumb> thumbs = thumbs(picker);
		assertEquals("Second artist song", thumbs.get(0).getMedia().realmGet$title());
		thumbs.get(0).performClick();
		picker.findViewById(R.id.button_apply).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The chosen id comes back under this extra key, and -1 is read if it is absent.
		assertEquals(Long.parseLong(chosen), shadowOf(picker).getResultIntent().getLongExtra("MediaPickerActivity$Intent$videoId", -1));
	}
}
