/*
 * Maps air-quality readings to display colors, rounded backgrounds and resource IDs. Each
 * pollutant has its own color method. Each method walks a ladder of inclusive upper bounds, from a
 * below-zero level through seven rising levels, and resolves the chosen color resource through the
 * context from AppContext. pollutantBackground picks one of those methods by the Pollutant enum
 * and wraps the color in a rectangle drawable. The remaining helpers use the AQI breakpoints 50,
 * 100, 150, 200, 300 and 500 and return raw resource IDs for colors, background shapes and icons.
 */
package app.weather.style;

import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.evbenor.yztq.R;

import lib.app.base.AppContext;

/**
 * 空气质量状态值的颜色/样式/资源映射
 */
public class AqiStyles {
    /**
     * Selects which threshold ladder pollutantBackground uses; each constant has exactly one
     * matching color method below.
     */
    public enum Pollutant {
        AQI,
        PM25,
        PM10,
        SO2,
        NO2,
        CO,
        O3,
    }

    /**
     * The same value can land on different levels depending on the pollutant: 80 is level 2 as AQI
     * or PM10, level 3 as PM2.5 and level 5 as CO. A null pollutant throws NullPointerException at
     * the switch.
     */
    public static GradientDrawable pollutantBackground(Pollutant pollutant, float value) {
        // This AQI color survives only when no case below matches the pollutant.
        int backgroundColor = aqiColor(value);

        switch (pollutant) {
            case AQI:
                backgroundColor = aqiColor(value);
                break;
            case PM25:
                backgroundColor = pm25Color(value);
                break;
            case PM10:
                backgroundColor = pm10Color(value);
                break;
            case SO2:
                backgroundColor = so2Color(value);
                break;
            case NO2:
                backgroundColor = no2Color(value);
                break;
            case CO:
                backgroundColor = coColor(value);
                break;
            case O3:
                backgroundColor = o3Color(value);
                break;
        }

        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setColor(backgroundColor);
        // GradientDrawable takes the radius in pixels, so this corner is 5 px at any screen
        // density, smaller than the 15 px used by aqiBackground.
        gradient.setCornerRadius(5); // 设置背景圆角属性

        return gradient;
    }

    /**
     * Every bound is inclusive, so 50 gives level 1 and 50.1 gives level 2. Negatives give level
     * 0, and anything above 500 gives level 7, including NaN, because every comparison with NaN is
     * false.
     */
    public static int aqiColor(float value) {
        int colorRes = R.color.aqi_level_0;

        if (value < 0) {
            colorRes = R.color.aqi_level_0;
        } else if (value <= 50) {
            colorRes = R.color.aqi_level_1;
        } else if (value <= 100) {
            colorRes = R.color.aqi_level_2;
        } else if (value <= 150) {
            colorRes = R.color.aqi_level_3;
        } else if (value <= 200) {
            colorRes = R.color.aqi_level_4;
        } else if (value <= 300) {
            colorRes = R.color.aqi_level_5;
        } else if (value <= 500) {
            colorRes = R.color.aqi_level_6;
        } else {
            colorRes = R.color.aqi_level_7;
        }

        // The color is looked up on every call through the context from AppContext, so that
        // context has to be ready before any color method runs.
        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    /**
     * 根据当前状态返回相应的图标背景
     *
     * @param value 状态值
     * @return GradientDrawable 背景
     */
    public static GradientDrawable aqiBackground(float value) {
        // A new drawable is built on each call, so callers can change it without affecting other
        // views; the fill follows aqiColor's thresholds.
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setColor(aqiColor(value));
        gradient.setCornerRadius(15f); // 设置背景圆角属性

        return gradient;
    }

    /**
     * The CO ladder steps at 5, 10, 35, 60, 90 and 150. For example, 36 lands in level 4, and
     * values over 150 or NaN give level 7.
     */
    public static int coColor(float value) {
        int colorRes = R.color.aqi_level_0;

        if (value < 0) {
            colorRes = R.color.aqi_level_0;
        } else if (value <= 5) {
            colorRes = R.color.aqi_level_1;
        } else if (value <= 10) {
            colorRes = R.color.aqi_level_2;
        } else if (value <= 35) {
            colorRes = R.color.aqi_level_3;
        } else if (value <= 60) {
            colorRes = R.color.aqi_level_4;
        } else if (value <= 90) {
            colorRes = R.color.aqi_level_5;
        } else if (value <= 150) {
            colorRes = R.color.aqi_level_6;
        } else {
            colorRes = R.color.aqi_level_7;
        }

        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    /**
     * The NO2 bounds run 100, 200, 700, 1200, 2340 and 3840. For example, 650 is past 200 and
     * within 700, giving level 3.
     */
    public static int no2Color(float value) {
        int colorRes = R.color.aqi_level_0;

        if (value < 0) {
            colorRes = R.color.aqi_level_0;
        } else if (value <= 100) {
            colorRes = R.color.aqi_level_1;
        } else if (value <= 200) {
            colorRes = R.color.aqi_level_2;
        } else if (value <= 700) {
            colorRes = R.color.aqi_level_3;
        } else if (value <= 1200) {
            colorRes = R.color.aqi_level_4;
        } else if (value <= 2340) {
            colorRes = R.color.aqi_level_5;
        } else if (value <= 3840) {
            colorRes = R.color.aqi_level_6;
        } else {
            colorRes = R.color.aqi_level_7;
        }

        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    /**
     * The O3 ladder has a first step up to 160, wider than the other ladders. For example, 180
     * gives level 2 and 1300 gives level 7.
     */
    public static int o3Color(float value) {
        int colorRes = R.color.aqi_level_0;

        if (value < 0) {
            colorRes = R.color.aqi_level_0;
        } else if (value <= 160) {
            colorRes = R.color.aqi_level_1;
        } else if (value <= 200) {
            colorRes = R.color.aqi_level_2;
        } else if (value <= 300) {
            colorRes = R.color.aqi_level_3;
        } else if (value <= 400) {
            colorRes = R.color.aqi_level_4;
        } else if (value <= 800) {
            colorRes = R.color.aqi_level_5;
        } else if (value <= 1200) {
            colorRes = R.color.aqi_level_6;
        } else {
            colorRes = R.color.aqi_level_7;
        }

        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    /**
     * PM10 steps at 50, 150, 250, 350, 420 and 600; 420 itself is still level 5 because each
     * comparison is inclusive.
     */
    public static int pm10Color(float value) {
        int colorRes = R.color.aqi_level_0;

        if (value < 0) {
            colorRes = R.color.aqi_level_0;
        } else if (value <= 50) {
            colorRes = R.color.aqi_level_1;
        } else if (value <= 150) {
            colorRes = R.color.aqi_level_2;
        } else if (value <= 250) {
            colorRes = R.color.aqi_level_3;
        } else if (value <= 350) {
            colorRes = R.color.aqi_level_4;
        } else if (value <= 420) {
            colorRes = R.color.aqi_level_5;
        } else if (value <= 600) {
            colorRes = R.color.aqi_level_6;
        } else {
            colorRes = R.color.aqi_level_7;
        }

        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    /**
     * PM2.5 steps at 35, 75, 115, 150, 250 and 500; 75 stays level 2 while 75.5 moves to level 3.
     */
    public static int pm25Color(float value) {
        int colorRes = R.color.aqi_level_0;

        if (value < 0) {
            colorRes = R.color.aqi_level_0;
        } else if (value <= 35) {
            colorRes = R.color.aqi_level_1;
        } else if (value <= 75) {
            colorRes = R.color.aqi_level_2;
        } else if (value <= 115) {
            colorRes = R.color.aqi_level_3;
        } else if (value <= 150) {
            colorRes = R.color.aqi_level_4;
        } else if (value <= 250) {
            colorRes = R.color.aqi_level_5;
        } else if (value <= 500) {
            colorRes = R.color.aqi_level_6;
        } else {
            colorRes = R.color.aqi_level_7;
        }

        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    /**
     * SO2 steps at 50, 150, 475, 800, 1600 and 2100, so 500 lands in level 4.
     */
    public static int so2Color(float value) {
        int colorRes = R.color.aqi_level_0;

        if (value < 0) {
            colorRes = R.color.aqi_level_0;
        } else if (value <= 50) {
            colorRes = R.color.aqi_level_1;
        } else if (value <= 150) {
            colorRes = R.color.aqi_level_2;
        } else if (value <= 475) {
            colorRes = R.color.aqi_level_3;
        } else if (value <= 800) {
            colorRes = R.color.aqi_level_4;
        } else if (value <= 1600) {
            colorRes = R.color.aqi_level_5;
        } else if (value <= 2100) {
            colorRes = R.color.aqi_level_6;
        } else {
            colorRes = R.color.aqi_level_7;
        }

        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    /**
     * 根据当前状态返回相应的级别
     *
     * @param aqiValue 状态值
     * @return int color 类型的资源 ID
     */
    public static int aqiLevelRes(float aqiValue) {
        // Uses the same breakpoints as aqiColor but returns the color resource ID unresolved, so
        // no context is used and the caller resolves the color.
        if (aqiValue < 0) {
            return R.color.aqi_level_0;
        } else if (aqiValue <= 50) {
            return R.color.aqi_level_1;
        } else if (aqiValue <= 100) {
            return R.color.aqi_level_2;
        } else if (aqiValue <= 150) {
            return R.color.aqi_level_3;
        } else if (aqiValue <= 200) {
            return R.color.aqi_level_4;
        } else if (aqiValue <= 300) {
            return R.color.aqi_level_5;
        } else if (aqiValue <= 500) {
            return R.color.aqi_level_6;
        } else {
            return R.color.aqi_level_7;
        }
    }

    /**
     * 根据当前状态返回相应的图标背景
     *
     * @param aqiValue 状态值
     * @return int drawable 类型的资源 ID
     */
    public static int aqiBackgroundRes(float aqiValue) {
        // Collapses the eight color levels into four shapes: negatives and values up to 100 use
        // bg_1, up to 200 bg_2, up to 500 bg_3, and above 500 or NaN bg_4. Every path replaces the
        // starting bg_3.
        int resId = R.drawable.shape_aqi_bg_3;

        if (aqiValue < 0) {
            resId = R.drawable.shape_aqi_bg_1;
        } else if (aqiValue <= 50) {
            resId = R.drawable.shape_aqi_bg_1;
        } else if (aqiValue <= 100) {
            resId = R.drawable.shape_aqi_bg_1;
        } else if (aqiValue <= 150) {
            resId = R.drawable.shape_aqi_bg_2;
        } else if (aqiValue <= 200) {
            resId = R.drawable.shape_aqi_bg_2;
        } else if (aqiValue <= 300) {
            resId = R.drawable.shape_aqi_bg_3;
        } else if (aqiValue <= 500) {
            resId = R.drawable.shape_aqi_bg_3;
        } else {
            resId = R.drawable.shape_aqi_bg_4;
        }

        return resId;
    }

    /**
     * 根据当前状态返回相应的图标资源
     *
     * @param value 状态值
     * @return int mipmap 类型的资源 ID
     */
    public static int aqiIconRes(float value) {
        // There is no below-zero branch here, unlike the other AQI helpers, so a negative reading
        // gets the aqi_1 icon; NaN falls through to aqi_7.
        int resId = R.mipmap.aqi_1;

        if (value <= 50) { // 如果小于等于 50 纳入优状态
            resId = R.mipmap.aqi_1;
        } else if (value <= 100) { // 如果小于等于 100 纳入良状态
            resId = R.mipmap.aqi_2;
        } else if (value <= 150) {
            resId = R.mipmap.aqi_3;
        } else if (value <= 200) {
            resId = R.mipmap.aqi_4;
        } else if (value <= 300) {
            resId = R.mipmap.aqi_5;
        } else if (value <= 500) {
            resId = R.mipmap.aqi_6;
        } else {
            resId = R.mipmap.aqi_7;
        }

        return resId;
    }
}
