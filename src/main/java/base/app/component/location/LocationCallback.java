/*
 * Single-method listener given every LocationResult the location service builds, whether the fix
 * succeeded or failed.
 */
package base.app.component.location;

import com.evbenor.yztq.net.entry.LocationResult;

/**
 * Told each location result of the app's location service.
 */
public interface LocationCallback {
    void onLocation(LocationResult result);
}
