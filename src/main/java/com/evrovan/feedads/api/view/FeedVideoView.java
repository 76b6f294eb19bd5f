/*
 * Builds a feed ad card with a title, a source label, a video, a logo and an optional action
 * button, then styles it from the ad's style configuration. initView inflates the layout, keeps
 * its child views in the public fields and wires up the video and card clicks. renderContent then
 * reads adInfo and writes into those views, so it must run after initView. Style values act as
 * overrides: colours apply only when not -1, text sizes and max lines only when positive, and
 * margins only when zero or more, converted with DensityUtil.dpToPx. cancelRequests cancels this
 * view's tagged network requests and releases the video.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.util.DensityUtil;
import com.evrovan.feedads.util.PlaceholderHelper;

public class FeedVideoView extends BaseFeedView {


    /**
     * These child views are found in initView and stay null until it has run.
     */
    public TextView title;
    public TextView channel;
    public RelativeLayout content;
    public SogouVideoView video;
    public TextView downloadButton;
    public ImageView logo;
    public RelativeLayout downloadLayout;

    public FeedVideoView(@NonNull Context context) {
        super(context);
    }

    public FeedVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // The layout is inflated with no parent, so the layout_ attributes on the XML root are not
        // applied; the root gets its layout params when it is added below.
        View v = LayoutInflater.from(context).inflate(R.layout.view_feed_video, null);
        title = v.findViewById(R.id.tv_title);
        content = v.findViewById(R.id.rl_content);
        video = v.findViewById(R.id.sv_video);
        channel = v.findViewById(R.id.tv_ad_channel);
        downloadButton = v.findViewById(R.id.tv_downLoad);
        logo = v.findViewById(R.id.iv_logo);
        downloadLayout = v.findViewById(R.id.rl_downLoad);

        // Video ad events go to the shared listener from AdClient.
        video.setAdListener(AdClient.getAdListener());


        // A tap anywhere on the card opens the web page. Taps on the action button are taken by
        // its own listener and open the landing page instead.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage();
            }
        });
        // a second setAdData replaces the earlier layout
        removeAllViews();
        addView(v);
    }

    @Override
    public void renderContent() {
        title.setText(adInfo.getTitle());
        channel.setText(adInfo.getClient());

        logo.setImageBitmap(PlaceholderHelper.getInstance().getLogoBitmap(getContext()));

        // INVISIBLE rather than GONE keeps the button's space in the layout, and no click listener
        // is attached in this branch.
        if (TextUtils.isEmpty(adInfo.getDurl())) {
            downloadButton.setVisibility(View.INVISIBLE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);

            // A value of -1 marks an unset colour and leaves the layout's own colour in place.
            if (adInfo.getStyle_config().getButton_text_color() != -1) {
                downloadButton.setTextColor(adInfo.getStyle_config().getButton_text_color());
            }
            // The one-argument setTextSize reads the value as sp.
            if (adInfo.getStyle_config().getButton_text_size() > 0) {
                downloadButton.setTextSize(adInfo.getStyle_config().getButton_text_size());
            }
            // The cast requires the button background in the layout to be a shape drawable. Any
            // other drawable throws ClassCastException here. mutate() keeps the colours to this
            // button, not every button that shares the layout's drawable.
            GradientDrawable gd = (GradientDrawable) downloadButton.getBackground().mutate();
            if (adInfo.getStyle_config().getButton_bg() != -1) {
                gd.setColor(adInfo.getStyle_config().getButton_bg());
            }
            if (adInfo.getStyle_config().getButton_frame_color() != -1) {
                // The stroke width of 1 is in pixels, not dp.
                gd.setStroke(1, adInfo.getStyle_config().getButton_frame_color());
            }

            downloadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLandingPage();
                }
            });
        }

        video.setAdData(adInfo);

        // This is posted so it runs after the next layout pass, when content has a measured width;
        // read any earlier, the width would still be 0. The height is the width times img_scale
        // when that is positive, and otherwise the 336:189 default in integer math: a width of
        // 1080 gives 1080 * 189 / 336 = 607. It runs after renderContent returns, on the same
        // params object that gets the margins below.
        content.post(new Runnable() {
            @Override
            public void run() {
                android.view.ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                layoutParams.width = content.getMeasuredWidth();
                double img_scale = adInfo.getStyle_config().getImg_scale();
                layoutParams.height = (int) (img_scale > 0 ? adInfo.getStyle_config().getImg_scale() * layoutParams.width
                        : layoutParams.width * 189 / 336);
                content.setLayoutParams(layoutParams);
            }
        });

        // The title and source label colours and sizes follow the same -1 and positive rules as
        // the button.
        if (adInfo.getStyle_config().getTitle_color() != -1) {
            title.setTextColor(adInfo.getStyle_config().getTitle_color());
        }
        if (adInfo.getStyle_config().getTitle_size() > 0) {
            title.setTextSize(adInfo.getStyle_config().getTitle_size());
        }
        if (adInfo.getStyle_config().getDes_color() != -1) {
            channel.setTextColor(adInfo.getStyle_config().getDes_color());
        }
        if (adInfo.getStyle_config().getDes_size() > 0) {
            channel.setTextSize(adInfo.getStyle_config().getDes_size());
        }
        // The cast requires content's parent in the layout to be a LinearLayout, and any other
        // parent type throws ClassCastException. The same holds for title and downloadLayout
        // below, while channel must sit in a RelativeLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Margins use >= 0, so 0 is a real override that clears the layout margin; a negative
        // value keeps the margin from the XML.
        if (adInfo.getStyle_config().getImg_left() >= 0) {
            layoutParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_left());
        }
        if (adInfo.getStyle_config().getImg_top() >= 0) {
            layoutParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_top());
        }
        if (adInfo.getStyle_config().getImg_right() >= 0) {
            layoutParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_right());
        }
        if (adInfo.getStyle_config().getImg_bottom() >= 0) {
            layoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_bottom());
        }
        // Max lines applies only when positive; 0 or less keeps the layout's setting.
        if (adInfo.getStyle_config().getTitle_max_lines() > 0) {
            title.setMaxLines(adInfo.getStyle_config().getTitle_max_lines());
        }
        // Setting the params again requests a new layout with the changed margins.
        content.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams();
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
        title.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams channelParams = (RelativeLayout.LayoutParams) channel.getLayoutParams();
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
        channel.setLayoutParams(channelParams);

        LinearLayout.LayoutParams downloadParams = (LinearLayout.LayoutParams) downloadLayout.getLayoutParams();
        if (adInfo.getStyle_config().getButton_left() >= 0) {
            downloadParams.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getButton_left());
        }
        if (adInfo.getStyle_config().getButton_top() >= 0) {
            downloadParams.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getButton_top());
        }
        if (adInfo.getStyle_config().getButton_right() >= 0) {
            downloadParams.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getButton_right());
        }
        if (adInfo.getStyle_config().getButton_bottom() >= 0) {
            downloadParams.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getButton_bottom());
        }
        downloadLayout.setLayoutParams(downloadParams);
    }

    @Override
    public void cancelRequests() {
        // Cancels every request queued under this view's tag, then has the video view release its
        // resources.
        HttpClient.cancelAll(tag);
        video.release();
    }
}
