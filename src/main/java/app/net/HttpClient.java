/*
 * Lazily created shared client holding a base URL, plus a static factory that wraps a URL in a
 * ParamRequest. getInstance uses double-checked locking, and the volatile field lets other threads
 * see the fully built instance.
 */
package app.net;

import app.net.request.ParamRequest;

/**
 * 网络请求客户端；
 *
 */

public class HttpClient {

    public static volatile HttpClient instance = null;
    public String baseUrl = com.sensetime.aicity.utils.Constants.BaseUrl;


    public static HttpClient getInstance() {
        // 双重检查加锁的单例
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }


    public static ParamRequest createRequest(String url){
        return new ParamRequest(url);
    }


}
