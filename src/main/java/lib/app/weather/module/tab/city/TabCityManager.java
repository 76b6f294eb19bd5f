/*
 * Holds one process-wide city name in an eagerly built singleton. Writers use setCity and readers
 * take the public field, which is null until it is first set.
 */
package lib.app.weather.module.tab.city;

/**
 * The city the fifteen-day tab shows, set before the tab is switched to.
 */
public class TabCityManager {
    private static final TabCityManager instance = new TabCityManager();
    public String city;

    public static TabCityManager getInstance() {
        return instance;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
