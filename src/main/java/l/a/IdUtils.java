/*
 * Turns a tab's String id into a pager item id.
 */
package l.a;

/**
 * Item ids for pager pages: a page keeps its id while its tab keeps its id.
 */
public final class IdUtils {

    private IdUtils() {
    }

    /** The tab id when it is a number (the city's row id), else the position. */
    public static long getItemId(String id, int position) {
        // "42" at position 3 gives 42, while "home" or null gives 3.
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return position;
        }
    }
}
