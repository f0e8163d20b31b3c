/*
 * Receives the weather response requested in loadData and writes the current temperature plus a
 * "weather, tem2℃~tem1℃" range into the header. Failures and empty bodies are only logged and
 * leave the header unchanged.
 */
package app.home

import android.util.Log
import com.google.gson.Gson
import com.sensetime.aicity.model.Weather
import kotlinx.android.synthetic.main.fragment_home.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherCallback(val fragment: HomeFragment) : Callback<Weather> {
    override fun onFailure(call: Call<Weather>, t: Throwable) {
        Log.e(fragment.TAG, "t:" + t.message);
    }

    override fun onResponse(call: Call<Weather>, response: Response<Weather>) {
        val weather = response.body()
        // A null body, as with an error status, logs the error body; any exception raised while
        // reading it is swallowed.
        if (weather == null) {
            try {
                Log.d(fragment.TAG, "weather1 error:" + response.errorBody()!!.string())
            } catch (e: Exception) {
            }
            return
        }
        Log.d(fragment.TAG, "weather:" + Gson().toJson(weather))
        fragment.tv_current_temperature.text = weather.tem + "℃"
        // tem2 is shown as the start of the range and tem1 as its end.
        fragment.tv_temperature_range.text = weather.wea + ", " + weather.tem2 + "℃~" + weather.tem1 + "℃"
    }

}
