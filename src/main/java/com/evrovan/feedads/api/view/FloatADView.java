/*
 * Shows one floating image ad, either animated or still, with a close button that can be hidden.
 * initView runs the base setup and inflates the layout. It sends taps on the image to onAdClick
 * and taps on the close button to release. bindData takes the first ad and loads its first image
 * into the same GifImageView, either as GIF bytes or as a bitmap. It records which one in gif, so
 * release stops the animation only when one was started. cancelable shows or hides the close
 * button and returns this for chaining.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.common.gifimageview.GifImageView;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.data.net.HttpClient;

public class FloatADView extends AbsADView {


    public GifImageView gifImage;
    public ImageView closeButton;
    /**
     * This stays false until bindData runs, so releasing before any data arrives skips
     * stopAnimation.
     */
    public boolean gif;

    public FloatADView(@NonNull Context context) {
        super(context);
    }

    public FloatADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FloatADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void release() {
        if (gif) {
            gifImage.stopAnimation();
        }
        super.release();
    }

    @Override
    public void initView(Context context) {
        // The base initialization runs before this view's layout is added.
        super.initView(context);
        View v = LayoutInflater.from(context).inflate(R.layout.view_float, null);
        gifImage = v.findViewById(R.id.giv_img);
        gifImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        });
        closeButton = v.findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing runs release() rather than just hiding the view.
                release();
            }
        });
        addView(v);
    }

    @Override
    public void bindData(final AdInfoList list) {
        super.bindData(list);
        // Only the first ad is used, and an empty list throws IndexOutOfBoundsException.
        AdInfo adInfo = list.getAdInfos().get(0);
        // Kept so release() knows which load path filled gifImage.
        gif = adInfo.isGif();
        // Only img[0] is loaded, and an empty image array throws here.
        String[] img = adInfo.getImglist();
        if (gif) {
            // Both loads carry requestTag so they can be cancelled together. onLoadSuccess() fires
            // only after the image is in the view, and a failure goes to onAdFailed() instead.
            HttpClient.loadGif(img[0], new ImageCallback.SuccessListener<GifResponse>() {
                @Override
                public void onSuccess(GifResponse response) {
                    // The bytes are set before startAnimation so there is something to animate.
                    gifImage.setBytes(response.data);
                    gifImage.startAnimation();
                    onLoadSuccess();
                }
            }, new ImageCallback.ErrorListener() {
                @Override
                public void onError(NetworkError error) {
                    FloatADView.this.onAdFailed(error);
                }
            }, requestTag);
        } else {
            HttpClient.loadImage(img[0], new ImageCallback.SuccessListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap response) {
                    // A still image goes into the same GifImageView through the plain ImageView
                    // setter.
                    gifImage.setImageBitmap(response);
                    onLoadSuccess();
                }
            }, new ImageCallback.ErrorListener() {
                @Override
                public void onError(NetworkError error) {
                    FloatADView.this.onAdFailed(error);
                }
            }, requestTag);
        }

    }

    @Override
    @Keep
    public FloatADView cancelable(boolean cancelable) {
        super.cancelable(cancelable);
        // closeButton is assigned in initView, so this must be called after it. GONE also drops
        // the button's space from the layout.
        closeButton.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        return this;
    }


}
