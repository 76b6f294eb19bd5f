/*
 * Fetches weather detail, multi-city temperatures, daily and hourly forecasts and suggestions, and
 * registers push settings, all through the shared RetrofitClient.service. Each get method passes a
 * request lambda to BaseRepository's safeApiCall. Each request method calls the service and hands
 * its response to executeResponse to produce a Result. The class keeps no state of its own.
 * requestPush also reads a stored device token before sending.
 */
package com.evbenor.yztq.net.repository

import com.evbenor.yztq.net.api.BaseRepository
import com.evbenor.yztq.net.api.Response
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.api.RetrofitClient
import com.evbenor.yztq.net.api.WeatherService
import com.evbenor.yztq.net.entry.DailyWeatherData
import com.evbenor.yztq.net.entry.HoursDataListItem
import com.evbenor.yztq.net.entry.LocationWeather
import com.evbenor.yztq.net.entry.SuggestionData
import com.evbenor.yztq.net.entry.WeatherDetail
import shared.prefs.core.store.SpConfig

class WeatherRepository : BaseRepository() {

    /**
     * If date is left out, it is passed to the service as null.
     */
    suspend fun getWeatherDetail(
        lat: String?,
        lon: String?,
        location: String?,
        date: String? = null
    ): Result<WeatherDetail> {
        // requestWeatherDetail runs only when safeApiCall invokes the lambda, so the network call
        // happens inside whatever handling safeApiCall applies.
        return safeApiCall(call = { requestWeatherDetail(lat, lon, location, date) })
    }

    suspend fun requestWeatherDetail(
        lat: String?, lon: String?, inputLocation: String?, date: String?
    ): Result<WeatherDetail> {
        // The arguments are passed in the same order, so inputLocation becomes the service's third
        // argument.
        val res = RetrofitClient.service.getWeatherDetail(lat, lon, inputLocation, date)
        return executeResponse(res)
    }

    //获取城市列表天气
    suspend fun getLocationsTemperatureList(locationsList: List<String>): Result<List<LocationWeather>> {
        return safeApiCall(call = { requestLocationsWeather(locationsList) })
    }

    suspend fun requestLocationsWeather(
        locationsList: List<String>
    ): Result<List<LocationWeather>> {
        // Every name is followed by a semicolon, so ["A", "B"] becomes "A;B;" with a trailing
        // separator, and an empty list adds nothing.
        var locations = ""
        locationsList.forEach {
            locations += "${it};"
        }
        // One request covers all the locations. The Response is rebuilt with the same code and
        // message so that executeResponse receives a results list with no null items.
        val res = RetrofitClient.service.getLocationsTemperatureList(locations)
        // null entries are dropped
        return executeResponse(Response(res.code, res.message, res.results.filterNotNull()))
    }

    suspend fun get15DailyList(
        lat: String?, lon: String?, inputLocation: String?
    ): Result<List<DailyWeatherData>> {
        // This has the same wrapping as getWeatherDetail, but it has no date argument, so it
        // always asks for the undated list.
        return safeApiCall(call = { request15DailyList(lat, lon, inputLocation) })
    }

    /**
     * Here start is an Int, unlike the String date used by the detail and hourly requests.
     */
    suspend fun get15DailyByDate(
        lat: String?, lon: String?, inputLocation: String?, start: Int?
    ): Result<List<DailyWeatherData>> {
        // start is forwarded unchanged, including null.
        return safeApiCall(call = { request15DailyByDate(lat, lon, inputLocation, start) })
    }


    suspend fun get24HoursData(
        lat: String?, lon: String?, inputLocation: String?, date: String? = null
    ): Result<List<HoursDataListItem>> {
        // When date is omitted it reaches requestHoursData as null.
        return safeApiCall(call = { requestHoursData(lat, lon, inputLocation, date) })
    }

    //获取建议数据
    suspend fun getSuggestion(
        lat: String?, lon: String?, inputLocation: String?
    ): Result<List<SuggestionData>> {
        return safeApiCall(call = { requestSuggestion(lat, lon, inputLocation) })
    }

    //发送推送位置
    suspend fun requestPush(
        lat: String?, lon: String?, threeHoursTime: String?, dailyTime: String?, loc: String?
    ) {
        // The token is read from the "push_token" preference on every call, and an empty string is
        // used when no token is stored.
        val deviceToken = SpConfig.getInstance().getString("push_token", "")
        // The Result from safeApiCall is discarded, so this function returns Unit and callers
        // cannot tell whether the push registration succeeded.
        safeApiCall(call = {
            executeResponse(
                RetrofitClient.service.requestPush(
                    lat,
                    lon,
                    threeHoursTime,
                    dailyTime,
                    deviceToken,
                    loc
                )
            )
        })
    }

    suspend fun requestSuggestion(
        lat: String?, lon: String?, inputLocation: String?
    ): Result<List<SuggestionData>> {
        val res = RetrofitClient.service.getSuggestionList(lat, lon, inputLocation)
        return executeResponse(res)
    }

    suspend fun request15DailyList(
        lat: String?, lon: String?, inputLocation: String?
    ): Result<List<DailyWeatherData>> {
        val res = RetrofitClient.service.get15DailyList(lat, lon, inputLocation)
        return executeResponse(res)
    }

    suspend fun request15DailyByDate(
        lat: String?, lon: String?, inputLocation: String?, start: Int?
    ): Result<List<DailyWeatherData>> {

        // start keeps its Int type all the way to the service call.
        val res = RetrofitClient.service.get15DailyByDate(lat, lon, inputLocation, start)
        return executeResponse(res)
    }


    suspend fun requestHoursData(
        lat: String?, lon: String?, inputLocation: String?, date: String?
    ): Result<List<HoursDataListItem>> {

        // the fourth and fifth service parameters keep their defaults
        val res = RetrofitClient.service.get24HourlyList(lat, lon, inputLocation, date = date)
        // executeResponse turns the raw hourly response into the Result returned to
        // get24HoursData.
        return executeResponse(res)
    }
}
