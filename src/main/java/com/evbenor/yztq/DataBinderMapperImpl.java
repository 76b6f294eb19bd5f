/*
 * Maps this app's layout resources to their data binding classes for the androidx data binding
 * runtime. getDataBinder turns an R.layout id into a local number from 1 to 17 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag is the matching layout/<name>_0
 * string, and constructs the binding. getLayoutId runs the other way, from tag string to R.layout
 * id, through InnerLayoutIdLookup. convertBrIdToString names binding properties from
 * InnerBrLookup, and collectDependencies adds the base adapters mapper. All tables are static and
 * filled once when their class loads.
 */
package com.evbenor.yztq;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evbenor.yztq.databinding.AddCityFragmentBindingImpl;
import com.evbenor.yztq.databinding.AddCityPageFragmentBindingImpl;
import com.evbenor.yztq.databinding.AirQualityFragmentBindingImpl;
import com.evbenor.yztq.databinding.AppBarMainBindingImpl;
import com.evbenor.yztq.databinding.ContentMainBindingImpl;
import com.evbenor.yztq.databinding.DayWeahterListFragmentBindingImpl;
import com.evbenor.yztq.databinding.FragmentDayWeatherDetailBindingImpl;
import com.evbenor.yztq.databinding.FragmentFeedsListBindingImpl;
import com.evbenor.yztq.databinding.FragmentHomeBindingImpl;
import com.evbenor.yztq.databinding.LayoutHomeFirstViewBindingImpl;
import com.evbenor.yztq.databinding.LayoutSecondTopViewBindingImpl;
import com.evbenor.yztq.databinding.LayoutWeatherDetailBindingImpl;
import com.evbenor.yztq.databinding.MainTitleLayoutBindingImpl;
import com.evbenor.yztq.databinding.MediumGridCityDistrictItemBindingImpl;
import com.evbenor.yztq.databinding.SearchCityItemBindingImpl;
import com.evbenor.yztq.databinding.TitlelayoutBindingImpl;
import com.evbenor.yztq.databinding.WeatherDetailFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every method reads only the static tables, so all instances behave the
 * same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers run from 1 to 17 without gaps. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as not handled here.
   */
  private static final int LAYOUT_ADDCITYFRAGMENT = 1;

  private static final int LAYOUT_ADDCITYPAGEFRAGMENT = 2;

  private static final int LAYOUT_AIRQUALITYFRAGMENT = 3;

  private static final int LAYOUT_APPBARMAIN = 4;

  private static final int LAYOUT_CONTENTMAIN = 5;

  private static final int LAYOUT_DAYWEAHTERLISTFRAGMENT = 6;

  private static final int LAYOUT_FRAGMENTDAYWEATHERDETAIL = 7;

  private static final int LAYOUT_FRAGMENTFEEDSLIST = 8;

  private static final int LAYOUT_FRAGMENTHOME = 9;

  private static final int LAYOUT_LAYOUTHOMEFIRSTVIEW = 10;

  private static final int LAYOUT_LAYOUTSECONDTOPVIEW = 11;

  private static final int LAYOUT_LAYOUTWEATHERDETAIL = 12;

  private static final int LAYOUT_MAINTITLELAYOUT = 13;

  private static final int LAYOUT_MEDIUMGRIDCITYDISTRICTITEM = 14;

  private static final int LAYOUT_SEARCHCITYITEM = 15;

  private static final int LAYOUT_TITLELAYOUT = 16;

  /**
   * The highest local number, 17, equals the entry count that both lookup tables use as their
   * initial capacity.
   */
  private static final int LAYOUT_WEATHERDETAILFRAGMENT = 17;

  /**
   * Keyed by R.layout id and valued by local number. It is public and mutable, so a put anywhere
   * else changes which layouts getDataBinder accepts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Insertion order does not matter, because SparseIntArray keeps its keys sorted and finds them
    // by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_city_fragment, LAYOUT_ADDCITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_city_page_fragment, LAYOUT_ADDCITYPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.air_quality_fragment, LAYOUT_AIRQUALITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_weahter_list_fragment, LAYOUT_DAYWEAHTERLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_day_weather_detail, LAYOUT_FRAGMENTDAYWEATHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feeds_list, LAYOUT_FRAGMENTFEEDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_first_view, LAYOUT_LAYOUTHOMEFIRSTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_second_top_view, LAYOUT_LAYOUTSECONDTOPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_weather_detail, LAYOUT_LAYOUTWEATHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_title_layout, LAYOUT_MAINTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medium_grid_city_district_item, LAYOUT_MEDIUMGRIDCITYDISTRICTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_city_item, LAYOUT_SEARCHCITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.titlelayout, LAYOUT_TITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_detail_fragment, LAYOUT_WEATHERDETAILFRAGMENT);
  }

  /**
   * Worked example: R.layout.fragment_home looks up to 9, the view tag must equal
   * layout/fragment_home_0, and a FragmentHomeBindingImpl is returned. A layout id absent from the
   * table gives 0 and falls through to the final return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The null-tag check runs before the switch. A known layout whose root view has no tag
      // therefore fails here with RuntimeException, not with the per-layout
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every number in the table has a case here. Adding a table entry without a matching case
      // lets that layout fall through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDCITYFRAGMENT: {
          // equals is called on the literal, so it fails for a tag that is not a String, or for a
          // String with any other suffix such as _1. Either failure reaches the throw below.
          if ("layout/add_city_fragment_0".equals(tag)) {
            return new AddCityFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_city_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDCITYPAGEFRAGMENT: {
          if ("layout/add_city_page_fragment_0".equals(tag)) {
            return new AddCityPageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_city_page_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AIRQUALITYFRAGMENT: {
          if ("layout/air_quality_fragment_0".equals(tag)) {
            return new AirQualityFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for air_quality_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMAIN: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        // The constant, the tag string, the binding class and R.layout.day_weahter_list_fragment
        // all share the spelling day_weahter. The tag must match the resource name exactly.
        case  LAYOUT_DAYWEAHTERLISTFRAGMENT: {
          if ("layout/day_weahter_list_fragment_0".equals(tag)) {
            return new DayWeahterListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for day_weahter_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAYWEATHERDETAIL: {
          if ("layout/fragment_day_weather_detail_0".equals(tag)) {
            return new FragmentDayWeatherDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_day_weather_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDSLIST: {
          if ("layout/fragment_feeds_list_0".equals(tag)) {
            return new FragmentFeedsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feeds_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEFIRSTVIEW: {
          if ("layout/layout_home_first_view_0".equals(tag)) {
            return new LayoutHomeFirstViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_first_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSECONDTOPVIEW: {
          if ("layout/layout_second_top_view_0".equals(tag)) {
            return new LayoutSecondTopViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_second_top_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERDETAIL: {
          if ("layout/layout_weather_detail_0".equals(tag)) {
            return new LayoutWeatherDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_weather_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINTITLELAYOUT: {
          if ("layout/main_title_layout_0".equals(tag)) {
            return new MainTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIUMGRIDCITYDISTRICTITEM: {
          if ("layout/medium_grid_city_district_item_0".equals(tag)) {
            return new MediumGridCityDistrictItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medium_grid_city_district_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHCITYITEM: {
          if ("layout/search_city_item_0".equals(tag)) {
            return new SearchCityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_city_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLELAYOUT: {
          if ("layout/titlelayout_0".equals(tag)) {
            return new TitlelayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for titlelayout is invalid. Received: " + tag);
        }
        case  LAYOUT_WEATHERDETAILFRAGMENT: {
          if ("layout/weather_detail_fragment_0".equals(tag)) {
            return new WeatherDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for weather_detail_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Each case either returns or throws, so null comes back only for layout ids that are not in
    // the table.
    return null;
  }

  /**
   * Variant for layouts whose binding covers several root views. A null or empty array yields null
   * before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. With no case in the switch, a known layout ends in
      // null when its first view has a tag, and throws when it has none.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder, so layout/titlelayout_0 gives R.layout.titlelayout.
   * The match is exact and case-sensitive, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 14, so callers can receive null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new instance per call. The adapter library (BaseRecyclerViewAdapterHelper 3) brings no
    // mapper of its own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This single entry is the only link to the base adapters mapper. Layouts and property ids
    // missing from this class's tables can be served only through mappers listed here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding property ids used as int keys. After the reserved _all at 0, ids 1 to 14 follow the
   * alphabetical order of the property names.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 is _all, the data binding id meaning that every property changed rather than one
      // named field.
      sKeys.put(0, "_all");
      sKeys.put(1, "adViewModel");
      sKeys.put(2, "airQualityViewModel");
      sKeys.put(3, "backgroundRes");
      sKeys.put(4, "cityModel");
      sKeys.put(5, "cityType");
      sKeys.put(6, "dailyData");
      sKeys.put(7, "hoursData");
      sKeys.put(8, "liveData");
      sKeys.put(9, "now");
      sKeys.put(10, "suggestionData");
      sKeys.put(11, "viewmodel");
      sKeys.put(12, "weatherData");
      sKeys.put(13, "weatherDetail");
      sKeys.put(14, "weatherViewModel");
    }
  }

  /**
   * Inverse of the tag check: the 17 keys are the same tag strings the switch cases test. Each
   * maps to the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP sends to the same local number. Adding
   * a layout needs a new constant, a put in each table and a new case, all kept in step.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Keys take the form layout/<resource name>_0 with the resource name unchanged, for example
      // layout/add_city_fragment_0 for R.layout.add_city_fragment.
      sKeys.put("layout/add_city_fragment_0", com.evbenor.yztq.R.layout.add_city_fragment);
      sKeys.put("layout/add_city_page_fragment_0", com.evbenor.yztq.R.layout.add_city_page_fragment);
      sKeys.put("layout/air_quality_fragment_0", com.evbenor.yztq.R.layout.air_quality_fragment);
      sKeys.put("layout/app_bar_main_0", com.evbenor.yztq.R.layout.app_bar_main);
      sKeys.put("layout/content_main_0", com.evbenor.yztq.R.layout.content_main);
      sKeys.put("layout/day_weahter_list_fragment_0", com.evbenor.yztq.R.layout.day_weahter_list_fragment);
      sKeys.put("layout/fragment_day_weather_detail_0", com.evbenor.yztq.R.layout.fragment_day_weather_detail);
      sKeys.put("layout/fragment_feeds_list_0", com.evbenor.yztq.R.layout.fragment_feeds_list);
      sKeys.put("layout/fragment_home_0", com.evbenor.yztq.R.layout.fragment_home);
      sKeys.put("layout/layout_home_first_view_0", com.evbenor.yztq.R.layout.layout_home_first_view);
      sKeys.put("layout/layout_second_top_view_0", com.evbenor.yztq.R.layout.layout_second_top_view);
      sKeys.put("layout/layout_weather_detail_0", com.evbenor.yztq.R.layout.layout_weather_detail);
      sKeys.put("layout/main_title_layout_0", com.evbenor.yztq.R.layout.main_title_layout);
      sKeys.put("layout/medium_grid_city_district_item_0", com.evbenor.yztq.R.layout.medium_grid_city_district_item);
      sKeys.put("layout/search_city_item_0", com.evbenor.yztq.R.layout.search_city_item);
      sKeys.put("layout/titlelayout_0", com.evbenor.yztq.R.layout.titlelayout);
      sKeys.put("layout/weather_detail_fragment_0", com.evbenor.yztq.R.layout.weather_detail_fragment);
    }
  }
}
