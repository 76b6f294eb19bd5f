/*
 * Binds saved cities into item_selected_city rows showing a place name, a delete button, a weather
 * icon and a low~high temperature. While the public selected flag is true, every row except the
 * located city shows the delete button. A change to selected appears only after the rows are bound
 * again. Taps on ivDelete arrive as child clicks.
 */
package com.evbenor.yztq.ui.home;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evbenor.yztq.R;
import com.evbenor.yztq.db.AttentionCity;
import com.evbenor.yztq.net.entry.LocationWeather;

import f.b.a.f.WeatherIconMapper;

import java.util.Arrays;
import java.util.List;

public final class SelectedCityListAdapter extends BaseQuickAdapter<AttentionCity, BaseViewHolder> {

  public boolean selected; //收藏的选择中状态 点击删除

  public SelectedCityListAdapter() {
    super(R.layout.item_selected_city);
    int[] childClickIds = new int[]{R.id.ivDelete};
    addChildClickViewIds(childClickIds);
  }

  @Override
  public void convert(BaseViewHolder holder, AttentionCity item) {
    String name = item.getName();
    String dis = item.getLocationDistinct();

    Integer isLocation = item.isLocation();
    // A saved city shows its name only; the located city shows the district in its own view when
    // name and district are both non-empty, and its name alone otherwise.
    if (isLocation == null || isLocation != 1) {
      holder.setGone(R.id.tvLocationDistinct, true);
      holder.setText(R.id.tvLocation, item.getName());
    } else if (name != null && name.length() != 0
        && dis != null && dis.length() != 0) {
      // Splits literally on the district with no limit, and part 1 is the text after its first
      // occurrence. Example: name AB and district A give the parts '' and B, so tvLocation shows B
      // and tvLocationDistinct shows A. When the district is not in the name there is only one
      // part, so only the district is shown.
      List parts = Arrays.asList(name.split(java.util.regex.Pattern.quote(dis), -1));
      if (parts.size() >= 2) {
        holder.setText(R.id.tvLocation, (CharSequence) parts.get(1));
        holder.setGone(R.id.tvLocationDistinct, false);
        holder.setText(R.id.tvLocationDistinct, dis);
      } else {
        holder.setGone(R.id.tvLocationDistinct, true);
        holder.setText(R.id.tvLocation, dis);
      }
    } else {
      holder.setGone(R.id.tvLocationDistinct, true);
      holder.setText(R.id.tvLocation, name);
    }

    isLocation = item.isLocation();
    if (isLocation == null || isLocation != 1) {
      ((ImageView) holder.getView(R.id.ivDelete)).getDrawable().setTint(Color.WHITE);
      holder.setGone(R.id.ivDelete, !this.selected);
    } else {
      holder.setGone(R.id.ivDelete, true);
    }

    WeatherIconMapper mapper = WeatherIconMapper.INSTANCE;
    LocationWeather weather = item.getWeather();
    Integer codeDay;
    // Missing weather or a missing day code falls back to code 0 for the icon.
    if (weather == null || (codeDay = weather.getCode_day()) == null) {
      codeDay = 0;
    }
    holder.setImageResource(R.id.ivWeatherIcon, mapper.getIconRes(codeDay));

    LocationWeather highWeather = item.getWeather();
    String low = "0";
    String high;
    if (highWeather == null || (high = highWeather.getHigh()) == null) {
      high = "0";
    }
    LocationWeather lowWeather = item.getWeather();
    if (lowWeather != null) {
      String weatherLow = lowWeather.getLow();
      if (weatherLow != null) {
        low = weatherLow;
      }
    }

    // Each missing bound becomes "0": a low of 3 with no high gives 3~0°.
    holder.setText(R.id.tvTemperature, low + "~" + high + "°");
  }
}
