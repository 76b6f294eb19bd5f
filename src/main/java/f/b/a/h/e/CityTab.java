/*
 * Passes the name up as the tab title and keeps its own String copy of it beside the city's
 * AttentionCity record.
 */
package f.b.a.h.e;

import com.evbenor.yztq.db.AttentionCity;

/**
 * The tab of one followed city.
 */
public class CityTab extends Tab {
    public String name;
    public AttentionCity city;

    public CityTab(String id, String name, AttentionCity city) {
        super(id, name);
        this.name = name;
        this.city = city;
    }
}
