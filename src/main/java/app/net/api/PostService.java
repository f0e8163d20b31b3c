/*
 * Retrofit POST calls to a URL given per call, sending either a map as form fields or a prepared
 * body, and emitting the response as a String.
 */
package app.net.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostService {

    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String,Object> params);

    @POST
    Observable<String> postBody(@Url String url, @Body RequestBody body);

}
