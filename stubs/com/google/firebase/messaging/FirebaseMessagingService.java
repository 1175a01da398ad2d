// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: nothing connects to FCM. A
// message arrives as the system delivers one, as an intent started on the service whose extras
// make the RemoteMessage ("message_type" "deleted_messages" tells that the server dropped pending
// messages instead); a test may also hand a RemoteMessage to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "deleted_messages".equals(intent.getStringExtra("message_type"))) {
            onDeletedMessages();
        } else if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }
}
