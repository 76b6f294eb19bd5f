/*
 * Pager adapter over CityTab pages that also gives the city count and the AttentionCity behind
 * each tab.
 */
package com.evbenor.yztq.ui.home;

import androidx.fragment.app.FragmentManager;

import com.evbenor.yztq.db.AttentionCity;

import f.b.a.h.e.CityTab;

public final class HomeCityAdapter extends NotifyFragmentPagerAdapter<CityTab> {

  /**
   * 获取城市数量
   * @return 数量
   */
  public final Integer getCityCount() {
    return tabs.size();
  }

  public final AttentionCity getAttentionCity(int position) {
    // An out-of-range position throws from the list lookup.
    CityTab cityTab = tabs.get(position);
    return cityTab.city;
  }

  public HomeCityAdapter(FragmentManager fm) {
    super(fm);
  }
}
