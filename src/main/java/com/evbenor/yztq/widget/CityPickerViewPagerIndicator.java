/*
 * Shows the current city under a ViewPager, with a title line on top and a row of page dots below
 * it, stacked vertically. As the pager's page-change listener, it takes the title from the pager
 * adapter and adds a red note when the device location setting is off. It also tints the dot for
 * the selected page and marks the entry flagged as the location city with an icon. The caller must
 * set viewPager and fill both dataList and dotContainer so that child i of the container belongs
 * to dataList entry i; a position or child index beyond dataList throws IndexOutOfBoundsException.
 */
package com.evbenor.yztq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.provider.Settings;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evbenor.yztq.R;
import com.evbenor.yztq.db.AttentionCity;

import base.weather.app.util.DensityUtil;
import com.blankj.utilcode.util.SPUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;


public final class CityPickerViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener{
    public CityPickerViewPagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.titleView = new AppCompatTextView(context);
        this.selectedColor = Color.WHITE;
        this.unselectedColor = Color.parseColor("#99ffffff");
        this.cornerRadius = DensityUtil.dp2pxInt(4);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(13.0f);
        this.titleView.setCompoundDrawablePadding(DensityUtil.dp2pxInt(4));
        // The title sits above the dot row, with 8 dp of space above it.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = DensityUtil.dp2pxInt(8);
        this.addView(this.titleView, titleLayoutParams);
        this.dotContainer = new LinearLayout(context);
        this.dotContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(this.dotContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.dataList = new ArrayList<>();
    }
    public final int selectedColor;
    public final int unselectedColor;
    public final LinearLayout dotContainer;
    public final TextView titleView;
    public final ArrayList<AttentionCity> dataList;
    public ViewPager viewPager;
    /**
     * Corner radius in pixels for the rounded dot backgrounds.
     */
    public int cornerRadius;

    /**
     * Reads the page title from the pager's adapter each time it needs it; with no pager or
     * adapter, the plain title set on the view is empty.
     */
    public final void updateTitleAndDots(int position) {
        StringBuilder logBuilder = new StringBuilder().append("");
        ViewPager pager = this.viewPager;
        PagerAdapter adapter;
        CharSequence pageTitle;
        if (pager != null && (adapter = pager.getAdapter()) != null) {
            pageTitle = adapter.getPageTitle(position);
        } else {
            pageTitle = null;
        }
        // Logs the page title and the stored "city" preference under the same tag.
        Log.e("ps/pos2", logBuilder.append(pageTitle).toString());
        Log.e("ps/pos2", SPUtils.getInstance().getString("city", ""));
        StringBuilder titleBuilder = new StringBuilder().append("");
        ViewPager pager1 = this.viewPager;
        PagerAdapter adapter1;
        CharSequence pageTitle1;
        if (pager1 != null && (adapter1 = pager1.getAdapter()) != null) {
            pageTitle1 = adapter1.getPageTitle(position);
        } else {
            pageTitle1 = null;
        }
        String str = titleBuilder.append(pageTitle1).toString();
        int length = str.length();
        for (int index = 0; index < length; index++) {
            String ch = String.valueOf(str.charAt(index));
            //查找结果未被使用
            SPUtils.getInstance().getString("city", "").indexOf(ch);
        }
        //初始化列表颜色
        int childCount = this.dotContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            int dotColor;
            // The selected dot uses full white and the others use the translucent colour set in
            // the constructor.
            if (position == index) {
                dotColor = this.selectedColor;
            } else {
                dotColor = this.unselectedColor;
            }
            // Entries not flagged 1 get a fresh rounded PaintDrawable background. The location
            // entry instead gets a tinted icon set as its image, which only takes effect when that
            // child is an ImageView.
            Integer dotLocation = this.dataList.get(index).isLocation();
            if (dotLocation == null || dotLocation.intValue() != 1) {
                PaintDrawable dotDrawable = new PaintDrawable(dotColor);
                dotDrawable.setCornerRadius(this.cornerRadius);
                ViewGroupKt.get(this.dotContainer, index).setBackground(dotDrawable);
            } else {
                Drawable locationDot = ContextCompat.getDrawable(this.getContext(), R.drawable.ic_location_dot);
                if (locationDot != null) {
                    locationDot.setTint(dotColor);
                }
                View dot = ViewGroupKt.get(this.dotContainer, index);
                if (!(dot instanceof ImageView)) {
                    dot = null;
                }
                ImageView dotImage = (ImageView) dot;
                if (dotImage != null) {
                    dotImage.setImageDrawable(locationDot);
                }
            }
        }
        //判断手机定位是否打开
        if (!this.isLocationEnabled(this.getContext())) {
            // The <br> puts the red note on its own line under the city name, and Html.fromHtml
            // renders its colour and small size.
            StringBuilder htmlBuilder = new StringBuilder().append("");
            ViewPager pager2 = this.viewPager;
            PagerAdapter adapter2;
            CharSequence pageTitle2;
            if (pager2 != null && (adapter2 = pager2.getAdapter()) != null) {
                pageTitle2 = adapter2.getPageTitle(position);
            } else {
                pageTitle2 = null;
            }
            String html = htmlBuilder.append(pageTitle2)
                    .append("<br><font color='#FF0000'><small>未开启手机定位</small></font>")
                    .toString();
            this.titleView.setText(Html.fromHtml(html));
        } else {
            ViewPager pager2 = this.viewPager;
            PagerAdapter adapter2;
            CharSequence pageTitle2;
            if (pager2 != null && (adapter2 = pager2.getAdapter()) != null) {
                pageTitle2 = adapter2.getPageTitle(position);
            } else {
                pageTitle2 = null;
            }
            this.titleView.setText(pageTitle2);
        }
        //根据是否为当前城市，修改标题形式
        AttentionCity current = this.dataList.get(position);
        Intrinsics.checkNotNullExpressionValue(current, "this.dataList[position]");
        Integer isLocation = current.isLocation();
        // Any value other than 1, including null, removes the trailing icon so it does not linger
        // from the previous page.
        if (isLocation == null || isLocation.intValue() != 1) {
            this.titleView.setCompoundDrawables(null, null, null, null);
        } else {
            this.setLocationIcon(this.getContext());
        }
    }

    /**
     * LOCATION_MODE 0 means location is off, so any other mode counts as enabled; a missing
     * setting prints its stack trace and counts as off.
     */
    public final boolean isLocationEnabled(Context context) {
        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return locationMode != 0;
    }

    public final void setLocationIcon(Context context) {
        Drawable userLocationIcon = ContextCompat.getDrawable(context, R.drawable.ic_is_location);
        if (userLocationIcon != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to 10 by
            // 12 dp; a drawable with empty bounds would draw nothing.
            userLocationIcon.setBounds(0, 0, DensityUtil.dp2pxInt(10), DensityUtil.dp2pxInt(12));
        }

        // Places the icon after the title text, with the 4 dp gap set in the constructor.
        this.titleView.setCompoundDrawables(null, null, userLocationIcon, null);
    }




    /**
     * Scrolling and scroll-state changes are ignored; only a completed selection updates the
     * indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        ViewPager pager = this.viewPager;
        PagerAdapter adapter;
        CharSequence city;
        // Any missing link falls back to an empty string, so the concatenated HTML never contains
        // "null".
        if (pager == null || (adapter = pager.getAdapter()) == null || (city = adapter.getPageTitle(position)) == null) {
            city = "";
        }

        Intrinsics.checkNotNullExpressionValue(city, "viewpager?.adapter?.getPageTitle(position) ?: \"\"");
        if (!this.isLocationEnabled(this.getContext())) {
            String html = city + "<br><font color='#FF0000'><small>未开启手机定位</small></font>";
            this.titleView.setText(Html.fromHtml(html));
        } else {
            ViewPager pager1 = this.viewPager;
            PagerAdapter adapter1;
            CharSequence title;
            if (pager1 != null && (adapter1 = pager1.getAdapter()) != null) {
                title = adapter1.getPageTitle(position);
            } else {
                title = null;
            }

            this.titleView.setText(title);
        }

        // Sets the same title again, then brings the dots and the location icon in line with the
        // new page.
        this.updateTitleAndDots(position);

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
