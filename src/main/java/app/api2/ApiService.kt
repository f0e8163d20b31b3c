/*
 * Declares the Retrofit endpoints of the business server. Most methods return a Call for the
 * caller to enqueue or execute, while the three student and certification writes return an RxJava
 * Observable instead. Most reads wrap an untyped JsonObject in BaseResponse, so callers pick
 * fields out of the data themselves; only the version and user detail replies map to model
 * classes. Some paths start with a slash and some do not, and under Retrofit that decides whether
 * they resolve from the host root or relative to the base URL's path.
 */
package app.api2

import com.google.gson.JsonObject
import com.sensetime.aicity.model.User
import com.sensetime.aicity.model.Version
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 业务服务端
 */
interface ApiService {

    /**
     * 获取头条信息
     */
    @GET("api/v1/toplines")
    fun getToplines(@Query("page_request.limit") limit: Int): Call<BaseResponse<JsonObject>>

    /**
     * Pages with offset and limit under the page_request prefix, like getModules, but takes offset
     * as its first argument.
     */
    @GET("api/v1/informations")
    fun getInformations(
        @Query("page_request.offset") offset: Int,
        @Query("page_request.limit") limit: Int
    ): Call<BaseResponse<JsonObject>>

    /**
     * Filters versions by an integer is_active flag and a platform string, both sent as query
     * parameters.
     */
    @GET("api/v1/appVersion")
    fun getAppVersion(
        @Query("is_active") isActive: Int,
        @Query("platform") platform: String
    ): Call<BaseResponse<Version>>

    @GET("api/v1/app_user/detail")
    fun getUserDetail(@Query("user_id") userId: String): Call<BaseResponse<User>>

    /**
     * 获取学校绑定关系
     */
    @GET("/api/v1/school_affair/stu_bind_relations")
    fun getSchoolBindRelations(): Call<BaseResponse<JsonObject>>

    /**
     * Pages with page_offset and page_limit, unlike the page_request names used by the other list
     * endpoints; the date range is bounded by the start_date and end_date strings.
     */
    @GET("/api/v1/school_affair/face_record")
    fun getFaceRecords(
        @Query("stu_id") stuId: String,
        @Query("start_date") startDate: String,
        @Query("page_offset") pageOffset: Int,
        @Query("end_date") endDate: String,
        @Query("page_limit") pageLimit: Int
    ): Call<BaseResponse<JsonObject>>

    /**
     * The body is a prebuilt RequestBody, so the caller chooses its media type and encoding; the
     * reply's data is left as Any.
     */
    @PUT("api/v1/school_affair/bind_relations")
    fun bindRelations(@Body body: RequestBody): Call<BaseResponse<Any>>

    @GET("/api/v1/school_affair/school_list")
    fun getSchoolList(): Call<BaseResponse<JsonObject>>

    /**
     * 获取Banners
     */
    @GET("api/v1/banners")
    fun getBanners(@Query("page_request.limit") limit: Int): Call<BaseResponse<JsonObject>>

    /**
     * 获取应用模块
     */
    @GET("api/v1/govern_affair/modules")
    fun getModules(
        @Query("page_request.limit") limit: Int,
        @Query("page_request.offset") offset: Int
    ): Call<BaseResponse<JsonObject>>

    /**
     * 获取疫情数据
     */
    @GET("api/v1/govern_affair/covid-19")
    fun getCovid19(): Call<BaseResponse<JsonObject>>

    /** 商家推荐 (page 0-based, nearest first from lng/lat): data.infoes, data.total */
    @GET("api/v1/sellers")
    fun getSellers(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("lng") lng: Double,
        @Query("lat") lat: Double
    ): Call<BaseResponse<JsonObject>>

    /** 景区发现 (page 0-based): data.infoes */
    @GET("api/v1/scenic_spots")
    fun getScenicSpots(@Query("page") page: Int, @Query("size") size: Int): Call<BaseResponse<JsonObject>>

    /**
     * The marker header is passed on each call rather than fixed by an annotation, so every caller
     * must supply its value.
     */
    @POST("api/v1/school_affair/students")
    fun createStudent(
        @Header("x-sensetime-marker") marker: String,
        @Body body: RequestBody
    ): Observable<BaseResponse<EmptyResponse>>

    @POST("api/v1/school_affair/student_verify")
    fun verifyStudent(@Body body: RequestBody): Observable<BaseResponse<EmptyResponse>>

    @PUT("api/v1/app_user/certification")
    fun certifyUser(
        @Header("x-sensetime-marker") marker: String,
        @Body body: RequestBody
    ): Observable<BaseResponse<EmptyResponse>>
}
