/*
 * Realm model for a conversation message, keyed by a primitive long id, with sender, text, seen
 * flag and conversation id. buildDeviceNotification turns the message into an Android
 * notification. It downloads the sender's avatar, builds an intent that opens the conversation,
 * and fills in the title and text. The download blocks the calling thread until it ends, and
 * Android rejects network calls made on the main thread.
 */
package com.cylalia.savarin.app.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.ConversationActivity;
import com.cylalia.savarin.app.network.WipAuth;

import io.realm.MessageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

import java.io.IOException;

public class Message extends RealmObject implements MessageRealmProxyInterface {

    /**
     * Attribute list for notification payloads: the message fields plus the sender's display_name
     * and avatar_url inside braces. The concatenation yields one string with no spaces.
     */
    public static final String FIELDS_NOTIFICATION =
            "id,"
                    + "text,"
                    + "conversation_id,"
                    + "created_at,"
                    + "sender_id,"
                    + "self_seen,"

                    + "sender{"
                    + "display_name,"
                    + "avatar_url"
                    + "}";

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    @PrimaryKey
    public long id;
    public Long conversation_id;
    public String created_at;
    public Long sender_id;
    public User sender;
    /**
     * Primitive, so it defaults to false.
     */
    public boolean self_seen;
    public String text;

    public Message() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public User getSender() {
        return realmGet$sender();
    }

    public Long getConversationId() {
        return realmGet$conversation_id();
    }

    public String getText() {
        return realmGet$text();
    }

    public String getCreatedAt() {
        return realmGet$created_at();
    }

    public boolean isSelfSeen() {
        return realmGet$self_seen();
    }

    public boolean isMy() {
        return realmGet$sender_id() == WipAuth.getUserIdLong();
    }

    public android.app.Notification buildDeviceNotification(final Context context) {
        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Every message gets the small icon, the default notification sound and auto-cancel; the
        // rest depends on the sender.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ico_logo)
                .setSound(defaultSoundUri)
                .setAutoCancel(true);

        String sender_display_name = null;
        Bitmap largeIcon = null;

        // With no sender, the title falls back to the app string and no large icon is set.
        if (realmGet$sender() != null) {
            sender_display_name = realmGet$sender().realmGet$display_name();

            // Load icon
            if (realmGet$sender().realmGet$avatar_url() != null) {
                // Creates a new client on each call; execute() blocks until a response arrives or
                // an IOException is thrown.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().get().url(realmGet$sender().realmGet$avatar_url()).build();
                Response response;

                try {
                    response = client.newCall(request).execute();

                    // Only a successful response is decoded. If decoding fails, largeIcon stays
                    // null and the notification is built without it.
                    if (response.isSuccessful()) {
                        largeIcon = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                    // Releases the connection whether or not the body was decoded.
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Opens the conversation for this message's conversation and sender ids. CLEAR_TOP removes
        // the activities above an existing instance of the target instead of stacking another one.
        final Intent intent = ConversationActivity.createIntent(context, realmGet$conversation_id(), realmGet$sender_id());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Each message uses its own id as request code. FLAG_ONE_SHOT lets the intent be sent only once.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, (int) realmGet$id(), intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(resultPendingIntent);

        // Uses the sender's display name as the title, or the app string when the name is null.
        builder.setContentTitle(sender_display_name == null ? context.getResources().getString(R.string.wip_music) : sender_display_name);

        builder.setContentText(realmGet$text());

        if (largeIcon != null) builder.setLargeIcon(largeIcon);

        return builder.build();
    }

    @Override
    public Long realmGet$conversation_id() {
        return conversation_id;
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$self_seen() {
        return self_seen;
    }

    @Override
    public User realmGet$sender() {
        return sender;
    }

    @Override
    public Long realmGet$sender_id() {
        return sender_id;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$conversation_id(Long conversation_id) {
        this.conversation_id = conversation_id;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$self_seen(boolean self_seen) {
        this.self_seen = self_seen;
    }

    @Override
    public void realmSet$sender(User sender) {
        this.sender = sender;
    }

    @Override
    public void realmSet$sender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
