/*
 * Turns a content Uri into a readable local File off the main thread. loadFile names the target
 * after the current time and starts a LoadFileTask. The task first tries the filesystem path the
 * Uri maps to, and when that is missing or unreadable it copies the content into the app's private
 * storage. Progress, the final file with a flag telling whether it was copied, or the failure as
 * an exception reach the LoadFileListener on the main thread through AsyncTask's callbacks.
 */
package com.cylalia.savarin.app.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.util.Log;
import android.webkit.MimeTypeMap;

import be.zalbefen.android.utils.os.UriUtils;

import com.cylalia.savarin.app.bean.WipApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils2 {

    public static class LoadFileTask extends AsyncTask<Uri, Float, Object> {

        private final LoadFileListener listener;
        private String fileName;
        private File targetDir;
        private Context context;

        /**
         * Private, so tasks come only from loadFile; on API 21 and later, copies go to the
         * no-backup directory, which is excluded from automatic backup.
         */
        private LoadFileTask(String fileName, Context context, LoadFileListener listener) {

            this.fileName = fileName;
            this.listener = listener;
            this.context = context;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.targetDir = context.getNoBackupFilesDir();
            } else {
                this.targetDir = context.getFilesDir();
            }

        }

        @Override
        protected Object doInBackground(Uri[] uriTab) {
            // Only the first Uri is handled.
            Uri uri = uriTab[0];
            // true only when the content had to be copied into targetDir
            boolean success = false;
            publishProgress(0F);
            String path = UriUtils.getPath(context, uri);
            if (WipApplication.DEBUG) Log.d("WIP", "FileUtils.LoadFileTask#doInBackground(" + uri + ") path = " + path);
            File in = null;
            if (path != null) {
                in = new File(path);
                if (!in.canRead()) {
                    Log.e("WIP", "FileUtils.LoadFileTask#doInBackground(" + uri + ") path = " + path + " cannot read ");
                    in = null;
                }
            }

            if (in == null) {
                // Publishes -1 before the copy begins, marking the switch from the direct path to
                // copying.
                publishProgress(-1F);

                ParcelFileDescriptor fileDescriptor;
                try {
                    fileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                } catch (FileNotFoundException e) {
                    // Errors are returned, not thrown, so onPostExecute can route them to onError.
                    return e;
                }
                if (fileDescriptor == null) return new FileNotFoundException();

                // Sizes are compared in truncated whole megabytes, so a file under 1 MB counts as
                // 0 and always passes the space check.
                long contentLengthMg = fileDescriptor.getStatSize() / (1024 * 1024);
                StatFs statFs = new StatFs(targetDir.getAbsolutePath());
                long availableSpaceBytes, availableSpaceMg;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    availableSpaceBytes = statFs.getAvailableBytes();
                } else {
                    int blockSize = statFs.getBlockSize();
                    long availableBlocks = statFs.getAvailableBlocks();
                    // The int block size is promoted to long before multiplying, so large volumes
                    // do not overflow.
                    availableSpaceBytes = blockSize * availableBlocks;
                }
                availableSpaceMg = availableSpaceBytes / (1024 * 1024);

                if (availableSpaceMg < contentLengthMg) {

                    Log.e("WIP", "FileUtils.LoadFileTask#doInBackground(" + uri + ") available Mg = " + availableSpaceMg + " file " + contentLengthMg);
                    closeQuietly(fileDescriptor);
                    return new IOException("Insufficient space");
                }

                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                // When fileName is not itself a known extension, the MIME type reported by the
                // resolver is mapped back to an extension and appended. For example, 12345 with
                // image/png becomes 12345.png, and onPostExecute passes this updated name to the
                // listener.
                if (mimeTypeMap.getMimeTypeFromExtension(fileName) == null) {
                    String typeFromResolver = context.getContentResolver().getType(uri);
                    if (WipApplication.DEBUG) Log.i("WIP", "FileUtils.LoadFileTask#doInBackground() content type = " + typeFromResolver);
                    String extension = null;
                    if (typeFromResolver != null) {
                        extension = mimeTypeMap.getExtensionFromMimeType(typeFromResolver);
                    }
                    if (WipApplication.DEBUG) Log.i("WIP", "FileUtils.LoadFileTask#doInBackground() extension = " + extension);
                    if (extension != null) {
                        fileName = String.format("%s.%s", fileName, extension);
                    }
                }

                int bufferSize = 1024; // copy content by chunks of bufferSize bytes
                byte[] buffer = new byte[bufferSize];

                in = new File(targetDir, fileName);
                long transmitted = 0;

                int bytesLoaded = 0;
                long lastProgressTime = 0, now = System.currentTimeMillis();
                FileInputStream fin = null;
                FileOutputStream fout = null;
                try {
                    fin = new FileInputStream(fileDescriptor.getFileDescriptor());
                    fout = new FileOutputStream(in);
                    publishProgress(0F);
                    while ((bytesLoaded = fin.read(buffer)) > 0) {

                        fout.write(buffer, 0, bytesLoaded);
                        transmitted += bytesLoaded;

                        // Progress is throttled to roughly one update per 500 ms; since
                        // lastProgressTime starts at 0, the first chunk always reports.
                        if (lastProgressTime < now - 500) {
                            lastProgressTime = now;
                            // Divides whole megabytes copied by whole megabytes expected, so a 5
                            // MB file reports 0.4 after 2.5 MB has been copied.
                            float ratio = (float) (transmitted / (1024 * 1024)) / contentLengthMg; //between 0 and 1
                            publishProgress(ratio);
                        }

                        now = System.currentTimeMillis();
                    }
                    fout.flush();
                    fin.close();
                    fout.close();
                    success = true;
                } catch (IOException e) {
                    closeQuietly(fout);
                    closeQuietly(fin);
                    closeQuietly(fileDescriptor);
                    // A failed copy deletes the partial output so no truncated file is left; a
                    // failure to delete is only logged.
                    if (!in.delete()) {
                        Log.e("WIP", "FileUtils.LoadFileTask#doInBackground(" + uri + ") error but was not able to delete out file");
                        e.printStackTrace();
                    }
                    return e;
                }
            }

            publishProgress(1F);
            if (WipApplication.DEBUG) Log.i("WIP", "FileUtils.LoadFileTask#doInBackground(" + uri + ") progress 1 => success");
            // success is false when the readable original path is returned unchanged, and true
            // when the content was copied.
            Pairs.Pair<File, Boolean> result = new Pairs.Pair<>(in, success);
            return result;
        }

        private static void closeQuietly(Closeable closeable) {
            // Null is allowed so the error path can close streams that were never opened.
            if (closeable == null) return;
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        protected void onProgressUpdate(Float[] values) {
            for (Float value : values) {
                // Null values are skipped; every other value, including -1, is passed on.
                if (value != null) {
                    listener.onProgress(fileName, value);
                }
            }
        }

        @Override
        protected void onPostExecute(Object value) {
            if (value instanceof Exception) {
                listener.onError(fileName, (Exception) value);
            } else {
                // Any result that is not an exception is the Pair built at the end of
                // doInBackground.
                Pairs.Pair<File, Boolean> result = (Pairs.Pair<File, Boolean>) value;
                listener.onFileLoaded(fileName, result.first, result.second);
            }
        }
    }

    public interface LoadFileListener {
        void onProgress(String fileName, float progress);
        void onFileLoaded(String fileName, File file, boolean success);
        void onError(String fileName, Exception e);
    }

    /**
     * Returns null when the file does not exist; otherwise it tries the path's extension first and
     * falls back to the content resolver.
     */
    public static String getMimeType(Context context, String absolutePath) {
        String type = null;
        File file = new File(absolutePath);
        if (file.exists()) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getPath());
            if (ext != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
            if (type == null) {
                type = context.getContentResolver().getType(Uri.fromFile(file));
            }
        }

        return type;
    }

    public static LoadFileTask loadFile(Uri uri, Context context, LoadFileListener listener) {
        // The current time in milliseconds serves as the base name; an extension may be appended
        // during the copy.
        String fileName = Long.toString(System.currentTimeMillis());

        LoadFileTask task = new LoadFileTask(fileName, context, listener);

        task.execute(uri);
        return task;
    }
}
