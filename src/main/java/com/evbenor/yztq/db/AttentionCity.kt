package com.evbenor.yztq.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.evbenor.yztq.net.entry.LocationWeather

/**
 * id 城市的主键。
 * latitude 纬度
 * longitude经度
 */
@Entity(tableName = "attention_table")
data class AttentionCity(


        @PrimaryKey(autoGenerate = true)

        var id :Int?,

        @ColumnInfo(name = "city_name")
        val name:String ?=null,

        @ColumnInfo(name = "area_code")
        val area_code:String?=null,

        @ColumnInfo(name = "latitude")
        val latitude:String?=null,

        @ColumnInfo(name = "longitude")
        val longitude:String?=null,

        @ColumnInfo(name = "province")
        val province:String?=null,

        @ColumnInfo(name = "city")
        val city:String?=null,

        @ColumnInfo(name = "district")
        val district:String?=null,

        @ColumnInfo(name = "location_distinct")
        val locationDistinct:String?=null,

        /**
         * 是否为定位城市
         */
        @ColumnInfo(name = "is_location")
        val isLocation :Int?=0,

        /**
         * 选择的分类
         */
        @ColumnInfo(name = "select_type")
        val selectType :Int?=0,

        @Ignore
        var weather :LocationWeather?= null


        ) {

    // 不含 weather 的构造方法
    constructor(
            id: Int?,
            name: String?,
            area_code: String?,
            latitude: String?,
            longitude: String?,
            province: String? = null,
            city: String? = null,
            district: String? = null,
            locationDistinct: String?,
            isLocation: Int?,
            selectType: Int?
    ) : this(id, name, area_code, latitude, longitude, province, city, district, locationDistinct, isLocation, selectType, null)
}
