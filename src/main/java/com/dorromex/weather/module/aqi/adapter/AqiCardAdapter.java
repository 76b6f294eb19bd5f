/*
 * Card list for the air-quality tab. Type 1005 gets an ad holder that loads a TTAdSdk express ad
 * into its row. Every other type shares one card holder, which writes a title and a text body from
 * the item's AqiBean. Ads are loaded through a FeedAdManager that release empties.
 */
package com.dorromex.weather.module.aqi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorromex.baselib.recycler.BaseAdapter;
import com.dorromex.baselib.recycler.BaseViewHolder;
import com.dorromex.weather.module.aqi.bean.AqiBean;
import com.dorromex.weather.module.weather.adapter.model.BaseWeatherModel;
import com.evbenor.yztq.R;

import java.util.List;

import app.weather.core.ad.manager.BannerNativeTtAdListener;
import app.weather.core.ad.manager.FeedAdManager;
import lib.mediation.core.config.AdManager;

/**
 * The air-quality cards: 1001 the index now, 1002 advice, 1003 the coming hours, 1004 the coming
 * days, 1005 an ad of its position, 1006 the stations, 1007 the city's rank.
 */
public class AqiCardAdapter extends BaseAdapter<BaseWeatherModel> {
    private final Activity activity;
    private final FeedAdManager adManager = new FeedAdManager();

    public AqiCardAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own item type is the view type, so onCreateViewHolder and bind see the same
        // number.
        return data.get(position).getItemType();
    }

    @NonNull
    @Override
    public BaseViewHolder<BaseWeatherModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1005) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aqi_ad, parent, false);
            return new BaseViewHolder<BaseWeatherModel>(view) {
                @Override
                public void bind(BaseWeatherModel item, int position) {
                    ViewGroup container = (ViewGroup) itemView;
                    // A recycled ad row may still hold an earlier ad view, so the container is
                    // emptied before every bind, and it stays empty when the place is disabled.
                    container.removeAllViews();
                    if (AdManager.getInstance().isAdEnabled(item.getAdPlaceId())) {
                        // Requests an express ad 340 wide for the item's place id; the listener is
                        // given the row to fill and the adManager.
                        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(new AdSlot.Builder()
                                        .setCodeId(item.getAdPlaceId())
                                        .setExpressViewAcceptedSize(340, 0)
                                        .build(),
                                new BannerNativeTtAdListener(container, adManager, activity));
                    }
                }
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aqi_card, parent, false);
        return new BaseViewHolder<BaseWeatherModel>(view) {
            @Override
            public void bind(BaseWeatherModel item, int position) {
                AqiBean bean = item.getAqiBean();
                String title;
                StringBuilder body = new StringBuilder();
                switch (item.getItemType()) {
                    case 1001:
                        title = "空气质量";
                        // Without aqiInfo the card keeps its title and an empty body; otherwise an
                        // aqi of 56.6, for example, reads AQI 57 followed by the quality.
                        if (bean.getAqiInfo() != null) {
                            body.append("AQI ").append(Math.round(bean.getAqiInfo().getAqi())).append(" ").append(bean.getAqiInfo().quality);
                        }
                        break;
                    case 1002:
                        title = "健康建议";
                        body.append(bean.getSuggest());
                        break;
                    case 1003:
                        title = "逐小时空气质量";
                        lines(body, bean.getAqiHours());
                        break;
                    case 1004:
                        title = "未来空气质量";
                        lines(body, bean.getAqiDays());
                        break;
                    case 1006:
                        title = "监测站点";
                        lines(body, bean.getStationData());
                        break;
                    // Every type not matched above, 1007 included, becomes the rank card, for
                    // example 第 3 名 / 共 300 个城市.
                    default:
                        title = "城市排名";
                        body.append("第 ").append(bean.getCityRank().rank).append(" 名 / 共 ").append(bean.getCityRank().total).append(" 个城市");
                }
                ((TextView) itemView.findViewById(R.id.tv_aqi_card_title)).setText(title);
                ((TextView) itemView.findViewById(R.id.tv_aqi_card_body)).setText(body);
            }
        };
    }

    private static void lines(StringBuilder body, List<AqiBean.AqiItem> items) {
        for (AqiBean.AqiItem item : items) {
            // A newline goes before every line except the first, because the body starts empty
            // here, and an empty list leaves the body empty.
            body.append(body.length() > 0 ? "\n" : "").append(item.name).append("  ").append(item.aqi).append(" ").append(item.quality);
        }
    }

    public void release() {
        // Destroys every express ad the adManager holds, then clears its list so the same ads are
        // not destroyed twice.
        for (com.bytedance.sdk.openadsdk.TTNativeExpressAd ad : adManager.getExpressAdViews()) {
            ad.destroy();
        }
        adManager.getExpressAdViews().clear();
    }
}
