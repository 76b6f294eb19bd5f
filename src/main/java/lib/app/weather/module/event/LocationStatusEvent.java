/*
 * Carries a location attempt's outcome as one status code, fixed in the constructor.
 */
package lib.app.weather.module.event;

/**
 * The outcome of a location request: 1 located, 2 failed or refused.
 */
public class LocationStatusEvent {
    public final int status;

    public LocationStatusEvent(int status) {
        this.status = status;
    }
}
