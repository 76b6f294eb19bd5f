/*
 * Runs the settings screen. onCreate inflates the layout, initView binds the views, titles the
 * page, styles the status bar and attaches the listeners, and initState then fills the version
 * text and sets the push switch from PushHelper's current state. Toggling the switch writes the
 * choice back through PushHelper. The two agreement rows open a web page through the "/base/h5"
 * route, passing the page address under "url_key". Rapid taps on the logo show a debug toast with
 * the installed version name and code.
 */
package com.dorromex.weather.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evbenor.yztq.R;
import com.gyf.immersionbar.ImmersionBar;
import com.dorromex.baselib.base.BaseActivity;
import com.dorromex.baselib.widget.SwitchView;

import lib.app.base.AppContext;
import lib.app.base.push.PushHelper;
import lib.app.base.ui.status.StatusBarUtil;
import support.ui.util.AppUtils;
import lib.app.base.utils.ResourceUtil;
import core.tool.android.util.ToastUtil;

@Route(path = "/weather/about")
public class AboutActivity extends BaseActivity {

    //标题
    private ImageView mTitleIv;
    private TextView mTitleTv;

    private TextView mVersionNumber;
    private RelativeLayout mRelVersion;
    private RelativeLayout mRelUserAgreement;
    private RelativeLayout mRelPrivacyAgreement;
    private ImageView mLogoIv;
    private SwitchView mPushSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initView must run before initState, because initState writes to mVersionNumber and
        // mPushSwitch, which stay null until findViewById assigns them.
        initView();
        initState();
    }

    private void initView() {
        mTitleIv = findViewById(R.id.img_weather_title_back);
        mTitleTv = findViewById(R.id.tv_weather_title_txt);
        mVersionNumber = findViewById(R.id.tv_version_name);
        mRelVersion = findViewById(R.id.rel_version);
        mRelUserAgreement = findViewById(R.id.rel_user_agreement);
        mRelPrivacyAgreement = findViewById(R.id.rel_privacy_agreement);
        mLogoIv = findViewById(R.id.img_logo);
        mPushSwitch = findViewById(R.id.switch_push);
        mTitleTv.setText("设置");
        initStatusBar();
        setListeners();
    }

    private void initState() {
        mVersionNumber.setText("4.2.2");
        // The switch reflects PushHelper's enabled flag as it is when the screen is created, so it
        // opens in whatever state the last enablePush or disablePush call left.
        if (PushHelper.getInstance().isEnabled()){
            mPushSwitch.setOpened(true);
        } else {
            mPushSwitch.setOpened(false);
        }
    }

    private void initStatusBar() {
        // statusBarView hands ImmersionBar the placeholder view in the layout that covers the
        // status bar area, so the white color is drawn there.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.weather_status_bar_view))
                .statusBarDarkFont(true) // 状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.white)
                .init();
    }

    private void setListeners() {
        mTitleIv.setOnClickListener(v -> finish());
        mRelVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusBarUtil.setStatusBarColor(AboutActivity.this, ResourceUtil.getColor(R.color.shallowBlue));
            }
        });
        mRelUserAgreement.setOnClickListener(v -> {
            ARouter.getInstance().build("/base/h5")
                    .withString("url_key", "http://www.weather.example/user2.html")
                    .navigation();
        });
        mRelPrivacyAgreement.setOnClickListener(v -> {
            ARouter.getInstance().build("/base/h5")
                    .withString("url_key", "http://www.weather.example/weather_agreement2.html")
                    .navigation();
        });
        mPushSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // setOpened is called before PushHelper is told, so the switch shows the new
                // position whatever the helper call does.
                mPushSwitch.setOpened(true);
                PushHelper.getInstance().enablePush();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                mPushSwitch.setOpened(false);
                PushHelper.getInstance().disablePush();
            }
        });

        mLogoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts taps that each come within 500 ms of the previous one. The very first
                // tap, with mLastClickTime still 0, counts as 1, and a gap over 500 ms resets the
                // count to 0. Ten quick taps on a fresh screen therefore reach 10 and show the
                // toast. After a pause the resetting tap scores 0, so eleven are needed, and every
                // further quick tap shows the toast again.
                long time = System.currentTimeMillis();
                if (mLastClickTime != 0 && time - mLastClickTime > 500){
                    mClickCount = 0;
                } else {
                    mClickCount++;
                }
                mLastClickTime = System.currentTimeMillis();
                if (mClickCount>=10){
                    ToastUtil.showDebug(AppUtils.getVersionName(AppContext.getContext()) + ":" +AppUtils.getVersionCode(AppContext.getContext()));
                }
            }
        });

    }

    /**
     * Tap count and time of the last logo tap in milliseconds. Both start at 0 for each new
     * activity instance.
     */
    private int mClickCount;
    private long mLastClickTime;
}
