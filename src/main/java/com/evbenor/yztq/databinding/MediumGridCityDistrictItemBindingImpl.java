/*
 * Keeps only the root of a layout with nothing to bind; the tagging and empty binding hooks all
 * come from PlainLayoutBinding.
 */
package com.evbenor.yztq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class MediumGridCityDistrictItemBindingImpl extends PlainLayoutBinding {

    public MediumGridCityDistrictItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
