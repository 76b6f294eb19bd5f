/*
 * Carries the page name that StatUtil reports as the analytics event id.
 */
package lib.app.base.stat;

/**
 * A page view to count.
 */
public class PageStatEvent {
    public String pageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
