/*
 * Shows a splash-screen ad over an activity and then moves on to a target activity, intent or
 * listener callback. getAd checks that a destination exists, starts a one-second countdown and
 * requests an ad. onAdLoaded fills the inflated layout from the first ad: image, background,
 * download button and a muted video. The countdown reads the fields loading, loadFailed, timeout
 * and defaultTime, which the load callbacks also set, and ends in openTarget, which leaves the
 * splash and calls release. setActivity must be called before getAd, because each tick is posted
 * through that activity.
 */
package com.evrovan.feedads.api.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evrovan.feedads.R;
import com.evrovan.feedads.manager.AdViewApi;
import com.evrovan.feedads.manager.AdViewManager;
import com.evrovan.feedads.api.AdViewListener;
import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.data.cache.BitmapCache;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.util.FileCache;
import com.evrovan.feedads.util.Logger;
import com.evrovan.feedads.util.PlaceholderHelper;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SplashADView extends AbsADView implements AdViewApi {
    /**
     * Seconds the shown ad stays up; counted down only once loading has ended, and limited to 3..5
     * by setTimeout.
     */
    public int timeout = 5;
    /**
     * Seconds to wait for a load before giving up; it drops by one on every tick and may go
     * negative.
     */
    public int defaultTime = 2;
    /**
     * Set when the list is empty or any image or video step reports failure; the countdown then
     * stops once defaultTime runs out.
     */
    public boolean loadFailed = false;
    /**
     * True from getAd until onAdLoaded; while true, the countdown does not decrement timeout.
     */
    public boolean loading = false;
    /**
     * Needed by the countdown (runOnUiThread) and by openTarget and onAdClick to start and finish
     * activities.
     */
    public Activity activity;
    public ImageView logoView;
    /**
     * One Timer per view; cancelTimers discards it and sets it to null.
     */
    public Timer timer = new Timer();
    public TimerTask timerTask;
    public TextView todayView;
    public ImageView starView;
    public TextView titleView;
    public ImageView adImageView;
    public ImageView bgImageView;
    public TextView btnView;
    public View contentView;
    /**
     * Destinations tried in order by openTarget and onAdClick: the intent first, then the class,
     * then the listener's next().
     */
    public Intent targetIntent;
    public Class targetClass;
    public TextView timeView;
    public FrameLayout skipLayout;
    public TextView downloadView;
    public SurfaceView videoView;
    public SurfaceView videoContentView;
    public MediaPlayer mediaPlayer;
    /**
     * Four bundled backgrounds; random.nextInt(4) picks index 0..3, so the array must keep exactly
     * these four entries.
     */
    public int[] bgResIds = {R.drawable.sg_ad_splash_bg_1, R.drawable.sg_ad_splash_bg_2, R.drawable.sg_ad_splash_bg_3, R.drawable.sg_ad_splash_bg_4};

    public SplashADView(@NonNull Context context) {
        super(context);
    }

    public SplashADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SplashADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Registers with AdViewManager only when the listener is a SplashAdListener; release
     * unregisters under the same test.
     */
    @Override
    @Keep
    public AbsADView setAdViewListener(AdViewListener splashAdListener) {
        if (splashAdListener != null && splashAdListener instanceof SplashAdListener) {
            AdViewManager.getInstance().register(this);
        }
        return super.setAdViewListener(splashAdListener);
    }

    /**
     * The download button, the vertical ad's download text and nothing else lead here.
     */
    private void handleAdClick() {
        startDownload();
    }

    /**
     * Stops the countdown first so no later tick can reach openTarget or the views after they are
     * torn down.
     */
    @Override
    public void release() {
        cancelTimers();
        // the video's player goes with the view
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.release();
        // The listener test runs after super.release; registration is undone only for a
        // SplashAdListener.
        if (adViewListener != null && adViewListener instanceof SplashAdListener) {
            AdViewManager.getInstance().unregister(this);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds every child view and the one MediaPlayer that onAdLoaded relies on, so this must run
     * before any ad arrives.
     */
    @Override
    public void initView(Context context) {
        // The splash starts hidden; nothing here makes it visible.
        setVisibility(GONE);
        // Inflated without a parent and then added as the single child at the end of this method.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_splash, null);
        logoView = rootView.findViewById(R.id.iv_logo);
        logoView.setImageBitmap(PlaceholderHelper.getInstance().getLogoBitmap(context));
        this.contentView = rootView.findViewById(R.id.ll_ad_content);
        todayView = rootView.findViewById(R.id.tv_today);
        starView = rootView.findViewById(R.id.iv_ad_star);
        titleView = rootView.findViewById(R.id.tv_ad_title);
        adImageView = rootView.findViewById(R.id.iv_ad_img);
        btnView = rootView.findViewById(R.id.tv_ad_btn);
        downloadView = rootView.findViewById(R.id.tv_ad_download);
        bgImageView = rootView.findViewById(R.id.iv_bg_img);
        skipLayout = rootView.findViewById(R.id.fl_skip);
        // A tap on the background counts as an ad click once adInfoList is non-null; the timers
        // are cancelled so the countdown cannot also open the target.
        bgImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfoList != null) {
                    try {
                        onAdClick();
                        cancelTimers();
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
        });
        timeView = rootView.findViewById(R.id.tv_time);
        // Skipping goes straight to openTarget, but only when skippable is set; otherwise taps do
        // nothing.
        skipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skippable) {
                    openTarget();
                }
            }
        });
        videoView = rootView.findViewById(R.id.video);
        // A single player serves both video surfaces; it is muted and started as soon as async
        // preparation completes.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
                mp.setVolume(0, 0);
            }
        });
        videoView = rootView.findViewById(R.id.video);
        videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Whichever surface gets created hands its holder to the player, and dropping the surface
        // detaches it, so the player never draws to a dead surface.
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }

            }
        });
        // Used for videos outside template ids 111 and 211; it shares the same player and
        // callbacks as videoView.
        videoContentView = rootView.findViewById(R.id.video_content);
        videoContentView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoContentView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }

            }
        });
        // Attaches the inflated layout as this view's content.
        addView(rootView);
    }

    @Override
    public void onAdLoaded(final AdInfoList list) {
        // Loading ends here even for an empty list, so the countdown's test then depends on
        // loadFailed and defaultTime.
        loading = false;
        prepareShow();
        super.onAdLoaded(list);
        // Only the first AdInfo and its first image are used; an empty or null list marks the load
        // as failed, and the countdown then ends after defaultTime, unless a listener was told of
        // the failure, which released the view.
        if (list != null && list.getAdInfos() != null && list.getAdInfos().size() != 0) {
            final AdInfo adInfo = list.getAdInfos().get(0);
            // The image loads asynchronously; the layout below is filled at once and the bitmap is
            // placed later by showAdImage.
            HttpClient.loadImage(adInfo.getImglist()[0], new ImageCallback.SuccessListener<Bitmap>() {

                @Override
                public void onSuccess(Bitmap response) {
                    try {
                        BitmapCache.getInstance(getContext()).saveBitmap(response);
                        showAdImage(adInfo, response);
                    } catch (Exception e) {
                        onAdFailed(e);
                    }
                }
            }, new ImageCallback.ErrorListener() {
                @Override
                public void onError(NetworkError error) {
                    try {
                        // Fall back to the last cached bitmap when the ad came from cache
                        if (adInfo.isFromCache()) {
                            Logger.info("load bitmap from cache");
                            Bitmap bitmap = BitmapCache.getInstance(getContext()).getCachedBitmap();
                            if (bitmap != null) {
                                showAdImage(adInfo, bitmap);
                                return;
                            }
                            Logger.info("load bitmap fail");
                        } else {
                            Logger.info("load bitmap fail");
                        }
                        onAdFailed(error);
                    } catch (Exception e) {
                        onAdFailed(error);
                    }
                }
            }, requestTag);
            // Vertical ads use the full background for their image, so the title block and button
            // are hidden and only the download text can appear.
            if (adInfo.isVerticalAd()) {
                todayView.setVisibility(GONE);
                starView.setVisibility(GONE);
                contentView.setVisibility(GONE);
                btnView.setVisibility(GONE);
                if (!TextUtils.isEmpty(adInfo.getDurl())) {
                    downloadView.setVisibility(VISIBLE);
                    downloadView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAdClick();
                        }
                    });
                }
            } else {
                todayView.setVisibility(VISIBLE);
                // A value of 1 shows the star; otherwise it becomes INVISIBLE, which keeps its
                // space in the layout.
                if (adInfo.getStyle_config().getIs_show_star() == 1) {
                    starView.setVisibility(VISIBLE);
                } else {
                    starView.setVisibility(INVISIBLE);
                }
                // A size of 0 or less, or a color of -1, leaves the layout's own styling in place.
                if (adInfo.getStyle_config().getDes_size() > 0) {
                    todayView.setTextSize(adInfo.getStyle_config().getDes_size());
                }
                if (adInfo.getStyle_config().getDes_color() != -1) {
                    todayView.setTextColor(adInfo.getStyle_config().getDes_color());
                }
                contentView.setVisibility(VISIBLE);
                btnView.setVisibility(VISIBLE);
                Random random = new Random();
                bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Use the cached background if present, otherwise a random bundled one
                if (TextUtils.isEmpty(adInfo.getSplash_current_bg())) {
                    bgImageView.setImageResource(bgResIds[random.nextInt(4)]);
                } else {
                    if (FileCache.isCached(getContext(), adInfo.getSplash_current_bg())) {
                        bgImageView.setImageBitmap(BitmapFactory.decodeFile
                                (FileCache.getFile(getContext(), adInfo.getSplash_current_bg()).getAbsolutePath()));
                    } else {
                        bgImageView.setImageResource(bgResIds[random.nextInt(4)]);
                    }
                }
                // The listed backgrounds are handed to FileCache.cacheAll; the current background
                // is only shown if already cached, never fetched here.
                if (adInfo.getSplash_bgs() != null && adInfo.getSplash_bgs().length != 0) {
                    FileCache.cacheAll(getContext(), adInfo.getSplash_bgs());
                }
                if (!TextUtils.isEmpty(adInfo.getDurl())) {
                    btnView.setText("立即下载");
                    btnView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleAdClick();
                        }
                    });
                }
            }
            // The video is only added on top of the image. A failed prepareAsync call falls back
            // to showing the image.
            if (!TextUtils.isEmpty(adInfo.getVurl())) {
                // Template ids 111 and 211 play in videoView and keep the image visible; any other
                // id plays in videoContentView and hides the image.
                if (adInfo.getTemplateid() == 111 || adInfo.getTemplateid() == 211) {
                    videoView.setVisibility(VISIBLE);
                    videoContentView.setVisibility(GONE);
                } else {
                    videoView.setVisibility(GONE);
                    videoContentView.setVisibility(VISIBLE);
                    adImageView.setVisibility(GONE);
                }
                mediaPlayer.setVolume(0, 0);
                try {
                    mediaPlayer.setDataSource(adInfo.getVurl());
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    // the image stays in place of a video that cannot be opened
                    videoView.setVisibility(GONE);
                    videoContentView.setVisibility(GONE);
                    adImageView.setVisibility(VISIBLE);
                }
            } else {
                videoView.setVisibility(GONE);
                videoContentView.setVisibility(GONE);
            }
        } else {
            loadFailed = true;
        }
    }

    /**
     * Marks the load as failed so the countdown ends after defaultTime instead of waiting for
     * timeout.
     */
    @Override
    public void onAdFailed(Exception e) {
        super.onAdFailed(e);
        loadFailed = true;
    }

    /**
     * Places the bitmap and then reports success through onLoadSuccess; it is reached from both
     * the fresh download and the cache fallback.
     */
    private void showAdImage(AdInfo adInfo, Bitmap bitmap) {
        if (adInfo.isVerticalAd()) {
            bgImageView.setImageBitmap(bitmap);
        } else {
            adImageView.setImageBitmap(bitmap);
            titleView.setText(adInfo.getTitle());
            // Scale the image view height to keep the bitmap's aspect ratio
            float w = adImageView.getWidth();
            // Height follows the bitmap's ratio. For example, a 1200×600 bitmap in a
            // 720-pixel-wide view gives 0.5 × 720 = 360. A view not yet laid out has width 0,
            // giving height 0, so the layout stays as it was.
            int height = (int) ((bitmap.getHeight() * 1f / bitmap.getWidth()) * w);
            ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
            if (layoutParams != null && height > 0) {
                layoutParams.height = height;
                adImageView.setLayoutParams(layoutParams);
            }
        }
        onLoadSuccess();
    }

    /**
     * With a destination set, the click opens it through clickWithTarget and finishes the splash
     * activity; otherwise the base class handles the click.
     */
    @Override
    public void onAdClick() {
        if (targetIntent != null) {
            super.clickWithTarget(targetIntent);
            activity.finish();
        } else if (targetClass != null) {
            super.clickWithTarget(new Intent(activity, targetClass));
            activity.finish();
        } else {
            super.onAdClick();
        }
    }

    /**
     * When a target exists, onAdClick has already finished the activity, so only the listener-only
     * case hides the view and calls next().
     */
    @Override
    public void onAdPageClosed() {
        if (adViewListener != null && adViewListener instanceof SplashAdListener) {
            if (targetClass != null || targetIntent != null) {
                return;
            }
            setVisibility(GONE);
            ((SplashAdListener) adViewListener).next();
        }
    }

    @Keep
    public SplashADView setTargetIntent(Intent tempIntent) {
        this.targetIntent = tempIntent;
        return this;
    }

    @Keep
    public SplashADView setTargetActivity(Class clazz) {
        this.targetClass = clazz;
        return this;
    }

    /**
     * The custom skip view is made non-clickable so taps fall through to skipLayout's listener,
     * and the default time label is hidden.
     */
    @Keep
    public SplashADView setSkipView(View skipAdView) {
        if (skipAdView != null) {
            skipAdView.setClickable(false);
            skipAdView.setVisibility(VISIBLE);
            timeView.setVisibility(GONE);
            skipLayout.addView(skipAdView);
        }
        return this;
    }

    @Override
    @Keep
    public SplashADView cancelable(boolean cancelable) {
        super.cancelable(cancelable);
        return this;
    }

    /**
     * Values outside 3..5 are ignored, so the timeout stays 5 unless a valid value is given.
     */
    @Keep
    public SplashADView setTimeout(int timeout) {
        if (timeout >= 3 && timeout <= 5) {
            this.timeout = timeout;
        }
        return this;
    }

    /**
     * No range check: a value of 0 or less makes the first tick without a successful load open the
     * target at once.
     */
    @Keep
    public SplashADView setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
        return this;
    }

    @Override
    @Keep
    public void getAd() {
        // The splash needs somewhere to go when it ends, so at least one destination is required.
        if (targetClass == null && targetIntent == null && adViewListener == null) {
            throw new IllegalStateException("TargetActivity、TargetIntent、splashAdListener不能同时为空！");
        }
        loading = true;
        // The countdown starts before the request so an unanswered request still ends after
        // defaultTime.
        startCountdown();
        super.getAd(0);
    }

    /**
     * Timer.cancel ends the timer thread. Both fields are set to null, so repeated calls do
     * nothing.
     */
    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Ticks every second, starting at once. Trace with timeout 5 and defaultTime 2 while the load
     * is pending: the tick shows "5 s" and defaultTime goes 2→1→0, and the third tick opens the
     * target. Once loaded, each tick shows and reports timeout and then decrements it.
     */
    private void startCountdown() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's thread, so every view change is posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keep ticking while the ad is shown, or while the default wait has not elapsed
                        if ((!loading && !loadFailed) || defaultTime > 0) {
                            if (skippable) {
                                timeView.setText(timeout + "s 跳过广告");
                            } else {
                                timeView.setText(timeout + " s");
                            }
                            // The target is opened when the label reaches 0; the check comes after
                            // the label update so "0" is shown first.
                            if (timeout <= 0) {
                                openTarget();
                            }
                            // While the request is still out, only defaultTime is consumed and the
                            // listener gets no ticks.
                            if (!loading) {
                                if (adViewListener != null && adViewListener instanceof SplashAdListener) {
                                    ((SplashAdListener) adViewListener).onADTick(timeout);
                                }
                                timeout--;
                            }
                            defaultTime--;
                        } else {
                            // The load is not usable and the wait has run out, so the splash is
                            // left.
                            openTarget();
                        }
                    }
                });
            }
        };
        // A 0 ms delay makes the first tick run right away; the period is 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Starts the destination and finishes the splash activity. With no destination, only a
     * SplashAdListener is told through next().
     */
    private void openTarget() {
        if (targetIntent != null) {
            activity.startActivity(targetIntent);
            activity.finish();
        } else if (targetClass != null) {
            activity.startActivity(new Intent(activity, targetClass));
            activity.finish();
        } else {
            if (adViewListener != null && adViewListener instanceof SplashAdListener) {
                ((SplashAdListener) adViewListener).next();
            }
        }
        // Every exit path ends here, which cancels the timers and frees the player.
        release();
    }

    /**
     * Callbacks for hosts that handle the splash's end themselves.
     */
    @Keep
    public interface SplashAdListener extends AdViewListener {
        /**
         * Receives the remaining seconds on each tick after loading has ended.
         */
        void onADTick(int time);

        /**
         * Called when the splash ends or its ad page closes and no target intent or class is set.
         */
        void next();
    }
}
