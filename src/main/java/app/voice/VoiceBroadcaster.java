/*
 * Reads text aloud with TextToSpeech while a bundled background track plays, and reports start and
 * finish through SpeechCallback. speak builds a new engine for each utterance and uses the running
 * engine as toggle state. The progress listener hops to a main-thread handler before touching the
 * MediaPlayer or the callback. onStart restarts the music, onDone stops it one second later, and
 * onError stops it right away.
 */
package app.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.evbenor.yztq.R;

import lib.app.base.AppContext;
import app.weather.common.log.AdLogger;

import java.util.Locale;

public class VoiceBroadcaster {
    /**
     * Kept between calls so that the next speak can find the engine speaking and treat that call
     * as a stop request.
     */
    public TextToSpeech tts;
    public MediaPlayer player;
    public Handler handler = new Handler(Looper.getMainLooper());
    public SpeechCallback callback;

    /**
     * The context argument is not stored; speak uses its own context argument for the music.
     */
    public VoiceBroadcaster(Context context, SpeechCallback callback) {
        this.callback = callback;
    }


    public interface SpeechCallback {
        /**
         * 开始播报
         */
        void onStart();

        /**
         * 播报结束
         */
        void onFinish();
    }

    /**
     * Acts as a toggle: while speech plays, any call stops speech and music, reports onFinish and
     * ignores text. Otherwise empty text does nothing and other text shuts down the previous engine
     * and starts a new one.
     */
    public void speak(final Context context, final String text) {

        if (tts != null && tts.isSpeaking()) {
            tts.stop();
            if (player != null && player.isPlaying()) {
                player.stop();
            }
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (tts != null) {
            // The previous engine is shut down before the field is replaced, so only one engine is
            // held.
            tts.shutdown();
        }
        // Speaking waits for onInit. It speaks when setLanguage finds the language available (for
        // the language, country or variant); any other status or result gives no speech and no
        // callbacks.
        tts = new TextToSpeech(AppContext.getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.CHINA);
                    if (result >= TextToSpeech.LANG_AVAILABLE) {
                        if (tts != null) {
                            // Speech rate 0.9 is slightly slower than the normal rate of 1.0.
                            tts.setSpeechRate(0.9f);
                            // QUEUE_FLUSH drops anything still queued; "WeatherVoice" is the
                            // utterance id the progress listener receives.
                            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "WeatherVoice");
                        }
                    }
                }
            }
        });

        // Registered right after construction, so the listener is in place before onInit can start
        // speaking.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                AdLogger.d("TTSpeech", "onStart");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The old player is paused and released before a new one is created,
                            // so at most one player is held.
                            if (player != null && player.isPlaying()) {
                                player.pause();
                            }
                            if (player != null) {
                                player.release();
                            }
                            // If creating or starting the player throws, the exception is caught,
                            // and callback.onStart still runs without music.
                            player = MediaPlayer.create(context, R.raw.weather_bgm);
                            player.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                AdLogger.d("TTSpeech", "onDone");
                // The 1000 ms delay lets the music play on for a second after speech ends before
                // onFinish is reported.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null)
                            player.stop();

                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onError(String utteranceId) {
                AdLogger.d("TTSpeech", "onError");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On error the music stops at once, without the delay used after normal
                        // completion.
                        if (player != null)
                            player.stop();
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });

            }
        });

    }
}
