/*
 * Drives the comments screen end to end against the test backend and checks both what the screen
 * shows and what the server holds after each step. An artist seeds a comment. A second user opens
 * the screen from the media screen's comment button and cannot long-press the artist's row. A
 * one-letter comment is refused, and the user then posts, edits and deletes their own comment
 * through the long-press menu and its dialogs. Each action is followed by settle() before any
 * check, so the request and the redrawn list are in place.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.CommentRow;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A media's comments, from the media screen: one adds a comment, then edits and deletes it; others' stay out of reach. */
public class CommentsActivityTest extends AppTest {

	/**
	 * Runs 100 ms of queued main-looper work first, so rows added after a server reply are laid
	 * out before they are collected from the feed view.
	 */
	static List<CommentRow> rows(CommentsActivity screen) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return MediaPickerActivityTest.views(screen.findViewById(R.id.feed_view), CommentRow.class, new ArrayList<CommentRow>());
	}

	static List<String> texts(CommentsActivity screen) {
		List<String> texts = new ArrayList<>();
		// Reads each row's private text field by reflection; the list keeps row order, so index i
		// here matches index i in rows().
		for (CommentRow row : rows(screen)) texts.add(((TextView) ReflectionHelpers.getField(row, "text")).getText().toString());
		return texts;
	}

	static List<String> onServer(String media) throws IOException {
		List<String> texts = new ArrayList<>();
		// Queries the server directly for only the id and text fields; the assertions expect the
		// newer comment before the older one in this reply.
		for (com.google.gson.JsonElement c : WipApi.getApi().getMediaComments(media, "id,text", null).execute().body().data())
			texts.add(c.getAsJsonObject().get("text").getAsString());
		return texts;
	}

	/** Long-presses the row showing this text and picks an action of the menu it opens. */
	static void act(CommentsActivity screen, String text, String action) {
		// indexOf gives -1 when no row shows the text, and get(-1) then throws, so an absent
		// comment fails here instead of acting on another row.
		CommentRow row = rows(screen).get(texts(screen).indexOf(text));
		row.performLongClick();
		MediaActivityTest.pick(action);
	}

	@Test
	public void loverCommentsThenEditsAndDeletesTheComment() throws Exception {
		signIn("artist");
		String media = publish("Night session", null);
		WipApi.getApi().createMediaComment(media, "Thanks for listening", "id").execute();
		signIn("lover");
		MediaActivity watch = open(MediaActivity.class, MediaActivity.createIntent(context, media));
		watch.findViewById(R.id.comment).performClick();
		CommentsActivity screen = (CommentsActivity) openNext(watch);
		assertEquals(Arrays.asList("Thanks for listening"), texts(screen));
		// The row holds another user's comment, so it offers this user no long-press menu.
		assertFalse(rows(screen).get(0).isLongClickable());

		EditText field = (EditText) screen.findViewById(R.id.edit_comment);
		field.setText("x");
		screen.findViewById(R.id.button_send).performClick();
		settle();
		// The one-letter text leaves an error on the field and nothing is posted; the same field
		// is reused for the accepted text.
		assertNotNull(field.getError());
		field.setText("Great song");
		screen.findViewById(R.id.button_send).performClick();
		settle();
		assertEquals(Arrays.asList("Great song", "Thanks for listening"), onServer(media));
		assertEquals(Arrays.asList("Great song", "Thanks for listening"), texts(screen));

		act(screen, "Great song", "Edit");
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		// The first EditText found in the dialog's view tree is taken as the comment field.
		MediaPickerActivityTest.views(edit.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0).setText("Great song, again");
		edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(Arrays.asList("Great song, again", "Thanks for listening"), onServer(media));
		assertEquals(Arrays.asList("Great song, again", "Thanks for listening"), texts(screen));

		act(screen, "Great song, again", "Delete");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(Arrays.asList("Thanks for listening"), onServer(media));
		assertEquals(Arrays.asList("Thanks for listening"), texts(screen));
	}
}
