/*
 * Renders a feed ad with a title, three images in a row and a source line. initView inflates the
 * layout and stores its views, and renderContent fills them from adInfo, starts the three image
 * loads and applies the style config's colors, sizes, margins and gap width. Each image load also
 * queues a resize on the UI thread that sets a height from the measured width, and the third call
 * resizes the whole content block instead of its own image. All requests share the tag that
 * cancelRequests cancels.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrovan.feedads.R;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.util.DensityUtil;
import com.evrovan.feedads.util.PlaceholderHelper;

public class FeedThreeImgView extends BaseFeedView{

    /**
     * These views are looked up in initView and stay null until it runs, so renderContent must
     * come after it.
     */
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public TextView titleView;
    public TextView channelView;
    public ImageView logo;
    /**
     * Row holding the three images; space1 and space2 sit between them and their widths set the
     * gaps.
     */
    public LinearLayout imgContainer;
    public View space1;
    public View space2;
    /**
     * Block whose height is derived from its measured width when the third image is loaded.
     */
    public RelativeLayout contentLayout;

    public FeedThreeImgView(@NonNull Context context) {
        super(context);
    }

    public FeedThreeImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedThreeImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * pos chooses what is resized: 3 resizes contentLayout, and 1 or 2 resize the given image. The
     * bitmap request runs apart from the resize, so the two can finish in either order.
     */
    private void loadImage(final ImageView imageView, String url, final int pos) {
        // post queues the resize to run later on the UI thread, after this call returns, so the
        // measured width is read on a later pass rather than from the view as it is now.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // height follows the configured scale, or a 72:110 ratio by default
                if (pos == 3) {
                    ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
                    contentParams.width = contentLayout.getMeasuredWidth();
                    // Example: a measured width of 330 with no scale gives 330 * 72 / 110 = 216 in
                    // integer arithmetic, while an img_scale of 0.5 gives 165, the float product
                    // being truncated by the cast.
                    contentParams.height = (int) (adInfo.getStyle_config().getImg_scale() > 0 ? adInfo.getStyle_config().getImg_scale() * contentParams.width : contentParams.width * 72 / 110);
                    contentLayout.setLayoutParams(contentParams);
                } else {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.width = imageView.getMeasuredWidth();
                    params.height = (int) (adInfo.getStyle_config().getImg_scale() > 0 ? adInfo.getStyle_config().getImg_scale() * params.width : params.width * 72 / 110);
                    imageView.setLayoutParams(params);
                }
            }
        });
        // Load failures and exceptions while setting the bitmap are swallowed, leaving that image
        // as it was while the ad stays visible.
        HttpClient.loadImage(url, new ImageCallback.SuccessListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap response) {
                try {
                    imageView.setImageBitmap(response);
                } catch (Exception e) {
                }
            }
        }, new ImageCallback.ErrorListener() {
            @Override
            public void onError(NetworkError error) {
            }
        }, tag);
    }

    @Override
    public void renderContent() {
        titleView.setText(adInfo.getTitle());
        // The image list must hold at least three URLs, since indices 0 to 2 are read.
        loadImage(image1, adInfo.getImglist()[0], 1);
        loadImage(image2, adInfo.getImglist()[1], 2);
        loadImage(image3, adInfo.getImglist()[2], 3);
        logo.setImageBitmap(PlaceholderHelper.getInstance().getLogoBitmap(getContext()));
        channelView.setText(adInfo.getClient());
        // In the style config, -1 marks an unset color and 0 or less an unset size or line count;
        // those cases keep the layout's values.
        if (adInfo.getStyle_config().getTitle_color() != -1) {
            titleView.setTextColor(adInfo.getStyle_config().getTitle_color());
        }
        if (adInfo.getStyle_config().getTitle_size() > 0) {
            titleView.setTextSize(adInfo.getStyle_config().getTitle_size());
        }
        if (adInfo.getStyle_config().getDes_color() != -1) {
            channelView.setTextColor(adInfo.getStyle_config().getDes_color());
        }

        if (adInfo.getStyle_config().getDes_size() > 0) {
            channelView.setTextSize(adInfo.getStyle_config().getDes_size());
        }
        if (adInfo.getStyle_config().getTitle_max_lines() > 0) {
            titleView.setMaxLines(adInfo.getStyle_config().getTitle_max_lines());
        }
        // The title and source views must sit directly in a LinearLayout for these casts; their
        // margins accept 0 and go through DensityUtil.dpToPx.
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        if (adInfo.getStyle_config().getTitle_left() >= 0) {
            titleParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_left());
        }
        if (adInfo.getStyle_config().getTitle_top() >= 0) {
            titleParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_top());
        }
        if (adInfo.getStyle_config().getTitle_right() >= 0) {
            titleParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_right());
        }
        if (adInfo.getStyle_config().getTitle_bottom() >= 0) {
            titleParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_bottom());
        }
        titleView.setLayoutParams(titleParams);

        LinearLayout.LayoutParams channelParams = (LinearLayout.LayoutParams) channelView.getLayoutParams();
        if (adInfo.getStyle_config().getDes_left() >= 0) {
            channelParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_left());
        }
        if (adInfo.getStyle_config().getDes_top() >= 0) {
            channelParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_top());
        }
        if (adInfo.getStyle_config().getDes_right() >= 0) {
            channelParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_right());
        }
        if (adInfo.getStyle_config().getDes_bottom() >= 0) {
            channelParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_bottom());
        }
        channelView.setLayoutParams(channelParams);

        // One three_img_space value sets both gaps to the same width; 0 or less keeps the layout's
        // gaps.
        if (adInfo.getStyle_config().getThree_img_space() > 0) {
            LinearLayout.LayoutParams space1Params = (LinearLayout.LayoutParams) space1.getLayoutParams();
            LinearLayout.LayoutParams space2Params = (LinearLayout.LayoutParams) space2.getLayoutParams();
            space1Params.width = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getThree_img_space());
            space2Params.width = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getThree_img_space());
            space1.setLayoutParams(space1Params);
            space2.setLayoutParams(space2Params);
        }

        LinearLayout.LayoutParams imgContainerParams = (LinearLayout.LayoutParams) imgContainer.getLayoutParams();
        // Unlike the title margins, image margins use > 0, so a 0 here keeps the layout's margin
        // instead of clearing it.
        if (adInfo.getStyle_config().getImg_left() > 0) {
            imgContainerParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_left());
        }
        if (adInfo.getStyle_config().getImg_top() > 0) {
            imgContainerParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_top());
        }
        if (adInfo.getStyle_config().getImg_right() > 0) {
            imgContainerParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_right());
        }
        if (adInfo.getStyle_config().getImg_bottom() > 0) {
            imgContainerParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_bottom());
        }
        imgContainer.setLayoutParams(imgContainerParams);
    }

    @Override
    public void initView(Context context) {
        // Inflating without a root drops the layout root's own layout_* attributes; addView below
        // gives it this container's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_feed_three_img, null);
        titleView = view.findViewById(R.id.tv_title);
        image1 = view.findViewById(R.id.iv_img1);
        image2 = view.findViewById(R.id.iv_img2);
        image3 = view.findViewById(R.id.iv_img3);
        channelView = view.findViewById(R.id.tv_ad_channel);
        contentLayout = view.findViewById(R.id.rl_content);
        logo = view.findViewById(R.id.iv_logo);
        space1 = view.findViewById(R.id.view_space1);
        space2 = view.findViewById(R.id.view_space2);
        imgContainer = view.findViewById(R.id.ll_content);
        // Only the root has a click listener, so a tap anywhere on the ad opens the web page.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage();
            }
        });
        // a second setAdData replaces the earlier layout
        removeAllViews();
        addView(view);
    }

    @Override
    public void cancelRequests() {
        // Cancels every pending image request from loadImage, since each one passes this view's
        // tag.
        HttpClient.cancelAll(tag);
    }

    /**
     * Delegates to setAdData and does no other work.
     */
    public void setData(AdInfo adInfo) {
        setAdData(adInfo);
    }

}
