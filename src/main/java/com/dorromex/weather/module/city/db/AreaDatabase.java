/*
 * Builds one Room database file, weather_area.db, over the AreaEntity table and hands out its
 * AreaDao; getInstance creates it from the app context on the first call and returns that same
 * object afterwards.
 */
package com.dorromex.weather.module.city.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.area.dao.AreaDao;
import lib.app.base.AppContext;
import lib.app.weather.module.area.data.entity.AreaEntity;

/**
 * The followed areas. Its callers query on the main thread, so it allows that.
 */
@Database(entities = {AreaEntity.class}, version = 1, exportSchema = false)
public abstract class AreaDatabase extends RoomDatabase {
    public static AreaDatabase instance;

    public abstract AreaDao areaDao();

    public static AreaDatabase getInstance() {
        // The outer check skips the lock once the database is built; the inner one stops a thread
        // that waited on the lock from building a second database.
        if (instance == null) {
            synchronized (AreaDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(AppContext.getContext(), AreaDatabase.class, "weather_area.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
