/*
 * Builds the reward video layout and connects its VideoView's MediaPlayer callbacks to the
 * listener. setAdData starts playback, and onPrepared starts a countdown tick once a second that
 * runs until completion or destroy. The host calls stopPlay, resumePlay and startPlay around pause
 * and resume. position carries the playback point between these calls, and completed stops a
 * finished video from starting again.
 */
package com.evrovan.feedads.api.controller;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evrovan.feedads.R;
import com.evrovan.feedads.api.RewardVideoAdViewListener;
import com.evrovan.feedads.api.view.RewardVideoAdView;
import com.evrovan.feedads.data.entity.response.AdInfo;

/**
 * The reward video player: plays the ad's video (a cached file or its URL) with the seconds left
 * in a corner; at the end the reward is given and the close button appears. A tap on the video is
 * the ad's click.
 */
public class AdViewController {
    public Context context;
    public RewardVideoAdView adView;
    public View rootView;
    public VideoView videoView;
    public TextView timeView;
    public TextView titleView;
    public ImageView closeView;
    public RewardVideoAdViewListener listener;
    /**
     * Milliseconds saved by stopPlay and restored by resumePlay. It stays 0 until stopPlay runs.
     */
    public int position;
    /**
     * Set once the video ends. startPlay then does nothing, so a finished video is not replayed.
     */
    public boolean completed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Remaining whole seconds, with the fraction dropped. For example, 15500 ms duration
            // and 3200 ms played give 12 s. The value shown is clamped so it never goes below 0.
            int left = (videoView.getDuration() - videoView.getCurrentPosition()) / 1000;
            timeView.setText(Math.max(left, 0) + " s");
            // Posts itself again every second. Only the removeCallbacks in onCompletion or destroy
            // stops it.
            videoView.postDelayed(this, 1000);
        }
    };

    public AdViewController(Context context, RewardVideoAdView adView) {
        this.context = context;
        this.adView = adView;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_reward_video, null);
        videoView = rootView.findViewById(R.id.vv_reward);
        timeView = rootView.findViewById(R.id.tv_reward_time);
        titleView = rootView.findViewById(R.id.tv_title);
        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                // Finishing only happens when the controller was built with an Activity context.
                // Otherwise the host must close itself when it gets onClose.
                if (AdViewController.this.context instanceof Activity) {
                    ((Activity) AdViewController.this.context).finish();
                }
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the view keeps this listener apart from its base one, so the click is told here
                if (listener != null) {
                    listener.onAdClick();
                }
                AdViewController.this.adView.onAdClick(0);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    // onVideoCached and onSuccess both fire at prepare time, whether the path is a
                    // local file or a URL.
                    listener.onVideoCached();
                    listener.onSuccess();
                }
                // The tick starts here, not in setAdData, so the countdown only begins once the
                // player is prepared.
                videoView.post(tick);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                videoView.removeCallbacks(tick);
                timeView.setVisibility(View.GONE);
                // The close button first appears here at the end, or earlier only through the
                // error listener.
                closeView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onReward();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Showing close lets the user leave a broken video. Returning true marks the error
                // as handled, so VideoView's own error handling and the completion callback do not
                // run.
                closeView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onFailed(new RuntimeException("video error " + what + "/" + extra));
                }
                return true;
            }
        });
    }

    public void setAdData(AdInfo adInfo) {
        titleView.setText(adInfo.getTitle());
        // The path is used as given, a file path or a URL. start() is requested at once, and
        // playback begins after preparation.
        videoView.setVideoPath(adInfo.getVurl());
        videoView.start();
    }

    public void setAdViewListener(RewardVideoAdViewListener listener) {
        this.listener = listener;
    }

    public void startPlay() {
        if (!completed) {
            videoView.start();
        }
    }

    public void pausePlay() {
        videoView.pause();
    }

    public void resumePlay() {
        // Only seeks back to the saved position. Restarting playback is left to startPlay.
        videoView.seekTo(position);
    }

    public void stopPlay() {
        // The position is saved before pausing, so resumePlay can return to it.
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void destroy() {
        // The tick is removed first, so it cannot post again against a stopped player.
        videoView.removeCallbacks(tick);
        videoView.stopPlayback();
    }
}
