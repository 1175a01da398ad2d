/*
 * Drives the apply-to-casting flow end to end against the backend. A venue creates a casting and
 * an artist signs in and makes videos. The tests then reach ApplicationActivity through the
 * casting screen's apply button or open it directly. They check the screen's dialogs, the picker's
 * rows and scores, the screen it moves to next, and what the backend records as the artist's own
 * application.
 */
package com.cylalia.savarin.app.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.MediaThumbnail;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An artist applies to a casting from its screen with one of their videos and a message. */
public class ApplicationActivityTest extends CastingTest {

	/**
	 * Each test sets the casting id before calling fromCasting.
	 */
	private long casting;

	/**
	 * Opens the casting screen, taps apply, and opens whatever screen the tap started. The cast
	 * fails if that screen is not ApplicationActivity.
	 */
	private ApplicationActivity fromCasting() throws Exception {
		CastingActivity screen = open(CastingActivity.class, CastingActivity.createIntent(context, casting));
		screen.findViewById(R.id.button_apply).performClick();
		return (ApplicationActivity) openNext(screen);
	}

	/** The first video the picker shows. */
	private static MediaThumbnail firstVideo(View view) {
		// The search is depth first, so the first visible thumbnail in child order wins.
		if (view instanceof MediaThumbnail && view.isShown()) return (MediaThumbnail) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				MediaThumbnail found = firstVideo(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	/**
	 * Marks the user pending straight in the local Realm inside a transaction. findFirst returns
	 * null if the user is not stored, which would make this throw.
	 */
	private static void setPending(long user) {
		Realm realm = RealmManager.getRealm();
		realm.beginTransaction();
		realm.where(User.class).equalTo("id", user).findFirst().realmSet$pending(true);
		realm.commitTransaction();
		RealmManager.closeRealm(realm);
	}

	@Test
	public void artistAppliesWithVideoAndMessage() throws Exception {
		// The venue must be signed in to create the casting. Signing in as the artist afterwards
		// switches the app's session.
		casting = casting(signIn("venue"));
		signIn("artist");
		// The media id is kept so the sent application can be compared against it.
		long media = call(WipApi.getApi().createMedia("My band live", "Live at the club", "jazz", "live", true, null, null)).data().realmGet$id();
		ApplicationActivity apply = fromCasting();

		// Submitting with no video picked must show the select-media error. The dialog is
		// dismissed so that the next dialogMessage reads a new one.
		apply.findViewById(R.id.button_submit).performClick();
		assertEquals(apply.getString(R.string.casting_application_select_media_error_message), dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();

		firstVideo(apply.findViewById(R.id.media_picker)).performClick();
		((TextView) apply.findViewById(R.id.comment)).setText("We would love to play");
		apply.findViewById(R.id.button_submit).performClick();
		// Lets the submission's answer arrive before the started screen is read.
		settle();
		Intent next = nextScreen(apply);
		assertEquals(CastingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(apply.isFinishing());

		// The result is checked on the backend, not on the screen.
		Application sent = fetch(casting).getSelfApplication();
		assertEquals("pending", sent.getState());
		assertEquals(media, sent.getMediaId());
		assertEquals("We would love to play", sent.getMessage());
		CastingActivity screen = open(CastingActivity.class, next);
		// On the reopened casting screen, the apply button now shows the applied label.
		assertEquals(screen.getString(R.string.casting_row_section_applied_button), ((TextView) screen.findViewById(R.id.button_apply)).getText().toString());
	}

	/** The picker's rows, in order, each bound as the list binds it (the list's hidden loading row left out). */
	private static List<View> rows(ApplicationActivity apply) {
		// Binds a holder for each adapter position instead of reading laid-out children, so rows
		// off screen count too. Rows that bind as not visible are dropped.
		RecyclerView list = (RecyclerView) apply.findViewById(R.id.media_list);
		RecyclerView.Adapter adapter = list.getAdapter();
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(row, i);
			if (row.itemView.getVisibility() == View.VISIBLE) rows.add(row.itemView);
		}
		return rows;
	}

	/** A header's title or a video's. */
	private static String title(View row) {
		// Any row that is not a thumbnail is taken to be a header with an R.id.title text.
		return row instanceof MediaThumbnail ? ((MediaThumbnail) row).getMedia().realmGet$title() : ((TextView) row.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void pickerShowsTheBestVideosThenAllOfThem() throws Exception {
		casting = casting(signIn("venue"));
		long artist = signIn("artist");
		String[] takes = {"Take one", "Take two", "Take three", "Take four"};
		String[] ids = new String[takes.length];
		for (int i = 0; i < takes.length; i++)
			ids[i] = String.valueOf(call(WipApi.getApi().createMedia(takes[i], "", "jazz", "live", true, null, null)).data().realmGet$id());
		// two fans: take three liked by both, take one by one of them, take two by none
		for (int[] feelings : new int[][]{{1, -1, 1}, {-1, -1, 1}}) {
			// The columns of feelings are takes one to three, and take four gets no feeling. Take
			// three gets 1 and 1, take one gets 1 and -1, and take two gets -1 and -1.
			signIn("lover");
			for (int i = 0; i < 3; i++) call(WipApi.getApi().createMediaFeeling(ids[i], feelings[i], null, "id"));
		}
		signInAs(artist);
		ApplicationActivity apply = fromCasting();

		// The expected best section is three (100%), one (50%), then four (no votes), and take two
		// is left out. The all section lists the takes in reverse creation order.
		String best = apply.getString(R.string.casting_application_section_best_videos_header), all = apply.getString(R.string.casting_application_section_all_videos_header);
		List<View> rows = rows(apply);
		List<String> titles = new ArrayList<>();
		for (View row : rows) titles.add(title(row));
		assertEquals(Arrays.asList(best, "Take three", "Take one", "Take four", all, "Take four", "Take three", "Take two", "Take one"), titles);
		// the owner sees each score as a whole percent
		ArrayList<View> scores = new ArrayList<>();
		// findViewsWithText appends the views whose text contains the string, so row 1 adds the
		// 100% view first and row 2 adds the 50% view second.
		rows.get(1).findViewsWithText(scores, "100%", View.FIND_VIEWS_WITH_TEXT);
		rows.get(2).findViewsWithText(scores, " 50%", View.FIND_VIEWS_WITH_TEXT);
		// The exact text is compared because the search matched by containment. The leading space
		// pads 50% to the width of 100%.
		assertEquals(" 50%", ((TextView) scores.get(1)).getText().toString());
		// the last of all, picked, is sent
		rows.get(rows.size() - 1).performClick();
		apply.findViewById(R.id.button_submit).performClick();
		settle();
		// The last row is Take one, the first media created, which is ids[0].
		assertEquals(Long.parseLong(ids[0]), fetch(casting).getSelfApplication().getMediaId());
	}

	@Test
	public void onlyArtistsWithRoleApply() throws Exception {
		casting = casting(signIn("venue"));
		signIn("lover");
		// Opened straight from its intent, without the casting screen, to reach the role checks.
		ApplicationActivity apply = open(ApplicationActivity.class, ApplicationActivity.newIntent(context, casting));
		// A lover is refused with the incorrect-user dialog, and its positive button finishes the
		// screen.
		assertEquals(apply.getString(R.string.casting_application_incorrect_user_error_message), dialogMessage());
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(apply.isFinishing());

		// A pending artist is sent to the role settings instead. The two fetches below show that
		// nothing was sent.
		setPending(signIn("artist"));
		apply = open(ApplicationActivity.class, ApplicationActivity.newIntent(context, casting));
		assertEquals(SettingsRoleActivity.class.getName(), nextScreen(apply).getComponent().getClassName());
		assertTrue(apply.isFinishing());
		assertNull(fetch(casting).getSelfApplication());
		assertFalse(fetch(casting).getSelfApplied());
	}
}
