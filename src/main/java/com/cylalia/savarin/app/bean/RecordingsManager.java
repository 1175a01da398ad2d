/*
 * Resolves where recordings are kept and starts media uploads. init builds a single instance that,
 * on construction, picks an external movies folder and falls back to an app-internal recordings
 * folder when the external one cannot be created or written. startUpload2 is static and does not
 * use that instance. It asks the API for an upload endpoint and, once the endpoint arrives, starts
 * an upload request that carries the file, the endpoint and a transcode request already signed
 * with the app's headers.
 */
package com.cylalia.savarin.app.bean;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import okhttp3.Headers;
import okhttp3.Request;

import com.google.gson.JsonObject;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.services.MediaUploadService;

import java.io.File;

import retrofit2.Call;

public class RecordingsManager {

    private final Context context;
    private RegisterStore listener;

    private File recordingsDir;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Instance
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static RecordingsManager instance;

    /**
     * Later calls are ignored, so the first context and store stay in place.
     */
    public static void init(Context context, RegisterStore registerStore) {
        if (instance == null) {
            instance = new RecordingsManager(context, registerStore);
        }
    }

    private RecordingsManager(Context context, RegisterStore registerStore) {
        this.context = context;
        this.listener = registerStore;

        resolveDirectory();
    }

    private void resolveDirectory() {

        File internalDir = new File(context.getFilesDir(), "recordings");
        File externalDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "WIP Music");

        // From KitKat on, emulated storage uses the last of the app-specific movies directories;
        // otherwise the folder sits at the root of external storage.
        if (Environment.isExternalStorageEmulated() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] externalFilesDirs = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
                externalDir = new File(externalFilesDirs[externalFilesDirs.length - 1], "WIP Music");
        } else {
            externalDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "WIP Music");
        }

        recordingsDir = externalDir;
        // mkdirs returns false when the folder already exists, so the isDirectory check keeps an
        // existing folder; only a missing or unwritable folder switches to the internal one.
        if ((!recordingsDir.mkdirs() && !recordingsDir.isDirectory()) || !recordingsDir.canWrite()) {
            Log.d("WIP", "WipRecordingsManager() can write in external : " + recordingsDir.canWrite());
            recordingsDir = internalDir;
            recordingsDir.mkdirs();
        }
    }


    public static void startUpload2(final String mediaID, final String filePath, final boolean isVideo, final Context context) {

        final Call<Wrapper<JsonObject>> retrofitEndpointRequest = WipApi.getApi().getMediaUploadEndpoint(mediaID, null);
        // The transcode call is only built here, not executed: its request is taken so the headers
        // from addRequestHeaders can be attached, and the signed copy is handed to the upload.
        Request request = WipApi.getApi().transcodeMedia(mediaID, "").request();
        Headers authedHeader = com.cylalia.savarin.app.network.WipApi.addRequestHeaders(request.headers().newBuilder(), context);
        final Request signedRequest = request.newBuilder().headers(authedHeader).build();
        // Fetch the upload endpoint, then start the upload with the signed transcode request
        retrofitEndpointRequest.enqueue(new ApiCallback<Wrapper<JsonObject>>(context) {
            @Override
            public void onSuccess(Wrapper<JsonObject> data) {

                // Takes the endpoint from the url field of the response data.
                String uploadEndpoint = data.data().get("url").getAsString();
                Log.i("WIP", "WipRecordingsManager#startUpload() got upload endpoint " + uploadEndpoint);

                new MediaUploadService.UploadRequest(
                        filePath
                        , isVideo
                        , uploadEndpoint
                        , mediaID
                        , null
                        , signedRequest)
                        .start(context);
            }
        });
    }

}
