package com.evbenor.yztq.widget.weatherview

/**
 * A column of the hourly curve: one degree. Subclasses own the JSON field, so this one is transient.
 */
open class IBaseTemperatureData(@Transient open var degree: Double?)
