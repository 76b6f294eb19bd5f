/*
 * Carries a numeric change code for the followed areas. The two queries group the codes, so a
 * receiver can refresh for any of 1 to 3 and redo location work only for 2.
 */
package lib.app.weather.module.event;

/**
 * The followed areas changed: 1 another area was selected, 2 an area was added or located, 3 an area
 * was deleted.
 */
public class AreaChangedEvent {
    public final int type;

    public AreaChangedEvent(int type) {
        this.type = type;
    }

    /** The selection or the list of areas changed. */
    public boolean isCityChanged() {
        // Any other code answers false to both queries.
        return type == 1 || type == 2 || type == 3;
    }

    /** The located area may be another one. */
    public boolean isLocationChanged() {
        return type == 2;
    }
}
