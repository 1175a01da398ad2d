/*
 * Drives MediaActivity under Robolectric against the test backend that AppTest provides. One test
 * opens a media through a web link as a user who does not own it, checks its title, comment
 * counter, player, controls and menu, then reports, shares and comments on it. The other opens the
 * media as its owner, edits it through EditMediaActivity and deletes it. The helpers items, pick,
 * menu and choose read and click the list of the latest AlertDialog, so each must run after the
 * dialog it targets has been shown; other tests in the package reuse pick.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.network.WipApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A media opened by its link, by id or from a notification, with its counters, last comments, player and menu. */
public class MediaActivityTest extends AppTest {

	/** The titles of the items of the menu shown last. */
	static List<String> items() {
		// The titles come from each adapter item's toString, read from the list of the AlertDialog
		// shown last, so an AlertDialog must have been shown before this is called.
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) titles.add(items.getAdapter().getItem(i).toString());
		return titles;
	}

	/** Picks an item of the menu shown last. */
	static void pick(String title) {
		// The position is the title's index in items(), so the title must match an item exactly; a
		// title that is not there gives -1. settle then lets the click's effects run.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, items().indexOf(title), 0);
		settle();
	}

	/** Opens the media's menu and returns the titles of the items it shows. */
	static List<String> menu(MediaActivity screen) {
		// The more button shows the menu as an AlertDialog list, which items() then reads.
		screen.findViewById(R.id.button_more).performClick();
		return items();
	}

	/**
	 * Opens the menu anew before each pick, so the latest dialog is the menu and not an earlier
	 * report or share dialog.
	 */
	static void choose(MediaActivity screen, String title) {
		menu(screen);
		pick(title);
	}

	@Test
	public void otherUserWatchesByLinkThenReportsSharesAndComments() throws Exception {
		signIn("artist");
		String id = publish("Night session", "Live in the cellar");
		// The four comments are written as the artist before switching users, so the counter
		// checked below reads 4.
		for (int i = 1; i <= 4; i++) WipApi.getApi().createMediaComment(id, "Comment number " + i, "id").execute();
		signIn("lover");
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tunebox.example/medias/" + id));
		// The web link must resolve to MediaActivity through the manifest's intent filters, or the
		// test stops here.
		assertEquals(MediaActivity.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		MediaActivity screen = open(MediaActivity.class, link);

		assertEquals("Night session", ((TextView) screen.findViewById(R.id.activityTitle)).getText().toString());
		ViewGroup comments = (ViewGroup) screen.findViewById(R.id.group_comments);
		assertEquals(View.VISIBLE, comments.getChildAt(2).getVisibility());
		// The plural resource is resolved with quantity 4 and argument 4, which matches the four
		// comments posted above.
		assertEquals(screen.getResources().getQuantityString(R.plurals.comments_post_answer, 4, 4), ((TextView) screen.findViewById(R.id.comment)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.medias_stack).findViewById(R.id.player_view).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.zone_controls).getVisibility());
		// A user who does not own the media sees exactly these three items, in this order.
		assertEquals(Arrays.asList("Comment", "Share", "Report"), menu(screen));

		choose(screen, "Report");
		AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) report.findViewById(R.id.fragment_edit_report)).setText("Not music");
		// Confirming the dialog sends the typed reason, which the backend files under type "Media"
		// and the numeric media id.
		report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(Arrays.asList("Not music"), backend.reports("Media", Long.parseLong(id)));

		choose(screen, "Share");
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// Share starts a chooser; the intent it wraps carries text that ends with the media's
		// path.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/medias/" + id));

		choose(screen, "Comment");
		Intent next = nextScreen(screen);
		assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
		// Comment opens CommentsActivity, with the media id passed as a string extra.
		assertEquals(id, next.getStringExtra("CommentsActivity$Intent.media_id"));
	}

	@Test
	public void ownerEditsThenDeletes() throws Exception {
		signIn("artist");
		String id = publish("Old title", null);
		MediaActivity screen = open(MediaActivity.class, MediaActivity.createIntent(context, id));
		// The owner's view hides zone_controls, and the owner's menu below swaps Comment and
		// Report for Edit and Delete.
		assertEquals(View.GONE, screen.findViewById(R.id.zone_controls).getVisibility());
		assertEquals(Arrays.asList("Share", "Edit", "Delete"), menu(screen));

		choose(screen, "Edit");
		EditMediaActivity form = (EditMediaActivity) openNext(screen);
		assertEquals("Old title", ((EditText) form.findViewById(R.id.edit_title)).getText().toString());
		((EditText) form.findViewById(R.id.edit_title)).setText("New title");
		// save returns the screen opened after saving, here a MediaActivity that shows the new
		// title.
		MediaActivity edited = (MediaActivity) EditMediaTest.save(form);
		assertEquals("New title", EditMediaTest.onServer(id).realmGet$title());
		// The genre the form left alone keeps its server value, so the save does not clear fields
		// that were not edited.
		assertEquals("pop_rock", EditMediaTest.onServer(id).realmGet$genre());
		assertEquals("New title", ((TextView) edited.findViewById(R.id.medias_stack).findViewById(R.id.text_title)).getText().toString());

		choose(edited, "Delete");
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming with the positive button of the support AlertDialog deletes the media: the
		// screen finishes, the server answers 410 for it and the local Realm copy is gone.
		settle();
		assertTrue(edited.isFinishing());
		assertEquals(410, WipApi.getApi().getMedia(id, "id").execute().code());
		assertNull(RealmManager.getRealm().where(Media.class).equalTo("id", Long.parseLong(id)).findFirst());
	}
}
