/*
 * The air-quality tab binds an AqiPresenter to its view. The presenter is attached when the view
 * is created and detached when the view is destroyed, and it reports back through showItems,
 * showAqiIndex and showError. loadData runs on creation and each time the tab is shown again. A
 * tap on the error view hides it and calls loadAqi instead.
 */
package com.dorromex.weather.module.aqi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorromex.baselib.base.BaseFragment;
import com.dorromex.weather.module.aqi.adapter.AqiCardAdapter;
import com.dorromex.weather.module.weather.adapter.model.BaseWeatherModel;
import com.evbenor.yztq.R;

import java.util.List;

import app.aqi.presenter.AqiPresenter;
import app.aqi.view.AqiView;

/**
 * The air-quality tab: the current area's index over its cards; a failed request shows the error
 * view, whose tap asks again. Each visit shows the stored result first, then the fresh one.
 */
public class AqiTabFragment extends BaseFragment implements AqiView {
    private final AqiPresenter presenter = new AqiPresenter();
    private AqiCardAdapter adapter;
    private TextView indexView;
    private View errorView;

    public static AqiTabFragment newInstance() {
        return new AqiTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aqi_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indexView = view.findViewById(R.id.tv_aqi_index);
        errorView = view.findViewById(R.id.tv_aqi_error);
        RecyclerView list = view.findViewById(R.id.recycler_aqi);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AqiCardAdapter(requireActivity());
        list.setAdapter(adapter);
        // The error view is hidden first, so a new failure shows it again through showError.
        errorView.setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            presenter.loadAqi();
        });
        presenter.attachView(this);
        presenter.loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions keep the view, so this is where a revisit reloads; without a
        // view there is nothing to fill.
        if (!hidden && getView() != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        // Detach comes first, so no result reaches the adapter being released; release destroys
        // the ads held by the adapter's FeedAdManager.
        adapter.release();
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(List<BaseWeatherModel> models) {
        errorView.setVisibility(View.GONE);
        adapter.setData(models);
    }

    @Override
    public void showAqiIndex(float aqi) {
        // Math.round rounds half up, so 72.5 shows 73 and 72.4 shows 72.
        indexView.setText(String.valueOf(Math.round(aqi)));
    }
}
