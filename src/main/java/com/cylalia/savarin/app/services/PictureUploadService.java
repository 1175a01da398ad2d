/*
 * Sends queued picture uploads as a started service. enqueue adds a request to a static queue and
 * starts the service. Each start posts a runnable to the single worker thread that drains the
 * queue, so requests added while a pass runs are sent by that same pass, and later passes may find
 * the queue empty. send posts the file as one multipart part and, on success, hands the reply's
 * data object, with a model class resolved from the request's type, to RealmManager. Failures are
 * only logged, and the next request still goes out.
 */
package com.cylalia.savarin.app.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.RealmModel;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends picked pictures (avatars and covers) as one multipart file part, one request at a time on a
 * worker thread. The object the server sends back is stored in Realm under the request's type and
 * id, so screens showing it pick up the new picture.
 */
public class PictureUploadService extends Service {

    /**
     * Filled by callers' threads and drained by the worker, so both sides lock on it.
     */
    private static final LinkedList<PictureUploadRequest> pending = new LinkedList<>();
    private static final OkHttpClient client = new OkHttpClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * type is a model class name of the app ("User", "Event", "Casting"), id that object's id, and
     * field the name of the file part.
     */
    public static class PictureUploadRequest {
        private final String path;
        private final String url;
        private final String type;
        private final String id;
        private final Headers headers;
        private final String field;
        private final String method;
        private final String mimeType;

        public PictureUploadRequest(String path, String url, String type, String id, Headers headers, String field, String method, String mimeType) {
            this.path = path;
            this.url = url;
            this.type = type;
            this.id = id;
            this.headers = headers;
            this.field = field;
            this.method = method;
            this.mimeType = mimeType;
        }

        public void enqueue(Context context) {
            synchronized (pending) {
                pending.add(this);
            }
            context.startService(new Intent(context, PictureUploadService.class));
        }

        private void send() throws Exception {
            File file = new File(path);
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(field, file.getName(), RequestBody.create(MediaType.parse(mimeType == null ? "application/octet-stream" : mimeType), file))
                    .build();
            Request request = new Request.Builder().url(url).headers(headers).method(method, body).build();
            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    // Thrown inside the try so the finally still closes the response.
                    throw new Exception(method + " " + url + " failed with HTTP " + response.code());
                }
                JsonObject data = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data");
                // A reply without a data object, or Realm not yet set up, leaves the local copy as
                // it is, although the upload itself has succeeded.
                if (data != null && RealmManager.isInitialized()) {
                    // A reply limited by ?fields may leave the id out; the request's id names the object.
                    if (!data.has("id")) {
                        // The id must parse as a long; otherwise the NumberFormatException reaches
                        // the runner's catch and the upload is logged as failed.
                        data.addProperty("id", Long.valueOf(id));
                    }
                    // The class name is the models package plus the type, so "Event" resolves to
                    // the Event class beside User. An unknown type throws ClassNotFoundException,
                    // which is caught the same way.
                    RealmManager.queryFirst((Class<? extends RealmModel>) Class.forName(User.class.getPackage().getName() + "." + type), data);
                }
            } finally {
                response.close();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PictureUploadRequest request;
                while (true) {
                    synchronized (pending) {
                        request = pending.poll();
                    }
                    if (request == null) break;
                    try {
                        request.send();
                        Log.i("WIP", "PictureUploadService " + request.type + " " + request.id + " " + request.field + " uploaded");
                    } catch (Exception e) {
                        Log.e("WIP", "PictureUploadService " + request.type + " " + request.id + " " + request.field + " failed", e);
                    }
                }
                // Stops the service only if no newer start has arrived; that newer start's pass
                // then finds the queue drained and stops it.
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
}
