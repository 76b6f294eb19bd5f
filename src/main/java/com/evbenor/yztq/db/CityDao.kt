/*
 * Room reads over city_table for picking and searching places. The LiveData queries re-emit when
 * the table changes; the plain ones run on the caller's thread and return lists.
 */
package com.evbenor.yztq.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

/**
 * city_table: one row per city (district = city, city_type 1) and per district (city_type 2).
 */
@Dao
interface CityDao {

    /**
     * Only province is selected, so each CityModel carries just its province; DISTINCT folds a
     * province's many rows into one.
     */
    @Query("SELECT DISTINCT province FROM city_table ORDER BY id")
    fun getAllCity(): LiveData<List<CityModel>>

    @Query("SELECT province, city, district, isSelected FROM city_table WHERE isRecommend = 1 ORDER BY id")
    fun getHotCity(): LiveData<List<CityModel>>

    @Query("SELECT province, city, district, isSelected FROM city_table WHERE province = :province AND city_type = 1 ORDER BY id")
    fun getCityByPrinceCode(province: String?): LiveData<List<CityModel>>

    /**
     * ORDER BY city_type puts the city's own row (type 1) ahead of its districts (type 2).
     */
    @Query("SELECT province, city, district, isSelected FROM city_table WHERE city = :city ORDER BY city_type, id")
    fun getDistrictByCity(city: String?): LiveData<List<CityModel>>

    @Query("SELECT * FROM city_table WHERE province = :province AND city = :city AND district = :district")
    fun queryCity(province: String?, city: String?, district: String?): List<City>

    @Query("SELECT * FROM city_table WHERE district = :district")
    fun queryCityByDistinct(district: String?): List<City>

    /**
     * Sets the flag on one row by id; an id with no row changes nothing.
     */
    @Query("UPDATE city_table SET isSelected = :isSelected WHERE id = :id")
    fun updateCity(id: Int, isSelected: Int)

    /**
     * The caller supplies any wildcards: "an" matches only a city named exactly that, while "%an%"
     * matches any city containing it.
     */
    @Query("SELECT * FROM city_table WHERE city LIKE :text")
    fun queryCityByCity(text: String): List<City>

    @Query("SELECT * FROM city_table WHERE district LIKE :text")
    fun queryCityLikeDistinct(text: String): List<City>

    @Query("SELECT * FROM city_table WHERE province LIKE :text")
    fun queryCityByPrince(text: String): List<City>

    @Query("SELECT * FROM city_table WHERE pinyin_district LIKE :text")
    fun queryCityByPinYin(text: String): List<City>
}
