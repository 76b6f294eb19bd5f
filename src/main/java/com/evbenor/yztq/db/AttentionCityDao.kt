/*
 * Room access to attention_table: a LiveData list ordered by id for the UI, and blocking calls to
 * find, insert, update and delete rows.
 */
package com.evbenor.yztq.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface AttentionCityDao {

    @Query("SELECT * FROM attention_table ORDER BY id")
    fun getAttentionCityList(): LiveData<List<AttentionCity>>

    @Query("SELECT * FROM attention_table WHERE is_location = 1")
    fun queryLocationCity(): List<AttentionCity>

    @Insert
    fun insertAttentionCity(city: AttentionCity): Long

    @Update
    fun updateAttentionCity(city: AttentionCity)

    @Delete
    fun deleteAttentionCity(city: AttentionCity)

    /**
     * In SQL, equality with NULL matches no row, so a null province, city or district always
     * yields an empty list.
     */
    @Query("SELECT * FROM attention_table WHERE province = :province AND city = :city AND district = :district")
    fun queryAttenCityByCity(province: String?, city: String?, district: String?): List<AttentionCity>
}
