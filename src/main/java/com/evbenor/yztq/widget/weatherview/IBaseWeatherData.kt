package com.evbenor.yztq.widget.weatherview

/**
 * A column of the daily curves: the day's high and low, as text.
 */
abstract class IBaseWeatherData {
    abstract var highDegree: String?
    abstract var lowDegree: String?
}
