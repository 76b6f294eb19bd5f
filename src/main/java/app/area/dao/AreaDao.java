/*
 * Room access to the weather_area table, which tells areas apart by full name and by the
 * location_city and default_city flags. The single-row lookups use LIMIT 1, so they return the
 * first match or null when no row matches.
 */
package app.area.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import lib.app.weather.module.area.data.entity.AreaEntity;

import java.util.List;

/**
 * findAllOrdered sorts on location_city descending, so a flagged location row comes first; callers
 * rely on that position as index 0.
 */
@Dao
public interface AreaDao {

    /**
     * 查询定位城市
     */
    @Query("SELECT * FROM weather_area WHERE location_city = 1 LIMIT 1")
    AreaEntity findLocationArea();

    /**
     * 插入地区
     */
    @Insert
    void insertArea(AreaEntity areaEntity);

    /**
     * 查询默认城市
     */
    @Query("SELECT * FROM weather_area WHERE default_city = 1 LIMIT 1")
    AreaEntity findDefaultArea();

    /**
     * 删除某个城市
     */
    @Delete
    void deleteArea(AreaEntity areaEntity);

    /**
     * 根据全称查询地区
     */
    @Query("SELECT * FROM weather_area WHERE area_full_name = :areaFullName LIMIT 1")
    AreaEntity findByFullName(String areaFullName);

    /**
     * 根据全称查询数量
     */
    @Query("SELECT COUNT(*) FROM weather_area WHERE area_full_name = :areaFullName")
    int countByFullName(String areaFullName);

    /**
     * 查询所有
     */
    @Query("SELECT * FROM weather_area ORDER BY location_city DESC")
    List<AreaEntity> findAllOrdered();

}
