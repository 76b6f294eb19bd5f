/*
 * A feed video ad view that inflates its own layout, owns one MediaPlayer, and switches between a
 * prepare overlay, a controller bar and an end card as playback moves on. The constructors call
 * initPlayer, which builds the views and player and starts a one-second progress timer; setAdData
 * must then be called to set the source and run bindAdData and bindListeners. In easy-play mode a
 * tap opens the detail activity, and otherwise it shows the controller. restoreInFeed,
 * refreshPlayback and muteSound/applySoundState let a host move the same instance between the feed
 * and the detail page, and release frees the timer and player.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrovan.feedads.R;
import com.evrovan.feedads.adpage.WebViewActivity;
import com.evrovan.feedads.api.activity.FeedVideoActivity;
import com.evrovan.feedads.common.AdRegistry;
import com.evrovan.feedads.common.CircleImageView;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.ServerConfig;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.link.LinkOpener;
import com.evrovan.feedads.listener.AdListener;
import com.evrovan.feedads.tracking.AdTrackingInfo;
import com.evrovan.feedads.util.DeviceUtils;
import com.evrovan.feedads.util.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频view
 *
 */

public class SogouVideoView extends FrameLayout implements Serializable {
    // 声音是否开启
    public boolean soundOn = false;
    // 是否简单播放模式，false则为详情模式
    public boolean easyPlay = true;
    // 播放位置记录
    public int seekPosition = 0;

    /**
     * Render target for the player; the holder callback in initPlayer attaches the player's
     * display when the surface is created and detaches it when the surface is destroyed.
     */
    public SurfaceView surfaceView;
    // 播放准备画面
    public RelativeLayout prepareLayout;
    // 开始播放按钮
    public ImageView preparePlayButton;
    // 播放器操作栏
    public RelativeLayout controllerLayout;
    // 播放时的暂停按钮
    public ImageView playingIcon;
    // 声音开关 close为禁音，open为有声音
    public ImageView voiceIcon;
    // TextView 已播放时长 xx:xx
    public TextView alreadyPlayTimeView;
    // 进度条
    public SeekBar seekBar;
    // 视频总播放时长
    public TextView totalPlayTimeView;
    // 播放结束画面
    public RelativeLayout playEndLayout;
    // 播放结束时的底图
    public ImageView endBgImage;
    // 播放完成画面的广告图片
    public CircleImageView adImage;
    // 播放完成画面的广告描述文案
    public TextView adDescView;
    // 播放完成画面的广告行动按钮
    public TextView adButton;
    // 播放完成画面的重新播放区域
    public LinearLayout restartLayout;
    // 播放完成画面的广告推荐卡片
    public LinearLayout endCardLayout;

    // 播放器定时器
    public Timer progressTimer;
    // 3s后隐藏控制条
    public final int hideDelayMs = 3000;
    // 消息what
    public final int hideMessageWhat = 100;
    // 状态-是否显示 visible
    public final int stateVisible = 1;
    // 状态-是否显示 hidden
    public final int stateHidden = 0;
    /**
     * Assigned only by setAdData; bindAdData, getLinkUrl and the click handlers read it without a
     * null check, so they rely on setAdData having run first.
     */
    public AdInfo adInfo;
    /**
     * Created in initPlayer and set to null by release; restoreInFeed, refreshPlayback and the
     * posted progress update check for null because of that.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view; any message
     * it gets hides the controller bar, and postHideMessage and dispatchTouchEvent schedule or
     * cancel it under hideMessageWhat.
     */
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            controllerLayout.setVisibility(View.GONE);
        }
    };
    /**
     * Set true by startPlaying and false by pausePlayback and showEndCard; the progress task and
     * refreshPlayback act only while it is true.
     */
    public boolean playing = false;

    /**
     * 进度条timer的task 1s发送播放进度
     */
    public TimerTask progressTask;
    /**
     * 互动广告监听器
     */
    public AdListener adListener;

    // 静音前的声音开关状态
    public boolean savedSoundOn = false;
    // whether setDataSource succeeded; without a source the player is never prepared
    public boolean sourceSet = false;

    /**
     * Every constructor ends in initPlayer, so views, player and progress timer exist before any
     * setter is called.
     */
    public SogouVideoView(@NonNull Context context) {
        super(context);
        initPlayer();
    }

    public SogouVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public SogouVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    /**
     * 根据秒数格式化显示时间
     *
     * @param totalSeconds 时长（秒）
     * @return string "%02d:%02d"
     */
    private String formatTime(int totalSeconds) {
        // Splits whole seconds into minutes and remainder and pads each below 10 with a zero, e.g.
        // 125 gives 2 and 5, so "02:05"; minutes are not capped at two digits, so 6000 gives
        // "100:00".
        StringBuffer formatTime = new StringBuffer();
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        if (minutes < 10) {
            formatTime.append("0");
        }
        formatTime.append(minutes);
        formatTime.append(":");

        if (seconds < 10) {
            formatTime.append("0");
        }
        formatTime.append(seconds);
        return formatTime.toString();
    }

    /**
     * Reads adListener.trackingInfo, so setAdListener must have been called before any click
     * builds a link; an all-zero down or up point is only logged and still sent.
     */
    private String buildAdParams(Context context) {
        StringBuffer adParams = new StringBuffer();
        AdTrackingInfo trackingInfo = adListener.trackingInfo;
        if (trackingInfo.downX == 0 && trackingInfo.downY == 0) {
            Logger.info("请检测是否正常调用onTouch");
        }
        if (trackingInfo.upX == 0 && trackingInfo.upY == 0) {
            Logger.info("请检测是否正常调用onTouch");
        }
        // ml gets the touch area width and mc the touch duration; ma joins eight values in order:
        // press size, pressure, down x, down y, up x, up y, screen width, screen height. The
        // leading "&" means the result is meant to be appended to a URL that already has a query.
        adParams.append(String.format("&ml=%d&mc=%d" + "&ma=%d,%d,%d,%d,%d,%d,%d,%d",
                trackingInfo.touchAreaWidth,
                trackingInfo.touchDurationTime,
                trackingInfo.pressSize,
                trackingInfo.pressure,
                trackingInfo.downX,
                trackingInfo.downY,
                trackingInfo.upX,
                trackingInfo.upY,
                DeviceUtils.getScreenWidth(context),
                DeviceUtils.getScreenHeight(context)
        ));
        return adParams.toString();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this.getContext());
        // Inflated with no parent, then attached by addView below, so the whole layout becomes
        // this FrameLayout's single child.
        View mLayout = mLayoutInflater.inflate(R.layout.view_feed_videoview, null);

        surfaceView = mLayout.findViewById(R.id.video);
        prepareLayout = mLayout.findViewById(R.id.rl_prepare_play);
        preparePlayButton = mLayout.findViewById(R.id.iv_prepare_play);
        controllerLayout = mLayout.findViewById(R.id.rl_video_controller);
        playingIcon = mLayout.findViewById(R.id.iv_playing);
        voiceIcon = mLayout.findViewById(R.id.iv_voice);
        alreadyPlayTimeView = mLayout.findViewById(R.id.tv_already_play_time);
        seekBar = mLayout.findViewById(R.id.seekbar);
        totalPlayTimeView = mLayout.findViewById(R.id.tv_total_play_time);
        playEndLayout = mLayout.findViewById(R.id.rl_play_end);
        endBgImage = mLayout.findViewById(R.id.iv_end_bg);
        adImage = mLayout.findViewById(R.id.riv_ad);
        adDescView = mLayout.findViewById(R.id.tv_ad_des);
        adButton = mLayout.findViewById(R.id.tv_btn);
        restartLayout = mLayout.findViewById(R.id.ll_restart);
        endCardLayout = mLayout.findViewById(R.id.ll_end_card);

        addView(mLayout);
    }

    /**
     * 开始播放
     *
     */
    private void startPlaying() {
        // Clears all three overlays and the end background, so the same method serves first start,
        // resume, restart from the end card and refreshPlayback.
        if (prepareLayout.getVisibility() == View.VISIBLE) {
            prepareLayout.setVisibility(GONE);
        }
        if (controllerLayout.getVisibility() == View.VISIBLE) {
            controllerLayout.setVisibility(GONE);
        }
        if (playEndLayout.getVisibility() == View.VISIBLE) {
            playEndLayout.setVisibility(GONE);
        }
        if (endBgImage.getVisibility() == View.VISIBLE) {
            endBgImage.setVisibility(GONE);
        }

        playing = true;
        playingIcon.setImageResource(R.drawable.icon_video_pause);

        // Always seeks to seekPosition before start: pausePlayback stores the position there,
        // restart and the prepare button reset it to 0, and refreshPlayback stores the live
        // position.
        mediaPlayer.seekTo(seekPosition);
        mediaPlayer.start();
    }

    /**
     * 暂停播放
     *
     */
    private void pausePlayback() {
        playing = false;
        playingIcon.setImageResource(R.drawable.icon_video_start);
        // The position is captured before pause, so the next startPlaying resumes from the same
        // millisecond.
        seekPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.pause();
    }

    /**
     * 视频播放结束
     */
    private void showEndCard() {
        playEndLayout.setVisibility(VISIBLE);
        endBgImage.setVisibility(VISIBLE);

        playing = false;
        // Treats getVideoTime as seconds and shows it as the elapsed time, so the counter reads
        // full length on the end card whatever the last tick showed.
        alreadyPlayTimeView.setText(formatTime(adInfo.getVideoTime()));

        // Drops any pending hide message so the delayed handler cannot act after the end card is
        // shown.
        hideHandler.removeMessages(hideMessageWhat);
        controllerLayout.setVisibility(GONE);
    }

    /**
     * 初始化播放器
     *
     */
    private void initPlayer() {
        // requestTag is set before anything else so that the image request in bindAdData can be
        // tagged with this instance's string.
        requestTag = toString();
        // Views must exist before the player setup below, because the listeners and surface
        // callback reference surfaceView, seekBar and the text views.
        initViews();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Duration is in milliseconds, so the seek bar works in milliseconds while the
                // total label uses seconds, e.g. 65400 ms gives max 65400 and "01:05".
                seekBar.setMax(mp.getDuration());
                totalPlayTimeView.setText(formatTime(mp.getDuration() / 1000));
                startPlaying();
            }
        });

        // This completion listener holds only until bindListeners installs one that calls
        // showEndCard, since the player keeps a single completion listener.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                controllerLayout.setVisibility(GONE);
                playEndLayout.setVisibility(VISIBLE);
                endBgImage.setVisibility(VISIBLE);
            }
        });

        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });

        // The timer fires every 1000 ms from the moment of construction, even before any ad data,
        // but does nothing while playing is false.
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                if (playing) {
                    // The timer runs on its own thread, so the UI update is posted to the view's
                    // thread instead of touching seekBar and the text view directly.
                    surfaceView.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // release may have run since this was posted
                                    if (null == mediaPlayer) {
                                        return;
                                    }
                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                    alreadyPlayTimeView.setText(formatTime(mediaPlayer.getCurrentPosition() / 1000));
                                }
                            }
                    );
                }
            }
        };

        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * 绑定视频广告数据
     *
     */
    private void bindAdData() {
        // Starts the elapsed label at "00:00" and the player muted, matching soundOn's initial
        // false and the closed voice icon set at the end.
        alreadyPlayTimeView.setText(formatTime(0));
        mediaPlayer.setVolume(0, 0);

        // Only the first entry of the image list is used, for both the end background and the
        // round ad image; a failed load leaves both images unchanged.
        HttpClient.loadImage(adInfo.getImglist()[0], new ImageCallback.SuccessListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                endBgImage.setImageBitmap(bitmap);
                adImage.setImageBitmap(bitmap);
            }
        }, new ImageCallback.ErrorListener() {
            @Override
            public void onError(NetworkError error) {

            }
        }, requestTag);

        adDescView.setText(adInfo.getTitle());
        // The button label follows the same check as its click handler: an empty download URL
        // means the ad link is opened, otherwise the download URL is passed to LinkOpener.
        adButton.setText(TextUtils.isEmpty(adInfo.getDurl()) ? "查看" : "立即下载");

        // Playback is prepared at once only when getNetworkType returns 1. Otherwise the prepare
        // overlay waits for a tap, and that tap calls prepareAsync. Without a source, neither.
        if (sourceSet && DeviceUtils.NETWORK_WIFI == DeviceUtils.getNetworkType(getContext())) {
            mediaPlayer.prepareAsync();
        } else if (sourceSet) {
            prepareLayout.setVisibility(VISIBLE);
        }

        voiceIcon.setImageResource(R.drawable.icon_feed_video_voice_close);
    }

    // 图片请求的标记
    public String requestTag;

    /**
     * 绑定监听器
     *
     */
    private void bindListeners() {
        // prepareAsync leads to onPrepared, which calls startPlaying, and that hides the prepare
        // overlay this button sits on.
        preparePlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seekPosition = 0;
                mediaPlayer.prepareAsync();
            }
        });

        restartLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart needs no new prepare: the player stays prepared after completion, so
                // seeking to 0 and starting is enough.
                seekPosition = 0;
                startPlaying();
            }
        });

        playingIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    pausePlayback();
                } else {
                    startPlaying();
                }
            }
        });

        voiceIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon, volume and flag all derive from the old soundOn before it flips, e.g.
                // false shows the open icon, sets volume 1 and then becomes true.
                int icon = soundOn ? R.drawable.icon_feed_video_voice_close : R.drawable.icon_feed_video_voice_open;
                voiceIcon.setImageDrawable(getResources().getDrawable(icon));

                float volume = soundOn ? 0f : 1f;
                mediaPlayer.setVolume(volume, volume);

                soundOn = !soundOn;
            }
        });

        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Easy-play mode forwards the tap to the detail page; detail mode shows the
                // controller and schedules it to hide after hideDelayMs.
                if (easyPlay) {
                    openFeedVideo();
                } else {
                    controllerLayout.setVisibility(View.VISIBLE);
                    postHideMessage();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Progress is in milliseconds, matching the max set in onPrepared, and it is also
                // saved so a later pause and resume keeps the dragged position.
                seekPosition = seekBar.getProgress();
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });

        // Replaces the listener set in initPlayer, so from here completion also resets playing and
        // the elapsed label through showEndCard.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showEndCard();
            }
        });

        adButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(adInfo.getDurl())) {
                    openAdLink();
                } else {
                    LinkOpener.open(getContext(), "", adInfo.getDurl(), null);
                }
            }
        });

        endCardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdLink();
            }
        });
    }

    /**
     * 获取点击链接
     */
    private String getLinkUrl() {
        // A null link falls back to one of two fixed hosts, chosen by whether the server type is
        // 0; the tracking parameters are then appended directly.
        String clickUrl = adInfo.getLink();
        if (null == clickUrl) {
            clickUrl = ServerConfig.getInstance().getServerType() == 0
                    ? "wap.adhost.example" : "wap.adhost-test.example";
        }
        return String.format("%s%s", clickUrl, buildAdParams(getContext()));
    }

    /**
     * 打开广告行动链接
     */
    private void openAdLink() {
        try {
            // The click-feedback request goes out before the web page opens, and only when a
            // feedback URL exists; any exception from here on is logged instead of thrown.
            if (null != adInfo.getCurl()) {
                Logger.info("send click feedback.");
                HttpClient.sendRequest(adInfo.getCurl());
            }
            Intent toWeb = new Intent(getContext(), WebViewActivity.class);
            toWeb.putExtra("url", getLinkUrl());
            toWeb.putExtra("adid", adInfo.getAdid());
            getContext().startActivity(toWeb);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 延迟隐藏控制条
     */
    private void postHideMessage() {
        // Removing first means only one hide is ever pending, so each call restarts the full 3000
        // ms delay.
        hideHandler.removeMessages(hideMessageWhat);
        hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMs);
    }

    /**
     * 释放视频定时器、播放器等资源
     *
     */
    public void release() {
        // Cancels the task and timer before releasing the player so that no later tick posts work
        // for a freed player; each field is nulled so a repeated call skips its step.
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (null != surfaceView) {
            surfaceView = null;
        }
    }

    /**
     * 隐藏控制栏
     */
    public void hideController() {
        controllerLayout.setVisibility(GONE);
    }

    /**
     * 静音播放，并保存当前声音开关状态
     *
     */
    public void muteSound() {
        // Saves the current switch into savedSoundOn so that applySoundState can bring it back
        // after the mute.
        this.savedSoundOn = soundOn;
        soundOn = false;
        voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_feed_video_voice_close));
        mediaPlayer.setVolume(0f, 0f);
    }

    /**
     * 打开视频详情页
     *
     */
    private void openFeedVideo() {
        if (null != adInfo.getCurl()) {
            Logger.info("send click feedback.");
            HttpClient.sendRequest(adInfo.getCurl());
        }
        Intent intent = new Intent(getContext(), FeedVideoActivity.class);
        // Leaves easy-play mode and restores the saved sound setting before the activity opens, so
        // the view behaves as a detail player there.
        easyPlay = false;
        applySoundState();
        intent.putExtra("url", getLinkUrl());
        intent.putExtra("adid", "" + adInfo.getAdid());
        intent.putExtra("adinfo", adInfo);
        // Registers this same instance under the ad id string before the activity starts, so that
        // key finds the live view with its player state.
        AdRegistry.getInstance().getViewMap().put("" + adInfo.getAdid(), this);
        getContext().startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only while the controller is visible: a press cancels the pending hide so the bar stays
        // up while touched, and a release schedules a fresh 3000 ms hide.
        if (controllerLayout.getVisibility() == View.VISIBLE) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                hideHandler.removeMessages(hideMessageWhat);
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                postHideMessage();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置广告数据
     *
     * @param adInfo ad's data
     */
    public void setAdData(AdInfo adInfo) {
        // The ad is stored before anything else because bindAdData and every listener bound
        // afterwards read it.
        this.adInfo = adInfo;
        try {
            // setDataSource is valid only on an idle player, so this is meant to run once per
            // view. An IOException is only printed, and binding still goes ahead with no playback.
            mediaPlayer.setDataSource(adInfo.getVurl());
            sourceSet = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Binding runs even when the source failed; bindAdData then shows neither autoplay nor the
        // prepare overlay, because both depend on sourceSet.
        bindAdData();
        bindListeners();
    }

    /**
     * 传输互动广告监听器对象
     * @param adListener feed广告监听器
     */
    public void setAdListener(AdListener adListener) {
        // Must be set before any link is built, since buildAdParams reads this listener's tracking
        // info.
        this.adListener = adListener;
    }

    public void setEasyPlay(boolean easyPlay) {
        this.easyPlay = easyPlay;
    }

    /**
     * 回到信息流：简单播放模式，隐藏控制栏并静音
     */
    public void restoreInFeed() {
        if (null == mediaPlayer) {
            return;
        }
        // Moves the view back to easy-play mode, hides the bar and mutes while saving the sound
        // switch for the next openFeedVideo.
        setEasyPlay(true);
        hideController();
        muteSound();
    }

    /**
     * 重新挂到信息流后（画面由surfaceCreated重新绑定），播放中的视频从当前位置继续
     */
    public void refreshPlayback() {
        if (null == mediaPlayer) {
            return;
        }
        // Only a video that was playing is restarted; startPlaying also clears the overlays, and
        // the display itself is reattached by surfaceCreated.
        if (playing) {
            seekPosition = mediaPlayer.getCurrentPosition();
            startPlaying();
        }
    }

    /**
     * 恢复静音前的声音开关状态
     */
    private void applySoundState() {
        // Counterpart of muteSound: the icon and volume are both taken from the restored flag,
        // e.g. a saved true shows the open icon at volume 1.
        soundOn = savedSoundOn;
        int icon = soundOn ? R.drawable.icon_feed_video_voice_open : R.drawable.icon_feed_video_voice_close;
        voiceIcon.setImageDrawable(getResources().getDrawable(icon));

        float volume = soundOn ? 1f : 0f;
        mediaPlayer.setVolume(volume, volume);
    }
}
