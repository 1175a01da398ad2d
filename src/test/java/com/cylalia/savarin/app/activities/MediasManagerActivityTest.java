/*
 * Tests the screen that lists the signed-in user's own medias, opened from the manage-medias item
 * of the profile's more menu. The test sets up three medias: one liked by another user, one plain,
 * and one created through the API without a file. It checks their order and the transcode status
 * line, then that a row opens MediaActivity with that media's id. rows reads each laid-out row's
 * visible texts through collect.
 */
package com.cylalia.savarin.app.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** One's own medias with their transcode status, from the profile menu. */
public class MediasManagerActivityTest extends AppTest {

	/** Each row's title and status line (empty when hidden). */
	static List<String> rows(MediasManagerActivity screen) {
		// rows reads only the children the RecyclerView has attached, so rows off screen are not
		// counted.
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			List<TextView> texts = new ArrayList<>();
			collect(list.getChildAt(i), texts);
			StringBuilder row = new StringBuilder();
			// Visible texts are joined in tree order with " | ". For example, a title "Not sent
			// yet" with a visible status "Media not received" gives "Not sent yet | Media not
			// received", and a hidden status leaves the title alone.
			for (TextView text : texts) if (text.getVisibility() == View.VISIBLE) row.append(row.length() == 0 ? "" : " | ").append(text.getText());
			rows.add(row.toString());
		}
		return rows;
	}

	/**
	 * Gathers every TextView, whatever its visibility, and walks into the children of ViewGroups;
	 * rows filters on each TextView's own visibility.
	 */
	static void collect(View view, List<TextView> texts) {
		if (view instanceof TextView) texts.add((TextView) view);
		else if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
	}

	@Test
	public void artistManagesMediasFromTheProfileMenu() throws Exception {
		long me = signIn("artist");
		String liked = publish("Liked song", null);
		publish("Plain song", null);
		// The media is created directly through the API for the signed-in artist, and no file is
		// ever uploaded for it.
		WipApi.getApi().createMedia("Not sent yet", null, "folk", "home", true, WipAuth.getUserId(), "id").execute();
		signIn("lover");
		// A like from another user gives this media the best rating, so it sorts first.
		WipApi.getApi().createMediaFeeling(liked, 1, null, "id").execute();
		signInAs(me);

		UserActivity profile = open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(me)));
		profile.findViewById(R.id.button_more).performClick();
		// The profile's more button shows a list dialog, and the shared pick helper clicks the
		// manage-medias item by its title.
		MediaActivityTest.pick(profile.getString(R.string.menu_itm_medias_manager));
		MediasManagerActivity screen = (MediasManagerActivity) openNext(profile);
		// the best rated first, and a media whose file never came with its transcode status
		assertEquals(Arrays.asList("Liked song", "Not sent yet | Media not received", "Plain song"), rows(screen).subList(0, 3));
		((RecyclerView) screen.findViewById(R.id.list)).getChildAt(0).performClick();
		Intent next = nextScreen(screen);
		assertEquals(MediaActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(liked, next.getStringExtra("MediaActivity$Intent.media_id"));
	}
}
