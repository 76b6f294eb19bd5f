package lib.app.base.mvp.core;

/**
 * Marker of the views that presenters attach to.
 */
public interface BaseView {
}
