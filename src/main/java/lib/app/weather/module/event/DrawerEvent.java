/*
 * Carries one flag: true opens the drawer and false closes it.
 */
package lib.app.weather.module.event;

/**
 * Asks the home screen to open or close its city drawer.
 */
public class DrawerEvent {
    public boolean open;

    public DrawerEvent(boolean open) {
        this.open = open;
    }
}
