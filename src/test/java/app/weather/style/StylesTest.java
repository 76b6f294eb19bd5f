/*
 * Checks the lookup tables in AqiStyles and WeatherAnimations against resource ids, and checks
 * that WeatherAnimations leaves a Lottie view with no composition when no asset answers. The first
 * two tests walk parallel arrays row by row. Each assertion is tagged with its input, so a failure
 * names the value that broke. The third test swaps Lottie's static loader executor for a list it
 * drains by hand. It then idles the main looper, so the result Lottie posts back is delivered
 * before the check.
 */
package app.weather.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.evbenor.yztq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class StylesTest {
    /**
     * The application from Robolectric, needed to turn colour ids into colour ints for comparison
     * with AqiStyles.aqiColor.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aqiBandsGiveTheirColourBackgroundAndIcon() {
        // value, colour, background, icon; the upper edges belong to the lower band
        float[] values = {-1f, 50f, 50.1f, 150f, 200f, 300f, 500f, 500.1f};
        int[][] bands = {
                {R.color.aqi_level_0, R.drawable.shape_aqi_bg_1, R.mipmap.aqi_1},
                {R.color.aqi_level_1, R.drawable.shape_aqi_bg_1, R.mipmap.aqi_1},
                {R.color.aqi_level_2, R.drawable.shape_aqi_bg_1, R.mipmap.aqi_2},
                {R.color.aqi_level_3, R.drawable.shape_aqi_bg_2, R.mipmap.aqi_3},
                {R.color.aqi_level_4, R.drawable.shape_aqi_bg_2, R.mipmap.aqi_4},
                {R.color.aqi_level_5, R.drawable.shape_aqi_bg_3, R.mipmap.aqi_5},
                {R.color.aqi_level_6, R.drawable.shape_aqi_bg_3, R.mipmap.aqi_6},
                {R.color.aqi_level_7, R.drawable.shape_aqi_bg_4, R.mipmap.aqi_7},
        };
        // values[i] pairs with bands[i], so a value added to one array needs a row in the other.
        // The pairs test both sides of each edge: 50 must give aqi_level_1 while 50.1 gives
        // aqi_level_2, and 500 gives level 6 while 500.1 gives level 7. -1 shows that a negative
        // value lands in level 0. Background and icon bands are coarser than colours: 50 and 50.1
        // share shape_aqi_bg_1.
        for (int i = 0; i < values.length; i++) {
            String at = "AQI " + values[i];
            // aqiColor returns a resolved colour int rather than an id, so the expectation is
            // resolved through ContextCompat, while the three lines below compare raw ids.
            assertEquals(at, ContextCompat.getColor(context, bands[i][0]), AqiStyles.aqiColor(values[i]));
            assertEquals(at, bands[i][0], AqiStyles.aqiLevelRes(values[i]));
            assertEquals(at, bands[i][1], AqiStyles.aqiBackgroundRes(values[i]));
            assertEquals(at, bands[i][2], AqiStyles.aqiIconRes(values[i]));
        }
        // each pollutant has its own scale: PM2.5 80 is level 3 where AQI 80 is level 2
        assertEquals(ContextCompat.getColor(context, R.color.aqi_level_3),
                AqiStyles.pollutantBackground(AqiStyles.Pollutant.PM25, 80f).getColor().getDefaultColor());
    }

    @Test
    public void weatherCodesGiveTheirIconHeaderAndBackground() {
        // code, icon, header by day, header by night, background by day, background by night
        int[][] codes = {
                {0, R.mipmap.w_d_clear, R.drawable.shape_home_header_weather_1, R.drawable.shape_home_header_weather_4, R.mipmap.w_bg_clear_day, R.mipmap.w_bg_clear_night},
                {1, R.mipmap.w_n_clear, R.drawable.shape_home_header_weather_1, R.drawable.shape_home_header_weather_4, R.mipmap.w_bg_clear_day, R.mipmap.w_bg_clear_night},
                {4, R.mipmap.w_n_cloudy, R.drawable.shape_home_header_weather_1, R.drawable.shape_home_header_weather_5, R.mipmap.w_bg_cloudy_day, R.mipmap.w_bg_cloudy_night},
                {9, R.mipmap.w_d_light_rain, R.drawable.shape_home_header_weather_2, R.drawable.shape_home_header_weather_5, R.mipmap.w_bg_light_rain_day, R.mipmap.w_bg_light_rain_night},
                {20, R.mipmap.w_d_sand, R.drawable.shape_home_header_weather_3, R.drawable.shape_home_header_weather_3, R.mipmap.w_bg_sand_day, R.mipmap.w_bg_sand_night},
                {24, R.mipmap.w_d_wind, R.drawable.shape_home_header_weather_2, R.drawable.shape_home_header_weather_4, R.mipmap.w_bg_wind_day, R.mipmap.w_bg_wind_night},
                {2, R.mipmap.w_default, R.drawable.shape_home_header_weather_1, R.drawable.shape_home_header_weather_1, R.mipmap.w_bg_default, R.mipmap.w_bg_default},
        };
        // Codes 0 and 1 share headers and backgrounds but differ in icon. Code 20 uses the same
        // header by day and by night. Code 2 expects the default images under both flags, so a
        // code without its own entry falls back there.
        for (int[] c : codes) {
            String at = "code " + c[0];
            // weatherIcon takes no night flag, so code 1 yields w_n_clear whichever flag the
            // header and background calls get.
            assertEquals(at, c[1], WeatherAnimations.weatherIcon(c[0]));
            assertEquals(at, c[2], WeatherAnimations.weatherHeaderBackground(c[0], false));
            assertEquals(at, c[3], WeatherAnimations.weatherHeaderBackground(c[0], true));
            assertEquals(at, c[4], WeatherAnimations.weatherBackground(c[0], false));
            assertEquals(at, c[5], WeatherAnimations.weatherBackground(c[0], true));
        }
    }

    @Test
    public void anAbsentAnimationLeavesTheViewEmpty() {
        // EXECUTOR is static and shared by every Lottie load in the process, so the original is
        // kept and put back in the finally block; otherwise later tests would queue loads that
        // never run.
        Executor loader = LottieTask.EXECUTOR;
        List<Runnable> loads = new ArrayList<>();
        // Loads are queued instead of run on a background thread, so the test decides when the
        // asset lookup happens and nothing races the assertion.
        LottieTask.EXECUTOR = loads::add;
        try {
            LottieAnimationView view = new LottieAnimationView(context);
            // Code 9 at night is the case the test expects to have no animation asset.
            WeatherAnimations.applyWeatherAnimation(view, 9, true);
            // Lottie's loader thread finds no asset and reports to the main thread
            loads.forEach(Runnable::run);
            // Delivers whatever Lottie posted back to the main looper, so the null check sees the
            // settled result rather than the state before delivery.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(view.getComposition());
        } finally {
            LottieTask.EXECUTOR = loader;
        }
    }
}
