/*
 * Shows a list of ads as pages of a ViewPager, with a logo and a close button that can be hidden.
 * initView inflates the banner layout and finds the pager, logo and close views. bindData wraps
 * the ads in a BannerPagerAdapter, whose createItemView picks one of three item builders by
 * template id. The builders report each item's load result back to this view through ItemCallback,
 * which calls onLoadSuccess or onAdFailed. GIF views made along the way are collected in the
 * adapter so release can stop them before the base release runs.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.common.BasePagerAdapter;
import com.evrovan.feedads.common.gifimageview.GifImageView;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.util.PlaceholderHelper;

import java.util.ArrayList;

public class BannerADView extends AbsADView {

    /**
     * Found in initView and handed to each new adapter in bindData, so initView must have run
     * before bindData.
     */
    public ViewPager viewPager;

    public ImageView logoView;

    public ImageView closeView;

    /**
     * Null until bindData runs, and replaced on each later bindData.
     */
    public BannerPagerAdapter adapter;

    public BannerADView(@NonNull Context context) {
        super(context);
    }

    public BannerADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BannerADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void release() {
        // The null check lets release run before any data is bound, for example when close is
        // tapped first.
        if (adapter != null) {
            adapter.releaseGifs();
            adapter.release();
        }

        super.release();
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied.
        // addView below gives it this view's default layout params instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through release, so GIFs are stopped and the adapter released
                // first.
                release();
            }
        });
        viewPager = rootView.findViewById(R.id.vp_banner);
        logoView = rootView.findViewById(R.id.iv_logo);
        addView(rootView);
    }

    @Override
    public void bindData(AdInfoList adInfos) {
        super.bindData(adInfos);
        // Replaces any earlier adapter; releasing the earlier one happens only in release.
        adapter = new BannerPagerAdapter(getContext(), adInfos.getAdInfos(), viewPager);

        logoView.setImageBitmap(PlaceholderHelper.getInstance().getLogoBitmap(getContext()));
        // Reports success as soon as the adapter exists, before any item image has loaded. Each
        // item's callback later calls onLoadSuccess again, so it can fire several times for one
        // bind.
        onLoadSuccess();
    }

    @Override
    @Keep
    public BannerADView cancelable(boolean flag) {
        // Returns this so calls can be chained. It uses closeView, so initView must already have
        // run.
        super.cancelable(flag);
        closeView.setVisibility(flag ? VISIBLE : GONE);
        return this;
    }

    /**
     * Builds a text-only page with the client in the title and the ad title in the description.
     * There is nothing to download, so it reports success at once, before the view is returned.
     */
    public static class BannerTextItem {
        public View itemView;
        public TextView titleView, descView;

        public View createView(Context context, AdInfo info, ItemCallback callback) {
            itemView = LayoutInflater.from(context).inflate(R.layout.view_item_banner_character, null);

            titleView = itemView.findViewById(R.id.tv_title);
            descView =  itemView.findViewById(R.id.tv_des);

            titleView.setText(info.getClient());
            descView.setText(info.getTitle());
            callback.onItemRefresh();
            return itemView;
        }

    }

    /**
     * Builds a page with a picture and two text lines. The picture loads asynchronously, and
     * success or failure reaches the callback only after this method has returned.
     */
    public static class BannerImgItem {
        public View itemView;
        public TextView titleView, descView;
        public ImageView imageView;

        public View createView(Context context, AdInfo info, String tag, ItemCallback callback) {
            itemView = LayoutInflater.from(context).inflate(R.layout.view_iten_banner_img_character, null);

            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_des);
            imageView = itemView.findViewById(R.id.iv_img);

            titleView.setText(info.getClient());
            descView.setText(info.getTitle());

            // Only the first entry of the image list is used, so an empty list throws. The tag
            // groups the request so it can be cancelled together with the view's other loads.
            HttpClient.loadImage(info.getImglist()[0], new ImageCallback.SuccessListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                    callback.onItemRefresh();
                }
            }, new ImageCallback.ErrorListener() {
                @Override
                public void onError(NetworkError error) {
                    callback.onItemError(error);
                }
            }, tag);

            return itemView;
        }

    }


    /**
     * Builds a picture-only page in a GifImageView. isGif decides whether the data is fetched and
     * animated as a GIF or loaded as a plain bitmap into the same view.
     */
    public static class BannerGifItem {
        public View itemView;
        public GifImageView gifView;

        public View createView(Context context, AdInfo info, ArrayList<GifImageView> gifViews, String tag, ItemCallback callback) {
            itemView = LayoutInflater.from(context).inflate(R.layout.view_item_banner_img, null);
            gifView = itemView.findViewById(R.id.giv_img);
            if (info.isGif()) {
                // The view joins the shared list before its download starts, so releaseGifs also
                // reaches GIFs that are still loading. Still images are never added.
                gifViews.add(gifView);
                HttpClient.loadGif(info.getImglist()[0], new ImageCallback.SuccessListener<GifResponse>() {
                    @Override
                    public void onSuccess(GifResponse response) {
                        gifView.setBytes(response.data);
                        gifView.startAnimation();
                        callback.onItemRefresh();
                    }
                }, new ImageCallback.ErrorListener() {
                    @Override
                    public void onError(NetworkError error) {
                        callback.onItemError(error);
                    }
                }, tag);
            } else {
                HttpClient.loadImage(info.getImglist()[0], new ImageCallback.SuccessListener<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A still image goes into the GifImageView through the ordinary ImageView
                        // setter, and no animation is started.
                        gifView.setImageBitmap(bitmap);
                        callback.onItemRefresh();
                    }
                }, new ImageCallback.ErrorListener() {
                    @Override
                    public void onError(NetworkError error) {
                        callback.onItemError(error);
                    }
                }, tag);
            }
            return itemView;
        }
    }


    /**
     * Not a static class, so each item it builds can use the outer view's context, requestTag,
     * onLoadSuccess, onAdFailed and onAdClick.
     */
    public class BannerPagerAdapter extends BasePagerAdapter<AdInfo> {

        /**
         * Filled by BannerGifItem as GIF pages are created and emptied by releaseGifs.
         */
        public ArrayList<GifImageView> gifViews = new ArrayList<>();

        public BannerPagerAdapter(Context context, ArrayList<AdInfo> data, ViewPager viewPager) {
            super(context, data, viewPager);
        }

        /**
         * Left empty on purpose: scrolling between pages has no effect here.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public View createItemView(AdInfo data) {
            // Each page gets its own callback, so every page that loads calls onLoadSuccess and
            // every page that fails calls onAdFailed. With three pages and one failure, that is
            // two success calls and one failure call.
            ItemCallback itemCallback = new ItemCallback() {
                @Override
                public void onItemRefresh() {
                    BannerADView.this.onLoadSuccess();
                }

                @Override
                public void onItemError(Exception e) {
                    BannerADView.this.onAdFailed(e);
                }
            };
            View itemView;
            // template 104: image/GIF item, 113: text-only item, anything else: image with text
            if (data.getTemplateid() == 104) {
                itemView = new BannerGifItem().createView(BannerADView.this.getContext(), data, gifViews, BannerADView.this.requestTag, itemCallback);
            } else if (data.getTemplateid() == 113) {
                itemView = new BannerTextItem().createView(BannerADView.this.getContext(), data, itemCallback);
            } else {
                itemView = new BannerImgItem().createView(BannerADView.this.getContext(), data, BannerADView.this.requestTag, itemCallback);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // currentPosition is read when the click happens, not stored when the page was
                    // built, so the click reports whatever position holds at that moment.
                    BannerADView.this.onAdClick(currentPosition);
                }
            });

            return itemView;
        }

        /**
         * Stops every GIF that has been collected, then clears the list so a second call does
         * nothing. GIF pages built afterwards are added again.
         */
        public void releaseGifs() {
            for (GifImageView gifView : gifViews) {
                gifView.stopAnimation();
            }
            gifViews.clear();
        }
    }

    /**
     * Links the static item builders back to the banner view, which is why the builders do not
     * need a reference to it.
     */
    public interface ItemCallback {
        void onItemRefresh();

        void onItemError(Exception e);
    }

}
