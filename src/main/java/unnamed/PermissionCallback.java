/*
 * Both permission outcomes send the same message, so the handler alone decides what follows. The
 * message is queued on the handler rather than handled inside the callback, and the permission
 * data is not looked at.
 */
package unnamed;

import com.evbenor.yztq.SplashActivity;
import com.yanzhenjie.permission.Action;

/**
 * Answer of the splash screen's permission request: kind 0 is the granted callback, kind 1 the
 * denied one. Either way the splash goes on, through message 2 of splashHandler.
 */
public final class PermissionCallback<T> implements Action<T> {
    private final int kind;
    private final SplashActivity activity;

    public PermissionCallback(int kind, SplashActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAction(T data) {
        activity.splashHandler.sendMessage(activity.splashHandler.obtainMessage(2));
    }
}
