/*
 * A process-wide singleton that builds Retrofit objects, all sharing one OkHttpClient, so every
 * service made from them uses the same connection pool.
 */
package app.net.rx;

import app.net.HttpClient;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit of the POST bridge (plain String replies) on HttpClient's base url.
 */
public class RetrofitClient {
    private static final RetrofitClient instance = new RetrofitClient();
    private final OkHttpClient client = new OkHttpClient();

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * Each call creates a new Retrofit. The base URL is read from HttpClient at call time, so a
     * changed baseUrl takes effect on the next build. Calls return RxJava2 types.
     */
    public Retrofit build() {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(HttpClient.getInstance().baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }
}
