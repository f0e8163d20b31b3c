package app.net.api;

import h.a.l_2;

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
    l_2<String> postForm(@Url String url, @FieldMap Map<String,Object> params);

    @POST
    l_2<String> postBody(@Url String url, @Body RequestBody body);

}
