/*
 * Declares the Retrofit interface for the weather backend: configuration, push registration,
 * weather detail, daily and hourly forecasts, air quality, life suggestions, feedback,
 * multi-location temperatures and a feed list. Retrofit builds the implementation from the
 * annotations, and every method is a suspend function, so it must be called from a coroutine. Each
 * path starts with a slash, so it resolves against the root of the Retrofit base URL. Results come
 * back wrapped in the package's own Response type.
 */
package com.evbenor.yztq.net.api

import com.evbenor.yztq.net.entry.AdConfig
import com.evbenor.yztq.net.entry.AirQuality
import com.evbenor.yztq.net.entry.AppConfig
import com.evbenor.yztq.net.entry.BannerConfig
import com.evbenor.yztq.net.entry.DailyWeatherData
import com.evbenor.yztq.net.entry.FeedListResult
import com.evbenor.yztq.net.entry.HomeAdItem
import com.evbenor.yztq.net.entry.HoursDataListItem
import com.evbenor.yztq.net.entry.LocationWeather
import com.evbenor.yztq.net.entry.SimpleAirQuality
import com.evbenor.yztq.net.entry.SuggestionData
import com.evbenor.yztq.net.entry.WeatherDetail

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WeatherService {
    /**
     * Compile-time constants: both update URLs are const string templates over BASE_URL, so
     * editing the host moves all three together.
     */
    companion object {

        const val BASE_URL = "https://www.forecast-service.example"

        const val UPDATE_URL = "$BASE_URL/weather/update"
        const val UPDATE_URL_NEW = "$BASE_URL/weather/update/update2"
    }

    //广告配置接口
    @GET("/weather/config/get_ad_config?")
    suspend fun requestAdConfig(): Response<AdConfig>

    //广告位配置接口
    @GET("/weather/config/get_banner_config")
    suspend fun requestBannerConfig(): Response<BannerConfig>

    //应用配置接口
    @GET("/weather/config/get_app_config")
    suspend fun requestAppConfig(): Response<AppConfig>

    /**
     * Form-encoded, so every field goes in the request body; a null field is left out.
     */
    @POST("/weather/push/request_push")
    @FormUrlEncoded
    suspend fun requestPush(
        @Field("lat") lat: String?,
        @Field("lng") lng: String?,
        @Field("today_push_time") today_push_time: String?,
        @Field("tomorrow_push_time") tomorrow_push_time: String?,
        @Field("push_token") push_token: String?,
        @Field("location") location: String?
    ): Response<String>

    /**
     * The lat and lng defaults are empty strings, not null, so a call without them still sends
     * lat= and lng= with empty values. Location and date are left out, because Retrofit omits null
     * query parameters.
     */
    @GET("/weather/get_weather_detail/home")
    //获取天气详情接口，按经纬度、地点和日期查询
    suspend fun getWeatherDetail(
        @Query("lat") lat: String? = "",
        @Query("lng") lng: String? = "",
        @Query("location") location: String? = null,
        @Query("date") date: String? = null
    ): Response<WeatherDetail>

    @GET("/weather/ads/get_home_ads")
    suspend fun requestHomeAd(): Response<List<HomeAdItem>>

    /**
     * With defaults, a call sends start=0 and days=15 and skips location; the Kotlin name endDate
     * is sent under the query key date.
     */
    @GET("/weather/get_daily/daily")
    suspend fun get15DailyList(
        @Query("lat") lat: String?,
        @Query("lng") lng: String?,
        @Query("location") location: String? = null,
        @Query("start") start: Int? = 0,
        @Query("days") days: Int? = 15,
        @Query("date") endDate: String? = null
    ): Response<List<DailyWeatherData>>

    /**
     * Same query shape as the daily list, but it defaults to days=1 and takes no date parameter.
     */
    @GET("/weather/get_daily/bydate")
    suspend fun get15DailyByDate(
        @Query("lat") lat: String?,
        @Query("lng") lng: String?,
        @Query("location") location: String? = null,
        @Query("start") start: Int? = 0,
        @Query("days") days: Int? = 1
    ): Response<List<DailyWeatherData>>

    /**
     * Defaults to start=0 and hours=24; a null location or date is left out of the query.
     */
    @GET("/weather/get_hourly/hourly")
    suspend fun get24HourlyList(
        @Query("lat") lat: String?,
        @Query("lng") lng: String?,
        @Query("location") location: String? = null,
        @Query("start") start: Int? = 0,
        @Query("hours") hours: Int? = 24,
        @Query("date") date: String? = null,
    ): Response<List<HoursDataListItem>>

    //当前空气质量接口
    @GET("/weather/get_air_quality/air_quality")
    suspend fun getAirQuality(
        @Query("lat") lat: String?,
        @Query("lng") lng: String?,
        @Query("location") location: String? = null
    ): Response<AirQuality>

    //逐日空气质量接口
    @GET("/weather/get_air_quality_daily/air_quality_daily")
    suspend fun getAirQualityList(
        @Query("lat") lat: String?,
        @Query("lng") lng: String?,
        @Query("location") location: String? = null
    ): Response<List<SimpleAirQuality>>

    /**
     * 生活指数列表
     */
    @GET("/weather/getSuggestion/suggestion")
    suspend fun getSuggestionList(
        @Query("lat") lat: String?,
        @Query("lng") lng: String?,
        @Query("location") location: String? = null
    ): Response<List<SuggestionData>>

    /**
     * Feedback travels in the URL query of a GET, and the empty-string defaults send content= and
     * contact= rather than dropping them.
     */
    @GET("/weather/feedback")
    suspend fun requestFeedBack(
        @Query("content") content: String = "",
        @Query("contact") contact: String = ""
    ): Response<String>


    /**
     * The locations string is sent as one query value, and the element type is nullable, so
     * callers must expect null entries in the list.
     */
    @GET("/weather/temperature_locations")
    suspend fun getLocationsTemperatureList(
        @Query("locations") locations: String
    ): Response<List<LocationWeather?>>

    /**
     * Start is left out when null, so a first call with defaults sends only num=10.
     */
    @GET("/weather/feed/get_list")
    suspend fun requestFeedList(
        @Query("start") start: String? = null,
        @Query("num") num: Int? = 10
    ): Response<FeedListResult>

}
