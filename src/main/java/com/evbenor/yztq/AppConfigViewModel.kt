/*
 * Starts the three configuration fetches, each in its own coroutine on viewModelScope with a new
 * AdRepository, so every call returns at once. adClicked is a JvmField, so Java code such as
 * WeatherApp reads and writes it as a plain field.
 */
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
    var adClicked = false

    /** Fetches the ad configuration into the settings (the splash, dialog, banner and feed slots). */
    fun loadAdConfig() {
        // The call returns before the fetch ends, so code right after it cannot rely on the new
        // values.
        viewModelScope.launch {
            AdRepository().requestAdConfig()
        }
    }

    /** Fetches the banner and feed slots of the pages into the settings. */
    fun loadBannerConfig() {
        viewModelScope.launch {
            AdRepository().requestBannerConfig()
        }
    }

    /** Fetches the other settings (news tab, H5 entries, lock screen) into the settings. */
    fun loadAppConfig() {
        viewModelScope.launch {
            AdRepository().requestAppConfig()
        }
    }
}
