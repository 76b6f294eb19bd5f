/*
 * Builds one Retrofit client for the weather endpoints on first use and hands out its Service. The
 * base address comes from a system property with BASE_URL as fallback, and a trailing slash is
 * added when missing, because Retrofit rejects a base URL without one. Calls return RxJava
 * Observables of a BaseResponse parsed by Gson; callers subscribe and choose threads.
 */
package app.weather.api;

import com.dorromex.weather.module.aqi.bean.AqiBean;
import com.dorromex.weather.module.weather.bean.WeatherCityListBean;

import app.base.http.BaseResponse;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The weather API of this version. Its address is http://www.weather.example/ unless the system
 * property "weather.api2" names another.
 */
public class WeatherApi {
    public static final String BASE_URL = "http://www.weather.example/";
    public static WeatherApi instance;

    public interface Service {
        /** The weather of several areas; params is the encoded JSON list of WeatherCityRequest. */
        @FormUrlEncoded
        @POST("api/weather/city_list")
        Observable<BaseResponse<WeatherCityListBean>> getWeatherCityList(@Field("params") String params);

        /** The air quality of the area of AreaEntity.getRequestParams. */
        @GET("api/weather/aqi")
        Observable<BaseResponse<AqiBean>> getAqi(@QueryMap Map<String, Object> params);

        /** The rain line (the coming hours' rain) of the area of AreaEntity.getParams. */
        @GET("api/weather/rain")
        Observable<BaseResponse<String>> getRainInfo(@QueryMap Map<String, String> params);
    }

    private final Service service;

    private WeatherApi() {
        // The property is read only here, so changing it after the first getInstance has no
        // effect.
        String url = System.getProperty("weather.api2", BASE_URL);
        // Each call gets at most 15 seconds to connect and 15 seconds per read.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        service = new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    public static WeatherApi getInstance() {
        // Checked again under the lock, so two threads racing past the first check still build
        // only one client.
        if (instance == null) {
            synchronized (WeatherApi.class) {
                if (instance == null) {
                    instance = new WeatherApi();
                }
            }
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
