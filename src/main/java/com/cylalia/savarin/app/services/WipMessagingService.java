/*
 * Receives Firebase data messages for the signed-in user and turns them into device notifications
 * and local Realm updates. onCreate sets up the API client, Realm and authentication that the
 * handlers depend on. onMessageReceived then filters by user_id and routes by category to the
 * notification, conversation or system handler. Those handlers fetch the referenced objects with
 * blocking API calls, store them through RealmManager, and post or cancel tagged notifications on
 * the shared NotificationManager; several end with refreshUser to reload the user's counters.
 */
package com.cylalia.savarin.app.services;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.google.gson.JsonObject;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Message;
import com.cylalia.savarin.app.models.Notification;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class WipMessagingService extends FirebaseMessagingService {
    final String logTag = "WIP";
    /**
     * Shared by the handlers; each notification is posted and cancelled by a string tag with id 0,
     * so a tag names one notification and posting the same tag again replaces it.
     */
    NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        if (WipApplication.DEBUG) {
            Log.e(logTag, "WipMessagingService#onCreate()");
        }
        // The handlers below call WipApi, RealmManager and WipAuth, so these are set up before any
        // message is handled.
        WipApi.init(this);
        RealmManager.initialize(this);
        WipAuth.initialize(this, true);
        notificationManager =
         (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (WipApplication.DEBUG) {
            Log.i(logTag, "WipFirebaseMessagingSerivce#onMessageReceived " + "From: " + remoteMessage.getFrom() + ", Id: " + remoteMessage.getMessageId());
        }

        if (remoteMessage.getData() == null || remoteMessage.getData().size() == 0) {
            // Not a data message - so won't be handling.
            return;
        }

        if (WipApplication.DEBUG) {
            Log.i(logTag, String.format("Message data payload: %s", remoteMessage.getData()));
        }

        Map<String, String> params = remoteMessage.getData();
        // Messages without user_id, or addressed to someone other than the current user, are
        // dropped without any log.
        if (params.containsKey("user_id")) {
            String userId = params.get("user_id");
            // Sanity check  - if we somehow receive a message targeted to a different user
            if (WipAuth.isCurrentUser(userId)) {
                String category = params.get("category");
                if (category != null) {
                    // Category is matched case-insensitively, so "Conversations" routes like
                    // "conversations"; an unrecognised category is ignored, while a missing one
                    // falls back to the notification handler.
                    switch (category.toLowerCase()) {
                        case "notifications":
                            handleNotificationMessage(params);
                            break;
                        case "conversations":
                            handleConversationMessage2(params);
                            break;
                        case "system":
                            handleSystemMessage(params);
                            break;
                    }
                } else {
                    handleNotificationMessage(params);
                }
            }
        }
    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onDestroy() {
        if (WipApplication.DEBUG) {
            Log.i(logTag, "WipMessagingService#onDestroy()");
        }
        super.onDestroy();
    }

    /**
     * Unlike category, event_type is matched case-sensitively here, and unknown event types do
     * nothing.
     */
    private void handleSystemMessage(Map<String, String> params) {
        String eventType = params.get("event_type");
        if (eventType == null) {
            return;
        }
        switch (eventType) {
            case "logout":
                // logout then restart login activity
                WipAuth.logout();
                // A service has no window for a dialog and runs this off the main thread: the
                // message goes out as a toast from the main thread, with the login screen.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                     @Override
                     public void run() {
                         Toast.makeText(getApplicationContext(), "You've been remotely logged out", Toast.LENGTH_LONG).show();
                         WipApplication.startLoginActivity();
                     }
                 });
                break;
            case "kill":
                break;
            // Both seen events only reload the user's counters, which include the unseen inbox and
            // notification counts.
            case "inbox_seen":
            case "notifications_seen":
                refreshUser();
                break;
        }
    }

    /**
     * The blocking execute calls below rely on Firebase delivering onMessageReceived on a
     * background thread, not the main thread.
     */
    private void handleConversationMessage2(Map<String, String> params) {
        if (WipApplication.DEBUG) {
            Log.i(logTag, "WipMessagingService#handleConversationMessage()");
        }

        if (params.containsKey("event_type")) {
            String eventType = params.get("event_type");
            switch (eventType) {
                case "created":
                    if (WipApplication.DEBUG) {
                        Log.i(logTag, "WipMessagingService#handleConversationMessage() message created");
                    }

                    // A Message subject is fetched alone and shown as a notification; any other
                    // subject type is treated as a conversation id whose latest messages, up to
                    // count_max 10, are fetched and stored with no notification.
                    if (params.get("subject_type").equals("Message")) {
                        String modelId = params.get("subject_id");
                        Call<Wrapper<JsonObject>> call = WipApi.getApi().getMessageRealm(
                         modelId,
                         "id,text,conversation_id,created_at,sender_id,self_seen,sender{display_name,avatar_url}");

                        try {
                            Response<Wrapper<JsonObject>> response = call.execute();
                            if (response.isSuccess()) {
                                JsonObject json = response.body().data();
                                Message message = RealmManager.queryFirst(Message.class, json);

                                // show notification
                                String conversationChannel = Formatter.longToString(message.realmGet$conversation_id());
                                // Example: conversation_id 7 gives the tag
                                // "Conversation#7:message_created", so each new message in that
                                // conversation replaces the previous notification, and the seen
                                // branch builds the same format from subject_id to cancel it.
                                String conversationLabel = String.format("Conversation#%s:message_created", conversationChannel);
                                notificationManager.notify( conversationLabel, 0, message.buildDeviceNotification(this));
                                List<Message> messages = new ArrayList<Message>(1);
                                messages.add(message);
                            } else {
                                // This break leaves the switch, not just the if, so refreshUser
                                // below is skipped after a failed response or an IOException.
                                break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                    } else {
                        String groupId = params.get("subject_id");
                        HashMap<String, String> args = new HashMap<>();
                        args.put("count_max", "10");
                        Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getConversationMessages(
                         groupId,
                         "id,text,conversation_id,created_at,sender_id,self_seen,sender{display_name,avatar_url}",
                         args);

                        try {
                            Response<Wrapper<com.google.gson.JsonArray>> response = call.execute();
                            if (response.isSuccess()) {
                                com.google.gson.JsonArray json = response.body().data();
                                RealmManager.queryList(Message.class, json);
                            } else {
                                break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    // Reached only when the fetch above succeeded.
                    refreshUser();
                    break;

                case "seen":
                    if (WipApplication.DEBUG) {
                        Log.i(logTag, "WipMessagingService#handleConversationMessage() conversation seen");
                    }
                    // A seen event without subject_id is ignored entirely, including the counter
                    // refresh.
                    String subjectId = params.get("subject_id");
                    if (subjectId != null) {
                        // Delete all notifications associated with this conversation
                        notificationManager.cancel(String.format("Conversation#%s:message_created", subjectId), 0);
                        refreshUser();
                    }
                    break;
                default:
                    Log.e(logTag, "WipMessagingService#handleConversationMessage() unknown event type " + eventType);
            }
        }
    }

    /**
     * Fetches the notification named by the id key, stores it through RealmManager, and mirrors
     * its visited flag on the device: a null or false visited posts it, and true cancels any
     * posted notification with the same tag. A missing id does nothing, and a failed response is
     * ignored.
     */
    private void handleNotificationMessage(Map<String, String> params) {
        String event_type = params.get("event_type");
        if (WipApplication.DEBUG) {
            Log.i(logTag, String.format("event_type: %s,", event_type));
        }
        // use the provided notification id to get back the realm object
        String notificationId = params.get("id");
        if (notificationId != null) {
            if (params.containsKey("cancelled")) {

            }
            Call<Wrapper<JsonObject>> call = WipApi.getApi().getNotification(notificationId,
             "id,multiplicity,created_at,visited,subject_type,message,uri,subject_id,event_type,data,event_user_id,event_user{display_name,avatar_url}");
            try {
                Response<Wrapper<JsonObject>> response = call.execute();
                if (response.isSuccess()) {
                    Notification notification = RealmManager.queryFirst(Notification.class, response.body().data());
                    // Tag is subject type, subject id and event type, e.g. "Post#42:like"; later
                    // notifications for the same subject and event share this tag, so they replace
                    // or cancel each other.
                    String tag = String.format("%s#%s:%s", notification.realmGet$subject_type(), notification.realmGet$subject_id(), notification.realmGet$event_type());
                    if (notification.realmGet$visited() == null || !notification.realmGet$visited()) {
                        // show push notification for unseen notifications
                        notificationManager.notify(tag, 0, notification.buildDeviceNotification(this));

                    } else {
                        // Delete all notifications associated with this subject.
                        notificationManager.cancel(tag, 0);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called after events that change unseen counts; only the counters field set is requested, and
     * the result is stored as a User.
     */
    private void refreshUser() {
        // Get back the counters of the current user
        Call<Wrapper<JsonObject>> call = WipApi.getApi().getUserRealm(WipAuth.getUserId(),
         "counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings}");

        Wrapper<JsonObject> userJson = null;
        try {
            // executeSync gets no Context; on a LoadException userJson stays null, so the store
            // below is skipped and the caller carries on.
            userJson = ApiCallback.executeSync(call, (Context) null);
        } catch (LoadAdapter.LoadException e) {
            // ignored, the user is simply not refreshed
        }
        if (userJson != null) {
            RealmManager.store(User.class, userJson.data());
        }
    }


}
