/*
 * Holds the signed-in session (user id, login, domain, access and refresh tokens) in one
 * process-wide instance, persisted in SharedPreferences. Alongside it sit a detached copy of the
 * Realm User and a managed User watched for changes on the main thread. _auth is the single path
 * that stores a session: the constructor, login and updateTokens all call it, and a missing id,
 * login or token clears the whole session instead. When a user id differs from the last one that
 * signed in, the Realm database is wiped except for that user's record. Listeners hear
 * onAuthChanged after each stored session and onUserChanged when the managed User changes.
 */
package com.cylalia.savarin.app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.LinkedList;
import java.util.Set;

import retrofit2.Call;

/**
 * Singleton to have an accessible User Object from Realm and have a User cache
 */
public class WipAuth {
    /**
     * Set by the first initialize call; getInstance, login, addListener, removeListener and most
     * static getters throw IllegalStateException while it is null.
     */
    private static WipAuth instance;
    /**
     * These five fields are written to preferences on every successful _auth and reset to null
     * together in clearSession.
     */
    private String userId;
    private String login;
    private String domain; // e.g. Facebook
    private String token;
    private String refreshToken;
    /**
     * An unmanaged copy, or an object that could not be copied, so it can still be read after the
     * Realm it came from is closed.
     */
    private User user;
    /**
     * Every add, remove and copy of this list synchronizes on WipAuth.class; addListener gets that
     * lock by being static synchronized.
     */
    private LinkedList<AuthListener> listeners = new LinkedList<>();

    /**
     * The live Realm object whose change listener feeds onUserChanged. setManagedUser is only
     * reached on the main thread, either directly or through a posted Runnable.
     */
    private User managedUser;

    /**
     * signup carries the flag given to login; token refreshes and restored sessions always report
     * false.
     */
    public interface AuthListener {
        void onAuthChanged(boolean signup);
        void onUserChanged();
    }

    /**
     * Fires on the main thread when the managed User changes, for example after loadUser writes
     * the API response. A change that left the object invalid, as when it is deleted, is ignored.
     */
    private RealmChangeListener<User> userChangeListener = new RealmChangeListener<User>() {
        @Override
        public void onChange(User u) {
            if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#userChangeListener#onChange("+u+")");
            if (u.isValid()){
                // Refreshes the detached copy before listeners run, so a listener that reads
                // getUser sees the new values.
                user = RealmManager.getRealm().copyFromRealm(u);
                for (AuthListener ls : listenersSnapshot()){
                    if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#userChangeListener#onChange("+u+") trigger listener on " + listeners);
                    ls.onUserChanged();
                }
            }
        }
    };

    private SharedPreferences preferences;

    /**
     * A copy of the listeners, taken under the lock that adds and removes them, so a listener that
     * removes itself while notified does not break the loop.
     */
    private LinkedList<AuthListener> listenersSnapshot() {
        synchronized (WipAuth.class) {
            return new LinkedList<>(listeners);
        }
    }

    /**
     * Restores the session saved in preferences. If any required value is missing, _auth clears
     * what is stored rather than restoring a partial session.
     */
    private WipAuth(Context context, boolean loadUser) {
        if (context == null)
            throw new NullPointerException("Context can't be null");

        preferences = context.getApplicationContext().getSharedPreferences("WipAuth$Preferences", Context.MODE_PRIVATE);

        // Set before _auth: the user load it starts sends a request whose header reads the token
        // through instance.
        instance = this;
        _auth(
                preferences.getString("WipAuth$Preferences.user_id", null),
                preferences.getString("WipAuth$Preferences.login", null),
                preferences.getString("WipAuth$Preferences.domain", null),
                preferences.getString("WipAuth$Preferences.token", null),
                preferences.getString("WipAuth$Preferences.refreshToken", null),
                false,
                loadUser
                );
    }

    /**
     * The first call builds the instance and loads the user. Later calls only run loadUser, which
     * fetches again only when the cached user's id differs from the session's.
     */
    public static void initialize(Context context){
        if (instance == null) {
            instance = new WipAuth(context, true);
        } else {
            instance.loadUser();
        }
    }

    /**
     * Unlike the overload above, later calls do nothing at all. Passing true skips the user load
     * in the constructor.
     */
    public static void initialize(Context context, boolean doNotLoadCacheUser){
        if (instance == null) {
            instance = new WipAuth(context, !doNotLoadCacheUser);
        }
    }
    /**
     * The context is not used; the instance must already exist.
     */
    public static WipAuth getInstance(Context context){
        if (instance == null)
            throw new IllegalStateException("WipAuth has to be initialized");

        return instance;
    }

    /**
     * A listener that is already registered is not added a second time.
     */
    public static synchronized void addListener(AuthListener listener){
        if (instance == null)
            throw new IllegalStateException();

        if (!instance.listeners.contains(listener))
            instance.listeners.add(listener);
    }

    public static void removeListener(AuthListener listener){
        if (instance == null)
            throw new IllegalStateException();

        synchronized (WipAuth.class) {
            instance.listeners.remove(listener);
        }
    }

    // ==================================================
    // Private Methods
    // ==================================================

    private void clearSession(){
        // Realm listeners belong to the thread that owns the object, so removal happens right away
        // only on the main thread. Otherwise it is posted there, and the old object is detached
        // unless it has been set as managedUser again by then.
        if (managedUser != null){
            if (RealmManager.isMainThread()) {
                managedUser.removeChangeListener(userChangeListener);
            } else {
                final User oldManagedUser = managedUser;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (managedUser != oldManagedUser)
                            oldManagedUser.removeChangeListener(userChangeListener);
                    }
                });
            }
        }
        managedUser = null;
        user = null;
        userId = null;
        domain = null;
        login = null;
        token = null;
        refreshToken = null;

        // Writing null with putString removes the key, so the next start restores nothing.
        // lastAuthUserId is left in place, so the next login can still tell whether the user
        // changed.
        preferences.edit()
                .putString("WipAuth$Preferences.user_id", userId)
                .putString("WipAuth$Preferences.domain", domain)
                .putString("WipAuth$Preferences.login", login)
                .putString("WipAuth$Preferences.token", token)
                .putString("WipAuth$Preferences.refreshToken", refreshToken)
                .apply();

        // Pass user id to AppsFlyer
        com.appsflyer.AppsFlyerLib.getInstance().setCustomerUserId(null);

    }

    /**
     * userId, login and token are required, while domain and refreshToken may be null. signup only
     * travels to the listeners, and loadUser decides whether the user record is loaded again.
     */
    private void _auth(String userId, String login, String domain, String token, String refreshToken, boolean signup, boolean loadUser){
        if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#_auth() with user_id: "+ userId+", login: "+login+", domain: "+domain+", token: "+token);
        // if one of the object is null, erase session
        if (userId == null || login == null || token == null){
            clearSession();
            return;
        }


        this.login = login;
        this.domain = domain;
        this.token = token;
        this.refreshToken = refreshToken;
        this.userId = userId;
        // A token refresh passes loadUser false and keeps the cached user. A login or restore with
        // loading starts from a blank User until loadUser fills it.
        if (loadUser || this.user == null)
            this.user = new User();

        // Read before the edit below overwrites it, because the comparison needs the previous
        // value.
        String lastAuthUserId = preferences.getString("WipAuth$Preferences.lastAuthUserId", null);

        preferences.edit()
                .putString("WipAuth$Preferences.user_id", this.userId)
                .putString("WipAuth$Preferences.domain", this.domain)
                .putString("WipAuth$Preferences.login", this.login)
                .putString("WipAuth$Preferences.token", this.token)
                .putString("WipAuth$Preferences.refreshToken", this.refreshToken)
                .putString("WipAuth$Preferences.lastAuthUserId", this.userId)
                .apply();

        // Example: last id "12" and new id "34" wipe the database; "12" again, or no previous id
        // at all, leaves it alone.
        if (lastAuthUserId != null && !lastAuthUserId.equals(this.userId)){
            if (WipApplication.DEBUG) Log.i("WIP", "WipAuth new auth user has != user id as previously logged in user. DB will be flushed");
            Realm realm = RealmManager.getRealm();

            realm.beginTransaction();

            // keep a copy of the new auth user, erase everything else and put the user back
            User storedUser = realm.where(User.class).equalTo("id", Formatter.parseLong(userId)).findFirst();
            // Copied out before deleteAll, because a managed object would be deleted together with
            // everything else.
            User localUser = storedUser == null ? null : realm.copyFromRealm(storedUser);
            realm.deleteAll();

            if (localUser != null){
                realm.copyToRealm(localUser);
            } else {
                // With no stored record left, a null user makes loadUser treat the cached user as
                // absent and load it fresh.
                user = null;
            }

            realm.commitTransaction();
            RealmManager.closeRealm(realm);
        }

        if (loadUser)
            loadUser();

        if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#_auth() authenticated");
        // =================================================
        // Send new Authentication event
        // =================================================

        // Pass user id to AppsFlyer
        com.appsflyer.AppsFlyerLib.getInstance().setCustomerUserId(userId);

        // Notified on the calling thread from a snapshot, so a listener may remove itself during
        // the loop.
        for (AuthListener ls : listenersSnapshot())
            ls.onAuthChanged(signup);




    }

    /**
     * Works in two steps: it binds a managed User from the local database at once, then requests
     * the full user from the API and writes it back into Realm. That write wakes
     * userChangeListener on the main thread.
     */
    private void loadUser(){
        Log.e("WIP", "WipAuth#loadUser() with id " + userId);

        String currentId = user == null ? null : Formatter.longToString(user.realmGet$id());
        if (currentId == null || !currentId.equals(userId)){
            // load auth user from local DB
            Realm realm = RealmManager.getRealm();

            User u = realm.where(User.class).equalTo("id", Formatter.parseLong(userId)).findFirst();
            Log.e("WIP", "WipAuth#loadUser() "+realm+" #"+Thread.currentThread().getId()+" deserialized user ("+Formatter.parseLong(userId)+") = "+u);
            RealmManager.closeRealm(realm);

            realm = RealmManager.getRealm();

            u = realm.where(User.class).equalTo("id", Formatter.parseLong(userId)).findFirst();
            // Creates an empty record holding only the primary key, so a managed object exists to
            // watch before the API response arrives.
            if (u == null){
                if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#loadUser() user was not in local database");

                realm.beginTransaction();

                u = realm.createObject(User.class, Formatter.parseLong(userId));

                realm.commitTransaction();
            }
            // Called while the Realm is still open, because setUser may copy from this managed
            // object.
            setUser(u);

            RealmManager.closeRealm(realm);


            // load auth user from distant API and add it to local database
            WipApi.getApi().getUserRealm(
                    "me",
                    "id,first_name,password_present,status,created_at,pending,counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings},last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance"
            ).enqueue(new ApiCallback<Wrapper<JsonObject>>(null) {
                @Override
                public void onSuccess(Wrapper<JsonObject> response) {
                    if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#_auth() got auth user from distant DB: "+response.data());
                    Realm realm = RealmManager.getRealm();

                    realm.beginTransaction();
                    // createOrUpdateObjectFromJson merges into the record with the same primary
                    // key rather than adding a duplicate.
                    realm.createOrUpdateObjectFromJson(User.class, response.data().toString());
                    realm.commitTransaction();

                    RealmManager.closeRealm(realm);

                }

                @Override
                public boolean shouldSkipError(Call<Wrapper<JsonObject>> call) {
                    Log.e("WIP", "WipAuth#loadUser() error when tried to retrieve user from distant DB");
                    return super.shouldSkipError(call);
                }
            });
        }

    }

    private void setUser(User u){
        // Keeps a detached copy of a managed, valid object. Any other object is stored by
        // reference, because it cannot be copied from Realm.
        if (u.isManaged() && u.isValid()){
            if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#_setUser() user is a valid managed RealmObject => copy "+u+" from realm");
            Realm realm = RealmManager.getRealm();
            this.user = realm.copyFromRealm(u);
            RealmManager.closeRealm(realm);
        }
        // I received a non managed object => I cannot receive update
        else {
            if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#_setUser("+u+") user is not valid (valid: "+u.isValid()+") or not managed (managed: "+u.isManaged()+") RealmObject => save this reference");
            user = u;

        }

        // A managed user on the main thread can be watched directly
        if (u.isManaged() && RealmManager.isMainThread()) {
            if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#_setUser() I got a managed user, on main thread");
            setManagedUser(u);
        }
        // Try to retrieve user on UI Thread as only this one will be able to watch changes
        else {
            if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#_setUser() I'm not in the main Thread (main thread: "+RealmManager.isMainThread()+") => I will try to retrieve managed version of user on main thread");
            // Only the id is passed to the main thread, because a Realm object cannot be used on a
            // thread other than its own.
            final String userId = Formatter.longToString(u.realmGet$id());

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Realm realm = RealmManager.getRealm();

                    User u = realm.where(User.class).equalTo("id", Formatter.parseLong(userId)).findFirst();

                    // Null here means the main thread's Realm does not hold the user, so no change
                    // listener is attached.
                    if (u == null)
                        Log.e("WIP", "WipAuth#_setUser() tried to retrieve managed auth user with id " + userId + " on main thread but null was found");
                    else
                        setManagedUser(u);

                    RealmManager.closeRealm(realm);
                }
            });
        }

    }

    /**
     * Detaches the previous object before attaching the new one, so at most one managed User
     * drives userChangeListener.
     */
    private synchronized void setManagedUser(User user){
        if (WipApplication.DEBUG) Log.i("WIP", "WipAuth#_setManagedUser("+user+")");

        if (managedUser != null)
            managedUser.removeChangeListener(userChangeListener);
        managedUser = user;
        managedUser.addChangeListener(userChangeListener);
    }

    // =================================================
    // Public Methods
    // =================================================

    public void setLiveLocation(boolean enabled){
        preferences.edit().putBoolean("WipAuth$Preferences$live_location", enabled).apply();
    }
    public boolean isLiveLocationEnabled(){
        // Defaults to true when the preference has never been written.
        return preferences.getBoolean("WipAuth$Preferences$live_location", true);
    }
    public void setBookedCastings(Set<String> castings){
        // Replaces the whole stored set; getBookedCastings returns null until this has been called
        // once.
        preferences.edit().putStringSet("WipAuth$Preferences$booked_castings", castings).apply();
    }
    public Set<String> getBookedCastings(){
        return preferences.getStringSet("WipAuth$Preferences$booked_castings", null);
    }

    public String getToken(){
        return token;
    }
    public String getRefreshToken(){
        return refreshToken;
    }



    // ==================================================
    // Static Methods
    // ==================================================

    public static boolean isAuthenticated(){
        // False before initialize and after logout, because both leave the token null.
        return instance != null && instance.token != null;
    }

    /**
     * Converts the id with Formatter.longToString and compares it as a string with the stored user
     * id.
     */
    public static boolean isCurrentUserId(long userId){
        return isCurrentUser(Formatter.longToString(userId));
    }
    public static boolean isCurrentUser(String id){
        return isAuthenticated()
                && id != null
                && id.equals(instance.userId);
    }

    public static boolean hasStatus(@User.UserStatus String status) {
        // False when no session exists or no cached user is held.
        return isAuthenticated() && instance.user != null && instance.user.getStatus() == status;
    }

    public static String getLogin(){
        if (instance == null)
            throw new IllegalStateException();
        return instance.login;
    }

    public static String getDomain(){
        if (instance == null)
            throw new IllegalStateException();
        return instance.domain;
    }

    public static User getUser(){
        if (instance == null)
            throw new IllegalStateException();
        return instance.user;
    }

    @Deprecated
    public static long getUserIdLong(){
        if (instance == null)
            throw new IllegalStateException();
        return Formatter.parseLong(instance.userId);
    }

    public static String getUserId(){
        return instance.userId;
    }

    public static String getUserStatus(){
        // Reads the live managed object rather than the cached copy. It returns null until the
        // main thread has bound one, and after logout.
        return instance.managedUser == null ? null : instance.managedUser.getStatus();
    }

    public static void logout(){
        // Does nothing before initialize. It clears the session without calling onAuthChanged.
        if (instance != null)
            instance.clearSession();
    }

    public static void login(String userId, String login, String domain, String token, String refreshToken, boolean signup) {
        if (instance == null)
            throw new IllegalStateException();

        // Always loads the user, which may wipe Realm if the id differs from the previous sign-in.
        instance._auth(userId, login, domain, token, refreshToken, signup, true);
    }

    public static void updateTokens(String token, String refreshToken){
        // Keeps the id, login and domain and skips the user load. The pair is still persisted, and
        // listeners still get onAuthChanged(false). With no current session, the null user id
        // makes _auth clear instead of storing.
        instance._auth(getUserId(), getLogin(), getDomain(), token, refreshToken, false, false);
    }


}
