/*
 * Decodes GIF bytes once into a StandardGifDecoder, then steps through the frames with a Runnable
 * that reposts itself on the view's queue after each frame's delay. The decoder field and the
 * animating flag are the shared state. setBytes and setImageBitmap both stop playback first and
 * then replace or clear the decoder, so a running loop never draws frames of an older image.
 * startAnimation must follow a successful setBytes; before that, or after setImageBitmap, it does
 * nothing.
 */
package com.evrovan.feedads.common.gifimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * An ImageView that plays GIF bytes (setBytes, then startAnimation) frame by frame with Glide's
 * GIF decoder (bytes that are no GIF show as a still image); setImageBitmap shows a still image.
 */
public class GifImageView extends AppCompatImageView {
    private StandardGifDecoder decoder;
    /**
     * Checked by the frame Runnable before each frame, in addition to removeCallbacks in
     * stopAnimation.
     */
    private boolean animating;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!animating || decoder == null) {
                return;
            }
            // advance moves to the next frame before getNextFrame renders it, so the first run
            // shows frame 0 rather than skipping it.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame != null) {
                // Calls the superclass setter directly, because this class's override would stop
                // the animation and drop the decoder.
                GifImageView.super.setImageBitmap(frame);
            }
            if (decoder.getFrameCount() > 1) {
                // A single-frame GIF is drawn once and not rescheduled. Delays under 20 ms are
                // raised to 20, so frames declared at 0 ms run at about 50 per second at most.
                postDelayed(this, Math.max(decoder.getNextDelay(), 20));
            }
        }
    };

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBytes(byte[] bytes) {
        stopAnimation();
        // A fresh decoder on every call; the previous one is dropped along with its frames.
        decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        if (decoder.read(bytes) != GifDecoder.STATUS_OK) {
            // not a GIF: shown as a still image if the bytes decode as one
            decoder = null;
            // BitmapFactory returns null for bytes it cannot decode, which leaves the view empty.
            super.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    public void startAnimation() {
        if (decoder == null || animating) {
            return;
        }
        animating = true;
        post(nextFrame);
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(nextFrame);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        stopAnimation();
        decoder = null;
        super.setImageBitmap(bm);
    }

    /**
     * Allocates plainly for every buffer the decoder asks for; the release methods do nothing,
     * leaving buffers to the garbage collector.
     */
    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
