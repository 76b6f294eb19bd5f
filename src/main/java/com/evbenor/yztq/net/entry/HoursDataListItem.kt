/*
 * One hourly forecast entry parsed with Gson. The JSON "temperature" field is stored in degree,
 * which is also passed to the IBaseTemperatureData constructor.
 */
package com.evbenor.yztq.net.entry

import com.evbenor.yztq.widget.weatherview.IBaseTemperatureData

import com.google.gson.annotations.SerializedName

data class HoursDataListItem(
    val code: Int? = 0,
    @SerializedName("temperature")
    override var degree: Double? = 0.0,
    val text: String? = "",
    val time: String? = "",
) : IBaseTemperatureData(degree)
