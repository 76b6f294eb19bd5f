/*
 * Binds each item, a sign key, to its Chinese name and icon by looking the key up in three
 * parallel arrays that share one order, from capricorn to sagittarius. The item list itself is
 * held by BaseAdapter. A key not in KEYS shows as its own text with no icon.
 */
package com.jimi.kmwnl.module.calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorromex.baselib.recycler.BaseAdapter;
import com.dorromex.baselib.recycler.BaseViewHolder;
import com.evbenor.yztq.R;

import java.util.Arrays;

/**
 * The twelve signs of ConstellationDialog, each with its icon and name.
 */
public class ConstellationSelectorAdapter extends BaseAdapter<String> {
    /**
     * KEYS, NAMES and ICONS must keep the same order and length, since one index reads all three.
     */
    private static final String[] KEYS = {"capricorn", "aquarius", "pisces", "aries", "taurus", "gemini",
            "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius"};
    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] ICONS = {R.mipmap.ic_x_1_capricorn, R.mipmap.ic_x_2_aquarius, R.mipmap.ic_x_3_pisces,
            R.mipmap.ic_x_4_aries, R.mipmap.ic_x_5_taurus, R.mipmap.ic_x_6_gemini, R.mipmap.ic_x_7_cancer,
            R.mipmap.ic_x_8_leo, R.mipmap.ic_x_9_virgo, R.mipmap.ic_x_10_libra, R.mipmap.ic_x_11_scorpio,
            R.mipmap.ic_x_12_sagittarius};

    @NonNull
    @Override
    public BaseViewHolder<String> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_constellation_selector, parent, false);
        return new BaseViewHolder<String>(view) {
            @Override
            public void bind(String item, int position) {
                // A linear search over twelve keys on each bind; e.g. "aries" gives index 3, so
                // 白羊座 and ic_x_4_aries. Resource 0 leaves the image empty.
                int index = Arrays.asList(KEYS).indexOf(item);
                ((TextView) itemView.findViewById(R.id.tv_constellation_name)).setText(index < 0 ? item : NAMES[index]);
                ((ImageView) itemView.findViewById(R.id.img_constellation)).setImageResource(index < 0 ? 0 : ICONS[index]);
            }
        };
    }
}
