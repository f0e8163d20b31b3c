/*
 * Holds one OkHttpClient that runs LogInterceptor and one Retrofit on the weather/ path under
 * Constants.BaseUrl. Both are built once when the class loads and are shared by every caller.
 */
package com.sensetime.aicity.utils;

import com.sensetime.aicity.utils.rx_retrofit.LogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeatherUtil {

    public static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new LogInterceptor()).build();
    public static Retrofit weatherRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(Constants.BaseUrl + "weather/")
            .client(httpClient)
            .build();
}
