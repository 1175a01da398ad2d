/*
 * Exercises the push services as the system would start them, against the test backend. `run`
 * builds and starts a service, then pumps the main looper until the service stops itself. `push`
 * dresses an intent the way FCM delivers a data message and hands it to WipMessagingService. The
 * tests check the backend's saved push tokens, the notifications posted under tags such as
 * "User#<id>:subscription_created", and the counters in the local Realm store. Sign-ins switch the
 * app's session between accounts, so the order of signIn and signInAs decides who each API call is
 * made as.
 */
package com.cylalia.savarin.app.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.ConversationActivity;
import com.cylalia.savarin.app.activities.UserActivity;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Message;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration and push messages, each service started as the system starts it. */
public class PushTest extends AppTest {

	/** Starts the service as the system would and waits until it has handled its intent. */
	private static <S extends Service> void run(Class<S> type, Intent intent) throws InterruptedException {
		// create then startCommand with flags 0 and start id 1, the same steps the system takes
		// when it starts a service.
		S service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
		// Waits at most 400 rounds of 25 ms, about 10 seconds, idling the main looper each round
		// so work the service posts there can run.
		for (int i = 0; i < 400 && !shadowOf(service).isStoppedBySelf(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(type.getSimpleName() + " did not end", shadowOf(service).isStoppedBySelf());
		// Runs whatever the service left queued before the test checks the results.
		settle();
	}

	/** A data message for this user, handed to WipMessagingService as FCM delivers one. */
	private static void push(String userId, String... data) throws InterruptedException {
		// Each message gets a unique id from nanoTime; user_id names the recipient, and the
		// remaining arguments are data key/value pairs.
		Intent intent = new Intent().putExtra("from", "push-sender").putExtra("google.message_id", "0:" + System.nanoTime()).putExtra("user_id", userId);
		for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
		run(WipMessagingService.class, intent);
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static Intent opens(Notification notification) {
		// The intent saved in the notification's PendingIntent, i.e. the screen a tap would open.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	private static int storedInboxUnseen(long me) {
		// Reads the stored counter, not the server's; it expects a row for this user to exist
		// locally.
		return RealmManager.getRealm().where(User.class).equalTo("id", me).findFirst().getCounters_().getUnseenInbox_();
	}

	@Test
	public void tokenPostedOnlyWhenSignedIn() throws Exception {
		// The device token is read before any sign-in, so the same value is looked for in both
		// checks.
		String token = FirebaseInstanceId.getInstance().getToken();
		long me = signIn("lover");
		// Signed out, the service has no one to post the token for, so the backend must not
		// receive it.
		WipAuth.logout();
		run(WipFirebaseInstanceIDService.class, new Intent());
		assertFalse(backend.pushTokens(me).contains(token));

		signInAs(me);
		run(WipFirebaseInstanceIDService.class, new Intent());
		assertTrue(backend.pushTokens(me).contains(token));
	}

	@Test
	public void notificationPostedThenCancelledOnceVisited() throws Exception {
		long me = signIn("artist");
		// The second sign-in leaves the app signed in as the fan, so the subscription below is
		// made by the fan to `me`.
		long fan = signIn("lover");
		WipApi.getApi().createUserSubscriptionRealm(me, null).execute();
		signInAs(me);
		// Signed in as `me`, the first notification returned is the one the subscription created;
		// its id goes into the push below.
		JsonObject sent = WipApi.getApi().getNotifications("id,subject_id,event_type", null).execute().body().data().get(0).getAsJsonObject();
		// The notification is posted under this tag with id 0, which is also how the later
		// cancellation finds it.
		String id = sent.get("id").getAsString(), tag = "User#" + me + ":subscription_created";

		push(String.valueOf(me), "category", "notifications", "id", id);
		Notification shown = notifications().getNotification(tag, 0);
		assertNotNull(shown);
		assertEquals(UserActivity.class.getName(), opens(shown).getComponent().getClassName());
		// A tap opens the subscriber's profile, so the extra carries the fan's id.
		assertEquals(String.valueOf(fan), opens(shown).getStringExtra("UserActivity$Intent$user_id"));

		// visited elsewhere: the same push takes it away
		WipApi.getApi().visitNotification(Long.valueOf(id), null).execute();
		push(String.valueOf(me), "category", "notifications", "id", id);
		assertNull(notifications().getNotification(tag, 0));
	}

	@Test
	public void newMessageShownThenCancelledWhenSeen() throws Exception {
		long me = signIn("artist");
		long bob = signIn("organizer");
		// Read while still signed in as bob, so the title can be compared with the name the server
		// holds.
		String bobName = WipApi.getApi().getUser(bob, "display_name").execute().body().data().realmGet$display_name();
		// Sent as bob to `me`, which creates the conversation with this one message.
		Message sent = WipApi.getApi().createConversation(me, "Are you free?", null).execute().body().data();
		signInAs(me);
		String tag = "Conversation#" + sent.getConversationId() + ":message_created";

		// told of the conversation only, the app stores its latest messages and shows nothing
		push(String.valueOf(me), "category", "conversations", "event_type", "created", "subject_type", "Conversation", "subject_id", String.valueOf(sent.getConversationId()));
		// Exactly one message, the latest, is stored for the conversation, while no notification
		// is posted yet.
		assertEquals(1, RealmManager.getRealm().where(Message.class).equalTo("conversation_id", sent.getConversationId()).findAll().size());
		assertEquals(0, notifications().size());

		// A push naming the message itself is what posts a notification, titled with the sender's
		// name and showing the text.
		push(String.valueOf(me), "category", "conversations", "event_type", "created", "subject_type", "Message", "subject_id", String.valueOf(sent.getId()));
		Notification shown = notifications().getNotification(tag, 0);
		assertEquals(bobName, shadowOf(shown).getContentTitle().toString());
		assertEquals("Are you free?", shadowOf(shown).getContentText().toString());
		ConversationActivity conversation = open(ConversationActivity.class, opens(shown));
		// The notification's intent carries the conversation id under this key, and the screen
		// shows the sender's name as its title.
		assertEquals(sent.getConversationId().longValue(), conversation.getIntent().getLongExtra("ConversationActivity$Intent.conversationId", -1));
		assertEquals(bobName, ((TextView) conversation.findViewById(R.id.text_activity_title)).getText().toString());

		// seen on another device: the notification goes
		push(String.valueOf(me), "category", "conversations", "event_type", "seen", "subject_id", String.valueOf(sent.getConversationId()));
		assertNull(notifications().getNotification(tag, 0));
		// Seeing the conversation also brings the stored unseen inbox count back to 0.
		assertEquals(0, storedInboxUnseen(me));
	}

	@Test
	public void countersRefreshedAndOtherUsersIgnored() throws Exception {
		long me = signIn("artist");
		long other = signIn("organizer");
		// Sent by the other user while still signed in as them, so `me` has one unseen message
		// after signing in.
		WipApi.getApi().createConversation(me, "Hello there", null).execute();
		signInAs(me);
		assertEquals(1, storedInboxUnseen(me));

		// a push for another user changes nothing
		WipApi.getApi().inboxSeen().execute();
		push(String.valueOf(other), "category", "system", "event_type", "inbox_seen");
		assertEquals(1, storedInboxUnseen(me));

		push(String.valueOf(me), "category", "system", "event_type", "inbox_seen");
		assertEquals(0, storedInboxUnseen(me));
	}
}
