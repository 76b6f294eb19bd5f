/*
 * Keeps one place's coordinates and name and exposes one fetch of its air quality as LiveData. The
 * liveData builder makes the repository call only once it is first observed, and the result lives
 * as long as this ViewModel.
 */
package com.evbenor.yztq.ui.airquality

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.entry.AirQuality
import com.evbenor.yztq.net.repository.AirQualityRepository

/**
 * The air quality of one place, fetched when airQuality is first observed; nothing is emitted
 * on failure.
 */
class AirQualityViewModel(
    private val repository: AirQualityRepository,
    private val lat: String?,
    private val lng: String?,
    private val location: String?
) : ViewModel() {
    val airQuality: LiveData<AirQuality> = liveData {
        val result = repository.getAirQuality(lat, lng, location)
        if (result is Result.Success) {
            emit(result.data)
        }
    }
}
