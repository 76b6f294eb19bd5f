/*
 * Room database holding city_table and attention_table, built once per process and seeded from a
 * CSV asset. getInstance uses double-checked locking on a volatile field so concurrent callers
 * share one instance, built from the application context. Seeding runs in Room's onCreate, so it
 * happens only when the database file is first made, not on later opens.
 */
package com.evbenor.yztq.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [City::class, AttentionCity::class], version = 1, exportSchema = false)
abstract class CityDatabase : RoomDatabase() {

    abstract fun cityDao(): CityDao

    abstract fun attentionCityDao(): AttentionCityDao

    companion object {
        @Volatile
        private var instance: CityDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): CityDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops a thread that was waiting on it from
                // building a second instance.
                instance ?: Room.databaseBuilder(context.applicationContext, CityDatabase::class.java, "weather_city.db")
                    .addCallback(SeedCallback(context.applicationContext))
                    // CityViewModel.getCurrentLocationCity() queries on its caller's thread
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
    }

    /**
     * Fills city_table from assets/city_table.csv when the database is first made.
     */
    private class SeedCallback(val context: Context) : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            // useLines closes the reader when the block ends, even if a line throws.
            context.assets.open("city_table.csv").bufferedReader(Charsets.UTF_8).useLines { lines ->
                lines.filter { it.isNotBlank() && !it.startsWith("#") }.forEach { line ->
                    val fields = line.split(",")
                    // Columns come from a split on every comma, so no field may contain one, and a
                    // row with fewer than 10 fields throws at fields[9].
                    val values = ContentValues().apply {
                        put("id", fields[0].toInt())
                        put("country", "中国")
                        put("province", fields[1])
                        put("city", fields[2])
                        put("district", fields[3])
                        put("area_code", fields[4])
                        put("longitude", fields[5])
                        put("latitude", fields[6])
                        put("city_type", fields[7].toInt())
                        put("pinyin_district", fields[8])
                        put("isRecommend", fields[9].toInt())
                        // The three flag columns start at 0 for every seeded row.
                        put("isSelected", 0)
                        put("isPositioning", 0)
                        put("isDefalut", 0)
                    }
                    // CONFLICT_REPLACE makes a repeated id overwrite the earlier row, so the last
                    // CSV line with that id wins.
                    db.insert("city_table", SQLiteDatabase.CONFLICT_REPLACE, values)
                }
            }
        }
    }
}
