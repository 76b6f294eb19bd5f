/*
 * Renders a feed ad as one small image beside a title and a source line, with the image on the
 * left or the right. initView inflates one of two layouts, chosen by the ad's style config, and
 * stores its child views in the public fields. renderContent then fills those views from adInfo
 * and applies the config's colors, sizes, margins and image size. So adInfo must be set before
 * initView, and initView must run before renderContent. The image is fetched through HttpClient
 * under the view's tag, which cancelRequests uses to drop pending loads.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrovan.feedads.R;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.util.DensityUtil;
import com.evrovan.feedads.util.PlaceholderHelper;

/**
 * Only initView, renderContent and cancelRequests are overridden here; adInfo, tag, openWebPage
 * and openLandingPage come from the superclass chain.
 */
public class FeedSmallImgView extends BaseFeedView {

    /**
     * Each view field is assigned in initView from the inflated layout and stays null until then,
     * so renderContent must not run first.
     */
    public ImageView mainImage;
    /**
     * Shown when the ad has no download URL: a title and source line with no button.
     */
    public RelativeLayout noDownloadLayout;
    public TextView noDownloadTitle;
    public TextView noDownloadChannel;
    /**
     * Shown when the ad has a download URL; it adds downloadButton, which opens the landing page.
     */
    public RelativeLayout downloadLayout;
    public TextView downloadTitle;
    public TextView downloadChannel;
    public TextView downloadButton;
    public ImageView logo;
    /**
     * Parent of the image; its LinearLayout params carry the image margins and size set in
     * renderContent.
     */
    public RelativeLayout imgContent;

    public FeedSmallImgView(@NonNull Context context) {
        super(context);
    }

    public FeedSmallImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedSmallImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void renderContent() {
        // The logo is set synchronously before the image request starts, so it is in place even if
        // the image fails.
        logo.setImageBitmap(PlaceholderHelper.getInstance().getLogoBitmap(getContext()));

        // Only the first entry of the image list is used, and the list must hold at least one URL
        // or the index throws. If the load fails, or setting the bitmap throws, the whole ad view
        // is hidden rather than left with an empty image.
        HttpClient.loadImage(adInfo.getImglist()[0], new ImageCallback.SuccessListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                try {
                    mainImage.setImageBitmap(bitmap);
                } catch (Exception e) {
                    setVisibility(GONE);
                }
            }
        }, new ImageCallback.ErrorListener() {
            @Override
            public void onError(NetworkError error) {
                setVisibility(GONE);
            }
        }, tag);
        // A null or empty download URL picks the plain block; otherwise the download block with
        // its button is shown. Only one block is visible, but the styling below is applied to
        // both, so either looks the same.
        if (TextUtils.isEmpty(adInfo.getDurl())) {
            noDownloadLayout.setVisibility(VISIBLE);
            downloadLayout.setVisibility(GONE);
            noDownloadTitle.setText(adInfo.getTitle());
            noDownloadChannel.setText(adInfo.getClient());
        } else {
            noDownloadLayout.setVisibility(GONE);
            downloadLayout.setVisibility(VISIBLE);
            downloadTitle.setText(adInfo.getTitle());
            downloadChannel.setText(adInfo.getClient());

            // In the style config, -1 marks an unset color and 0 or less an unset size or line
            // count; in those cases the layout's own values stay.
            if (adInfo.getStyle_config().getButton_text_color() != -1) {
                downloadButton.setTextColor(adInfo.getStyle_config().getButton_text_color());
            }

            // TextView.setTextSize(float) reads the value as scaled pixels (sp).
            if (adInfo.getStyle_config().getButton_text_size() > 0) {
                downloadButton.setTextSize(adInfo.getStyle_config().getButton_text_size());
            }

            // The cast requires the button background in both layouts to be a GradientDrawable. It
            // is made this button's own (mutate), changed, then set back.
            GradientDrawable gd = (GradientDrawable) downloadButton.getBackground().mutate();
            if (adInfo.getStyle_config().getButton_bg() != -1) {
                gd.setColor(adInfo.getStyle_config().getButton_bg());
            }

            if (adInfo.getStyle_config().getButton_frame_color() != -1) {
                // The stroke width is 1 pixel, not dp, so it does not scale with screen density.
                gd.setStroke(1, adInfo.getStyle_config().getButton_frame_color());
            }
            downloadButton.setBackgroundDrawable(gd);
        }

        if (adInfo.getStyle_config().getTitle_max_lines() > 0) {
            noDownloadTitle.setMaxLines(adInfo.getStyle_config().getTitle_max_lines());
            downloadTitle.setMaxLines(adInfo.getStyle_config().getTitle_max_lines());
        }
        if (adInfo.getStyle_config().getTitle_color() != -1) {
            noDownloadTitle.setTextColor(adInfo.getStyle_config().getTitle_color());
            downloadTitle.setTextColor(adInfo.getStyle_config().getTitle_color());
        }

        if (adInfo.getStyle_config().getTitle_size() > 0) {
            noDownloadTitle.setTextSize(adInfo.getStyle_config().getTitle_size());
            downloadTitle.setTextSize(adInfo.getStyle_config().getTitle_size());
        }

        if (adInfo.getStyle_config().getDes_color() != -1) {
            downloadChannel.setTextColor(adInfo.getStyle_config().getDes_color());
            noDownloadChannel.setTextColor(adInfo.getStyle_config().getDes_color());
        }

        if (adInfo.getStyle_config().getDes_size() > 0) {
            downloadChannel.setTextSize(adInfo.getStyle_config().getDes_size());
            noDownloadChannel.setTextSize(adInfo.getStyle_config().getDes_size());
        }

        // These casts need imgContent and both text blocks to sit directly in a LinearLayout in
        // both the left and right layouts, or a ClassCastException is thrown.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgContent.getLayoutParams();
        LinearLayout.LayoutParams noDownloadParams = (LinearLayout.LayoutParams) noDownloadLayout.getLayoutParams();
        LinearLayout.LayoutParams downloadParams = (LinearLayout.LayoutParams) downloadLayout.getLayoutParams();
        // Margins use >= 0, so 0 is a valid value that clears a margin and only negative values
        // keep the layout's margin; each value goes through DensityUtil.dpToPx before use.
        if (adInfo.getStyle_config().getImg_left() >= 0) {
            imgParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_left());
        }
        // The top margin is copied to both text blocks so the text stays level with the image.
        if (adInfo.getStyle_config().getImg_top() >= 0) {
            imgParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_top());
            noDownloadParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_top());
            downloadParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_top());
        }
        if (adInfo.getStyle_config().getImg_right() >= 0) {
            imgParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_right());
        }
        if (adInfo.getStyle_config().getImg_bottom() >= 0) {
            imgParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_bottom());
        }
        if (adInfo.getStyle_config().getSmall_img_width() > 0) {
            imgParams.width = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getSmall_img_width());
        }
        // The height is also given to both text blocks, so the text column is as tall as the
        // image; for example, small_img_height 70 gives all three the same dpToPx(70) pixel
        // height.
        if (adInfo.getStyle_config().getSmall_img_height() > 0) {
            imgParams.height = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getSmall_img_height());
            downloadParams.height = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getSmall_img_height());
            noDownloadParams.height = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getSmall_img_height());
        }
        // The params are edited in place and then set back, because setLayoutParams is what
        // requests a new layout pass.
        imgContent.setLayoutParams(imgParams);
        downloadLayout.setLayoutParams(downloadParams);
        noDownloadLayout.setLayoutParams(noDownloadParams);

        // The title views must sit in RelativeLayouts for these casts, and each title margin goes
        // to both blocks alike.
        RelativeLayout.LayoutParams downloadTitleParams = (RelativeLayout.LayoutParams) downloadTitle.getLayoutParams();
        RelativeLayout.LayoutParams noDownloadTitleParams = (RelativeLayout.LayoutParams) noDownloadTitle.getLayoutParams();
        if (adInfo.getStyle_config().getTitle_left() >= 0) {
            downloadTitleParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_left());
            noDownloadTitleParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_left());
        }
        if (adInfo.getStyle_config().getTitle_top() >= 0) {
            downloadTitleParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_top());
            noDownloadTitleParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_top());
        }
        if (adInfo.getStyle_config().getTitle_right() >= 0) {
            downloadTitleParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_right());
            noDownloadTitleParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_right());
        }
        if (adInfo.getStyle_config().getTitle_bottom() >= 0) {
            downloadTitleParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_bottom());
            noDownloadTitleParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_bottom());
        }
        downloadTitle.setLayoutParams(downloadTitleParams);
        noDownloadTitle.setLayoutParams(noDownloadTitleParams);

        // Source line margins follow the des_* values under the same >= 0 rule as the title.
        RelativeLayout.LayoutParams downloadChannelParams = (RelativeLayout.LayoutParams) downloadChannel.getLayoutParams();
        RelativeLayout.LayoutParams noDownloadChannelParams = (RelativeLayout.LayoutParams) noDownloadChannel.getLayoutParams();
        if (adInfo.getStyle_config().getDes_left() >= 0) {
            downloadChannelParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_left());
            noDownloadChannelParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_left());
        }
        if (adInfo.getStyle_config().getDes_top() >= 0) {
            downloadChannelParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_top());
            noDownloadChannelParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_top());
        }
        if (adInfo.getStyle_config().getDes_right() >= 0) {
            downloadChannelParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_right());
            noDownloadChannelParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_right());
        }
        if (adInfo.getStyle_config().getDes_bottom() >= 0) {
            downloadChannelParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_bottom());
            noDownloadChannelParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_bottom());
        }
        downloadChannel.setLayoutParams(downloadChannelParams);
        noDownloadChannel.setLayoutParams(noDownloadChannelParams);
    }

    @Override
    public void initView(Context context) {
        //左右显示 1左 2右
        int imgtype = adInfo.getStyle_config().getImg_type();
        // Only an img_type equal to FeedType.SMALL_RIGHT_IMG picks the right-image layout; 1 or
        // any other value falls back to the left one. Inflating with a null root drops the layout
        // root's own layout_* attributes, and addView below gives it this container's default
        // params.
        View view = LayoutInflater.from(context).inflate(imgtype == FeedType.SMALL_RIGHT_IMG ? R.layout.view_feed_small_right_img : R.layout.view_feed_small_left_img, null);
        logo = view.findViewById(R.id.iv_logo);
        noDownloadLayout = view.findViewById(R.id.rl_no_downLoad);
        noDownloadTitle = view.findViewById(R.id.tv_no_downLoad_title);
        noDownloadChannel = view.findViewById(R.id.tv_no_downLoad_channel);
        downloadLayout = view.findViewById(R.id.ll_downLoad);
        downloadTitle = view.findViewById(R.id.tv_downLoad_title);
        downloadChannel = view.findViewById(R.id.tv_downLoad_channel);
        downloadButton = view.findViewById(R.id.tv_downLoad);
        mainImage = view.findViewById(R.id.iv_img);
        // A tap anywhere on the ad opens the web page; the button has its own listener, so a tap
        // on the button opens the landing page instead and does not reach this one.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage();
            }
        });
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLandingPage();
            }
        });
        imgContent = view.findViewById(R.id.rl_img_content);
        // a second setAdData replaces the earlier layout
        removeAllViews();
        addView(view);
    }

    /**
     * Cancels every HttpClient request made with this view's tag, which includes the image load
     * started in renderContent.
     */
    @Override
    public void cancelRequests() {
        HttpClient.cancelAll(tag);
    }
}
