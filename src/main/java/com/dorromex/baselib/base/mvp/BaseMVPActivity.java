/*
 * Ties a presenter's attach and detach to this activity's create and destroy.
 */
package com.dorromex.baselib.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorromex.baselib.base.BaseActivity;

import app.base.mvp.BasePresenter;

/**
 * A screen with a presenter: created before the subclass's onCreate body runs, attached to this
 * activity, and detached when it is destroyed.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity {
    protected P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseActivity has called ARouter.init; a null presenter is allowed and skips
        // both attach and detach.
        presenter = createPresenter();
        if (presenter != null) {
            // attachView is given this activity, so subclasses are expected to be the view the
            // presenter works with.
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
