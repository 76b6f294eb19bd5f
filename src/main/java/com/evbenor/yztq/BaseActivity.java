/*
 * Base class for the app's screens. onCreate inflates the subclass layout, sets orientation, wires
 * an optional back button and title view found by id, and starts the push agent. onPause and
 * onResume forward to MobclickAgent in matching pairs, and dispatchTouchEvent drops a touch-down
 * landing within 400 ms of the last accepted one.
 */
package com.evbenor.yztq;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import support.ui.util.AppUtils;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutResId();
    public TextView titleView;

    public final void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Orientation stays unspecified only when the release string is exactly 8.0, 8, 8.0.0 or
        // 8.0.1; any other, such as 8.1.0 or 9, is locked to portrait.
        setRequestedOrientation("8.0".equals(Build.VERSION.RELEASE) | "8".equals(Build.VERSION.RELEASE) | "8.0.0".equals(Build.VERSION.RELEASE) | "8.0.1".equals(Build.VERSION.RELEASE)
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppUtils.initActivity(this);
        try {
            // Both ids are optional: findViewById gives null when one is absent, so no back
            // listener is set, or setTitleText does nothing.
            View backView = findViewById(R.id.back_view);
            titleView = findViewById(R.id.title);
            if (backView != null) {
                backView.setOnClickListener(v -> finish());
            }
        } catch (Exception e) {

        }

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private static final long FAST_DOUBLE_TIME = 400; // ms
    /**
     * Time of the last touch-down that was let through; it starts at 0, so the first delta is the
     * whole clock value and the first tap always passes.
     */
    public long lastTouchTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                long current = System.currentTimeMillis();
                long delta = (current - lastTouchTime);

                // The lower bound works out to 0, so delta must lie strictly between 0 and 400 ms.
                // Taps at 1000 and 1300 ms give 300, and the second is consumed while
                // lastTouchTime stays 1000; a tap at 1450 gives 450 and passes.
                boolean isInFastDoubleTouch = (FAST_DOUBLE_TIME - FAST_DOUBLE_TIME) < delta && delta < FAST_DOUBLE_TIME;

                if (isInFastDoubleTouch) {
                    Log.e("ps/", "FAST_DOUBLE_TIME=" + delta);
                    return true;
                }
                // 只在非快速点击时记录时间
                lastTouchTime = current;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

}
