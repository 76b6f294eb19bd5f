/*
 * Glide ties each load to the view's lifecycle and replaces any earlier load into the same view.
 */
package com.evbenor.yztq.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
