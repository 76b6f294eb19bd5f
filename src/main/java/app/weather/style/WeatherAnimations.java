/*
 * Maps an integer weather code and a day/night flag to visuals: a looping Lottie animation set on
 * a view, a header background drawable, an icon and a background image. Each method is an if/else
 * chain over the same twenty codes. Codes outside that set fall back differently in each method:
 * the clear-sky animation, header shape 1, the default icon or the default background. Only
 * applyWeatherAnimation touches a view; the other three return resource IDs for the caller to
 * apply. Codes 0 and 1, and likewise 3 and 4, give identical results everywhere except
 * weatherIcon.
 */
package app.weather.style;

import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.evbenor.yztq.R;

import app.weather.common.log.AdLogger;

/**
 * 使用 LottieAnimationView 的天气动画渲染，天气类型 -> 动画路径/图标资源/背景图映射
 */
public class WeatherAnimations {

    /**
     * Chooses a folder under weatherbg/ by code and isNight, points Lottie at its data.json and
     * images subfolder, then stretches and loops the animation. A null view returns at once. An
     * exception thrown while configuring is printed and swallowed, leaving the view set up only as
     * far as the calls got.
     */
    public static void applyWeatherAnimation(LottieAnimationView lottieImgView, int code,
            boolean isNight) {
        if (lottieImgView == null) {
            return;
        }
        // The animation assets may be absent: a failed load leaves the view empty instead of
        // throwing from Lottie's default failure listener, which the try/catch below cannot catch.
        lottieImgView.setFailureListener(e -> AdLogger.d("WeatherAnimations", String.valueOf(e)));

        try {
            if (code == 0) { // 晴
                // Each branch sets both the JSON file and the images folder beside it; the two
                // paths must name the same folder, or image layers cannot find their bitmaps.
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/clear_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/clear_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/clear_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/clear_day/images");
                }
            } else if (code == 1) { // 晴（夜间）
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/clear_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/clear_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/clear_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/clear_day/images");
                }
            } else if (code == 3) { // 多云
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/cloudy_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/cloudy_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/cloudy_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/cloudy_day/images");
                }
            } else if (code == 4) { // 多云（夜间）
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/cloudy_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/cloudy_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/cloudy_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/cloudy_day/images");
                }
            } else if (code == 5) { // 阴
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/shade_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/shade_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/shade_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/shade_day/images");
                }
            } else if (code == 25) { // 轻度霾
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/light_haze_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/light_haze_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/light_haze_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/light_haze_day/images");
                }
            } else if (code == 26) { // 中度霾
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/moderate_haze_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/moderate_haze_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/moderate_haze_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/moderate_haze_day/images");
                }
            } else if (code == 27) { // 重度霾
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/heavy_haze_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/heavy_haze_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/heavy_haze_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/heavy_haze_day/images");
                }
            } else if (code == 9) { // 小雨
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/light_rain_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/light_rain_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/light_rain_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/light_rain_day/images");
                }
            } else if (code == 10) { // 中雨
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/moderate_rain_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/moderate_rain_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/moderate_rain_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/moderate_rain_day/images");
                }
            } else if (code == 11) { // 大雨
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/heavy_rain_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/heavy_rain_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/heavy_rain_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/heavy_rain_day/images");
                }
            } else if (code == 12) { // 暴雨
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/storm_rain_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/storm_rain_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/storm_rain_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/storm_rain_day/images");
                }
            } else if (code == 22) { // 雾
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/fog_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/fog_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/fog_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/fog_day/images");
                }
            } else if (code == 15) { // 小雪
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/light_snow_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/light_snow_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/light_snow_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/light_snow_day/images");
                }
            } else if (code == 16) { // 中雪
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/moderate_snow_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/moderate_snow_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/moderate_snow_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/moderate_snow_day/images");
                }
            } else if (code == 17) { // 大雪
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/heavy_snow_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/heavy_snow_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/heavy_snow_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/heavy_snow_day/images");
                }
            } else if (code == 18) { // 暴雪
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/storm_snow_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/storm_snow_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/storm_snow_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/storm_snow_day/images");
                }
            } else if (code == 19) { // 浮尘
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/dust_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/dust_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/dust_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/dust_day/images");
                }
            } else if (code == 20) { // 沙尘
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/sand_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/sand_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/sand_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/sand_day/images");
                }
            } else if (code == 24) { // 大风
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/wind_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/wind_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/wind_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/wind_day/images");
                }
            } else { // 默认为晴
                if (isNight) {
                    lottieImgView.setAnimation("weatherbg/clear_night/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/clear_night/images");
                } else {
                    lottieImgView.setAnimation("weatherbg/clear_day/data.json");
                    lottieImgView.setImageAssetsFolder("weatherbg/clear_day/images");
                }
            }

            // FIT_XY scales the animation to fill the view in both directions, ignoring its aspect
            // ratio.
            lottieImgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // INFINITE makes the animation loop with no end.
            lottieImgView.setRepeatCount(LottieDrawable.INFINITE);
            // Playback is started last, once the source, scale type and repeat count are all set.
            lottieImgView.playAnimation();
        } catch (Exception e) {
            // The exception is only printed to standard error; the caller gets no signal and
            // cannot tell whether the animation was applied.
            e.printStackTrace();
        }
    }

    /**
     * 根据天气状况显示不同标题背景
     *
     * @return 资源 ID
     */
    public static int weatherHeaderBackground(int code, boolean isNight) {
        // Groups the codes into five header shapes: clear is 1 by day and 4 at night, cloudy is 1
        // by day and 5 at night, and overcast, haze, rain, fog and snow are 2 by day and 5 at
        // night. Dust and sand are 3 at any time, and wind is 2 by day and 4 at night. Example:
        // code 24 with isNight true returns shape 4.
        int drawableId = R.drawable.shape_home_header_weather_1;

        if (code == 0) { // 晴
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_4;
            } else {
                drawableId = R.drawable.shape_home_header_weather_1;
            }
        } else if (code == 1) { // 晴（夜间）
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_4;
            } else {
                drawableId = R.drawable.shape_home_header_weather_1;
            }
        } else if (code == 3) { // 多云
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_1;
            }
        } else if (code == 4) { // 多云（夜间）
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_1;
            }
        } else if (code == 5) { // 阴
            // From code 5 through the snow codes, every branch maps the same way, 2 by day and 5
            // at night.
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 25) { // 轻度霾
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 26) { // 中度霾
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 27) { // 重度霾
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 9) { // 小雨
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 10) { // 中雨
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 11) { // 大雨
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 12) { // 暴雨
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 22) { // 雾
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 15) { // 小雪
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 16) { // 中雪
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 17) { // 大雪
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 18) { // 暴雪
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_5;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else if (code == 19) { // 浮尘
            // Dust and sand ignore isNight entirely.
            drawableId = R.drawable.shape_home_header_weather_3;
        } else if (code == 20) { // 沙尘
            drawableId = R.drawable.shape_home_header_weather_3;
        } else if (code == 24) { // 大风
            if (isNight) {
                drawableId = R.drawable.shape_home_header_weather_4;
            } else {
                drawableId = R.drawable.shape_home_header_weather_2;
            }
        } else { // 默认，不区分昼夜
            // Unknown codes get shape 1 even at night, whereas codes 0 and 1 switch to shape 4 at
            // night.
            drawableId = R.drawable.shape_home_header_weather_1;
        }

        return drawableId;
    }

    /**
     * 根据天气代码返回相应的图标资源
     *
     * @param weatherCode 天气代码
     * @return int mipmap 类型的资源 ID
     */
    public static int weatherIcon(int weatherCode) {
        // Takes no day/night flag, so night icons appear only for codes 1 and 4. Every other
        // listed code returns a day icon at any hour; for example, code 9 gives w_d_light_rain and
        // code 2 gives w_default.
        int resId = R.mipmap.w_default;

        if (weatherCode == 0) { // 晴
            resId = R.mipmap.w_d_clear;
        } else if (weatherCode == 1) { // 晴（夜间）
            resId = R.mipmap.w_n_clear;
        } else if (weatherCode == 3) { // 多云
            resId = R.mipmap.w_d_cloudy;
        } else if (weatherCode == 4) { // 多云（夜间）
            resId = R.mipmap.w_n_cloudy;
        } else if (weatherCode == 5) { // 阴
            resId = R.mipmap.w_d_shade;
        } else if (weatherCode == 25) { // 轻度霾
            resId = R.mipmap.w_d_light_haze;
        } else if (weatherCode == 26) { // 中度霾
            resId = R.mipmap.w_d_moderate_haze;
        } else if (weatherCode == 27) { // 重度霾
            resId = R.mipmap.w_d_heavy_haze;
        } else if (weatherCode == 9) { // 小雨
            resId = R.mipmap.w_d_light_rain;
        } else if (weatherCode == 10) { // 中雨
            resId = R.mipmap.w_d_moderate_rain;
        } else if (weatherCode == 11) { // 大雨
            resId = R.mipmap.w_d_heavy_rain;
        } else if (weatherCode == 12) { // 暴雨
            resId = R.mipmap.w_d_storm_rain;
        } else if (weatherCode == 22) { // 雾
            resId = R.mipmap.w_d_fog;
        } else if (weatherCode == 15) { // 小雪
            resId = R.mipmap.w_d_light_snow;
        } else if (weatherCode == 16) { // 中雪
            resId = R.mipmap.w_d_moderate_snow;
        } else if (weatherCode == 17) { // 大雪
            resId = R.mipmap.w_d_heavy_snow;
        } else if (weatherCode == 18) { // 暴雪
            resId = R.mipmap.w_d_storm_snow;
        } else if (weatherCode == 19) { // 浮尘
            resId = R.mipmap.w_d_dust;
        } else if (weatherCode == 20) { // 沙尘
            resId = R.mipmap.w_d_sand;
        } else if (weatherCode == 24) { // 大风
            resId = R.mipmap.w_d_wind;
        } else { // 默认图标
            resId = R.mipmap.w_default;
        }

        return resId;
    }

    /**
     * 根据天气代码返回相应的背景图资源
     *
     * @param weatherCode 对应 weatherIcon
     * @return int mipmap 类型的资源 ID
     */
    public static int weatherBackground(int weatherCode, boolean isNight) {
        // Every listed code gets its own day and night image, and unknown codes return
        // w_bg_default whatever the flag; every path replaces the starting value.
        int resId = R.mipmap.w_bg_clear_day;

        if (weatherCode == 0) { // 晴
            // The clear branches test !isNight and list the day image first; the mapping matches
            // the isNight tests in the other branches.
            if (!isNight) {
                resId = R.mipmap.w_bg_clear_day;
            } else {
                resId = R.mipmap.w_bg_clear_night;
            }
        } else if (weatherCode == 1) { // 晴（夜间）
            if (!isNight) {
                resId = R.mipmap.w_bg_clear_day;
            } else {
                resId = R.mipmap.w_bg_clear_night;
            }
        } else if (weatherCode == 3) { // 多云
            if (isNight) {
                resId = R.mipmap.w_bg_cloudy_night;
            } else {
                resId = R.mipmap.w_bg_cloudy_day;
            }
        } else if (weatherCode == 4) { // 多云（夜间）
            if (isNight) {
                resId = R.mipmap.w_bg_cloudy_night;
            } else {
                resId = R.mipmap.w_bg_cloudy_day;
            }
        } else if (weatherCode == 5) { // 阴
            if (isNight) {
                resId = R.mipmap.w_bg_shade_night;
            } else {
                resId = R.mipmap.w_bg_shade_day;
            }
        } else if (weatherCode == 25) { // 轻度霾
            if (isNight) {
                resId = R.mipmap.w_bg_light_haze_night;
            } else {
                resId = R.mipmap.w_bg_light_haze_day;
            }
        } else if (weatherCode == 26) { // 中度霾
            if (isNight) {
                resId = R.mipmap.w_bg_moderate_haze_night;
            } else {
                resId = R.mipmap.w_bg_moderate_haze_day;
            }
        } else if (weatherCode == 27) { // 重度霾
            if (isNight) {
                resId = R.mipmap.w_bg_heavy_haze_night;
            } else {
                resId = R.mipmap.w_bg_heavy_haze_day;
            }
        } else if (weatherCode == 9) { // 小雨
            if (isNight) {
                resId = R.mipmap.w_bg_light_rain_night;
            } else {
                resId = R.mipmap.w_bg_light_rain_day;
            }
        } else if (weatherCode == 10) { // 中雨
            if (isNight) {
                resId = R.mipmap.w_bg_moderate_rain_night;
            } else {
                resId = R.mipmap.w_bg_moderate_rain_day;
            }
        } else if (weatherCode == 11) { // 大雨
            if (isNight) {
                resId = R.mipmap.w_bg_heavy_rain_night;
            } else {
                resId = R.mipmap.w_bg_heavy_rain_day;
            }
        } else if (weatherCode == 12) { // 暴雨
            if (isNight) {
                resId = R.mipmap.w_bg_storm_rain_night;
            } else {
                resId = R.mipmap.w_bg_storm_rain_day;
            }
        } else if (weatherCode == 22) { // 雾
            if (isNight) {
                resId = R.mipmap.w_bg_fog_night;
            } else {
                resId = R.mipmap.w_bg_fog_day;
            }
        } else if (weatherCode == 15) { // 小雪
            if (isNight) {
                resId = R.mipmap.w_bg_light_snow_night;
            } else {
                resId = R.mipmap.w_bg_light_snow_day;
            }
        } else if (weatherCode == 16) { // 中雪
            if (isNight) {
                resId = R.mipmap.w_bg_moderate_snow_night;
            } else {
                resId = R.mipmap.w_bg_moderate_snow_day;
            }
        } else if (weatherCode == 17) { // 大雪
            if (isNight) {
                resId = R.mipmap.w_bg_heavy_snow_night;
            } else {
                resId = R.mipmap.w_bg_heavy_snow_day;
            }
        } else if (weatherCode == 18) { // 暴雪
            if (isNight) {
                resId = R.mipmap.w_bg_storm_snow_night;
            } else {
                resId = R.mipmap.w_bg_storm_snow_day;
            }
        } else if (weatherCode == 19) { // 浮尘
            if (isNight) {
                resId = R.mipmap.w_bg_dust_night;
            } else {
                resId = R.mipmap.w_bg_dust_day;
            }
        } else if (weatherCode == 20) { // 沙尘
            if (isNight) {
                resId = R.mipmap.w_bg_sand_night;
            } else {
                resId = R.mipmap.w_bg_sand_day;
            }
        } else if (weatherCode == 24) { // 大风
            if (isNight) {
                resId = R.mipmap.w_bg_wind_night;
            } else {
                resId = R.mipmap.w_bg_wind_day;
            }
        } else { // 默认背景
            // Example: code 7 returns w_bg_default, while weatherHeaderBackground gives it shape 1
            // and applyWeatherAnimation plays the clear sky.
            resId = R.mipmap.w_bg_default;
        }

        return resId;
    }
}
