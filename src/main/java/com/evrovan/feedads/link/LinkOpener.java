/*
 * Enqueues a URL with the system DownloadManager, then polls that download once a second on the
 * main looper until it ends. download takes the file name from the last path segment, and when no
 * MIME type is given and the name ends in .apk it uses the package-archive type. That type is
 * carried through watch to openFile. Each poll reads the status and byte counts and reports a
 * percentage to the Callback. On success it reports 100, hands over the id and opens the file with
 * an ACTION_VIEW intent.
 */
package com.evrovan.feedads.link;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.util.Logger;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Downloads an ad's file (an APK as a rule) with the system DownloadManager, reports the progress
 * each second, and opens the file when it is complete (for an APK, the installer).
 */
public class LinkOpener {
    public static final String APK_MIME = "application/vnd.android.package-archive";
    public static final long POLL_MS = 1000;

    public interface Callback {
        /**
         * Receives a percentage from 0 to 100, whatever the parameter's name says.
         */
        void onProgress(int total);

        /**
         * Receives the DownloadManager id as a decimal string, right after onProgress(100).
         */
        void onComplete(String downloadId);
    }

    public static void open(Context context, String mimetype, String url, Callback callback) {
        download(context, mimetype, url, callback);
    }

    public static void download(Context context, String mimetype, String url, Callback callback) {
        // A URL that does not parse is only logged: nothing is enqueued and the callback is never
        // called.
        HttpUrl httpUrl = HttpClient.parseUrl(url);
        if (httpUrl == null) {
            Logger.info("malformed download url: " + url);
            return;
        }
        List<String> segments = httpUrl.pathSegments();
        // OkHttp never returns an empty segment list; a URL with no path gives one empty segment,
        // which is why an empty name becomes "download" below.
        String name = segments.get(segments.size() - 1);
        if (TextUtils.isEmpty(mimetype) && name.endsWith(".apk")) {
            mimetype = APK_MIME;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(httpUrl.toString()));
        if (!TextUtils.isEmpty(mimetype)) {
            request.setMimeType(mimetype);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, TextUtils.isEmpty(name) ? "download" : name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        Logger.info("download " + id + ": " + httpUrl);
        watch(context.getApplicationContext(), manager, id, mimetype, callback);
    }

    private static void watch(final Context context, final DownloadManager manager, final long id, final String mimetype,
                              final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int status;
                long done;
                long total;
                // The cursor is closed before any callback runs; a missing row ends the polling
                // without telling the callback.
                try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                    if (cursor == null || !cursor.moveToFirst()) {
                        return;
                    }
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
                // A failed download ends the polling; the callback hears nothing of it.
                if (status == DownloadManager.STATUS_FAILED) {
                    Logger.info("download " + id + " failed");
                    return;
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    if (callback != null) {
                        callback.onProgress(100);
                        callback.onComplete(String.valueOf(id));
                    }
                    openFile(context, manager, id, mimetype);
                    return;
                }
                // Progress is skipped while the total size is not yet known (zero or less); e.g.
                // 512000 of 2048000 bytes gives 25.
                if (callback != null && total > 0) {
                    callback.onProgress((int) (done * 100 / total));
                }
                // The runnable reposts itself, so polling goes on until success, failure or a
                // missing row.
                handler.postDelayed(this, POLL_MS);
            }
        }, POLL_MS);
    }

    // opened as the type it was asked for, else as the type the download came with
    private static void openFile(Context context, DownloadManager manager, long id, String mimetype) {
        // Null means the manager has no finished file for the id, and nothing is opened.
        Uri uri = manager.getUriForDownloadedFile(id);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, TextUtils.isEmpty(mimetype) ? manager.getMimeTypeForDownloadedFile(id) : mimetype);
        // NEW_TASK is needed because the context is the application context, not an activity; the
        // read grant lets the viewer open the manager's content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No app for the type, or a refused start, is logged instead of thrown into the
            // polling loop.
            Logger.error(e);
        }
    }
}
