/*
 * Pages the followed areas and keeps the pager, the title and the AreaManager selection in step.
 * The presenter, attached to this fragment, hands back the page list through showPages, the shown
 * area through showCity and the operation entry through showOperationAd. Area-change and location
 * events arrive through EventHub subscriptions, made together with the views and dropped in
 * onDestroyView.
 */
package com.dorromex.weather.module.weather;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dorromex.baselib.base.BaseFragment;
import com.evbenor.yztq.R;
import com.icecream.adshell.http.AdBean;

import java.util.ArrayList;
import java.util.List;

import app.area.manager.AreaManager;
import app.weather.page.presenter.WeatherPagePresenter;
import app.weather.page.view.WeatherPageView;
import lib.app.base.utils.EventHub;
import lib.app.weather.module.area.data.entity.AreaEntity;
import lib.app.weather.module.event.AreaChangedEvent;
import lib.app.weather.module.event.DrawerEvent;
import lib.app.weather.module.event.LocationStatusEvent;

/**
 * The weather tab: one page per followed area, the shown area's name over them (its button opens
 * the drawer) and the operation entry. Swiping to a page selects its area; selecting an area in the
 * drawer shows its page; with no area it locates, and when locating fails the city tip is shown.
 */
public class WeatherTabFragment extends BaseFragment implements WeatherPageView {
    private final WeatherPagePresenter presenter = new WeatherPagePresenter();
    /**
     * The adapter reads this list; showPages replaces its contents and then notifies the adapter.
     */
    private final List<WeatherPageFragment> pages = new ArrayList<>();
    private ViewPager pager;
    private PagerAdapter adapter;
    private TextView cityView;
    private ImageView operationView;

    public static WeatherTabFragment newInstance() {
        return new WeatherTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weather_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cityView = view.findViewById(R.id.tv_weather_city);
        operationView = view.findViewById(R.id.img_weather_operation);
        pager = view.findViewById(R.id.pager_weather);
        view.findViewById(R.id.img_weather_menu).setOnClickListener(v -> EventHub.getDefault().post(new DrawerEvent(true)));
        // Only the page on screen is resumed; the other pages go no further than started.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // a new list of areas brings new pages
                return POSITION_NONE;
            }
        };
        // The adapter exists before any presenter call below, since showPages notifies it.
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe updates the manager's selection first, then asks the presenter to show
                // that area.
                AreaManager.getInstance().selectArea(position);
                presenter.selectCity(position);
            }
        });
        presenter.attachView(this);
        EventHub.getDefault().subscribe(this, AreaChangedEvent.class, event -> {
            // Any type other than 1 reloads the area list into the presenter; every event then
            // re-selects the current area.
            if (event.type != 1) {
                presenter.setCities(AreaManager.getInstance().getAllAreas());
            }
            showCurrentArea();
        });
        EventHub.getDefault().subscribe(this, LocationStatusEvent.class, event -> {
            // Status 2 opens the city dialog only while no area is followed.
            if (event.status == 2 && AreaManager.getInstance().getAllAreas().isEmpty()) {
                presenter.showCityDialog(this);
            }
        });
        presenter.loadOperationAd();
        presenter.refreshCities(this);
        showCurrentArea();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops both subscriptions made in onViewCreated, whose handlers use this fragment's
        // views.
        EventHub.getDefault().unsubscribe(this);
        presenter.detachView();
    }

    private void showCurrentArea() {
        AreaEntity area = AreaManager.getInstance().getCurrentArea();
        // With no current area nothing is selected; otherwise its index is found by full name.
        if (area != null) {
            presenter.selectCity(AreaManager.getInstance().getAreaIndex(area.getAreaFullName()));
        }
    }

    @Override
    public void showOperationAd(AdBean.OperationData data) {
        operationView.setVisibility(View.VISIBLE);
        Glide.with(this).load(data.image).into(operationView);
        operationView.setOnClickListener(v -> {
            // An entry with an empty url still shows its image but does nothing on tap.
            if (!TextUtils.isEmpty(data.url)) {
                ARouter.getInstance().build("/base/h5").withString("url_key", data.url).navigation();
            }
        });
    }

    @Override
    public void showCity(AreaEntity city, int pos) {
        cityView.setText(city.getName());
        // Setting the item fires onPageSelected, which selects the same index again; if that comes
        // back here, the pager already matches and nothing repeats. For example, with page 0 shown
        // and area 2 chosen in the drawer, the pager jumps to 2 without animation, and a repeat
        // call for 2 changes nothing.
        if (pager.getCurrentItem() != pos) {
            pager.setCurrentItem(pos, false);
        }
    }

    @Override
    public void showPages(List<WeatherPageFragment> pages) {
        this.pages.clear();
        // Copies the given list, so the adapter does not depend on the caller keeping it
        // unchanged.
        this.pages.addAll(pages);
        adapter.notifyDataSetChanged();
    }
}
