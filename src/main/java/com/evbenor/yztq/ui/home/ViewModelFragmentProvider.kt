/*
 * Wraps a fragment as a no-argument function that returns that same fragment on every call.
 */
package com.evbenor.yztq.ui.home

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class ViewModelFragmentProvider(private val thisViewModels: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
