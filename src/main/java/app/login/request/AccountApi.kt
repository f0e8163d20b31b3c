/*
 * Declares the Retrofit endpoints for account operations. Every call returns an RxJava Observable
 * of BaseResponse wrapping the typed payload, and AccountRequests wraps each one with
 * RxHelper.ioToMainCompose before subscribing. Most bodies arrive as prebuilt JSON RequestBody
 * objects, while uploadImages sends multipart parts.
 */
package app.login.request

import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.ui.login.request.bean.SaltResponse
import com.sensetime.aicity.ui.login.request.bean.UploadImageResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.dallelix.base_module.model.LoginResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

interface AccountApi {

    @Headers("Content-Type: application/json")
    @PUT("/api/v1/token/refresh")
    fun refreshToken(): Observable<BaseResponse<LoginResponse>>

    /**
     * The header carries the RSA-encrypted AES key, and the body holds only the AES-encrypted
     * payload, as AccountRequests.login builds them.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/login")
    fun login(@Header("x-sensetime-marker") head_marker: String, @Body body: RequestBody): Observable<BaseResponse<LoginResponse>>

    @Headers("Content-Type: application/json")
    @POST("/api/v1/timestamp_salt")
    fun fetchSalt(@Body body: RequestBody): Observable<BaseResponse<SaltResponse>>

    /**
     * These three PUT calls set no explicit Content-Type header, so OkHttp takes the type from the
     * RequestBody's own media type.
     */
    @PUT("/api/v1/app_user/faces")
    fun updateFaces(@Body body: RequestBody): Observable<BaseResponse<EmptyResponse>>

    @PUT("/api/v1/app_user/forget_passwd")
    fun resetPassword(@Body body: RequestBody): Observable<BaseResponse<EmptyResponse>>

    @PUT("/api/v1/app_user/passwd")
    fun changePassword(@Body body: RequestBody): Observable<BaseResponse<EmptyResponse>>

    /**
     * This path and submitSuggestion's have no leading slash, so Retrofit resolves them relative
     * to the base URL's path rather than from the host root.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/app_user/detail")
    fun updateUserInfo(@Body body: RequestBody): Observable<BaseResponse<EmptyResponse>>

    @Headers("Content-Type: application/json")
    @POST("api/v1/suggestions")
    fun submitSuggestion(@Body body: RequestBody): Observable<BaseResponse<EmptyResponse>>

    @Headers("Content-Type: application/json")
    @POST("/api/v1/verifyCode")
    fun sendVerifyCode(@Body body: RequestBody): Observable<BaseResponse<EmptyResponse>>

    @Multipart
    @POST("/api/v1/app_user/images")
    fun uploadImages(@Part userId: MultipartBody.Part, @Part file: MultipartBody.Part): Observable<BaseResponse<UploadImageResponse>>
}
