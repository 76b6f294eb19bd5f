/*
 * Room entity for one row of city_table: a place with optional country, province, city and
 * district names, area code, coordinates stored as text, a pinyin district name and integer flags
 * for recommended, selected, positioning and default states. Only id must be given; the flag
 * columns default to 0, and all other columns default to null.
 */
package com.evbenor.yztq.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * isSelected is the only var, so it is the only column that can be changed on an existing instance
 * without copy().
 */
@Entity(tableName = "city_table")
data class City(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "country") val country: String? = null,
    @ColumnInfo(name = "province") val province: String? = null,
    @ColumnInfo(name = "city") val city: String? = null,
    @ColumnInfo(name = "district") val district: String? = null,
    @ColumnInfo(name = "area_code") val area_code: String? = null,
    @ColumnInfo(name = "longitude") val longitude: String? = null,
    @ColumnInfo(name = "latitude") val latitude: String? = null,
    @ColumnInfo(name = "city_type") val cityType:Int? =null,
    @ColumnInfo(name = "pinyin_district") val pinyin_district: String? = null,
    @ColumnInfo(name = "recommendCity") val recommendCity: String? = null,
    @ColumnInfo(name = "isRecommend") val isRecommend: Int? = 0,
    @ColumnInfo(name = "isSelected") var isSelected: Int? = 0,
    @ColumnInfo(name = "isPositioning") val isPositioning: Int? = 0,
    @ColumnInfo(name = "isDefalut") val isDefalut: Int? = 0
)
