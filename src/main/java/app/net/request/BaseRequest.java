/*
 * Base for requests that keeps the tag, which stays empty when none is given, and gets a Retrofit
 * from RetrofitClient when constructed.
 */
package app.net.request;

import android.text.TextUtils;

import app.net.rx.RetrofitClient;

import retrofit2.Retrofit;

public class BaseRequest {

    public String tag = "";

    public Retrofit retrofit;

    public BaseRequest(String tag) {

        if (!TextUtils.isEmpty(tag)) {
            this.tag=tag;
        }

        retrofit = RetrofitClient.getInstance().build();

    }
}
