/*
 * Declares one Retrofit GET for a city's forecast, passing the version and app credentials as
 * query parameters and mapping the reply straight to Weather without a BaseResponse wrapper.
 */
package app.api2

import com.sensetime.aicity.model.Weather
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherService {
    /**
     * 获取天气预报
     */
    @GET("api/")
    fun getWeather(
        @Query("city") city: String,
        @Query("version") version: String,
        @Query("appid") appId: String,
        @Query("appsecret") appSecret: String
    ): Call<Weather>
}
