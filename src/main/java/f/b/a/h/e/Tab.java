/*
 * A plain holder whose two fields are public and can be changed after construction.
 */
package f.b.a.h.e;

/**
 * A page of a tab pager: a stable id and the title shown for it.
 */
public class Tab {
    public String id;
    public CharSequence title;

    public Tab(String id, CharSequence title) {
        this.id = id;
        this.title = title;
    }
}
