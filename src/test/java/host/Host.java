/*
 * Plays the system's part in moving between activities for Robolectric tests: launch clears the
 * shared stack, resets static state left from an earlier test and starts the given intent; run
 * then advances the main looper in 100 ms steps, starting every activity the app asks for and
 * destroying finished ones with the lifecycle calls Android would make. A permission-request
 * intent is answered by granting everything instead of starting an activity. freshInstall clears
 * settings and database singletons between tests, and idleUntil repeats run while drawing the top
 * window until a condition holds.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.blankj.utilcode.util.SPUtils;
import com.evbenor.yztq.db.CityDatabase;
import com.yanzhenjie.permission.bridge.RequestManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import shared.prefs.core.store.SpConfig;

/**
 * What Android does between activities, which Robolectric leaves to the caller: an activity that is
 * started is created and resumed, the one below it paused and stopped, and a finished one destroyed.
 */
public final class Host {
    /**
     * Controllers in start order, the top activity last; static, so launch clears it first.
     */
    public static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private Host() {
    }

    /** Starts the activity of the intent and runs the main looper for the time given, following the starts. */
    public static Activity launch(Intent intent, Duration time) throws ReflectiveOperationException, InterruptedException {
        stack.clear();
        // AndPermission asks through one thread for the whole JVM, which waits for the answer of the request it
        // is on; one that a test ended before its answer blocks it: each start has its own
        Field requests = RequestManager.class.getDeclaredField("sManager");
        requests.setAccessible(true);
        requests.set(null, null);
        // background tasks run as they are handed over, so the clock that the looper follows is theirs too
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start(intent);
        run(time);
        return top();
    }

    /** Runs the main looper for the time given, 100 ms at a time, starting and finishing activities as it goes. */
    public static void run(Duration time) throws ClassNotFoundException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The bound is inclusive: Duration.ZERO gives one step, one second gives eleven.
        for (long ms = 0; ms <= time.toMillis(); ms += 100) {
            // the app's own threads (network, requests handed to a library's thread) get real time too
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // An activity built here may start another while being created, so the queue is
            // drained until empty.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            // Walking from the top down means that once a finished top is removed, the one below
            // is examined as the new top.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    // as Android does: the one below comes back before the finished one stops;
                    // one below the top is stopped already
                    boolean top = i == stack.size() - 1;
                    if (top) c.pause();
                    // restart brings the stopped activity back through onRestart and onStart
                    // before resuming it; nothing resumes when the finished one was the only
                    // activity.
                    if (top && i > 0) stack.get(i - 1).restart().resume();
                    if (top) c.stop();
                    // A finished activity below the top was already paused and stopped when it was
                    // covered, so destroying it is enough.
                    c.destroy();
                    stack.remove(i);
                }
            }
        }
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private static void start(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // A permission request is not an activity to build: it is answered as if the user granted
        // it, on the activity on top.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            allow(top());
            return;
        }
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // as Android does: the new one starts before the one below stops
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        // setup takes the new activity through create, start and resume before the one below is
        // stopped.
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) below.stop();
    }

    /** The user allows what the activity asked for in the system's permission dialog. */
    private static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Delivered directly with every permission granted, as the system would after its dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** blankj's settings stores outlive a test's application in this JVM: each test starts with none. */
    public static void forgetSettingsFiles() throws ReflectiveOperationException {
        Field stores = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
    }

    /**
     * A new install (no settings, no city database: both outlive a test's application in this JVM) whose
     * user agreed to the privacy terms on an earlier start.
     */
    public static void freshInstall() throws ReflectiveOperationException {
        forgetSettingsFiles();
        Field db = CityDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        // With the static instance cleared, the next use opens the database anew for this test's
        // application.
        db.set(null, null);
        SpConfig.getInstance().putBoolean("PRIVACY_SHOW", true);
    }

    /**
     * Runs the main looper (answers come from OkHttp's threads) until the condition holds, drawing the
     * screen as the host would, which moves animations along.
     */
    public static void idleUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + top());
            }
            // One 100 ms looper step, starting and finishing activities as needed.
            run(Duration.ZERO);
            if (top() != null) {
                // Drawing the decor view into a phone-sized offscreen bitmap makes animations that
                // advance on draw move along.
                top().getWindow().getDecorView().draw(canvas);
            }
            Thread.sleep(20);
        }
    }
}
