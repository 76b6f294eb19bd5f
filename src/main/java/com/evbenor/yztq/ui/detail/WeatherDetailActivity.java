/*
 * Opens the weather detail screen. It reads the lat, lng and location string extras from the
 * launching intent and passes them on, unchanged and under the same keys, as arguments of a new
 * WeatherDetailFragment placed in fragment_container.
 */
package com.evbenor.yztq.ui.detail;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.evbenor.yztq.BaseActivity;
import com.evbenor.yztq.R;

import support.ui.util.AppUtils;

public final class WeatherDetailActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText("天气详情");
    String lat = getIntent().getStringExtra("lat");
    String lng = getIntent().getStringExtra("lng");
    // A missing extra reads as null and is passed on as a null argument.
    String location = getIntent().getStringExtra("location");

    WeatherDetailFragment fragment = new WeatherDetailFragment();
    Bundle bundle= new Bundle();
    bundle.putString("lat", lat);
    bundle.putString("lng", lng);
    bundle.putString("location", location);
    fragment.setArguments(bundle);

    AppUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.fragment_container);

  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_weather_detail;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return super.getDefaultViewModelProviderFactory();
  }
}
