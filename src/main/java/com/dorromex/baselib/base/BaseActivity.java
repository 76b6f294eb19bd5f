/*
 * Base screen that calls ARouter.init with the application on every onCreate, after AppCompat's
 * setup and before any subclass code that follows its super call.
 */
package com.dorromex.baselib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Plain base of this version's screens; the subclass sets its own content view. The screens navigate
 * through ARouter, which is made ready here the first time one of them starts.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.init(getApplication());
    }
}
