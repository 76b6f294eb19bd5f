/*
 * Robolectric tests of VoiceBroadcaster's toggle. A first speak creates a speech engine, and the
 * background music starts once the engine reports that the utterance began. A second speak stops
 * both. The SpeakingEngine shadow replaces Robolectric's text-to-speech shadow so the engine
 * counts as speaking until it is stopped, which the toggle relies on. The music is registered as a
 * resource with known media info so that the shadow player can prepare it.
 */
package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.evbenor.yztq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceBroadcasterTest.SpeakingEngine.class)
public class VoiceBroadcasterTest {

    @Test
    public void speakingStartsVoiceAndMusicAndASecondCallStopsBoth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Makes Chinese an available language of the shadow engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        // The shadow player must know a data source before preparing it: 5000 ms long with 0 ms
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.weather_bgm),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<String> calls = new ArrayList<>();
        VoiceBroadcaster voice = new VoiceBroadcaster(context, new VoiceBroadcaster.SpeechCallback() {
            @Override
            public void onStart() {
                // Records the thread of each callback, so the test proves both are delivered on
                // the main looper.
                calls.add("start on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onFinish() {
                calls.add("finish on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });

        voice.speak(context, "北京今天晴，25度");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine's init is triggered by hand, and the text is spoken only after SUCCESS.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("北京今天晴，25度", shadowOf(tts).getLastSpokenText());
        // the engine reports progress from its own thread
        Thread engine = new Thread(() -> shadowOf(tts).getUtteranceProgressListener().onStart("WeatherVoice"));
        engine.start();
        engine.join();
        // The broadcaster's reaction is seen only after the main looper runs what the engine
        // thread posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The music starts when the utterance starts, not when speak is called.
        assertTrue(voice.player.isPlaying());
        assertEquals(Arrays.asList("start on main true"), calls);

        // A second speak while speaking acts as stop, and onFinish arrives without idling the
        // looper.
        voice.speak(context, "北京今天晴，25度");
        assertTrue(shadowOf(tts).isStopped());
        assertFalse(voice.player.isPlaying());
        assertEquals(Arrays.asList("start on main true", "finish on main true"), calls);
    }

    @Test
    public void speakingAgainAfterAStopEndsTheFirstEngineAndItsMusic() {
        Context context = RuntimeEnvironment.getApplication();
        // the engine has the Chinese of China itself
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.weather_bgm),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A null callback must be tolerated.
        VoiceBroadcaster voice = new VoiceBroadcaster(context, null);

        voice.speak(context, "北京今天晴，25度");
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(first).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("北京今天晴，25度", shadowOf(first).getLastSpokenText());
        shadowOf(first).getUtteranceProgressListener().onStart("WeatherVoice");
        shadowOf(Looper.getMainLooper()).idle();
        // Kept so the test can check later that the first music player was released.
        MediaPlayer firstMusic = voice.player;
        voice.speak(context, "北京今天晴，25度");

        // Speaking again after a stop builds a new engine, and the first engine is already shut
        // down at this point.
        voice.speak(context, "北京明天多云，22度");
        TextToSpeech second = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(shadowOf(first).isShutdown());
        shadowOf(second).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(second).getUtteranceProgressListener().onStart("WeatherVoice");
        shadowOf(Looper.getMainLooper()).idle();
        // END is the shadow player's state after release, so the first player was released, not
        // only stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstMusic).getState());
        // voice.player now refers to a new player, which is playing.
        assertTrue(voice.player.isPlaying());
    }

    /** A speech engine that speaks until it is stopped (Robolectric's own ends each utterance at once and never reports speaking). */
    @Implements(TextToSpeech.class)
    public static class SpeakingEngine extends ShadowTextToSpeech {
        private boolean speaking;

        @Implementation
        @Override
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            // Stays true until stop, so the broadcaster sees an utterance in progress.
            speaking = true;
            return super.speak(text, queueMode, params, null);
        }

        @Implementation
        @Override
        protected int stop() {
            speaking = false;
            return super.stop();
        }

        @Implementation
        protected boolean isSpeaking() {
            // Replaces the base shadow's answer so that a second speak finds the engine busy.
            return speaking;
        }
    }
}
