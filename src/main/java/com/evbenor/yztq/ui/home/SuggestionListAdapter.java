/*
 * Binds SuggestionData items into item_weather_suggestion rows, with an icon loaded by Glide and a
 * description text.
 */
package com.evbenor.yztq.ui.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evbenor.yztq.R;
import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.net.entry.SuggestionData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class SuggestionListAdapter extends
    BaseQuickAdapter {
    public SuggestionListAdapter() {
        super(R.layout.item_weather_suggestion);
    }

    @Override
    public void convert(BaseViewHolder holder,
        Object item) {
        // The adapter is raw, so items are cast here. A non-SuggestionData item fails the cast,
        // and a null one throws NullPointerException.
        SuggestionData suggestion = (SuggestionData) item;
        if (suggestion == null) {
            throw new NullPointerException("item");
        } else {
            ImageView iconView = holder
                .getView(R.id.ivSuggestionIcon);
            // Glide is tied to the context from WeatherApp.holder, not to the row's view.
            RequestBuilder request = Glide.with(WeatherApp.holder.getAppContext()).load(suggestion.getIcon());
            request.into(iconView);

            String des = suggestion.getDes();
            // A null or empty description shows 无.
            des = des != null && des.length() != 0 ? suggestion.getDes() : "无";
            holder.setText(R.id.tvSuggestionDes, des);

        }
    }
}
