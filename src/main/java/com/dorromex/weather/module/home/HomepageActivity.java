/*
 * Hosts the main weather screen. It has a bottom navigation bar whose selection is turned into a
 * tab key and handed to WeatherTabPresenter, which switches content through the fragment manager.
 * It also has a full-width side drawer that lists saved cities through MenuCityAdapter. The
 * presenter fills the drawer through showTabs and refreshCity, while AreaManager holds the cities
 * that the drawer deletes, selects and adds. Other screens drive this activity through EventHub
 * events that switch tabs, open or close the drawer, or trigger a city list reload.
 */
package com.dorromex.weather.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.evbenor.yztq.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorromex.baselib.base.mvp.BaseMVPActivity;
import com.dorromex.weather.module.home.adapter.MenuCityAdapter;

import lib.app.ads.loader.AdLoader;
import lib.app.base.AppContext;
import lib.app.base.display.ScreenUtil;
import lib.app.base.mvp.core.BaseView;
import lib.app.base.ui.status.StatusBarUtil;
import lib.app.base.utils.EventHub;
import lib.app.base.utils.ResourceUtil;
import core.tool.android.util.ToastUtil;
import app.area.manager.AreaManager;
import com.dorromex.weather.module.city.bean.AreaInfo;
import lib.app.weather.module.area.data.entity.AreaEntity;
import app.weather.page.presenter.PlaceholderPresenter;
import lib.app.weather.module.event.AreaChangedEvent;
import lib.app.weather.module.event.DrawerEvent;
import lib.app.weather.module.event.LocationStatusEvent;
import lib.app.weather.module.event.TabSwitchEvent;
import app.weather.tab.model.TabItem;
import app.weather.tab.presenter.WeatherTabPresenter;
import app.weather.tab.view.WeatherTabView;
import lib.app.weather.module.tab.city.TabCityManager;
import lib.app.weather.ui.dialog.ExitDialog;
import lib.app.weather.widget.WidgetUpdater;
import lib.mediation.core.config.AdManager;
import lib.mediation.core.request.AdRequest;

import java.util.List;

/**
 * 首页
 */
@Route(path = "/weather/homepage")
public class HomepageActivity extends BaseMVPActivity<WeatherTabPresenter> implements WeatherTabView, BaseView {

    private BottomNavigationView mNavigationView;
    private View mMenuView;
    private DrawerLayout mDrawerLayout;

    private RecyclerView mMenuRv;
    private MenuCityAdapter mMenuCityAdapter;

    private ImageView mMenuCloseIv;
    private RelativeLayout mMenuAddCityRl;
    private TextView mEditTv;
    private LinearLayout mSettingLl;
    private LinearLayout mFeedbackLl;

    private PlaceholderPresenter cityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cityHelper = new PlaceholderPresenter();
        cityHelper.attachView(this);
        // initViews has to run first because the following setup steps dereference the views it
        // finds. The home tab is then shown directly through showTab rather than by selecting a
        // navigation item.
        initViews();
        initBottomNavigation();
        initMenuCity();
        registerEvents();
        showTab(R.id.tab_id_home);
        loadAd();
        StatusBarUtil.setStatusBarColor(HomepageActivity.this, ResourceUtil.getColor(R.color.shallowBlue));
        WidgetUpdater.updateAll();
        // The launching intent reaches the presenter only after tabs and drawer are set up.
        // onNewIntent passes later intents the same way, after closing the drawer.
        if (presenter != null) {
            presenter.handleIntent(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscriptions registered under this activity, so events posted after
        // destruction no longer touch its views.
        EventHub.getDefault().unsubscribe(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it opens an exit confirmation, and the activity finishes
        // only when the user confirms. Dismissing the dialog keeps the screen open. If creating or
        // showing the dialog throws, the error is printed and back still does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                ExitDialog exitDialog = new ExitDialog(this);
                exitDialog.setOnConfirmListener(new ExitDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                exitDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        // While the title bar is visible the drawer is locked closed, so it cannot be swiped open.
        // Hiding the title bar unlocks it.
        mDrawerLayout.setDrawerLockMode(visible ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED:DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void showTabs(List<TabItem> tabs) {
        // The items from the presenter become the drawer's city rows. If the adapter does not
        // exist yet, the list is ignored.
        if (mMenuCityAdapter != null) {
            mMenuCityAdapter.setData(tabs);
        }
    }

    @Override
    public WeatherTabPresenter createPresenter() {
        return new WeatherTabPresenter();
    }

    @Override
    public void refreshCity() {
        if (mMenuCityAdapter != null) {
            // Only redraws the existing rows; new data has to arrive through showTabs.
            mMenuCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppContext.isDebugMode()) {
            ToastUtils.showShort("测试版本");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that arrives while the drawer is open closes it first, so the screen the
        // intent leads to is not left behind the city list.
        closeMenu();
        if (presenter != null) {
            presenter.handleIntent(intent);
        }
    }

    private void initBottomNavigation() {
        // Clearing the tint list lets each selector drawable show its own selected and unselected
        // colors instead of the navigation view's tint.
        mNavigationView.setItemIconTintList(null);

        // Every item is added with order 0, so they appear in the order of these add calls.
        mNavigationView.getMenu().add(0, R.id.tab_id_home, 0, "综合预报");
        mNavigationView.getMenu().findItem(R.id.tab_id_home).setIcon(R.drawable.selector_tab_weather);

        mNavigationView.getMenu().add(0, R.id.tab_id_fifteen, 0, "15日天气");
        mNavigationView.getMenu().findItem(R.id.tab_id_fifteen).setIcon(R.drawable.selector_tab_day);

        mNavigationView.getMenu().add(0, R.id.tab_id_aqi, 0, "空气质量");
        mNavigationView.getMenu().findItem(R.id.tab_id_aqi).setIcon(R.drawable.selector_tab_aqi);

        mNavigationView.getMenu().add(0, R.id.tab_id_calendar, 0, "日历");
        mNavigationView.getMenu().findItem(R.id.tab_id_calendar).setIcon(R.drawable.selector_tab_calendar);

        // Returning true marks the tapped item as selected. setSelectedItemId also runs this
        // listener, which is how TabSwitchEvent ends up in showTab.
        mNavigationView.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
    }

    private void initMenuCity() {
        mMenuCityAdapter = new MenuCityAdapter();

        mMenuCityAdapter.setOnDeleteListener((view, item, position) -> {
            // Deletion is refused while AreaManager holds one area or none. With a single saved
            // city the toast appears and nothing is removed; with two or more, the tapped city is
            // deleted.
            if (view.getId() == R.id.tv_weather_delete) {
                List<AreaEntity> all = AreaManager.getInstance().getAllAreas();
                if (all == null || all.size() <= 1) {
                    ToastUtil.show("至少要保留一个城市");
                    return;
                }
                if (item != null) {
                    AreaManager.getInstance().deleteArea(item.getCity());
                }
            }
        });

        mMenuCityAdapter.setOnItemClickListener((data, position) -> {
            if (data != null && data.getCity() != null) {
                // The area is looked up by its full name. Other screens learn of the change
                // through AreaChangedEvent.
                AreaManager.getInstance().selectAreaByName(data.getCity().getAreaFullName());
                EventHub.getDefault().post(new AreaChangedEvent(1));
                // The drawer closes only after a city is selected; a row without a city does
                // nothing.
                closeMenu();
            }
        });
        mMenuRv.setLayoutManager(new LinearLayoutManager(this));
        mMenuRv.setAdapter(mMenuCityAdapter);

        // 设置侧边栏的宽度占据屏幕
        if (mMenuView != null) {
            ViewGroup.LayoutParams params = mMenuView.getLayoutParams();
            // A menu view without layout params gets new DrawerLayout params with START gravity,
            // since DrawerLayout treats a child as a drawer by its gravity.
            if (params == null) {
                params = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((DrawerLayout.LayoutParams) params).gravity = Gravity.START;
            }
            params.width = ScreenUtil.getScreenWidth(AppContext.getContext());
            mMenuView.setLayoutParams(params);
        }

        if (presenter != null) {
            // The first city list request is made after the adapter is attached, so the
            // presenter's showTabs call has an adapter to fill.
            presenter.loadCityList();
        }

    }

    private void initViews() {
        mNavigationView = findViewById(R.id.bottom_navigation_main);
        mMenuView = findViewById(R.id.rel_sliding_menu);
        mDrawerLayout = findViewById(R.id.drawer_layout_home);
        mMenuRv = findViewById(R.id.recycler_menu_city);
        mMenuCloseIv = findViewById(R.id.img_close);
        mMenuAddCityRl = findViewById(R.id.rel_search);
        mEditTv = findViewById(R.id.tv_edit);
        mSettingLl = findViewById(R.id.linear_setting);
        mFeedbackLl = findViewById(R.id.linear_feedback);
    }

    private void registerEvents() {
        EventHub.getDefault().subscribe(this, TabSwitchEvent.class, event -> {
            if (event != null) {
                // Event tabs use the same key strings as showTab. An unknown key matches no case
                // and leaves the selection unchanged. The fifteen-day case stores the event's city
                // in TabCityManager before switching, so it is in place when that tab is shown.
                switch (event.tab) {
                    case "tab_fifteen":
                        TabCityManager.getInstance().setCity(event.city);
                        mNavigationView.setSelectedItemId(R.id.tab_id_fifteen);
                        break;
                    case "tab_aqi":
                        mNavigationView.setSelectedItemId(R.id.tab_id_aqi);
                        break;
                    case "tab_calendar":
                        mNavigationView.setSelectedItemId(R.id.tab_id_calendar);
                        break;
                    case "tab_news":
                        mNavigationView.setSelectedItemId(R.id.tab_id_news);
                        break;
                    case "tab_weather":
                        mNavigationView.setSelectedItemId(R.id.tab_id_home);
                        break;
                }
            }
        });
        EventHub.getDefault().subscribe(this, DrawerEvent.class, event -> {
            if (event == null) {
                return;
            }
            if (event.open) {
                openMenu();
            } else {
                closeMenu();
            }
        });

        EventHub.getDefault().subscribe(this, AreaChangedEvent.class, event -> {
            // Only city or location changes reload the list; other AreaChangedEvent kinds and a
            // null event are ignored.
            if (event != null && (event.isCityChanged() || event.isLocationChanged())) {
                if (presenter != null) {
                    presenter.loadCityList();
                }
            }
        });
        // Every location status event reloads the list without looking at the event's contents.
        EventHub.getDefault().subscribe(this, LocationStatusEvent.class, event -> {
            if (presenter != null) {
                presenter.loadCityList();
            }
        });
        // The city picker (/weather/selectCity) hands back the chosen city.
        EventHub.getDefault().subscribe(this, AreaInfo.class, info -> {
            // The containsArea check keeps a city picked twice from being added twice.
            if (!AreaManager.getInstance().containsArea(info)) {
                AreaManager.getInstance().addArea(info);
            }
        });

        mMenuCloseIv.setOnClickListener(v -> {
            closeMenu();
        });
        mMenuAddCityRl.setOnClickListener(v -> AreaManager.getInstance().openCitySelector());
        mEditTv.setOnClickListener(v -> {
            if (mMenuCityAdapter != null) {
                // The label is recomputed from the adapter after toggling, so it reads "完成" while
                // editing and "编辑" otherwise.
                mMenuCityAdapter.toggleEditMode();
                mEditTv.setText(mMenuCityAdapter.isEditMode() ? "完成" : "编辑");
            }
        });
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // 抽屉展开时会回调该方法，每次展开都刷新城市天气
                if (presenter != null) {
                    presenter.loadCityWeather();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (mMenuCityAdapter != null) {
                    // Closing the drawer always leaves edit mode and resets the label, so the list
                    // reopens in normal mode.
                    mMenuCityAdapter.exitEditMode();
                    mEditTv.setText(mMenuCityAdapter.isEditMode() ? "完成" : "编辑");
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mSettingLl.setOnClickListener(v -> {
            ARouter.getInstance().build("/weather/about").navigation();
        });
        mFeedbackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/base/feedback").navigation();
            }
        });
    }

    // 显示对应 Tab 的内容
    private void showTab(int id) {
        // Nothing happens without a presenter. The default label shares the home branch, so any id
        // not listed shows tab_weather; R.id.tab_id_aqi, for example, becomes tab_aqi.
        if (presenter != null) {
            String tab;
            switch (id) {
                case R.id.tab_id_home:
                    default:
                    tab = "tab_weather";
                    break;
                case R.id.tab_id_calendar:
                    tab = "tab_calendar";
                    break;
                case R.id.tab_id_news:
                    tab = "tab_news";
                    break;
                case R.id.tab_id_aqi:
                    tab = "tab_aqi";
                    break;
                case R.id.tab_id_fifteen :
                    tab = "tab_fifteen";
                    break;
            }
            presenter.switchTab(getSupportFragmentManager(), tab);
        }
    }

    private void openMenu() {
        // Checking the drawer state first turns openMenu and closeMenu into no-ops when the drawer
        // is already in the requested state, so repeated DrawerEvents or new intents change
        // nothing.
        if (!mDrawerLayout.isDrawerOpen(mMenuView)) {
            mDrawerLayout.openDrawer(mMenuView);
        }
    }

    private void closeMenu() {
        if (mDrawerLayout.isDrawerOpen(mMenuView)) {
            mDrawerLayout.closeDrawer(mMenuView);
        }
    }

    /**
     * Created on the first loadAd call and reused after that.
     */
    private AdLoader adLoader;

    // 加载广告
    private void loadAd() {
        if (adLoader == null) {
            adLoader = new AdLoader();
        }
        // The two positions are tried in order. The first is loaded with preloading whenever it is
        // enabled. The second is loaded, without preloading, only when the first is disabled. With
        // both disabled, no request is made.
        if (AdManager.getInstance().isAdEnabled("10005tableKC")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.setPositionId("10005tableKC");
            builder.setPreload(true);
            AdRequest adRequest = builder.build();
            adLoader.load(this, adRequest);
        } else if (AdManager.getInstance().isAdEnabled("10005tableZJ")){
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.setPositionId("10005tableZJ");
            AdRequest adRequest = builder.build();
            adLoader.load(this, adRequest);
        }
    }

}
