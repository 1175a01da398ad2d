// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: nothing connects to FCM. A
// message arrives as the system delivers one, as an intent started on the service whose extras
// make the RemoteMessage ("message_type" "deleted_messages" tells that the server dropped pending
// messages instead). As in the real service, each intent is handled on a worker thread, one at a
// time; a test may also hand a RemoteMessage to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (intent != null && "deleted_messages".equals(intent.getStringExtra("message_type"))) {
                    onDeletedMessages();
                } else if (intent != null && intent.getExtras() != null) {
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }
}
