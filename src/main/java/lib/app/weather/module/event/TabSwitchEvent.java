/*
 * Holds the tab key to show and an optional city name. Both fields stay public and mutable after
 * construction, and a receiver reads them directly.
 */
package lib.app.weather.module.event;

/**
 * Asks the home screen to show a tab ("tab_weather", "tab_fifteen", "tab_aqi", "tab_calendar",
 * "tab_news"); the fifteen-day tab also takes the city to show.
 */
public class TabSwitchEvent {
    public String tab;
    public String city;

    public TabSwitchEvent(String tab, String city) {
        this.tab = tab;
        this.city = city;
    }
}
