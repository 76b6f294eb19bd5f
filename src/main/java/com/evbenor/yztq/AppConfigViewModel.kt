package com.evbenor.yztq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbenor.yztq.ad.AdRepository
import kotlinx.coroutines.launch

/**
 * The app's configuration, held for the whole process by WeatherApp.
 */
class AppConfigViewModel : ViewModel() {

    /**
     * Set when an ad was tapped: the app then leaves for the ad's page, and the next return from the
     * background shows no splash.
     */
    @JvmField
    var enabled = false

    /** Fetches the ad configuration into the settings (the splash, dialog, banner and feed slots). */
    fun loadAdConfig() {
        viewModelScope.launch {
            AdRepository().requestAdConfig()
        }
    }

    /**
     * The other settings (lock screen, H5 entries, news tab) have no endpoint in WeatherService;
     * they keep their stored values.
     */
    fun loadAppConfig() {
    }
}
