/*
 * Keeps one Bitmap for the whole process, in memory and as a PNG in the cache directory, behind a
 * synchronized singleton. The first getInstance(Context) call fixes the file; until then
 * saveBitmap only updates memory. After a restart, the first getCachedBitmap call reads the PNG
 * back.
 */
package com.evrovan.feedads.data.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.feedads.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The last splash image, kept in memory and in the cache directory, shown again when a cached ad's
 * image cannot be fetched.
 */
public class BitmapCache {
    public static final String FILE = "feedads_last_ad.png";
    private static final BitmapCache INSTANCE = new BitmapCache();
    private File file;
    private Bitmap bitmap;

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public static BitmapCache getInstance(Context context) {
        synchronized (INSTANCE) {
            // Only the first context sets the file; later contexts are ignored.
            if (INSTANCE.file == null) {
                INSTANCE.file = new File(context.getApplicationContext().getCacheDir(), FILE);
            }
        }
        return INSTANCE;
    }

    public synchronized void saveBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the compressor ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public synchronized Bitmap getCachedBitmap() {
        if (bitmap == null && file != null && file.isFile()) {
            // Decoded lazily once; later calls return the in-memory copy even if the file changes.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return bitmap;
    }
}
