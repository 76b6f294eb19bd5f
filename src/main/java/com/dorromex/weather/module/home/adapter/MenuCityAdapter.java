/*
 * Feeds the drawer list from a private copy of TabItem rows, choosing layout and binding by each
 * item's type. City rows show the area's name, a location icon when locationCity is 1, and the
 * cached weather looked up by full name; taps go to the listeners set from outside. The edit-mode
 * flag decides whether each city row shows its delete button, so changing it rebinds every row.
 */
package com.dorromex.weather.module.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorromex.weather.module.weather.bean.WeatherCityListBean;
import com.evbenor.yztq.R;

import java.util.ArrayList;
import java.util.List;

import app.area.manager.AreaManager;
import app.location.LocationManager;
import app.weather.city.cache.CityCache;
import app.weather.tab.model.TabItem;
import lib.app.weather.module.area.data.entity.AreaEntity;

/**
 * The drawer's rows: a followed city (type 1) with its weather and, in edit mode, a delete button;
 * the trailing "add" row (type 2); the row offering to locate when there is no located city (type 3).
 */
public class MenuCityAdapter extends RecyclerView.Adapter<MenuCityAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(TabItem item, int position);
    }

    public interface OnDeleteListener {
        void onDelete(View view, TabItem item, int position);
    }

    /**
     * The adapter's own copy of the rows; setData replaces it, so later changes to the caller's
     * list are not seen.
     */
    private final List<TabItem> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnDeleteListener onDeleteListener;
    private boolean editMode;

    public void setData(List<TabItem> items) {
        data.clear();
        // A null list leaves the adapter empty.
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Every visible row is rebound, so the delete buttons appear or disappear at once.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        // Does nothing when edit mode is off, so this call never turns edit mode on.
        if (editMode) {
            toggleEditMode();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 is the add row and type 3 the locate row; any other type, including 1, gets the
        // city layout.
        int layout = viewType == 2 ? R.layout.item_menu_city_add
                : viewType == 3 ? R.layout.item_menu_city_no_location : R.layout.item_menu_city;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TabItem item = data.get(position);
        // The add and locate rows return early, so name, weather and delete are only touched on
        // the city layout.
        if (item.getType() == 2) {
            holder.itemView.setOnClickListener(v -> AreaManager.getInstance().openCitySelector());
            return;
        }
        if (item.getType() == 3) {
            holder.itemView.setOnClickListener(v -> LocationManager.getInstance()
                    .locate((FragmentActivity) v.getContext(), true, true));
            return;
        }
        AreaEntity area = item.getCity();
        holder.name.setText(area.getName());
        // The icon goes at the start of the name; 0 clears the drawable, which matters when a
        // recycled holder showed a located city before.
        holder.name.setCompoundDrawablesWithIntrinsicBounds(area.locationCity == 1 ? R.drawable.ic_menu_location : 0, 0, 0, 0);
        WeatherCityListBean.WeatherCityBean weather = CityCache.getInstance().getCityBean(area.getAreaFullName());
        // No cached entry gives an empty line; otherwise text, low and high join as in Sunny
        // 12~20°.
        holder.weather.setText(weather == null ? ""
                : weather.weatherText + " " + weather.tempLow + "~" + weather.tempHigh + "°");
        holder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> {
            if (onDeleteListener != null) {
                // The position is read at click time rather than captured when binding, because
                // rows above may have been removed without this row being rebound.
                onDeleteListener.onDelete(v, item, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView weather;
        final TextView delete;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_city_name);
            weather = itemView.findViewById(R.id.tv_city_weather);
            delete = itemView.findViewById(R.id.tv_weather_delete);
        }
    }
}
