package l.a;

/**
 * Item ids of the pager pages, so that a page keeps its fragment while tabs move.
 */
public final class IdUtils {
    private IdUtils() {
    }

    /** The tab's numeric id; another id gives its hash. */
    public static int getItemId(String id, int position) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return id.hashCode();
        }
    }
}
