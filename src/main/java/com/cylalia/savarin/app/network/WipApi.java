/*
 * Builds one shared Retrofit client for the backend and keeps it, with its Gson instance and base
 * URL, in static fields. init picks the base URL from a stored dev flag and the savarin.api.url
 * system property, creates Gson, then calls buildApi. buildApi wires an OkHttp client from three
 * pieces: a header interceptor that stamps every request through addRequestHeaders, a logging
 * interceptor, and an authenticator. On a 401 the authenticator refreshes the access token once
 * through this same API, while other threads that hit a 401 at that time wait for that refresh and
 * then retry. init must run before getApi, which throws otherwise.
 */
package com.cylalia.savarin.app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import be.zalbefen.android.location.DistanceCalculator;
import be.zalbefen.android.utils.datas.DateTypeDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cylalia.savarin.app.bean.LocationTracker;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.AccessToken;
import com.cylalia.savarin.app.models.Wrapper;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WipApi {

    /**
     * Stays null until init or switchEnvironment builds it; isInitialized and getApi both test
     * this field.
     */
    private static ApiIF api = null;

    /**
     * Starts at the production URL and is rewritten by init and switchEnvironment. The
     * savarin.api.url system property, when set, wins over both choices.
     */
    private static String baseUrl = "https://api.service.example/v0.1/";
    private static Gson gson;

    private static CookieManager cookieManager;

    /**
     * Does its work only while api is null, so later calls do nothing, even with another context.
     * A URL change after start-up goes through switchEnvironment instead.
     */
    public static void init(final Context context){
        if (api == null){

            // Switch to dev environment if enabled in preferences
            SharedPreferences settings = context.getSharedPreferences("WipApi$Preferences", 0);
            // The key must exist and hold true; an absent key falls back to the default base URL.
            if (settings.contains("WipApi$Preferences.devApi") && settings.getBoolean("WipApi$Preferences.devApi", false)){
                baseUrl = "https://api.dev.service.example/v0.1/";
            }
            // savarin.api.url, when set, replaces the base URL (e.g. the backend stand-in in stubs/).
            baseUrl = System.getProperty("savarin.api.url", baseUrl);

            // Must be built before buildApi, because the converter factory captures this instance;
            // every Date field in responses goes through DateTypeDeserializer.
            gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeDeserializer()).create();

            buildApi(context);


        }
    }

    /**
     * Each call replaces api with a new client. A caller that kept the previous ApiIF still talks
     * to the previous base URL.
     */
    private static void buildApi(Context context){

        // full request/response logging only in debug, as it contains access tokens
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(WipApplication.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added, so the logger sees each
        // request after the header interceptor has added its headers. The authenticator is
        // consulted when a response comes back 401.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new WipHeaderInterceptor(context))
                .addInterceptor(loggingInterceptor)
                .authenticator(new WipAuthenticator(context))
                .build();


        Retrofit mainfit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Reassigning the static field is what makes getApi hand out the rebuilt client from now
        // on.
        api = mainfit.create(ApiIF.class);
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public static boolean isInitialized(){
        return api != null;
    }

    public static String getBaseUrl(){
        return baseUrl;
    }
    @SuppressLint("ApplySharedPref")
    public static void switchEnvironment(Context context) {
        SharedPreferences settings = context.getSharedPreferences("WipApi$Preferences", 0);
        boolean devEnv = settings.contains("WipApi$Preferences.devApi") && settings.getBoolean("WipApi$Preferences.devApi", false);
        settings.edit().putBoolean("WipApi$Preferences.devApi", !devEnv).commit();
        baseUrl = devEnv ? "https://api.service.example/v0.1/" : "https://api.dev.service.example/v0.1/";
        // Applied after the toggle, so a set property keeps the same URL whichever way the flag
        // flips.
        baseUrl = System.getProperty("savarin.api.url", baseUrl);
        buildApi(context);
    }

    public static Gson getGson(){
        return gson;
    }
    /**
     * Throws an IllegalStateException with no message when called before init.
     */
    public static ApiIF getApi() {
        if (api == null){
            throw new IllegalStateException();
        }
        return api;
    }
	
	
    // ==========================================
    // Header Interceptor
    // ==========================================

    private static class WipHeaderInterceptor implements Interceptor {

        /**
         * Holds the application context rather than the one passed in, so the interceptor does not
         * keep a short-lived context such as an Activity alive.
         */
        private Context appContext;

        private WipHeaderInterceptor(Context context){
           appContext = context.getApplicationContext();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // Starts from a copy of the request's own headers, so addRequestHeaders only replaces
            // the names it sets. The method and body are carried over unchanged.
            Request.Builder newRequest = original.newBuilder().headers(addRequestHeaders(original.headers().newBuilder(), appContext))
                    .method(original.method(), original.body());

            return chain.proceed(newRequest.build());
        }

    }

    @SuppressLint("SimpleDateFormat")
    public static Headers addRequestHeaders(Headers.Builder builder, Context context){
        builder
                .set("X-Timezone", new SimpleDateFormat("ZZZZZ").format(new Date()))
                .set("X-From-Device", WipApplication.DEVICE_MODEL)
                .set("X-From-OS", "Android")
                .set("X-From-OS-Version", WipApplication.OS_VERSION)
                .set("X-From-Browser", "native")
                .set("Accept", "application/json")
                .set("X-Split-Polymorphic", "yes")
                .set("X-List-Location-Components", "yes")
                .set("X-Use-Refresh-Token", "yes")
                .set("X-Accept-Wrapped", "yes")
        ;

        // X-From-Client-ID
        if (WipApplication.getClientId() != null){
            builder.set("X-From-Client-ID", WipApplication.getClientId());
        }

        // X-From-App-Version
        if (WipApplication.getVersionName() != null){
            builder.set("X-From-App-Version", WipApplication.getVersionName());
        }

        // X-From-App-Build
        if (WipApplication.getVersionCode() != null){
            builder.set("X-From-App-Build", WipApplication.getVersionCode());
        }

        // The bearer header is added only while a token is held. getInstance cannot throw here,
        // because isAuthenticated already checked that the instance exists.
        if (WipAuth.isAuthenticated()) {
            builder.set("Authorization", String.format("Bearer %s", WipAuth.getInstance(context).getToken()));
        }

        // Sends the device's live location only when the tracker reports one available; otherwise
        // the header is left out.
        if (LocationTracker.isAvailable()) {
            builder.set("X-Live-Location", DistanceCalculator.formatLocation(LocationTracker.getLocation()));
        }

        return builder.build();
    }

    // ==========================================
    // Authentication
    // ==========================================

    private static class WipAuthenticator implements okhttp3.Authenticator {

        private Context context;
        /**
         * Volatile so that threads polling it in the wait loop, outside the lock, see the
         * refreshing thread clear it.
         */
        private volatile boolean refreshing = false; // in case access token expires
        /**
         * The refresh request uses this same client, so a 401 on it re-enters authenticate on the
         * refreshing thread. This field lets that case be recognized.
         */
        private Thread refreshingThread = null;
        /**
         * Guards the check-and-set of refreshing and refreshingThread, so only one thread at a
         * time starts a refresh.
         */
        private final Object lock = new Object();

        private WipAuthenticator(Context context) {
            this.context = context;
        }

        @Override
        public Request authenticate(Route route, Response response) throws IOException {

            if (!WipAuth.isAuthenticated()){
                Log.e("WIP", "WipAPI.WipAuthenticator Need authentication but has no access token to authenticate");
                return null;
            }

            // Strips the seven characters of the "Bearer " prefix, so "Bearer abc" becomes "abc".
            // A header of seven characters or fewer is compared as it stands.
            String responseAccessToken = response.request().header("Authorization");
            if (responseAccessToken != null && responseAccessToken.length() > 7)
                responseAccessToken = responseAccessToken.substring(7);

            // If this differs from the token the request carried, another call has already
            // refreshed, and the request is simply resent with the current token.
            String actualAccessToken = WipAuth.getInstance(context).getToken();

            // we need to refresh access token, unless it already changed since the request was sent
            if (responseAccessToken == null || responseAccessToken.equals(actualAccessToken)) {

                boolean shouldWait = false;
                // Only filled in when this thread becomes the refresher; a waiting thread never
                // uses it.
                String refreshToken = "";

                synchronized (lock){
                    // if already refreshing, i will pause and come later with result when refresh call is complete
                    if (refreshing == true){
                        // the refresh call itself was answered with 401 on this thread
                        if (refreshingThread == Thread.currentThread()){
                            // Returning null here makes the refresh call itself fail with its 401.
                            // execute then yields a non-success response, and the code below
                            // clears the flag.
                            return null;
                        }
                        shouldWait = true;
                    } else {
                        refreshToken = WipAuth.getInstance(context).getRefreshToken();
                        if (refreshToken == null){
                            Log.e("WIP", "WipAPI.WipAuthenticator I have no refresh token");
                            return null;
                        }
                        refreshing = true;
                        refreshingThread = Thread.currentThread();

                    }
                }

                if (shouldWait){
                    // Polls every 200 ms for at most 5000 ms, which is about 25 checks, before
                    // giving up.
                    long timeout = System.currentTimeMillis() + 5000;

                    while (refreshing && timeout > System.currentTimeMillis()){
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if (refreshing){
                        Log.e("WIP", "WipApi timeout waiting refresh access token call");
                        return null;
                    }

                    // Re-runs the whole decision. After a successful refresh the stored token
                    // differs from the request's token, so this pass only rebuilds the request. If
                    // that refresh failed, the tokens still match and this thread tries a refresh
                    // of its own.
                    return authenticate(route, response);
                }

                retrofit2.Response<Wrapper<AccessToken>> apiResponse;
                try {
                    // A synchronous call on the current OkHttp thread, made outside the lock so
                    // that waiting threads are not blocked on it.
                    apiResponse = getApi().refreshAccessToken(refreshToken, null).execute();
                } catch (IOException e) {
                    // The flag must be cleared before rethrowing. Otherwise every later 401 would
                    // wait out the full timeout against a refresh that will never finish.
                    synchronized (lock){
                        refreshing = false;
                    }
                    throw e;
                }

                if (!apiResponse.isSuccess()) {
                    synchronized (lock){
                        refreshing = false;
                    }
                    Log.e("WIP", "WipAPI.WipAuthenticator I tried to refresh but something went wrong : " + String.valueOf(apiResponse.body()));
                    return null;
                }

                // Stores the new pair through WipAuth, which persists it. This happens before
                // refreshing is cleared, so a woken waiter already reads the new token when it
                // compares.
                WipAuth.updateTokens(apiResponse.body().data().access_token, apiResponse.body().data().refresh_token);
                actualAccessToken = apiResponse.body().data().access_token;

                // Once this clears, waiting threads leave their loop. The request is then resent
                // below, bearing the newly issued token.
                synchronized (lock){
                    refreshing = false;
                }

            }

            // generate new request with new access token
            return response.request().newBuilder()
                    .header("Authorization", String.format("Bearer %s", actualAccessToken))
                    .build();
        }
    }
	
}
