/*
 * Runs media uploads as a started service. A caller builds an UploadRequest and starts it, which
 * registers an UploadTask in a static map keyed by media id and sends an intent carrying that id.
 * onStartCommand looks the task up and runs it on the single worker thread, so uploads run one
 * after another. A run PUTs the file with progress reports, then executes the signed transcode
 * request and reports completion or failure to every registered callback. The task leaves the map
 * when its run ends, unless a newer task for the same media has replaced it.
 */
package com.cylalia.savarin.app.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cylalia.savarin.app.network.WipApi;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads a recorded media file to its upload endpoint, then sends the signed transcode request.
 * A task is known by its media id from start until it ends, so a card can follow its progress.
 * Uploads run one at a time on a worker thread; callbacks arrive on that thread.
 */
public class MediaUploadService extends Service {

    private static final String EXTRA_MEDIA_ID = "MediaUploadService.mediaId";

    /**
     * Shared by the callers' threads and the worker, so every access locks on the map itself.
     */
    private static final Map<String, UploadTask> tasks = new HashMap<>();
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * One thread, so a second start waits until the running upload ends.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static UploadTask findTaskByMediaId(String mediaId) {
        synchronized (tasks) {
            return tasks.get(mediaId);
        }
    }

    public interface UploadCallback {
        void onProgress(UploadTask task, long bytesUploaded, long totalBytes);

        void onFailure(UploadTask task, Exception e);

        void onComplete(UploadTask task, boolean result);
    }

    /**
     * The signed request is the transcode call, already carrying the app headers. callback may be
     * null.
     */
    public static class UploadRequest {
        private final String path;
        private final boolean isVideo;
        private final String endpoint;
        private final String mediaId;
        private final UploadCallback callback;
        private final Request signedRequest;

        public UploadRequest(String path, boolean isVideo, String endpoint, String mediaId, UploadCallback callback, Request signedRequest) {
            this.path = path;
            this.isVideo = isVideo;
            this.endpoint = endpoint;
            this.mediaId = mediaId;
            this.callback = callback;
            this.signedRequest = signedRequest;
        }

        /**
         * The task is registered at once; a second start for the same media replaces it.
         */
        public UploadTask start(Context context) {
            // The application context outlives whatever screen the start came from, and the task
            // may run after that screen is gone.
            UploadTask task = new UploadTask(this, context.getApplicationContext());
            if (callback != null) {
                task.addCallback(callback);
            }
            synchronized (tasks) {
                tasks.put(mediaId, task);
            }
            context.startService(new Intent(context, MediaUploadService.class).putExtra(EXTRA_MEDIA_ID, mediaId));
            return task;
        }
    }

    public static class UploadTask {
        private final UploadRequest request;
        private final Context context;
        /**
         * Copy-on-write lets cards add or remove callbacks from other threads while the worker
         * iterates them, without locking.
         */
        private final CopyOnWriteArrayList<UploadCallback> callbacks = new CopyOnWriteArrayList<>();

        private UploadTask(UploadRequest request, Context context) {
            this.request = request;
            this.context = context;
        }

        public void addCallback(UploadCallback callback) {
            // Adding the same callback twice keeps one entry, so it gets each report once.
            callbacks.addIfAbsent(callback);
        }

        public void removeCallback(UploadCallback callback) {
            callbacks.remove(callback);
        }

        /**
         * The file goes as the raw body of a PUT with the app headers. The transcode request is sent
         * only once the upload succeeded; its success is the completion's result.
         */
        private void run() {
            try {
                final File file = new File(request.path);
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                // The name-based guess returns null for extensions it does not know; the fallback
                // then picks the MP4 type that matches the media kind.
                if (mime == null) {
                    mime = request.isVideo ? "video/mp4" : "audio/mp4";
                }
                Request upload = new Request.Builder()
                        .url(request.endpoint)
                        .headers(WipApi.addRequestHeaders(new Headers.Builder(), context))
                        .put(new ProgressBody(MediaType.parse(mime), file))
                        .build();
                Response uploadResponse = client.newCall(upload).execute();
                // Closing before the status check is fine: the code stays readable on a closed
                // response, and the body is never read.
                uploadResponse.close();
                if (!uploadResponse.isSuccessful()) {
                    // This exception goes to the catch below, so an HTTP error reaches callbacks
                    // as onFailure, the same as a network error, and the transcode call is
                    // skipped.
                    throw new IOException("upload failed with HTTP " + uploadResponse.code());
                }
                Response transcodeResponse = client.newCall(request.signedRequest).execute();
                transcodeResponse.close();
                Log.i("WIP", "MediaUploadService media " + request.mediaId + " transcode HTTP " + transcodeResponse.code());
                for (UploadCallback callback : callbacks) {
                    // A transcode answered with an error status still counts as completion, with
                    // result false; only exceptions lead to onFailure.
                    callback.onComplete(this, transcodeResponse.isSuccessful());
                }
            } catch (Exception e) {
                Log.e("WIP", "MediaUploadService media " + request.mediaId + " upload failed", e);
                for (UploadCallback callback : callbacks) {
                    callback.onFailure(this, e);
                }
            } finally {
                synchronized (tasks) {
                    // Identity check: if start replaced this task under the same media id, the
                    // newer one stays registered.
                    if (tasks.get(request.mediaId) == this) {
                        tasks.remove(request.mediaId);
                    }
                }
            }
        }

        /**
         * Reports the bytes written so far after each chunk.
         */
        private class ProgressBody extends RequestBody {
            private final MediaType contentType;
            private final File file;

            private ProgressBody(MediaType contentType, File file) {
                this.contentType = contentType;
                this.file = file;
            }

            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                long written = 0;
                Source source = Okio.source(file);
                try {
                    long read;
                    // Each pass moves at most 8192 bytes into the sink's buffer and flushes them
                    // before reporting, so progress follows the bytes handed to the connection. A
                    // 20000-byte file reports 8192, 16384 and 20000 when every read is full.
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        written += read;
                        for (UploadCallback callback : callbacks) {
                            callback.onProgress(UploadTask.this, written, total);
                        }
                    }
                } finally {
                    source.close();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent, or an id no longer in the map, yields no task; the runnable then only
        // releases this start.
        final UploadTask task = intent == null ? null : findTaskByMediaId(intent.getStringExtra(EXTRA_MEDIA_ID));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
                // stopSelf with the start id stops the service only if no later start has arrived,
                // so queued uploads keep it running.
                stopSelf(startId);
            }
        });
        // Not sticky: a killed process does not restart the service, and the in-memory task map
        // would be empty anyway.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
