/*
 * Static helpers, mostly thin wrappers over blankj utilities, the platform and the app's
 * singletons. The only stored state they read is the privacy flag in the SpConfig file and the
 * RetrofitClient instance. Package lookups return "" or 0 instead of throwing when the package is
 * not found.
 */
package support.ui.util;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.net.api.RetrofitClient;

import okhttp3.OkHttpClient;
import shared.prefs.core.store.SpConfig;

public final class AppUtils {

    private AppUtils() {
    }

    public static Context getAppContext() {
        return WeatherApp.getAppContext();
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    /** Ads are shown only after the user has agreed to the privacy terms. */
    public static boolean canShowAd() {
        // Read through the platform prefs of the SPUtils file, so a flag stored through SPUtils is
        // seen here. An unset flag counts as not agreed.
        return SpConfig.getInstance().getPrefs().getBoolean("PRIVACY_SHOW", false);
    }

    /** The screens draw under a transparent status bar. */
    public static void initActivity(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }

    /** Gives the view the height of the status bar it stands in for. */
    public static void fitStatusBar(View view) {
        // The view must already have layout params, which it gets from its parent; otherwise
        // params is null.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight();
        view.setLayoutParams(params);
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }

    /** The client of RetrofitClient's service. */
    public static OkHttpClient getOkHttpClient() {
        // The service is requested first and its result is dropped; only then is the client field
        // read.
        RetrofitClient.INSTANCE.getService();
        return RetrofitClient.INSTANCE.client;
    }

    public static void cancelTask(int jobId) {
        JobScheduler scheduler = (JobScheduler) getAppContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getSystemService may return null, and then there is nothing to cancel.
        if (scheduler != null) {
            scheduler.cancel(jobId);
        }
    }

    public static int getColorCompat(Fragment fragment, int colorRes) {
        // requireContext throws when the fragment is not attached, so call this only while it is.
        return ContextCompat.getColor(fragment.requireContext(), colorRes);
    }

    public static int getScreenWidth() {
        // The system resources give the display width in pixels without needing an activity or
        // context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        // commit schedules the swap for later on the main thread rather than running it now.
        manager.beginTransaction().replace(containerId, fragment).commit();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null lets both callers fall back, to "" and to 0.
            return null;
        }
    }

    /** Maps value linearly from [inMin, inMax] to [outMin, outMax]. */
    public static float mapRange(float inMin, float inMax, float outMin, float outMax, float value) {
        // Example: 15 mapped from [10, 20] to [0, 100] gives 0 + 5 * 100 / 10 = 50. Values outside
        // the input range extrapolate rather than clamp. Equal inMin and inMax divide by zero,
        // which gives infinity or NaN.
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    public static Drawable createShapeDrawable(float radius, int fillColor) {
        // A stroke width of 0 means no stroke is set.
        return createShapeDrawable(radius, fillColor, 0, 0);
    }

    /** A rounded rectangle filled with fillColor, with a stroke when strokeWidth > 0. */
    public static Drawable createShapeDrawable(float radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        // A width of 0 or less leaves the shape without a border.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
