// Stand-in for the Facebook Android SDK's LoginManager: no dialog and no call to Facebook. A login
// grants the asked permissions to one stand-in Facebook user at once, whose access token is
// "fb-token-" + the user id (what the stub backend accepts): it becomes the current token and
// profile, then the registered callback hears of the success.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.LinkedHashSet;

public class LoginManager {

    public static final String STAND_IN_USER_ID = "100000000000001";
    public static final String STAND_IN_USER_NAME = "Facebook Stand-in";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private DefaultAudience defaultAudience;
    private LoginBehavior loginBehavior;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token = new AccessToken("fb-token-" + STAND_IN_USER_ID, STAND_IN_USER_ID);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(STAND_IN_USER_ID, STAND_IN_USER_NAME));
        if (callback != null) {
            callback.onSuccess(new LoginResult(token, new LinkedHashSet<>(permissions)));
        }
    }
}
