/*
 * Holds only the inflated root of a data-free layout; every binding step comes from
 * PlainLayoutBinding and does nothing.
 */
package com.evbenor.yztq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class AirQualityFragmentBindingImpl extends PlainLayoutBinding {

    public AirQualityFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
