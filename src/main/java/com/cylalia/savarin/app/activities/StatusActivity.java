/*
 * Shows diagnostics: the API base URL, the remote service status and the installed app version.
 * The status comes from an OkHttp GET to the base URL plus '/status'. OkHttp answers on a
 * background thread, so each result is posted to the main looper before it touches views. Tapping
 * the URL text quickly enough counts toward switching the API environment.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import java.io.IOException;

public class StatusActivity extends WipApplicationActivity {

    public static Intent createIntent(Context context) {
        Intent result = new Intent(context, StatusActivity.class);
        return result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status);

        findViewById(R.id.button_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigateUp();
            }
        });

        final TextView apiVersion = (TextView) findViewById(R.id.text_api_version);
        apiVersion.setText(WipApi.getBaseUrl());
        // Taps less than 1000 ms apart add to the count, and a slower tap restarts it at 1. From
        // the 4th tap a toast counts down; for example, the 6th shows 'Will switch API in 4'. The
        // 10th tap switches the environment, logs out, resets Realm and restarts at the launcher.
        // Each new toast cancels the previous one so they don't queue.
        apiVersion.setOnClickListener(new View.OnClickListener(){
            long lastClickTime;
            int clickCount;
            Toast toast;
            @Override
            public void onClick(View v){
                long time = System.currentTimeMillis();
                if(time - lastClickTime < 1000)
                    clickCount ++;
                else
                    clickCount = 1;
                lastClickTime = time;
                if(clickCount >= 10) {
                    if(toast!=null)
                        toast.cancel();
                    toast = Toast.makeText(StatusActivity.this, "Will switch API", Toast.LENGTH_SHORT);
                    toast.show();
                    WipApi.switchEnvironment(StatusActivity.this);
                    WipAuth.logout();
                    RealmManager.reset();
                    WipApplication.startLauncherActivity();
                }
                else if(clickCount > 3) {
                    if(toast!=null)
                        toast.cancel();
                    toast = Toast.makeText(StatusActivity.this, String.format("Will switch API in %d", 10 - clickCount), Toast.LENGTH_SHORT);
                    toast.show();
                }

            }
        });


        //get infos about remote api
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(String.format("%s/%s", WipApi.getBaseUrl(), "status"))
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                // On a network failure, shows the error message with the danger bullet and hides
                // the spinner. Posting to the main looper is needed because this callback runs off
                // the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable(){
                    @Override
                    public void run(){
                        TextView apiStatus = (TextView) findViewById(R.id.text_api_status);
                        apiStatus.setText(String.format("Error : %s ", e.getMessage()));
                        apiStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bullet_danger), null, null, null);

                        findViewById(R.id.progress_api_status).setVisibility(View.GONE);
                    }
                });

            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Returns here without updating the view when the body isn't valid JSON
                // (JsonSyntaxException) or isn't an object (IllegalStateException from
                // getAsJsonObject). It does the same when 'status' is missing or not a primitive.
                // In these cases the spinner stays visible.
                JsonObject json;
                try {
                    json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                }
                catch (JsonSyntaxException exception) {
                    return;
                }
                catch (IllegalStateException exception) {
                    return;
                }
                if (json.get("status") == null || !json.get("status").isJsonPrimitive()) {
                    return;
                }

                final StringBuilder message = new StringBuilder();
                final Drawable icon;
                switch (json.get("status").getAsString()) {

                    // 'ok' with a null change_expected_at gets the success bullet. Otherwise the
                    // warning bullet is used, and the message names the coming change and its
                    // time. For example, change_expected_to 'maintenance' yields 'ok, expected to
                    // go on maintenance on ' followed by the time.
                    case "ok":
                        message.append("ok");
                        if (json.get("change_expected_at").isJsonNull()) {
                            icon = getResources().getDrawable(R.drawable.bullet_success);
                            message.append(", no deprecation and no maintenance planned");
                        }
                        else {
                            icon = getResources().getDrawable(R.drawable.bullet_warning);
                            if (!json.get("change_expected_to").isJsonNull()) {
                                switch(json.get("change_expected_to").getAsString()){
                                    case "maintenance":
                                        message.append(", expected to go on maintenance");
                                        break;
                                    case"deprecation":
                                        message.append(", expected to be deprecated");
                                        break;
                                    default:
                                        message.append(", will switch to state '");
                                        message.append(json.get("change_expected_to").getAsString());
                                        message.append("'");
                                }

                            }
                            else {
                                message.append(", but is expected to change state");
                            }
                            message.append(" on ");
                            // A time value that isn't a primitive is shown as its JSON text.
                            message.append(json.get("change_expected_at").isJsonPrimitive() ? json.get("change_expected_at").getAsString() : json.get("change_expected_at").toString());
                        }
                        break;

                    case "maintenance":
                        message.append("under maintenance");
                        icon = getResources().getDrawable(R.drawable.bullet_danger);
                        break;

                    case "down":
                        message.append("down !");
                        icon = getResources().getDrawable(R.drawable.bullet_danger);
                        break;

                    case "deprecated":
                        message.append("deprecated !");
                        icon = getResources().getDrawable(R.drawable.bullet_danger);
                        break;

                    case "discontinued":
                        message.append("discontinued, you have to update your app to make it work.");
                        icon = getResources().getDrawable(R.drawable.bullet_danger);
                        break;

                    // Any other status is shown as it was received, with the unknown bullet.
                    default:
                        message.append("Unknown state returned by the service : ");
                        message.append(json.get("status").getAsString());
                        icon = getResources().getDrawable(R.drawable.bullet_unknown);
                        break;

                }
                new Handler(Looper.getMainLooper()).post(new Runnable(){
                    @Override
                    public void run(){
                        TextView apiStatus = (TextView) findViewById(R.id.text_api_status);
                        apiStatus.setText(message.toString());
                        apiStatus.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                        findViewById(R.id.progress_api_status).setVisibility(View.GONE);
                    }
                });
            }

        });

        //get local version String
        String version;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Formats the version name and code, for example '2.1 (build 40)'. If the package
            // lookup fails, the exception message is shown in place of the version.
            version =  String.format("%s (build %d)", packageInfo.versionName, packageInfo.versionCode);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = e.getMessage();
        }
        ((TextView) findViewById(R.id.text_app_version)).setText(version);
    }

}
