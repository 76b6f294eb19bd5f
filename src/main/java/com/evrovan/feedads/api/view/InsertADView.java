/*
 * Interstitial built on AbsADView. initView inflates the layout. bindData takes the first ad,
 * orders the image and title, and loads the image under the view's request tag. Only when the load
 * succeeds does show wrap this view in a Dialog and report onLoadSuccess. An image failure goes to
 * onAdFailed. The close button and dialog cancel both run release, which dismisses the dialog
 * before the base release. A tap on the content reports the click and only dismisses.
 */
package com.evrovan.feedads.api.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.common.gifimageview.GifImageView;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.util.PlaceholderHelper;

/**
 * Interstitial: the first ad of the answer, its image (or GIF) above or below its title, shown in a
 * dialog over the activity once the image has arrived. A tap opens the ad and closes the dialog;
 * the close button (cancelable) or back closes it.
 */
@Keep
public class InsertADView extends AbsADView {

    public enum Type {
        TOP_IMG, BOTTOM_IMG
    }

    /**
     * Read in bindData, so setType must come before the ad is bound.
     */
    public Type type = Type.TOP_IMG;
    public LinearLayout contentLayout;
    public GifImageView imageView;
    public TextView titleView;
    public ImageView closeView;
    public ImageView logoView;
    public Dialog dialog;

    public InsertADView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        // This runs from the base constructor, before this class's field initializers. It must not
        // read type. The views it assigns survive only because those fields have no initializer.
        super.initView(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_insert, null);
        contentLayout = rootView.findViewById(R.id.ll_insert_content);
        imageView = rootView.findViewById(R.id.giv_img);
        titleView = rootView.findViewById(R.id.tv_title);
        logoView = rootView.findViewById(R.id.iv_logo);
        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the full release: the dialog is dismissed, requests are cancelled and
                // onClose is sent.
                release();
            }
        });
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick(0);
                // Uses dismiss, not release. The dialog closes, but requests are not cancelled and
                // onClose is not sent.
                dismiss();
            }
        });
        addView(rootView);
    }

    @Keep
    public InsertADView setType(Type type) {
        this.type = type;
        return this;
    }

    @Override
    @Keep
    public InsertADView cancelable(boolean cancelable) {
        super.cancelable(cancelable);
        // The skippable flag set by super also decides, in show, whether back cancels the dialog.
        // So the close button and back cancel come and go together.
        closeView.setVisibility(cancelable ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void bindData(AdInfoList list) {
        super.bindData(list);
        // Only the first ad is shown. Coming through getAd, onAdLoaded has already rejected an
        // empty list. Coming through setAd, no such check is made.
        AdInfo info = list.getAdInfos().get(0);
        titleView.setText(info.getTitle());
        logoView.setImageBitmap(PlaceholderHelper.getInstance().getLogoBitmap(getContext()));
        if (type == Type.BOTTOM_IMG) {
            // Removing and re-adding makes the image the last child, which puts it below the
            // title.
            contentLayout.removeView(imageView);
            contentLayout.addView(imageView);
        }
        ImageCallback.ErrorListener errorListener = new ImageCallback.ErrorListener() {
            @Override
            public void onError(NetworkError error) {
                onAdFailed(error);
            }
        };
        if (info.isGif()) {
            // Only the first image URL is loaded. requestTag lets release cancel this load.
            HttpClient.loadGif(info.getImglist()[0], new ImageCallback.SuccessListener<GifResponse>() {
                @Override
                public void onSuccess(GifResponse response) {
                    imageView.setBytes(response.data);
                    imageView.startAnimation();
                    // show runs only after the image is set, so the dialog never appears empty.
                    show();
                }
            }, errorListener, requestTag);
        } else {
            HttpClient.loadImage(info.getImglist()[0], new ImageCallback.SuccessListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                    show();
                }
            }, errorListener, requestTag);
        }
    }

    private void show() {
        // A new Dialog is made on each successful load. This view becomes its content, so the view
        // must not already have a parent.
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When skippable is true, back cancels the dialog, and the cancel listener below then runs
        // release.
        dialog.setCancelable(skippable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                release();
            }
        });
        dialog.show();
        // onLoadSuccess follows dialog.show(), so the listener hears of success once the dialog is
        // up.
        onLoadSuccess();
    }

    private void dismiss() {
        // Stops the GIF animation even when the image is a bitmap or the dialog was never shown.
        imageView.stopAnimation();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void release() {
        // The dialog is dismissed first, then the base release hides the view, cancels requests
        // and sends onClose.
        dismiss();
        super.release();
    }
}
