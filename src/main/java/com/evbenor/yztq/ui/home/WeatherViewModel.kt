/*
 * Holds weather state for a home page and fills it from WeatherRepository inside viewModelScope
 * coroutines. request() fetches hourly, daily, suggestion and detail data one after another,
 * posting each successful result to its LiveData and skipping the failed ones; only the detail
 * outcome sets requestState. requestOnlyDetail() repeats just the detail step. On detail success
 * the current condition code is mapped to a background drawable and stored in both icons and
 * iconsData, so the two are updated together. lat, lng and location are read when each request
 * runs, so changing them first redirects the next fetch.
 */
package com.evbenor.yztq.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbenor.yztq.R
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.entry.DailyWeatherData
import com.evbenor.yztq.net.entry.HoursDataListItem
import com.evbenor.yztq.net.entry.SuggestionData
import com.evbenor.yztq.net.entry.WeatherDetail
import com.evbenor.yztq.net.repository.WeatherRepository
import com.google.gson.Gson
import common.ui.weather.icon.WeatherIconMapper
import kotlinx.coroutines.launch

class WeatherViewModel(
    private val repository: WeatherRepository,
    var lat: String?,
    var lng: String?,
    var location: String?
) : ViewModel() {

    /**
     * Index 0 holds the page background and index 1 is always qs_other. This copy mirrors
     * iconsData.
     */
    var icons: Array<Int?> = arrayOf(R.drawable.qs_0, R.drawable.qs_other)
    val iconsData: MutableLiveData<Array<Int?>> = MutableLiveData()
    val hourlyData: MutableLiveData<List<HoursDataListItem?>?> = MutableLiveData()
    val dailyData: MutableLiveData<List<DailyWeatherData>?> = MutableLiveData()
    var suggestionData: MutableLiveData<List<SuggestionData>?> = MutableLiveData()
    /**
     * Starts with an empty WeatherDetail instead of null, so an observer attached before the first
     * fetch still receives a non-null object.
     */
    val detailData: MutableLiveData<WeatherDetail?> = MutableLiveData(WeatherDetail())

    /**
     * Each outcome is wrapped in a new StateWrapper, a plain class with identity equality, so two
     * Success results in a row are still distinct objects.
     */
    val requestState: MutableLiveData<StateWrapper> = MutableLiveData()

    sealed class RequestState {
        object Success : RequestState()
        object Failure : RequestState()
    }

    class StateWrapper(val state: RequestState)

    fun requestPush(
        lat: String?,
        lng: String?,
        todayPushTime: String?,
        tomorrowPushTime: String?,
        location: String?
    ) {
        /**
         * The repository result is discarded and nothing is posted, so callers get no success or
         * failure signal from this call.
         */
        viewModelScope.launch {
            repository.requestPush(lat, lng, todayPushTime, tomorrowPushTime, location)
        }
    }

    fun request() {
        viewModelScope.launch {
            // Steps run in sequence, each awaiting the previous call; a non-Success hourly, daily
            // or suggestion result leaves that LiveData holding its earlier value while the later
            // calls still run.
            val hourlyResult = repository.get24HoursData(lat, lng, location)
            if (hourlyResult is Result.Success) {
                hourlyData.postValue(hourlyResult.data)
            }
            val dailyResult = repository.get15DailyList(lat, lng, location)
            val gson = Gson()
            if (dailyResult is Result.Success) {
                dailyData.postValue(dailyResult.data)
            }
            val suggestionResult = repository.getSuggestion(lat, lng, location)
            if (suggestionResult is Result.Success) {
                suggestionData.postValue(suggestionResult.data)
            }
            val detailResult = repository.getWeatherDetail(lat, lng, location)
            if (detailResult is Result.Success) {
                val detail = detailResult.data
                val iconRes = WeatherIconMapper.getIconRes(detail.now?.code)
                val newIcons = arrayOf<Int?>(iconRes, R.drawable.qs_other)
                icons = newIcons
                iconsData.setValue(newIcons)
                detailData.setValue(detail)
                // viewModelScope runs on the main thread, so setValue notifies observers at once:
                // a Success observer reads the detail and icons set above.
                requestState.setValue(StateWrapper(RequestState.Success))
            } else {
                // A failed detail fetch resets the page background to the mapper's result for a
                // null code.
                icons = arrayOf(WeatherIconMapper.getIconRes(null), R.drawable.qs_other)
                iconsData.postValue(icons)
                requestState.setValue(StateWrapper(RequestState.Failure))
            }
        }
    }

    fun requestOnlyDetail() {
        viewModelScope.launch {
            val detailResult = repository.getWeatherDetail(lat, lng, location)
            // Unlike request(), a failed detail fetch here keeps the previous icons and only
            // reports Failure.
            if (detailResult is Result.Success) {
                val detail = detailResult.data
                val iconRes = WeatherIconMapper.getIconRes(detail.now?.code)
                val newIcons = arrayOf<Int?>(iconRes, R.drawable.qs_other)
                iconsData.setValue(newIcons)
                icons = newIcons
                detailData.setValue(detail)
                requestState.setValue(StateWrapper(RequestState.Success))
            } else {
                requestState.setValue(StateWrapper(RequestState.Failure))
            }
        }
    }
}
