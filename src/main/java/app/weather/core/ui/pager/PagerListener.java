/*
 * Base class for hearing when a page leaves a paging list.
 */
package app.weather.core.ui.pager;

/**
 * Hears the pages of a paging list: a page leaving the screen, forwards or backwards.
 */
public abstract class PagerListener {
    /**
     * isNext tells which way the list moved; position is the page that left.
     */
    public abstract void onPageRelease(boolean isNext, int position);
}
