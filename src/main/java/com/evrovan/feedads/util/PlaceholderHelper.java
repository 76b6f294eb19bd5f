/*
 * Decodes the badge bitmap on the first request and returns the same Bitmap instance to every
 * later caller.
 */
package com.evrovan.feedads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.feedads.R;

/**
 * The "ad" badge every ad view shows, decoded once.
 */
public class PlaceholderHelper {
    private static final PlaceholderHelper INSTANCE = new PlaceholderHelper();
    private Bitmap logo;

    public static PlaceholderHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first calls do not both decode; the context is used only on that
     * first call.
     */
    public synchronized Bitmap getLogoBitmap(Context context) {
        if (logo == null) {
            logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.sg_ad_logo);
        }
        return logo;
    }
}
