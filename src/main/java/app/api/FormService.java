/*
 * Retrofit calls that take a full URL, extra headers and a parameter map. The map is sent as form
 * fields or as the query string, and each call emits the response body as a String.
 */
package app.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface FormService {

    @FormUrlEncoded
    @POST
    Observable<String> postForm(@HeaderMap Map<String,String> headers, @Url String url, @FieldMap  Map<String,String> params);

    @GET
    Observable<String> getQuery(@HeaderMap Map<String,String> headers, @Url String url, @QueryMap  Map<String,String> params);
}
