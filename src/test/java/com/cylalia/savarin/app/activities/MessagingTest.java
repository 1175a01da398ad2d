/*
 * Tests messaging screens reached from the side menu, from a profile and from the inbox's toolbar
 * action. Conversations are set up through the API by other new users, after which signInAs
 * switches back. find measures and lays out a tree at a fixed size before collecting views, so
 * lists have built their rows. texts and unread read what rows show. startedForResult skips
 * intents without a component to reach the user picker that NewConversationActivity starts. One
 * test passes the picker's result back by hand.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Conversation;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.ConversationRow;
import com.cylalia.savarin.app.views.widgets.DrawerRow;
import com.cylalia.savarin.app.views.widgets.UserPickerRow;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inbox from the side menu, a conversation, a new conversation. */
public class MessagingTest extends AppTest {

	/** A new user of this role writes to me through the app, which is then signed in as me again; returns the writer's name. */
	private static String messageFrom(long me, String role, String text) throws IOException {
		// Creates a user of the given role, who writes to me through the API, then signs back in
		// as me and returns that user's display name.
		long other = signIn(role);
		assertTrue(WipApi.getApi().createConversation(me, text, null).execute().isSuccess());
		signInAs(me);
		return name(other);
	}

	private static String name(long user) throws IOException {
		return WipApi.getApi().getUser(user, "display_name").execute().body().data().realmGet$display_name();
	}

	private static int inboxUnseen() throws IOException {
		// getUserRealm returns a raw JsonObject, from which the nested inbox_unseen counter is
		// read.
		JsonObject me = WipApi.getApi().getUserRealm("me", "counters{inbox_unseen}").execute().body().data();
		return me.getAsJsonObject("counters").get("inbox_unseen").getAsInt();
	}

	/** The views of this type a screen shows, after a layout pass that gives its lists their rows. */
	private static <V extends View> List<V> find(View root, Class<V> type) {
		// Measuring and laying out at exactly 1080 by 4000 pixels makes list views attach their
		// rows; only rows that fit this height are found.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 4000);
		List<V> found = new ArrayList<>();
		collect(root, type, found);
		return found;
	}

	private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
		// A view that is not VISIBLE is skipped with its whole subtree, and a matching view's
		// children are still searched.
		if (view.getVisibility() != View.VISIBLE) return;
		if (type.isInstance(view)) found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		// Includes every visible TextView, buttons among them, in tree order.
		for (TextView view : find(root, TextView.class)) texts.add(view.getText().toString());
		return texts;
	}

	private static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	private static boolean unread(ConversationRow row) {
		// A row counts as unread while its new_message marker is VISIBLE.
		return row.findViewById(R.id.new_message).getVisibility() == View.VISIBLE;
	}

	/** The screen this one started for a result (the permission prompt passed over). */
	private static Intent startedForResult(Activity from) {
		Intent next;
		while ((next = shadowOf(from).getNextStartedActivityForResult().intent).getComponent() == null) ;
		return next;
	}

	private static void send(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.message)).setText(text);
		screen.findViewById(R.id.button_send).performClick();
		// settle lets the send and its server answer finish before the caller checks the screen.
		settle();
	}

	@Test
	public void inboxFromSideMenu() throws Exception {
		long me = signIn("artist");
		String bob = messageFrom(me, "organizer", "Hello there");
		Activity main = open(MainActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		main.findViewById(R.id.button_menu).performClick();
		settle();
		DrawerRow inboxRow = null;
		// Keeps the drawer row whose texts include the conversations title; if several match, the
		// last one wins.
		for (DrawerRow row : find(main.getWindow().getDecorView(), DrawerRow.class))
			if (texts(row).contains(context.getString(R.string.title_activity_conversations))) inboxRow = row;
		// the badge shows the user's unseen count
		assertEquals(View.VISIBLE, inboxRow.findViewById(R.id.badge).getVisibility());

		inboxRow.performClick();
		Activity inbox = openNext(main);
		assertEquals(ConversationsActivity.class, inbox.getClass());
		List<ConversationRow> rows = find(inbox.getWindow().getDecorView(), ConversationRow.class);
		assertEquals(1, rows.size());
		assertTrue(texts(rows.get(0)).containsAll(Arrays.asList(bob, "Hello there")));
		// the inbox is seen, on the server and in the stored counters, while the conversation stays unread
		assertEquals(0, inboxUnseen());
		assertEquals(0, RealmManager.getRealm().where(User.class).equalTo("id", me).findFirst().getCounters_().getUnseenInbox_());
		assertTrue(unread(rows.get(0)));
	}

	@Test
	public void conversationFromInbox() throws Exception {
		long me = signIn("artist");
		String bob = messageFrom(me, "organizer", "Hello there");
		Activity inbox = open(ConversationsActivity.class, new Intent(context, ConversationsActivity.class));
		find(inbox.getWindow().getDecorView(), ConversationRow.class).get(0).performClick();
		Activity conversation = openNext(inbox);
		assertEquals(ConversationActivity.class, conversation.getClass());
		assertEquals(bob, ((TextView) conversation.findViewById(R.id.text_activity_title)).getText().toString());
		assertTrue(texts(conversation).contains("Hello there"));
		// Opening the conversation marks it seen in the local Realm copy.
		assertTrue(RealmManager.getRealm().where(Conversation.class).findFirst().realmGet$self_seen());

		// an empty answer is refused, a written one is sent and shown
		send(conversation, " ");
		// A message of only a space is refused with the required error on the field, so blank text
		// counts as empty.
		assertEquals(context.getString(R.string.general_required), ((EditText) conversation.findViewById(R.id.message)).getError().toString());
		send(conversation, "Hi Bob");
		assertTrue(texts(conversation).contains("Hi Bob"));
		// After a send the field is cleared, and the server holds two messages: the first one
		// received and the reply.
		assertEquals("", ((EditText) conversation.findViewById(R.id.message)).getText().toString());
		long id = RealmManager.getRealm().where(Conversation.class).findFirst().realmGet$id();
		assertEquals(2, WipApi.getApi().getConversationMessages(String.valueOf(id), "text", null).execute().body().data().size());

		// back in the inbox the conversation reads as seen
		inbox = open(ConversationsActivity.class, new Intent(context, ConversationsActivity.class));
		// A new inbox screen, fed from the server again, shows the conversation without its unread
		// marker.
		assertFalse(unread(find(inbox.getWindow().getDecorView(), ConversationRow.class).get(0)));
	}

	@Test
	public void newConversationFromProfile() throws Exception {
		long ana = signIn("artist");
		String anaName = name(ana);
		signIn("lover");
		UserActivity profile = open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(ana)));
		// The send-message item is given to onContextItemSelected directly, by its id, without
		// showing a menu.
		profile.onContextItemSelected(new RoboMenuItem(R.id.menu_itm_send_message));
		Activity write = openNext(profile);
		assertEquals(NewConversationActivity.class, write.getClass());
		assertTrue(texts(write).contains(anaName));

		send(write, "");
		assertEquals(context.getString(R.string.general_required), ((EditText) write.findViewById(R.id.message)).getError().toString());
		// The empty message starts no screen.
		assertNull(nextScreen(write));
		send(write, "Are you free on Friday?");
		Activity conversation = openNext(write);
		assertEquals(ConversationActivity.class, conversation.getClass());
		// Sending starts ConversationActivity and finishes NewConversationActivity, so back does
		// not return to the blank form.
		assertTrue(write.isFinishing());
		assertEquals(anaName, ((TextView) conversation.findViewById(R.id.text_activity_title)).getText().toString());
		assertTrue(texts(conversation).contains("Are you free on Friday?"));
	}

	@Test
	public void newConversationThroughPicker() throws Exception {
		long ana = signIn("artist");
		String anaName = name(ana);
		signIn("lover");
		Activity inbox = open(ConversationsActivity.class, new Intent(context, ConversationsActivity.class));
		// The toolbar action opens NewConversationActivity, which at once starts
		// UserPickerActivity for a result.
		inbox.findViewById(R.id.button_toolbar_action).performClick();
		Activity write = openNext(inbox);
		Intent pick = startedForResult(write);
		assertEquals(UserPickerActivity.class.getName(), pick.getComponent().getClassName());

		// the picker closed without a choice closes the new conversation too
		shadowOf(write).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(write.isFinishing());

		inbox.findViewById(R.id.button_toolbar_action).performClick();
		write = openNext(inbox);
		pick = startedForResult(write);
		// The picker is opened with the very intent that was recorded, so its result can be handed
		// back to write below.
		Activity picker = open(UserPickerActivity.class, pick);
		((EditText) picker.findViewById(R.id.field_search)).setText(anaName);
		picker.findViewById(R.id.button_search).performClick();
		// Polls up to 20 times, 100 ms of simulated time each (2 seconds at most), until the
		// search shows a row.
		for (int i = 0; find(picker.getWindow().getDecorView(), UserPickerRow.class).isEmpty() && i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			settle();
		}
		for (UserPickerRow row : find(picker.getWindow().getDecorView(), UserPickerRow.class))
			if (row.getUser().realmGet$id() == ana) row.performClick();
		assertTrue(picker.isFinishing());
		// Robolectric does not deliver results by itself, so the picker's code and intent are
		// passed to the waiting screen by hand.
		shadowOf(write).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
		assertTrue(texts(write).contains(anaName));
		send(write, "Hello Ana");
		Activity conversation = openNext(write);
		assertEquals(ConversationActivity.class, conversation.getClass());
		assertTrue(texts(conversation).contains("Hello Ana"));
	}
}
