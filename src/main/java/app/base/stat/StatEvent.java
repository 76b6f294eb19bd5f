/*
 * eventName is the id StatManager.report passes to the analytics SDK.
 */
package app.base.stat;

/**
 * An event to count.
 */
public class StatEvent {
    public String eventName;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
