/*
 * Shows a vertically paged feed in a RecyclerView that mixes sample videos with draw ads from
 * KsAdSDK. initView wires a ViewPagerLayoutManager and a DrawAdapter that shares the items list,
 * requests ads, and attaches a DrawAdPageListener to the layout manager. When ads arrive, three
 * sample video items are appended, the ads are inserted at currentIndex, and the adapter is
 * refreshed. playCurrentVideo starts the video at currentIndex and records it in currentVideoView,
 * which onPause pauses and onResume restarts; onDestroy detaches the listener.
 */
package com.evbenor.yztq.ui.ks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evbenor.yztq.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import f.b.a.h.f.DrawAdPageListener;
import f.b.a.h.f.VideoInfoListener;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends BaseFragment {

    public RecyclerView recyclerView;
    /**
     * Set in initView; onDestroy clears its pagerListener only when it exists.
     */
    public ViewPagerLayoutManager layoutManager;

    /**
     * This is the same list object the adapter reads, so every change here must be followed by an
     * adapter notify call.
     */
    public List<DrawItem> items = new ArrayList<>();
    public DrawAdapter adapter;
    /**
     * The player last started by playCurrentVideo; while it is null, onPause and onResume leave
     * playback alone.
     */
    public VideoView currentVideoView;
    /**
     * Cover of the same item, looked up together with currentVideoView.
     */
    public ImageView coverView;
    public boolean autoPlay = true;
    /**
     * Used both as the child index playCurrentVideo looks up and as the place where newly loaded
     * ads are inserted.
     */
    public int currentIndex = 0;
    /** Playback starts by itself on the first page until the end of the list is reached. */
    public boolean firstLoad = true;
    /** Draw ads loaded past the first page, raised by 4 at each end of the list. */
    public int offset = 0;
    public View rootView;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        // rootView is filled by onCreateView, which runs before initView is called from
        // onActivityCreated.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        layoutManager = new ViewPagerLayoutManager(getActivity(),
                OrientationHelper.VERTICAL, false);
        adapter = new DrawAdapter(getActivity(), items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Items are added only by the load listener, so the feed stays empty until ads arrive.
        loadDrawAds(5437000001L);
        layoutManager.pagerListener = new DrawAdPageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initView may not have run.
        if (layoutManager != null) {
            layoutManager.pagerListener = null;
        }
    }

    @Override
    public void releaseViews() {
    }

    public static void playCurrentVideo(NewFragment newFragment) {
        // getChildAt indexes the child views currently attached, not adapter positions; when there
        // is no child at that index, nothing changes.
        View itemView = newFragment.recyclerView.getChildAt(newFragment.currentIndex);
        if (itemView != null) {
            VideoView videoView = itemView.findViewById(R.id.video_view);
            newFragment.currentVideoView = videoView;
            newFragment.coverView = itemView.findViewById(R.id.cover_view);
            // start is called only when the video is not already playing, so a repeat call leaves
            // a playing video as it is.
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            // Each call sets a new VideoInfoListener, replacing any earlier one on that view.
            videoView.setOnInfoListener(new VideoInfoListener(newFragment));
        }
    }

    /**
     * 加载 快手 短视频广告
     *
     * @param adPosId 广告位id
     */
    public final void loadDrawAds(long adPosId) {
        // Asks for two ads for the given position id. Results come back through the listener
        // below, and a failure is only logged.
        KsScene scene = new KsScene.Builder(adPosId)
                .adNum(2).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene,
                new KsLoadManager.DrawAdListener() {
                    @Override
                    public void onDrawAdLoad(
                            @Nullable List<KsDrawAd> ksDrawAds) {
                        // A null or empty result is only logged and leaves items untouched.
                        if (ksDrawAds != null && !ksDrawAds.isEmpty()) {
                            List<DrawItem.VideoInfo> videos = new ArrayList<>();
                            DrawItem.VideoInfo sampleVideo = new DrawItem.VideoInfo();
                            sampleVideo.videoUrl = "http://txmov2.a.yximgs.com/upic/2019/07/19"
                                    + "/12/BMjAxOTA3MTkxMjU3MjlfNTY3OTU0NTk3XzE1MzYyNzM5OD"
                                    + "Q2XzBfMw==_b_B"
                                    + "d2fc488a8ab090d1c3465148377170d3"
                                    + ".mp4?tag=1-1575252564-unknown-0-aaf0c6fdzc-b504707e26db6a3b";
                            sampleVideo.coverUrl = "https://ali2.a.yximgs.com/bs2/multicover/"
                                    + "253195749553086557.jpg";
                            sampleVideo.thumbUrl = "http://static.yximgs.com/"
                                    + "udata/pkg/156617a461be4bb18967e87978c3341b.jpg";
                            // All three entries share one VideoInfo object, so changing it changes
                            // every sample item.
                            videos.add(sampleVideo);
                            videos.add(sampleVideo);
                            videos.add(sampleVideo);
                            for (DrawItem.VideoInfo video : videos) {
                                items.add(new DrawItem(video, null));
                            }

                            for (KsDrawAd ksDrawAd : ksDrawAds) {
                                if (ksDrawAd == null) {
                                    continue;
                                }
                                // Each ad is inserted at the same index, so the ads end up in
                                // reverse order before the item at that index. Example: an empty
                                // list, currentIndex 0 and ads A1 and A2 give A2, A1, then the
                                // three videos.
                                items.add(currentIndex, new DrawItem(null, ksDrawAd));
                            }
                            // A full refresh is needed because the inserts shift the positions of
                            // the items after them.
                            adapter.notifyDataSetChanged();
                        } else {
                            Log.e("ps/", "广告数据为空");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.e("ps/", "广告数据请求失败" + code + message);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflates fragment_new here in place of the base inflation and keeps the view in rootView
        // for initView.
        return rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_new, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVideoView != null) {
            // pause keeps the player, so start() in onResume plays on.
            currentVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentVideoView != null) {
            currentVideoView.start();
        }
    }

    /**
     * 广告item
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * The container the ad's own view is moved into on bind.
         */
        public ViewGroup adContainer;

        public AdViewHolder(View v) {
            super(v);
            adContainer = v.findViewById(R.id.ad_container);
        }
    }

    /**
     * 视频item
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoView videoView;
        public ImageView coverView; //视频封面
        public ImageView avatarView;

        public VideoViewHolder(View v) {
            super(v);
            videoView = v.findViewById(R.id.video_view);
            coverView = v.findViewById(R.id.cover_view);
            avatarView = v.findViewById(R.id.head_icon);
        }
    }

    /**
     * One feed entry holding either a sample video or an ad. isAd looks only at ad, so an entry
     * holding both counts as an ad.
     */
    public static class DrawItem {

        public VideoInfo video;

        public KsDrawAd ad;

        public DrawItem(VideoInfo video, KsDrawAd ad) {
            this.video = video;
            this.ad = ad;
        }

        public boolean isAd() {
            return ad != null;
        }

        public static class VideoInfo {
            public String videoUrl;
            public String coverUrl;
            public String thumbUrl;
        }
    }

    /**
     * Adapter over the fragment's items list, using view type 1 for ads and 0 for videos.
     */
    public static class DrawAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public List<DrawItem> items;

        public DrawAdapter(Context context, List<DrawItem> data) {
            this.context = context;
            // Keeps the caller's list rather than a copy, so the fragment's edits reach it.
            this.items = data;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            DrawItem drawItem = items.get(position);
            return drawItem.isAd() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Any type other than 1 gets the video layout.
            if (viewType != 1) {
                viewHolder = new VideoViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.video_item_layout, parent, false));
            } else {
                viewHolder = new AdViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.draw_ad_item_layout, parent, false));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DrawItem drawItem = items.get(position);
            // A null entry leaves the holder as it was.
            if (drawItem == null) {
                return;
            }
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                DrawItem.VideoInfo videoInfo = drawItem.video;
                // Each bind sets a new URI and shows the cover again, so a reused view starts from
                // its new item's cover.
                videoViewHolder.videoView.setVideoURI(Uri.parse(videoInfo.videoUrl));
                Glide.with(context).load(videoInfo.coverUrl).into(videoViewHolder.coverView);
                videoViewHolder.coverView.setVisibility(View.VISIBLE);
                Glide.with(context).load(videoInfo.thumbUrl).into(videoViewHolder.avatarView);

            } else if (holder instanceof AdViewHolder) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                KsDrawAd drawAd = drawItem.ad;
                // The listener only logs, and it is set again on every bind.
                drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.e("ps/", "广告点击回调");
                    }

                    @Override
                    public void onAdShow() {
                        Log.e("ps/", "广告曝光回调");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Log.e("ps/", "广告视频开始播放");
                    }

                    @Override
                    public void onVideoPlayError() {
                        Log.e("ps/", "广告视频播放出错");
                    }

                    @Override
                    public void onVideoPlayResume() {
                        Log.e("ps/", "广告视频恢复播放");
                    }

                    @Override
                    public void onVideoPlayPause() {
                        Log.e("ps/", "广告视频暂停播放");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Log.e("ps/", "广告视频播放结束");
                    }
                });
                // With a null ad view, the container keeps whatever it already holds.
                View adView = drawAd.getDrawView(context);
                // The ad view moves here from the container of another holder it may still be in.
                if (adView != null && adView.getParent() != adViewHolder.adContainer) {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    //只移除广告容器内的视图，不是移除所有视图
                    adViewHolder.adContainer.removeAllViews();
                    adViewHolder.adContainer.addView(adView);
                }
            }
        }

    }
}
