/*
 * Base ViewPager adapter whose pages come from the public tabs list, which supplies the count,
 * titles and ids. getItem builds a WeatherFragment for each tab and caches it in fragments by tab
 * id. Because getItemPosition always answers POSITION_NONE, each notifyDataSetChanged makes the
 * pager drop and re-request every page, and the cache then returns the same fragment for any id
 * still present.
 */
package com.evbenor.yztq.ui.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evbenor.yztq.db.AttentionCity;

import f.b.a.h.e.CityTab;
import f.b.a.h.e.Tab;

import java.util.ArrayList;

import l.a.IdUtils;

public abstract class NotifyFragmentPagerAdapter<T extends Tab> extends FragmentPagerAdapter {

  public final ArrayList<T> tabs = new ArrayList();

  @Override
  public int getCount() {
    return this.tabs.size();
  }

  @Override
  public long getItemId(int position) {
    T tab = this.tabs.get(position);
    // With a tab id, the item id comes from IdUtils given that id and the position; without one,
    // the position itself is used.
    return tab.id != null?IdUtils.getItemId(tab.id, position):position;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return (this.tabs.get(position)).title;
  }

  @Override
  public Fragment getItem(int position) {
    T tab = tabs.get(position);
    String id = tab.id;
    if (id == null) {
      throw new IllegalArgumentException("Required value was null.");
    }
    Fragment fragment = this.fragments.get(id);
    if (fragment == null) {
      // Assumes every tab is a CityTab; any other Tab subclass fails this cast.
      AttentionCity item = ((CityTab) tab).city;
      String lat = item.getLatitude();
      String lng = item.getLongitude();
      Integer isLocation = item.isLocation();
      String location;
      // The located city uses city plus its located district. Other cities use province, city and
      // district, dropping the district when it equals the city: province P, city C and district C
      // give PC.
      if (isLocation != null && isLocation == 1) {
        location = item.getCity() + item.getLocationDistinct();
      } else if (!TextUtils.equals(item.getCity(), item.getDistrict())) {
        location = item.getProvince() + item.getCity() + item.getDistrict();
      } else {
        location = item.getProvince() + item.getCity();
      }

      fragment = new WeatherFragment();
      Bundle args = new Bundle();
      args.putString("lat", lat);
      args.putString("lng", lng);
      args.putString("location", location);
      isLocation = item.isLocation();
      args.putBoolean("isLocation", isLocation != null && isLocation == 1);
      fragment.setArguments(args);
      this.fragments.put(id, fragment);
    }
    return fragment;
  }

  public final ArrayMap<String, Fragment> fragments = new ArrayMap();

  public NotifyFragmentPagerAdapter(FragmentManager fm) {
    // Only the visible page's fragment is moved to RESUMED; the others stop at STARTED.
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
  }
}
