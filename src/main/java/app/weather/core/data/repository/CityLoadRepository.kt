/*
 * Writes a followed city from a picked city-list entry and marks that entry in the city list.
 */
package app.weather.core.data.repository

import com.evbenor.yztq.db.AttentionCity
import com.evbenor.yztq.db.AttentionCityDao
import com.evbenor.yztq.db.CityDao
import com.evbenor.yztq.db.CityModel

/**
 * The city list (city_table) and the followed cities (attention_table).
 */
class CityLoadRepository(val cityDao: CityDao, val attentionCityDao: AttentionCityDao) {

    /**
     * Follows the picked city with the coordinates of its city_table row and marks the row selected.
     * state is kept as the follow's select_type. Runs on the caller's thread.
     */
    fun addAttentionCity(item: CityModel, state: Int): AttentionCity {
        // The first city_table row with the same province, city and district is used. With no
        // match, the follow gets null area code and coordinates, and no row is marked.
        val row = cityDao.queryCity(item.province, item.city, item.district).firstOrNull()
        // The display name is the district, or the city when the district is null. For example, a
        // pick with no district is named after its city.
        val city = AttentionCity(
            null,
            item.district ?: item.city,
            row?.area_code,
            row?.latitude,
            row?.longitude,
            item.province,
            item.city,
            item.district,
            null,
            0,
            state
        )
        // The id returned by the insert is stored on the object, so the caller gets the saved
        // row's id.
        city.id = attentionCityDao.insertAttentionCity(city).toInt()
        if (row != null) {
            // Only a matched row is updated. When nothing matched, only the follow is written.
            cityDao.updateCity(row.id, 1)
        }
        return city
    }
}
