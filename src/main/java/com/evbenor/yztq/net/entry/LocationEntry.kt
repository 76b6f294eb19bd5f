package com.evbenor.yztq.net.entry

/**
 * Coordinates are kept as strings, so lat and lng must be parsed before numeric use. Any field may
 * be null.
 */
data class LocationEntry(
    var poiName: String? = null,// 地址名称
    var district: String? = null,// 区
    var city: String? = null,// 城市
    var province: String? = null,// 省
    var country: String? = null,// 国
    var lat: String? = null,// 纬度
    var lng: String? = null,// 经度
)
