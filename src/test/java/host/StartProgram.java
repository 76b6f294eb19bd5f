package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import com.evbenor.yztq.AppConfigViewModel;
import com.evbenor.yztq.R;
import com.evbenor.yztq.WeatherApp;

import standin.AdServer;
import standin.WeatherServer;


/**
 * The host's part of the README's start command: with the stand-in weather and ad servers up, launches the
 * manifest's launcher activity (or the one named by -Dstart.activity) under Robolectric, starts what it starts, runs the main looper for
 * -Dstart.seconds (default 5) as the wall clock goes, then prints the visible screen as text and writes target/screen.png.
 * -Dstart.adSource (e.g. 10003, the in-house SDK) makes it the source of every ad slot of the weather server's configs,
 * for a user who has agreed to the privacy terms, and whose earlier run loaded them when -Dstart.activity is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StartProgram.Places.class, application = StartProgram.App.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        WeatherServer weather = WeatherServer.start();
        AdServer.start();
        String adSource = System.getProperty("start.adSource", "");
        if (!adSource.isEmpty()) {
            // every ad slot of the server's configs from that source
            String slot = "{\"id\":" + adSource + ",\"posids\":[\"start\"],\"width\":640,\"height\":100}";
            // With adSource 10003 each slot reads
            // {"id":10003,"posids":["start"],"width":640,"height":100}. The value goes in
            // unquoted, so it must itself be valid JSON, such as a number.
            weather.adConfig = WeatherServer.json("{\"splash\":" + slot + ",\"banner\":" + slot + ",\"feed\":" + slot + "}");
            weather.bannerConfig = WeatherServer.json("{\"banner1\":" + slot + ",\"banner2\":" + slot + ",\"banner3\":" + slot
                    + ",\"feed1\":" + slot + ",\"feed2\":" + slot + ",\"feed4\":" + slot + "}");
            // Only the "lock" entry is added; the rest of appConfig stays as the server has it.
            weather.appConfig.add("lock", WeatherServer.json(slot));
        }
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        // A named activity skips the launcher path, so the three loads are started here and given
        // two seconds through Host.run before anything is launched.
        if (!adSource.isEmpty() && !name.isEmpty()) {
            // the earlier run's splash loaded the server's configs
            AppConfigViewModel config = WeatherApp.getAppConfig();
            config.loadAdConfig();
            config.loadBannerConfig();
            config.loadAppConfig();
            Host.run(Duration.ofSeconds(2));
        }
        if (name.isEmpty()) {
            // Limited to the app's own package; if several activities answer, the first one
            // returned is taken.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("The manifest declares no launcher activity.");
                return;
            }
            name = found.get(0).activityInfo.name;
        }
        // a first run on a phone: it knows where it is, and the user agrees to the privacy terms
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The time is set to now so that this fix is the newest last-known one. Both location
        // stubs choose the newest fix across providers, and Places turns any coordinates into the
        // same address.
        fix.setLatitude(30.2590);
        fix.setLongitude(120.1300);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Host.launch(new Intent().setClassName(app, name), Duration.ZERO);
        // the network answers and the ad SDK's countdown go by the wall clock: the looper keeps pace
        for (long end = System.currentTimeMillis() + Long.getLong("start.seconds", 5) * 1000; System.currentTimeMillis() < end; ) {
            // Each pass runs the looper, looks for the dialog and sleeps 100 ms, so the default 5
            // seconds gives about 50 passes. Long.getLong falls back to 5 when the property is
            // missing or not a number.
            Host.run(Duration.ZERO);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The check runs on every pass, so a consent dialog that only shows later in the run
            // is still answered.
            View agree = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.privacyAgree) : null;
            if (agree != null) {
                System.out.println("The user agrees to the privacy terms.");
                agree.performClick();
            }
            Thread.sleep(100);
        }
        Activity top = Host.top();
        System.out.println("Screen: " + top.getClass().getName());
        View decor = top.getWindow().getDecorView();
        print(decor, "");
        // createBitmap throws on a width or height of 0, which a decor view that was never laid
        // out would give, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The app as the phone starts it; with -Dstart.adSource, the privacy consent of an earlier run is on file. */
    public static class App extends WeatherApp {
        @Override
        public void onCreate() {
            // The flag must be committed before super.onCreate, so anything WeatherApp reads at
            // startup already sees the consent. commit writes synchronously, unlike apply.
            if (!System.getProperty("start.adSource", "").isEmpty()) {
                // before the consent no ad shows
                getSharedPreferences("spUtils", MODE_PRIVATE).edit().putBoolean("PRIVACY_SHOW", true).commit();
            }
            super.onCreate();
        }
    }

    /** The phone's address book of places: the address of the fix (Robolectric's Geocoder knows none). */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected static boolean isPresent() {
            // Both location stubs skip geocoding when isPresent is false, so this must return true
            // for them to get an address.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored, and the result is always this one
            // address. Its thoroughfare and address line stay unset, so the stubs' street and
            // addrStr come out null, while the feature name becomes Baidu's locationDescribe and
            // its single Poi.
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江");
            address.setLocality("杭州");
            address.setSubLocality("西湖区");
            address.setFeatureName("西湖");
            return List.of(address);
        }
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
                // an id that has no resource entry, such as one from View.generateViewId.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        // This also covers TextView subclasses such as Button and EditText; empty text is left out
        // of the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of depth adds two spaces: the decor view prints flush left, its children
            // at "  ", their children at "    ".
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
