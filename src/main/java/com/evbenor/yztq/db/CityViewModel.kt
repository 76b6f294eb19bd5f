/*
 * Backs the city screens with LiveData read from the city and attention-city DAOs of
 * cityLoadRepository, and writes changes back in coroutines on Dispatchers.IO. Observing
 * selectedList orders followed cities with the located one first and turns each into a query
 * string. It then fetches their temperatures from weatherRepository into locationTemperature and
 * saves the count that isMaxSize checks. addLocationCity inserts a location row when none exists,
 * otherwise it rewrites the first stored one only when the place changed. Search and lookup
 * results are posted to searchResult and searchListItemSelected rather than returned.
 */
package com.evbenor.yztq.db

import android.os.Environment
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.entry.LocationEntry
import com.evbenor.yztq.net.entry.LocationWeather
import com.evbenor.yztq.net.repository.WeatherRepository
import app.weather.core.data.repository.CityLoadRepository
import f.b.a.h.e.CityTab
import shared.app.core.crash.CrashHandler
import shared.prefs.core.store.SpConfig
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 城市 ViewModel
 *
 */
class CityViewModel (
    val cityLoadRepository: CityLoadRepository,
    val weatherRepository: WeatherRepository?,
    savedState: SavedStateHandle?,
    val prince: String?,
    var city: String?
    ) :
    ViewModel() {

    /**
     * Set by addLocationCity before its database work starts and never reset, so it only reports
     * that a location was supplied during this ViewModel's life, not that a row was written.
     */
    private var isHasLocation: Boolean = false

    fun isLocation(): Boolean {
        return isHasLocation
    }

    /**
     * 是否超过最大城市数量
     */
    fun isMaxSize(): Boolean {
        // Reads the count that selectedList stores; a Transformations.map body runs only while its
        // LiveData is observed, so the value is stale until selectedList has an observer. Ten or
        // more followed cities counts as full.
        val selectNum = SpConfig.getInstance().getInt("selectCityNum", 0)
        return selectNum >= 10
    }

    /**
     * Query strings from the last selectedList emission, kept so the public requestLocationWeather
     * can refetch without rebuilding them.
     */
    private var currentSelectCityStr: MutableList<String> = mutableListOf()

    val provinceList :LiveData<List<CityModel>>  =  cityLoadRepository.cityDao.getAllCity()
    /**
     * Prepends a CityModel that carries only the name 定位, so that entry is always the first row,
     * followed by the DAO's hot cities.
     */
    val hotCityList  :LiveData<ArrayList<CityModel>>  =  Transformations.map(cityLoadRepository.cityDao.getHotCity()) {
        val list = arrayListOf<CityModel>()
        list.add(CityModel(name = "定位"))
        list.addAll(it)
        return@map list
    }
    /**
     * Both queries use the constructor values once; assigning city later does not change
     * districtList.
     */
    val princeList  :LiveData<List<CityModel>>  =  cityLoadRepository.cityDao.getCityByPrinceCode(prince)
    val districtList  :LiveData<List<CityModel>> =  cityLoadRepository.cityDao.getDistrictByCity(city)

    /**
     * Location rows are inserted at index 0 and all others appended, so the location row comes
     * first; if several rows had isLocation 1, the last one read would end up first.
     */
    val tabList :LiveData<ArrayList<CityTab>> = Transformations.map(cityLoadRepository.attentionCityDao.getAttentionCityList()) {
        val list = arrayListOf<CityTab>()
        it.forEach { city ->
            if (city.isLocation == 1) {
                list.add(0, CityTab(city.id.toString(), city.name, city))
            } else {
                list.add(CityTab(city.id.toString(), city.name, city))
            }
        }
        return@map list
    }

    /**
     * Uses the same ordering as tabList and, on every emission, also starts a weather request for
     * all followed cities and stores the list size for isMaxSize.
     */
    val selectedList  :LiveData<ArrayList<AttentionCity>> = Transformations.map(cityLoadRepository.attentionCityDao.getAttentionCityList()) {
        val list = arrayListOf<AttentionCity>()
        val cityStr = arrayListOf<String>()
        it.forEach { city ->
            if (city.isLocation == 1) {
                list.add(0, city)
            } else {
                list.add(city)
            }
            buildCityString(city, cityStr)
        }
        // Runs on each database change, so each emission replaces currentSelectCityStr and
        // launches a new fetch.
        requestLocationWeather(cityStr)
        SpConfig.getInstance().putInt("selectCityNum", list.size)
        return@map list
    }

    val searchResult: MutableLiveData<ArrayList<City>> = MutableLiveData()
    val locationTemperature: MutableLiveData<List<LocationWeather>> = MutableLiveData()
    val searchListItemSelected: MutableLiveData<SearchItemModel> = MutableLiveData()

    fun addAttentionCity(item: CityModel, state: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                cityLoadRepository.addAttentionCity(item, state)
            }
        }
    }

    fun addLocationCity(item: LocationEntry)  {
        isHasLocation  = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The name joins district and poiName, and locationDistinct copies district; these
                // are the fields compared against the stored row below.
                val attentionCity = AttentionCity(
                    null,
                    item.district + item.poiName,
                    null,
                    item.lat,
                    item.lng,
                    city = item.city,
                    district = item.district,
                    locationDistinct = item.district,
                    isLocation = 1
                )
                val data = cityLoadRepository.attentionCityDao.queryLocationCity()
                if (data.isEmpty()) {
                    cityLoadRepository.attentionCityDao.insertAttentionCity(attentionCity)
                } else {

                    val storedCity: AttentionCity = data[0]
                    // Only a changed city, district or combined name triggers the write; an
                    // identical location logs and leaves the row as it is.
                    if ((storedCity.city != attentionCity.city) || (storedCity.locationDistinct != attentionCity.locationDistinct)
                    || (storedCity.name != attentionCity.name)) {
                        Log.d("ps",  "更新定位成功 当前location $storedCity 更新location $attentionCity")
                        val crashHandler = CrashHandler.getInstance()
                        val change =  "当前location $storedCity 更新location $attentionCity"
                        // Write the location change to a file on external storage
                        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                            Log.w("CrashHandler", "没有找到SD卡，跳过导出异常信息")
                        } else {
                            val dir = File(CrashHandler.logPath)
                            if (!dir.exists()) {
                                dir.mkdirs()
                            }
                            val currentTimeMillis = System.currentTimeMillis()
                            // The timestamp is written as the first line of the file and is also
                            // part of its name under CrashHandler.FILE_PATH.
                            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(currentTimeMillis))
                            val file = File(CrashHandler.FILE_PATH + "crash" + time + ".txt")
                            try {
                                val writer = PrintWriter(BufferedWriter(OutputStreamWriter(FileOutputStream(file),
                                    StandardCharsets.UTF_8)))
                                writer.println(time)
                                crashHandler.dumpPhoneInfo(writer)
                                writer.println()
                                writer.println(change)
                                writer.close()
                            } catch (e: Exception) {
                                // A failed write is only logged; the database update below still
                                // runs.
                                Log.e("CrashHandler", "dump crash info failed " + e.message)
                            }
                        }
                        // Copies the stored id onto the new row so the update targets the existing
                        // location row.
                        attentionCity.id = storedCity.id
                        cityLoadRepository.attentionCityDao.updateAttentionCity(attentionCity)
                    } else {
                        Log.e("ps",  "  更新定位 失败 两次定位相同")
                    }

                }
            }
        }
    }

    fun deleteAttentionCity(city: AttentionCity) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // The located city (district + place) has no city_table row to unmark.
                val dbCity = cityLoadRepository.cityDao.queryCityByDistinct(city.name).firstOrNull()
                cityLoadRepository.attentionCityDao.deleteAttentionCity(city)
                dbCity?.let { cityLoadRepository.cityDao.updateCity(it.id, 0) }
            }
        }
    }

    /**
     * Unlike the other methods, this queries on the calling thread without switching to
     * Dispatchers.IO, and returns the first location row or null.
     */
    fun getCurrentLocationCity(): AttentionCity? {
        val list = cityLoadRepository.attentionCityDao.queryLocationCity()
        if (list == null || list.isEmpty()) {
            return null
        }
        return list[0]
    }

    fun insertSearchAttentionCity(item: City) {
        // The result row is posted with flag 1, which separates it from the flag 0 that
        // queryAttentionByCity posts.
        val cityModel: CityModel = CityModel(item.province, item.city, item.district, 1)
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val city: AttentionCity    = cityLoadRepository.addAttentionCity(cityModel, 2)
                searchListItemSelected.postValue(SearchItemModel(1, city))
            }
        }
    }

    fun queryAttentionByCity(item: City) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
            val dbCity = cityLoadRepository.attentionCityDao.queryAttenCityByCity(item.province, item.city, item.district)
            // Null when the city is not followed, so observers receive flag 0 with a null city.
            val city: AttentionCity? = if (dbCity.isEmpty()) null else dbCity[0]
            searchListItemSelected.postValue(SearchItemModel(0, city))
            }
        }
    }

    fun searchCity(text: String) {
        viewModelScope.launch {
        withContext(Dispatchers.IO){
        val s = "%" + text + "%"
        val list = ArrayList<City>()
        // mutableSetOf keeps insertion order, so the list holds city matches first, then district,
        // province and pinyin matches, with any entry equal to an earlier one dropped.
        var set = mutableSetOf<City>()
        set?.addAll(cityLoadRepository!!.cityDao.queryCityByCity(s))
        set?.addAll(cityLoadRepository!!.cityDao.queryCityLikeDistinct(s))
        set?.addAll(cityLoadRepository!!.cityDao.queryCityByPrince(s))
        set?.addAll(cityLoadRepository!!.cityDao.queryCityByPinYin(s))
        list.addAll(set)
        searchResult.postValue(list)
        }
       }
    }

    /**
     * Example: a location row with city C, locationDistinct D, latitude 1.0 and longitude 2.0
     * gives "CD|1.0:2.0"; an ordinary row with province P and city and district both C gives
     * "PC|…" because a district equal to its city is left out. A location row without
     * locationDistinct adds nothing.
     */
    private fun buildCityString(city: AttentionCity, cityStr: ArrayList<String>) {
        val locationStr = if (city.isLocation == 1) {
            if (city.locationDistinct.isNullOrEmpty()) {
                return
            }
            "${city.city}${city.locationDistinct}|${city.latitude}:${city.longitude}"
        } else {
            "${city.province}${city.city}${if (city.city == city.district) "" else "${city.district}"}" +
                "|${city.latitude}:${city.longitude}"
        }
        cityStr.add(locationStr)
    }

    /**
     * 请求所有 城市天气
     */
    private fun requestLocationWeather(cityStr: List<String>) {
        // The strings are saved before launching, so a later retry uses this set even if this
        // request fails.
        currentSelectCityStr.clear()
        currentSelectCityStr.addAll(cityStr)
        viewModelScope.launch {
            val result = weatherRepository?.getLocationsTemperatureList(cityStr)
            // Only success posts; a failure or a null weatherRepository leaves locationTemperature
            // unchanged.
            if (result is Result.Success) {
                locationTemperature.postValue(result.data)
            }
        }
    }

    /**
     * 再次获取数据
     */
    fun requestLocationWeather() {
        viewModelScope.launch {
            // Retries with the last saved strings; before selectedList has emitted, the list is
            // empty.
            val result = weatherRepository?.getLocationsTemperatureList(currentSelectCityStr)
            if (result is Result.Success) {
                locationTemperature.postValue(result.data)
            }
        }
    }
}
