/*
 * Keeps the server's push registration in step with the device's Firebase token. When Firebase
 * reports a new token, it is sent to the API through registerToken and also handed to AppsFlyer
 * for uninstall tracking.
 */
package com.cylalia.savarin.app.services;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import retrofit2.Call;

public class WipFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // registerToken reads the token again itself, so the local refreshedToken is only used for
        // the AppsFlyer update below.
        registerToken(null);

        //To support AppsFlyer
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), refreshedToken);
    }

    public static void registerToken(Context context) {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Registration needs a logged-in user and an initialized API client; if either is missing,
        // the token is only logged as unregistered and nothing is retried here.
        if (!WipAuth.isAuthenticated()) {
            Log.e("WIP", "Token is not registered, because user is not authenticated");
            return;
        }
        if (!WipApi.isInitialized()) {
            Log.e("WIP", "Token is not registered, because WipAPI is not initialized");
            return;
        }

        Log.i("WIP", "FCM refreshedToken received");

        Call<Wrapper<Void>> call = WipApi.getApi().registerPushClient(refreshedToken);
        // enqueue sends the request asynchronously; onSuccess only logs, and no other outcome is
        // handled in this class.
        call.enqueue(new ApiCallback<Wrapper<Void>>(context) {
            @Override
            public void onSuccess(Wrapper<Void> voidWrapper) {
                Log.i("WIP", "Token is registered successful");
            }
        });
    }
}
