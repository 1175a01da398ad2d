// Stand-in for the Facebook Android SDK's FacebookSdk (login only): nothing is sent to Facebook.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookSdk {

    public interface InitializeCallback {
        void onInitialized();
    }

    private static volatile Context applicationContext;

    /** Like the real SDK, the callback runs later on the main thread, once the SDK is ready. */
    public static synchronized void sdkInitialize(Context context, final InitializeCallback callback) {
        applicationContext = context.getApplicationContext();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitialized();
                }
            });
        }
    }
}
