/*
 * Builds the app's Retrofit clients and caches the service proxies they create. A single instance
 * made at class load holds a Retrofit on Constants.BaseUrl. Its OkHttpClient has 10-second
 * timeouts, LogInterceptor and a body-level logger. getRetrofit and getRetrofitWithBaseUrl look up
 * proxies in the static mServiceMap through weak references and create and store a new one when
 * none is alive; both synchronize on that one instance. onAuthenticateFailed sends the user to the
 * code-login screen.
 */
package com.sensetime.aicity.utils.rx_retrofit;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sensetime.aicity.AiCityApplication;
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity;
import com.sensetime.aicity.utils.Constants;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

	public static final String TAG = "RetrofitUtils";
	public Retrofit mRetrofit = initRetrofit(initOkHttp());
	public static final HashMap<Object,WeakReference<Object>> mServiceMap = new HashMap<>();
	public static final RetrofitUtils mInstance = new RetrofitUtils();

	/**
	 * BODY level logs request and response headers and full bodies.
	 */
	public static HttpLoggingInterceptor getHttpLoggingInterceptor() {
		HttpLoggingInterceptor interceptor =  new HttpLoggingInterceptor();
		interceptor.level(HttpLoggingInterceptor.Level.BODY);
		return interceptor;
	}

	public static RetrofitUtils getInstance(){
		return mInstance;
	}

	@NonNull
	public static OkHttpClient initOkHttp() {
		// Application interceptors run in the order added, so LogInterceptor wraps the logger: the
		// logger sees the request with the auth headers already set, and sees the response before
		// LogInterceptor rebuilds it.
		return new OkHttpClient().newBuilder()
				.readTimeout(10, TimeUnit.SECONDS)
				.connectTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.addInterceptor(new LogInterceptor())
				.retryOnConnectionFailure(true)
				.addInterceptor(getHttpLoggingInterceptor())
				.build();
	}

	@NonNull
	public static Retrofit initRetrofit(OkHttpClient okHttpClient) {
		return new Retrofit.Builder()
				.client(okHttpClient)
				.baseUrl(Constants.BaseUrl)
				.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.build();
	}

	@NonNull
	public static Retrofit initRetrofitWithBaseUrl(OkHttpClient okHttpClient, String url) {
		return new Retrofit.Builder()
				.client(okHttpClient)
				.baseUrl(url)
				.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.build();
	}

	public static void onAuthenticateFailed(String msg) {
		Intent intent = new Intent(AiCityApplication.sInstance, IdentifyingCodeLoginActivity.class);
		// The application context has no activity task, so NEW_TASK is needed to start an activity
		// from it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AiCityApplication.sInstance.startActivity(intent);
		// A null message is shown as the text "null".
		ToastUtils.showShort(null == msg ? "null" : msg);
	}

	/**
	 * Caches one proxy per service Class in mServiceMap through a weak reference, so a proxy
	 * survives only while some caller holds it. After garbage collection, or on the first call, a
	 * new proxy is created from mRetrofit and replaces the entry.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> T getRetrofit(Class<T> tClass) {
		T tempRetrofit = null;
		if (mServiceMap.containsKey(tClass)){
			WeakReference<Object> weakReference = mServiceMap.get(tClass);
			if (weakReference!=null) {
				Object o = weakReference.get();
				if (o!=null) {
					tempRetrofit = (T) o;
				}
			}
		}

		// Null here covers three cases: no entry, a null reference, and a collected referent.
		if (tempRetrofit==null) {
			tempRetrofit = mRetrofit.create(tClass);
			mServiceMap.put(tClass,new WeakReference<>(tempRetrofit));
		}

		return tempRetrofit;
	}

	/**
	 * Shares mServiceMap with getRetrofit, keyed by class and url, so a service is cached for each
	 * url apart from getRetrofit's. Each miss builds a new OkHttpClient.
	 */
	public synchronized <T> T getRetrofitWithBaseUrl(Class<T> tClass, String url) {
		T tempRetrofit = null;
		Object key = Arrays.asList(tClass, url);
		if (mServiceMap.containsKey(key)){
			WeakReference<Object> weakReference = mServiceMap.get(key);
			if (weakReference!=null) {
				Object o = weakReference.get();
				if (o!=null) {
					tempRetrofit = (T) o;
				}
			}
		}

		if (tempRetrofit==null) {
			// Retrofit rejects a base url whose path does not end in "/", so such a url throws
			// here.
			tempRetrofit = initRetrofitWithBaseUrl(initOkHttp(),url).create(tClass);
			mServiceMap.put(key,new WeakReference<>(tempRetrofit));
		}

		return tempRetrofit;
	}

}
