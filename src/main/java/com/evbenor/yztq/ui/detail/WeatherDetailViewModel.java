/*
 * Empty ViewModel for the weather detail screen; it holds no state.
 */
package com.evbenor.yztq.ui.detail;

import androidx.lifecycle.ViewModel;

public final class WeatherDetailViewModel extends ViewModel {
}
