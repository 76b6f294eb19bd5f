/*
 * Renders one ad as a large-image card with a title, a source line, a logo, an image or GIF, and
 * an optional action button. The image can sit at the top or the bottom of the card. renderContent
 * applies style_config overrides on top of the layout defaults: -1 leaves a colour unchanged, a
 * value of 0 or less leaves a size or line count unchanged, and a negative value leaves a margin
 * unchanged. The whole view is set GONE when the image fails to load or to display, and VISIBLE
 * once it succeeds. cancelRequests stops this view's image loads by the tag from BaseFeedView.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.evrovan.feedads.common.gifimageview.GifImageView;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.util.DensityUtil;
import com.evrovan.feedads.util.Logger;
import com.evrovan.feedads.util.PlaceholderHelper;

public class FeedBigImgView extends BaseFeedView {

    public TextView titleView;

    public RelativeLayout contentLayout;

    public GifImageView gifImage;

    public TextView descView;

    public TextView buttonView;

    public RelativeLayout buttonLayout;

    public ImageView logoView;

    public FeedBigImgView(@NonNull Context context) {
        super(context);
    }

    public FeedBigImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBigImgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Only BIG_BOTTOM_IMG selects the bottom-image layout, and every other value gets the
        // top-image layout. Both layouts must contain every id looked up below.
        int imgType = adInfo.getStyle_config().getImg_type();

        View rootView = LayoutInflater.from(context).inflate(imgType == FeedType.BIG_BOTTOM_IMG
                        ? R.layout.view_feed_big_bottom_img : R.layout.view_feed_big_top_img,
                null);
        logoView = rootView.findViewById(R.id.iv_logo);
        titleView = rootView.findViewById(R.id.tv_title);
        contentLayout = rootView.findViewById(R.id.rl_content);
        gifImage = rootView.findViewById(R.id.iv_img);
        descView = rootView.findViewById(R.id.tv_ad_channel);
        buttonView = rootView.findViewById(R.id.tv_downLoad);
        buttonLayout = rootView.findViewById(R.id.rl_downLoad);

        // A tap anywhere on the card opens the web page. The button has its own listener and goes
        // to the landing page instead.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage();
            }
        });

        // a second setAdData replaces the earlier layout
        removeAllViews();
        addView(rootView);
    }

    @Override
    public void renderContent() {
        titleView.setText(adInfo.getTitle());
        descView.setText(adInfo.getClient());
        logoView.setImageBitmap(PlaceholderHelper.getInstance().getLogoBitmap(getContext()));

        // Posted so the code runs after layout, when the measured width is known. Height is width
        // times img_scale, or 189/336 of the width by default. For a width of 672 the default
        // gives 189*672/336 = 378, and a scale of 0.5 gives 336. The runnable edits the same
        // params object that the margin code below sets, so those margins are kept.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                layoutParams.width = contentLayout.getMeasuredWidth();
                if (adInfo.getStyle_config().getImg_scale() > 0) {
                    layoutParams.height = (int) (layoutParams.width * adInfo.getStyle_config().getImg_scale());
                } else {
                    layoutParams.height = 189 * layoutParams.width / 336;
                }
                contentLayout.setLayoutParams(layoutParams);
            }
        });

        if (TextUtils.isEmpty(adInfo.getDurl())) {
            // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
            buttonView.setVisibility(INVISIBLE);
        } else {
            // Assumes the layout gives the button a GradientDrawable background; any other type
            // throws ClassCastException. mutate() keeps the colours to this button.
            GradientDrawable drawable = (GradientDrawable) buttonView.getBackground().mutate();
            if (adInfo.getStyle_config().getButton_bg() != -1) {
                drawable.setColor(adInfo.getStyle_config().getButton_bg());
            }

            if (adInfo.getStyle_config().getButton_frame_color() != -1) {
                // The stroke width is 1 pixel, not 1 dp.
                drawable.setStroke(1, adInfo.getStyle_config().getButton_frame_color());
            }
            buttonView.setBackgroundDrawable(drawable);
            buttonView.setVisibility(VISIBLE);
            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLandingPage();
                }
            });
            if (adInfo.getStyle_config().getButton_text_color() != -1) {
                buttonView.setTextColor(adInfo.getStyle_config().getButton_text_color());
            }
            if (adInfo.getStyle_config().getButton_text_size() > 0) {
                // The single-argument setTextSize takes its value in sp, and the title and
                // description sizes below are read the same way.
                buttonView.setTextSize(adInfo.getStyle_config().getButton_text_size());
            }
        }

        if (adInfo.getStyle_config().getTitle_max_lines() > 0) {
            titleView.setMaxLines(adInfo.getStyle_config().getTitle_max_lines());
        }

        if (adInfo.getStyle_config().getTitle_color() != -1) {
            titleView.setTextColor(adInfo.getStyle_config().getTitle_color());
        }

        if (adInfo.getStyle_config().getTitle_size() > 0) {
            titleView.setTextSize(adInfo.getStyle_config().getTitle_size());
        }

        if (adInfo.getStyle_config().getDes_color() != -1) {
            descView.setTextColor(adInfo.getStyle_config().getDes_color());
        }

        if (adInfo.getStyle_config().getDes_size() > 0) {
            descView.setTextSize(adInfo.getStyle_config().getDes_size());
        }

        // Like the other image loads, this uses only the first image URL, so an empty image list
        // throws.
        if (adInfo.isGif()) {
            HttpClient.loadGif(adInfo.getImglist()[0], new ImageCallback.SuccessListener<GifResponse>() {
                @Override
                public void onSuccess(GifResponse response) {
                    try {
                        gifImage.setBytes(response.data);
                        gifImage.startAnimation();
                        // Visibility here applies to the whole card, not just the image, so a card
                        // that fails to load disappears from the feed.
                        setVisibility(VISIBLE);
                    } catch (Exception e){
                        Logger.error(e);
                        setVisibility(GONE);
                    }
                }
            }, new ImageCallback.ErrorListener() {
                @Override
                public void onError(NetworkError error) {
                    setVisibility(GONE);
                }
            }, tag);
        } else {
            HttpClient.loadImage(adInfo.getImglist()[0], new ImageCallback.SuccessListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    try {
                        gifImage.setImageBitmap(bitmap);
                        setVisibility(VISIBLE);
                    } catch (Exception e){
                        Logger.error(e);
                        setVisibility(GONE);
                    }
                }
            }, new ImageCallback.ErrorListener() {
                @Override
                public void onError(NetworkError error) {
                    setVisibility(GONE);
                }
            }, tag);
        }

        // These casts assume that the image container, the title and the button container sit in a
        // LinearLayout and the description in a RelativeLayout. Both layout variants must match
        // this, or a ClassCastException is thrown.
        LinearLayout.LayoutParams contentLP = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Zero counts as a valid margin here, unlike the sizes above. Config values are in dp and
        // are converted to pixels.
        if (adInfo.getStyle_config().getImg_left() >= 0) {
            contentLP.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_left());
        }

        if (adInfo.getStyle_config().getImg_top() >= 0) {
            contentLP.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_top());
        }

        if (adInfo.getStyle_config().getImg_right() >= 0) {
            contentLP.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_right());
        }

        if (adInfo.getStyle_config().getImg_bottom() >= 0) {
            contentLP.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getImg_bottom());
        }

        contentLayout.setLayoutParams(contentLP);

        LinearLayout.LayoutParams titleLP = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        if (adInfo.getStyle_config().getTitle_left() >= 0) {
            titleLP.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_left());
        }

        if (adInfo.getStyle_config().getTitle_top() >= 0) {
            titleLP.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_top());
        }

        if (adInfo.getStyle_config().getTitle_right() >= 0) {
            titleLP.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_right());
        }

        if (adInfo.getStyle_config().getTitle_bottom() >= 0) {
            titleLP.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getTitle_bottom());
        }
        titleView.setLayoutParams(titleLP);

        RelativeLayout.LayoutParams descLP = (RelativeLayout.LayoutParams) descView.getLayoutParams();
        if (adInfo.getStyle_config().getDes_left() >= 0) {
            descLP.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_left());
        }

        if (adInfo.getStyle_config().getDes_top() >= 0) {
            descLP.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_top());
        }

        if (adInfo.getStyle_config().getDes_right() >= 0) {
            descLP.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_right());
        }

        if (adInfo.getStyle_config().getDes_bottom() >= 0) {
            descLP.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getDes_bottom());
        }
        descView.setLayoutParams(descLP);

        LinearLayout.LayoutParams buttonLP = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
        if (adInfo.getStyle_config().getButton_left() >= 0) {
            buttonLP.leftMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getButton_left());
        }

        if (adInfo.getStyle_config().getButton_top() >= 0) {
            buttonLP.topMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getButton_top());
        }

        if (adInfo.getStyle_config().getButton_right() >= 0) {
            buttonLP.rightMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getButton_right());
        }

        if (adInfo.getStyle_config().getButton_bottom() >= 0) {
            buttonLP.bottomMargin = DensityUtil.dpToPx(getContext(), adInfo.getStyle_config().getButton_bottom());
        }
        buttonLayout.setLayoutParams(buttonLP);
    }

    @Override
    public void cancelRequests() {
        // Cancels every request tagged with this view's tag, meaning the image or GIF load started
        // in renderContent.
        HttpClient.cancelAll(tag);
    }
}
