/*
 * Abstract data-binding holder for a weather detail panel, keeping its rows and texts as final
 * fields plus one bindable Now variable. A subclass looks up the views and passes them to the
 * constructor, which stores them, and implements setNow to store the value and schedule a rebind.
 */
package com.evbenor.yztq.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evbenor.yztq.net.entry.Now;

public abstract class LayoutWeatherDetailBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout feelsLikeRow;
    @NonNull
    public final TextView feelsLikeText;
    @NonNull
    public final RelativeLayout humidityRow;
    @NonNull
    public final TextView humidityText;
    @NonNull
    public final RelativeLayout pressureRow;
    @NonNull
    public final TextView pressureText;
    @NonNull
    public final RelativeLayout rayRow;
    @NonNull
    public final TextView rayText;
    @NonNull
    public final TextView rayValueText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final RelativeLayout visibilityRow;
    @NonNull
    public final TextView visibilityText;
    @NonNull
    public final TextView visibilityValueText;
    @NonNull
    public final RelativeLayout windRow;
    @NonNull
    public final TextView windSpeedText;
    @NonNull
    public final TextView windDirectionText;
    @NonNull
    public final TextView windValueText;
    @NonNull
    public final TextView uvText;
    /**
     * Value last passed to setNow, which a rebind reads to build the row texts.
     */
    @Bindable
    public Now mNow;

    /**
     * Implementations mark the value dirty and request a rebind instead of updating views at once.
     */
    public abstract void setNow(@Nullable Now now);

    /**
     * Views are stored by position, and two names cross over: the windDirectionText parameter
     * fills windSpeedText, and windDirectionText2 fills windDirectionText. A subclass must
     * therefore pass views in exactly this order.
     */
    public LayoutWeatherDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout topLayout, RelativeLayout humidityRow, RelativeLayout pressureRow, RelativeLayout visibilityRow, RelativeLayout windRow, RelativeLayout feelsLikeRow, RelativeLayout rayRow, TextView uvText, TextView humidityText, TextView feelsLikeText, TextView pressureText, TextView visibilityText, TextView rayText, TextView windDirectionText, TextView rayValueText, TextView tipText, TextView visibilityValueText, TextView windDirectionText2, TextView windValueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.humidityRow = humidityRow;
        this.pressureRow = pressureRow;
        this.visibilityRow = visibilityRow;
        this.windRow = windRow;
        this.feelsLikeRow = feelsLikeRow;
        this.rayRow = rayRow;
        this.uvText = uvText;
        this.humidityText = humidityText;
        this.feelsLikeText = feelsLikeText;
        this.pressureText = pressureText;
        this.visibilityText = visibilityText;
        this.rayText = rayText;
        this.windSpeedText = windDirectionText;
        this.rayValueText = rayValueText;
        this.tipText = tipText;
        this.visibilityValueText = visibilityValueText;
        this.windDirectionText = windDirectionText2;
        this.windValueText = windValueText;
    }
}
