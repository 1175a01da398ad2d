/*
 * Routes Retrofit results so that a successful body reaches onSuccess, optionally after
 * processInBackground has run on an AsyncTask, while failures pass through overridable hooks
 * before falling back to an error dialog or toast. Before onSuccess, a Wrapper body whose live
 * location differs from the signed-in user's stored one is written to that user's Realm record.
 * Error bodies are read as JSON meta.error codes, mapped to string resources through the activity,
 * and otherwise to fixed texts per status code. executeSync reuses the same display paths for
 * blocking calls and signals failure with LoadAdapter.LoadException.
 */
package com.cylalia.savarin.app.network;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.WipApplicationActivity;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;

import io.realm.Realm;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generic API callback
 * 
 * Optionally processes the response in a background task.
 * Add support for the status code
 * 
 * @param <T> response class
 */
public abstract class ApiCallback<T> implements Callback<T> {

    protected final Context context;

    protected final long startTime;
    /**
     * When true, processInBackground runs off the main thread and onSuccess follows in
     * onPostExecute; when false, processInBackground is never called.
     */
    protected final boolean async;

    /**
     * Defaults to synchronous handling, so processInBackground is skipped.
     */
    public ApiCallback(Context context) {
        this(context, false);
    }

    public ApiCallback(Context context, boolean async) {
        this.context = context;
        this.startTime = System.currentTimeMillis();

        this.async = async;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccess()) {
            final T body = response.body();

            // The body is captured as a final local so the anonymous task can read it on both
            // threads.
            if (this.async)
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        processInBackground(body);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // onPostExecute runs on the main thread, so the live-location write and
                        // onSuccess happen there, only after background processing has finished.
                        updateLiveLocation(body);
                    }
                }.execute();
            else updateLiveLocation(body);
        } else {
            // A 410 goes first to handleGone and, if that returns true, handleError is never
            // called; the dialog shows only when no consulted hook (handleGone for 410,
            // handleError, shouldSkipError) returns true.
            if (!(response.code() == 410 && handleGone(call)) && !handleError(call, response) && !shouldSkipError(call))
                showError(context, call, response);
        }
    }

    /**
     * Every successful response ends in onSuccess, even when the body is not a Wrapper, the user
     * is not authenticated or no location was sent.
     */
    private void updateLiveLocation(final T body) {
        if (body instanceof Wrapper && WipAuth.isAuthenticated())
            if (((Wrapper) body).live_location != null) {
                LocationW lw = WipAuth.getUser().realmGet$live_location();
                LocationW nlw = ((Wrapper) body).live_location;
                // Coordinates are compared by exact value: a missing stored location or any change
                // in latitude or longitude triggers a write, while identical coordinates skip
                // Realm entirely.
                if (lw == null || (lw.realmGet$latitude() != nlw.realmGet$latitude()) || (lw.realmGet$longitude() != nlw.realmGet$longitude())) {
                    Realm r = RealmManager.getRealm();

                    // The user is fetched by id from a fresh Realm; if no row matches, nothing is
                    // written but the Realm is still closed below.
                    User u = r.where(User.class).equalTo("id", WipAuth.getUserIdLong()).findFirst();

                    if (u != null) {
                        r.beginTransaction();
                        // copyToRealm must run inside the open transaction to store the new
                        // location as a managed object.
                        u.realmSet$live_location(r.copyToRealm(nlw));
                        r.commitTransaction();
                    }

                    RealmManager.closeRealm(r);
                }
            }
        onSuccess(body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!shouldSkipError(call))
            showConnectionError(context, call, t);
    }

    public abstract void onSuccess(T response);

    /**
     * Hook run on the AsyncTask worker thread only when async is true; the default does nothing.
     */
    protected void processInBackground(T response) {

    }

    /**
     * Return true to claim a 410 response and suppress the default dialog.
     */
    public boolean handleGone(Call<T> call) {
        return false;
    }

    /**
     * Return true when the subclass has dealt with a non-success response itself.
     */
    public boolean handleError(Call<T> call, Response<T> response) {
        return false;
    }

    /**
     * When true, both HTTP error dialogs and connection-error toasts are suppressed.
     */
    public boolean shouldSkipError(Call<T> call) {
        return false;
    }

    /**
     * Called from the error dialog's dismiss listener only when showResponseError received this
     * callback; showError passes null, so the onResponse path never triggers it.
     */
    public void onDismissed() {
    }

    public static void showError(Context context, Call<?> call, Response response) {
        showResponseError(context, call, response, null);
    }

    public static void showResponseError(Context context, Call<?> call, Response response, final ApiCallback callback) {
        if (context == null) {
            Log.e("WIP", "No context to show a toast");
            return;
        }

        String error = null;

        String[] errors = null;
        try {
            String s = response.errorBody().string();
            Log.i("WIP", "DefaultCallback, response string: " + s);
            JSONObject json = new JSONObject(s);

            if (json.has("meta") && (json.getJSONObject("meta") != null) && json.getJSONObject("meta").has("error")) {
                // meta.error may hold several codes separated by "|"; each is tried in order.
                errors = json.getJSONObject("meta").getString("error").split("\\|");

                if (context instanceof WipApplicationActivity)
                    for (String e : errors) {
                        // Dots become underscores, so "live_location.required" is looked up as
                        // "error_api_live_location_required"; the first code with a matching
                        // resource wins.
                        String[] es = e.split("\\.");

                        StringBuilder sb = new StringBuilder();
                        for (String ee : es) {
                            sb.append(ee).append("_");
                        }

                        // A code made only of dots splits into no parts, leaving the builder
                        // empty, so nothing is deleted.
                        if (sb.length() > 0)
                            sb.deleteCharAt(sb.length() - 1);

                        e = sb.toString();
                        error = ((WipApplicationActivity) context).getStringResourceByName(String.format("%s%s", "error_api_", e));

                        if (error != null)
                            break;
                    }
            }
        } catch (JSONException e) {
            // A non-JSON or unreadable error body leaves error null, so the status-code fallback
            // below applies.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Used only when no resource matched; 422 and unlisted codes keep error null here.
        if (error == null)
            switch (response.code()) {
                case 401:
                    error = "You are not/no more authenticated. Try to re-login";
					break;
                case 403:
                    error = "You are not authorized to do that";
					break;
                case 404:
                    error = "The resource you are looking for cannot be found";
					break;
                case 410:
                    error = "The resource you are looking for is gone";
					break;
                case 422:
				default:
					break;
			}

        // Applied after the resource lookup, so for a 422 whose first code is
        // live_location.required this text replaces any resource string.
        if (response.code() == 422 && errors != null && errors.length >= 1)
            if (errors[0].equals("live_location.required"))
                error = "You are not located";

        // A null or empty result is shown as "Unknown error".
        final String message = error == null || error.length() == 0 ? "Unknown error" : error;

        // Always show error dialog in a Ui thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                new AlertDialog.Builder(context, R.style.AlertDialogError)
                        .setMessage(message)
                        .setPositiveButton(R.string.general_action_ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (callback != null)
                                    callback.onDismissed();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    public static void showConnectionError(Context context, Call<?> call, Throwable throwable) {
        showConnectionErrorToast(context, call, throwable, null);
    }

    public static void showConnectionErrorToast(final Context context, final Call<?> call, final Throwable throwable, final ApiCallback callback) {
        // Posting to the main looper lets this be called from any thread, including executeSync's
        // caller.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Logging happens before the context check, so the failure is recorded even when
                // no toast can be shown.
                Log.e("WIP-REST", "Connexion error. Cause : " + throwable.getCause() + ", class: " + throwable.getClass() + ", message : " + throwable.getMessage() + " call: "+ call + " request: " + call.request() + " "+ call.request().headers());
                if (throwable instanceof SocketTimeoutException) {
                }

                if (throwable.getCause() instanceof SocketException) {
                }

                if (context == null) {
                    Log.e("WIP-REST", "No context to show a toast");
					return;
				}

                Toast.makeText(context, "Connexion or client error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Blocks the calling thread on call.execute(); callers get either the body or a LoadException,
     * with a dialog shown for HTTP errors and a toast for I/O failures.
     */
    public static <E> E executeSync(Call<E> call, Context context) {
        try {
            Response<E> response = call.execute();

            if (!response.isSuccess()) {
                showError(context, call, response);
                throw new LoadAdapter.LoadException();
            }

            return response.body();
        } catch (IOException e) {
            showConnectionError(context, call, e);

            throw new LoadAdapter.LoadException();
        }
    }
}
