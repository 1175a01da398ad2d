// Stand-in for the AppsFlyer SDK's AppsFlyerLib (attribution): the calls are kept in memory and
// nothing is sent outside.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

    private static AppsFlyerLib instance;

    private String customerUserId;
    private String uninstallToken;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void sendDeepLinkData(Activity activity) {
        Log.d("AppsFlyer", "sendDeepLinkData " + activity.getIntent().getData() + " (stand-in, not sent)");
    }

    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
    }
}
