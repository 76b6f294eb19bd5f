package com.evbenor.yztq.ui.weatherdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.entry.DailyWeatherData
import com.evbenor.yztq.net.repository.WeatherRepository

/**
 * Arguments reach the repository unchanged, nulls included; the request starts when dailyWeather
 * becomes active.
 */
class DayWeatherViewModel(
    private val repository: WeatherRepository,
    private val locationKey: String?,
    private val language: String?,
    private val unit: String?,
    private val dayOffset: Int
) : ViewModel() {
    // Emits the first entry of the daily forecast; nothing is emitted on failure or an empty list
    val dailyWeather: LiveData<DailyWeatherData> = liveData {
        val data = repository.get15DailyByDate(locationKey, language, unit, dayOffset)
        // The is-check smart-casts data so its list is readable; short-circuiting skips the
        // emptiness check for other results.
        if (data is Result.Success && data.data.isNotEmpty()) {
            emit(data.data[0])
        }
    }
}
