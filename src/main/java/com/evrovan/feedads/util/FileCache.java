/*
 * Stores downloaded files in a feedads_files folder under the cache directory. Each URL maps to a
 * fixed file name, so a file that exists counts as cached and is not fetched again. cacheAll
 * starts one asynchronous HttpClient request per missing URL and writes the body when the request
 * succeeds.
 */
package com.evrovan.feedads.util;

import android.content.Context;

import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Files fetched once and kept in the cache directory under a name made from their URL (splash
 * backgrounds).
 */
public class FileCache {
    public static final String DIR = "feedads_files";

    public static File getFile(Context context, String url) {
        // The name is the URL's hash in hex plus its length, e.g. a 42-character URL gets a name
        // ending in _42.
        return new File(new File(context.getCacheDir(), DIR), Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    public static boolean isCached(Context context, String url) {
        return getFile(context, url).isFile();
    }

    public static void cacheAll(final Context context, String[] urls) {
        for (final String url : urls) {
            // Null entries are skipped, so an array with gaps is accepted.
            if (url == null || isCached(context, url)) {
                continue;
            }
            HttpClient.get(url, new ImageCallback.SuccessListener<GifResponse>() {
                @Override
                public void onSuccess(GifResponse response) {
                    File file = getFile(context, url);
                    // The folder is created before writing, since the system may clear the cache
                    // directory.
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.data);
                    } catch (Exception e) {
                        // A partly written file is deleted so that isCached does not count it.
                        file.delete();
                        Logger.error(e);
                    }
                }
            }, new ImageCallback.ErrorListener() {
                @Override
                public void onError(NetworkError error) {
                    Logger.error(error);
                }
            }, DIR);
        }
    }
}
