/*
 * Adds Authorization, publicKeys and secretKey headers to every OkHttp call, then reads the whole
 * response body to check a JSON code field and logs the session out on three auth codes. A fresh
 * random UUID acts as a per-request key: it AES-encrypts the serialized PublicKeys and is itself
 * encrypted with the public key. The body stream can be read only once, so the response is rebuilt
 * around the buffered text before it is returned.
 */
package com.sensetime.aicity.utils.rx_retrofit;

import com.google.gson.Gson;
import com.sensetime.aicity.model.PublicKeys;

import app.prefs.delegate.UserSession;
import app.login.request.AccountRequests;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LogInterceptor implements Interceptor {

    public String TAG = "okhttp";

    @Override
    public Response intercept(Chain chain) throws IOException {

        String request_key = UUID.randomUUID().toString();
        String token = UserSession.getInstance().getToken();
        Request.Builder builder = chain.request().newBuilder();
        // A null token is still sent, as an empty Authorization header.
        Request request = builder.header("Authorization", token == null ? "" : token)                // 设置Authorization
                .header("publicKeys", AccountRequests.aesEncrypt(new Gson().toJson(new PublicKeys()), request_key))
                .header("secretKey", AccountRequests.encryptWithPublicKey(request_key))
                .build();

        Response response = chain.proceed(request);
        // string() consumes the body and loads it all into memory, which is why a new body is
        // built from responseStr at the end.
        String responseStr = response.body().string();
        // A body that is not JSON or has no code field throws, and the exception is swallowed, so
        // such responses pass through unchanged.
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            String bodyCode = jsonObject.getString("code");
            if("AUTH_0002".equals(bodyCode) || "AUTH_0007".equals(bodyCode) || "AUTH_0010".equals(bodyCode) ){
                UserSession.getInstance().logout();
            }
            // log messages are built but never written out
            String bodyCodeMessage = "response.bodyCode:" + bodyCode;
        } catch (Exception e) {
        }
        String requestMessage = "request:" + request.toString();

        final long t1 = System.nanoTime();
        long t2 = System.nanoTime();
        String.format(Locale.getDefault(),"Received response for %s in %.1fms%n%s",response.request().url(),
                (t2 - t1) / 1e6d, response.headers());

        MediaType mediaType = response.body().contentType();

        String responseBodyMessage = "response body:" + responseStr;

        // The original media type is kept so Gson converters downstream still see the same content
        // type.
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, responseStr))
                .build();
    }
}
