package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * What Android does between activities, which Robolectric leaves to the caller: an activity that is
 * started is created and resumed, the one below it paused and stopped, and a finished one destroyed.
 */
public final class Host {
    public static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private Host() {
    }

    /** Starts the activity of the intent and runs the main looper for the time given, following the starts. */
    public static Activity launch(Intent intent, Duration time) throws ClassNotFoundException {
        stack.clear();
        start(intent);
        run(time);
        return top();
    }

    /** Runs the main looper for the time given, 100 ms at a time, starting and finishing activities as it goes. */
    public static void run(Duration time) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (long ms = 0; ms <= time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    stack.remove(i);
                    if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
                }
            }
        }
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private static void start(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }
}
