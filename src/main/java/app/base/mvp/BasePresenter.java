/*
 * view is null before attachView and after detachView, so callers check it before use.
 */
package app.base.mvp;

/**
 * Holds the view a presenter reports to, while it is attached.
 */
public class BasePresenter<V> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
