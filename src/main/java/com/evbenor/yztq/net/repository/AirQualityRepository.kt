/*
 * Fetches air quality from the shared Retrofit service, either as one AirQuality or as a list of
 * SimpleAirQuality. Each get method runs its request counterpart inside the inherited safeApiCall.
 * Each request method hands the service response to executeResponse to build the Result.
 */
package com.evbenor.yztq.net.repository

import com.evbenor.yztq.net.api.BaseRepository
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.api.RetrofitClient
import com.evbenor.yztq.net.entry.AirQuality
import com.evbenor.yztq.net.entry.SimpleAirQuality

class AirQualityRepository : BaseRepository() {

    suspend fun requestAirQuality(lat: String?, lng: String?, location: String?): Result<AirQuality> {
        val response = RetrofitClient.service.getAirQuality(lat, lng, location)
        return executeResponse(response)
    }

    suspend fun requestAirQualityList(lat: String?, lng: String?, location: String?): Result<List<SimpleAirQuality>> {
        val response = RetrofitClient.service.getAirQualityList(lat, lng, location)
        return executeResponse(response)
    }

    /**
     * The arguments go through unchanged, nulls included, to the service call.
     */
    suspend fun getAirQuality(lat: String?, lng: String?, location: String?): Result<AirQuality> {
        return safeApiCall { requestAirQuality(lat, lng, location) }
    }

    suspend fun getAirQualityList(lat: String?, lng: String?, location: String?): Result<List<SimpleAirQuality>> {
        return safeApiCall { requestAirQualityList(lat, lng, location) }
    }
}
