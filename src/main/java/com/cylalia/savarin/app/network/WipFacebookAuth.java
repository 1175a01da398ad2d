/*
 * Signs in through the Facebook SDK and turns a Facebook identity into a backend session.
 * initialize starts the SDK once and registers profile and access-token trackers. Each tracker
 * signal, and the end of initialization, reaches onAuthentication2, which sends the Facebook user
 * id and token to the backend and stores the returned tokens with WipAuth.login. login(Activity)
 * remembers the activity so the Facebook login screen opens once the SDK is ready and no profile
 * exists. The activity's results must be passed to onActivityResult2, and WipApi must be
 * initialized, or authentication is dropped.
 */
package com.cylalia.savarin.app.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.UserEndpointWrapperRealm;
import com.cylalia.savarin.app.models.Wrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the Facebook login process
 */
public class WipFacebookAuth {
    @SuppressLint("StaticFieldLeak")
    private static volatile Activity activity;
    /**
     * The last Facebook id sent to the backend, used to drop repeated signals for the same user.
     * login resets it so that an explicit sign-in sends again.
     */
    private static String facebookUserId;

    private static CallbackManager callbackManager;
    /**
     * Set before the SDK reports completion, so a second call goes straight to
     * notifySdkInitialized2.
     */
    private static boolean initialized = false;

    public static abstract class InitializedListener {
        public abstract void onSdkInitialized();
    }

    /**
     * The listener hears from the SDK callback on the first call, and right away on later calls.
     */
    public static synchronized void initialize(Context context, final InitializedListener listener){
        if (!initialized){
            WipFacebookAuth.initialized = true;

            FacebookSdk.sdkInitialize(context.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    Log.i("WIP", "WipFacebookAuth callback #onInitialized()");
                    notifySdkInitialized2(listener);
                }
            });
            // A change of Facebook profile leads, through notifyProfileUpdated2, to a backend
            // login attempt.
            new ProfileTracker(){

                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                    Log.i("WIP", "WipFacebookAuth callback #onCurrentProfileChanged()");
                    notifyProfileUpdated2(oldProfile, currentProfile);

                }
            };
            new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                    Log.i("WIP", "WipFacebookAuth callback #onCurrentAccessTokenChanged()");
                    notifyTokenUpdated2(oldAccessToken, currentAccessToken);
                }
            };
            // Kept in a static field because onActivityResult2 must hand results to this same
            // manager.
            callbackManager = CallbackManager.Factory.create();
            // This callback only logs; the backend login is driven by the token and profile
            // trackers.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.i("WIP", "WipFacebookAuth #onSuccess "+loginResult.toString());
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {
                    Log.i("A3S", "FacebookAuthentication::FacebookLoginCallback::onError "+e);
                }
            });
        } else {
            notifySdkInitialized2(listener);

        }
    }


    public static synchronized void initializeWithContext(Context context){
        initialize(context, null);
    }

    public static void login(Activity act){
        // If the SDK is already initialized, the call to initialize below runs
        // notifySdkInitialized2 now, and an existing profile is sent to the backend instead of
        // opening the login screen.
        activity = act;
        facebookUserId = null;
        initializeWithContext(act);
    }
    public static void onActivityResult2(int requestCode, int resultCode, Intent data){
        // Throws IllegalStateException before initialize, because callbackManager does not exist
        // yet.
        if (!initialized)
            throw new IllegalStateException("Must be initialized");

        if (WipApplication.DEBUG) Log.i("A3S", "WipFacebookAuth#onActivityResult()");

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Runs the listener first, then either reports an existing profile or opens the login screen
     * for a waiting activity.
     */
    private static void notifySdkInitialized2(InitializedListener listener) {
        Log.i("WIP", "WipFacebookAuth#notifySdkInitialized()");

        if (listener != null) listener.onSdkInitialized();

        Profile currentProfile = Profile.getCurrentProfile();

        // Profile already exists
        if (currentProfile != null){
            Log.i("WIP", "WipFacebookAuth#notifySdkInitialized() still has a profile");
            notifyProfileUpdated2(null, currentProfile);
        }
        // if i'm waiting for an activity
        else if (activity != null) {
            Log.i("WIP", "WipFacebookAuth#notifySdkInitialized() has authenticating activity => will launch");

            LoginManager manager = LoginManager.getInstance();
            manager.setDefaultAudience(DefaultAudience.FRIENDS);
            // Lets the SDK use the native Facebook app when available, with its fallback
            // otherwise, and asks for the public profile and email read permissions.
            manager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);

            List<String> permissions = new ArrayList<>(2);
            permissions.add("public_profile");
            permissions.add("email");
            manager.logInWithReadPermissions(activity, permissions);

            // Cleared so that a later initialization notice does not open the login screen again.
            activity = null;
        }
    }
    /**
     * Only the new profile is used; its id is paired with the SDK's current access token. A null
     * profile gives a null id, which onAuthentication2 ignores.
     */
    private static void notifyProfileUpdated2(Profile doNotUse1, Profile doNotUse2){
        Log.i("WIP", "WipFacebookAuth#notifyProfileUpdated(current: "+(doNotUse2 == null ? null : doNotUse2.getId())+")");
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        onAuthentication2(doNotUse2 == null ? null : doNotUse2.getId(), currentAccessToken == null ? null : currentAccessToken.getToken());
    }
    private static void notifyTokenUpdated2(AccessToken doNotUse1, AccessToken doNotUse2){
        Log.i("WIP", "WipFacebookAuth#notifyTokenUpdated(current: "+(doNotUse2 == null ? null : "<hidden>")+")");
        // Takes both the user id and the token from the new token; a cleared token yields nulls
        // and is ignored.
        onAuthentication2(doNotUse2 == null ? null : doNotUse2.getUserId(), doNotUse2 == null ? null : doNotUse2.getToken());
    }

    /**
     * Synchronized so the duplicate check and the update of facebookUserId happen together.
     * Example: if both trackers report id "A", the first call sends the request and the second
     * returns at the equality check.
     */
    private static synchronized void onAuthentication2(final String userId, String token){
        Log.i("WIP", "WipFacebookAuth#onAuthentication(facebookUserId: "+userId+", facebookToken: "+(token == null ? null : "<hidden>")+")");
        if (!WipApi.isInitialized()) {
            Log.e("WIP", "WipFacebookAuth#notifyProfileUpdated WipApi is not initialized");
            return;
        }

        if (token == null || userId == null) {
            Log.e("WIP", "WipFacebookAuth#notifyProfileUpdated facebookToken is null or facebookUserId is null");
            return;
        }
        if (userId.equals(facebookUserId))
            return;

        // Recorded before the response arrives; from then on only login clears it, so later
        // signals with this id are dropped.
        facebookUserId = userId;

        WipApi.getApi().facebookLoginRealm(userId, token,"id,first_name,password_present,status,created_at,pending,counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings},last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance").enqueue(new ApiCallback<Wrapper<UserEndpointWrapperRealm>>(activity) {
            @Override
            public void onSuccess(Wrapper<UserEndpointWrapperRealm> response) {

                String accessToken = response.data().access_token.access_token;
                String refreshToken = response.data().access_token.refresh_token;

                // The session user id comes from the backend's user record looked up in Realm; the
                // Facebook id becomes the login and "Facebook" the domain.
                WipAuth.login(Formatter.longToString(RealmManager.queryFirst(User.class, response.data().user).realmGet$id()), userId, "Facebook", accessToken, refreshToken, response.data().signup);

            }
        });



    }

}
