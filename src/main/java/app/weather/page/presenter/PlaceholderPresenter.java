package app.weather.page.presenter;

import app.base.mvp.BasePresenter;

/**
 * 占位的presenter
 */
public class PlaceholderPresenter extends BasePresenter<Object> {
}
