/*
 * Sends the three certification requests: parent certification, student verification and face
 * certification. Each call gets a Retrofit ApiService, fills a JSONObject with its fields, and
 * subscribes the caller's observer through RxHelper.ioToMainCompose. Nothing is returned; results
 * arrive only at that observer. Parent and face submissions encrypt their JSON with a fresh random
 * key and send that key, itself public-key encrypted, as a separate argument. Student verification
 * sends its JSON unencrypted.
 */
package app.certify.request

import android.content.Context
import app.api2.ApiService
import app.login.request.AccountRequests
import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import com.sensetime.aicity.utils.rx_retrofit.RxHelper
import io.reactivex.rxjava3.core.ObservableSource
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.UUID

/**
 * Holds no state, so the calls are independent and can be made in any order.
 */
object CertifyApi {
    fun submitParentCertify(context: Context,
                            schoolId: Int,
                            name: String,
                            identifyNumber: String,
                            relation: Int,
                            faceUrl: String,
                            observer: BaseObserver<EmptyResponse>
    ) {
        // The service is fetched again on each call rather than cached in this object.
        val apiService: ApiService =
            RetrofitUtils.mInstance.getRetrofit(ApiService::class.java)

        val jsonObject = JSONObject()
        jsonObject.put("school_id", schoolId)
        jsonObject.put("stu_name", name)
        jsonObject.put("stu_identify", identifyNumber)
        jsonObject.put("user_relation", relation)
        jsonObject.put("stu_face_image", faceUrl)
        // The phone comes from the current UserSession when the call runs, not from a parameter.
        jsonObject.put("user_phone", UserSession.instance.phone)

        // 数据用随机密钥加密，密钥加密后单独传递
        var string = jsonObject.toString()
        // Each call makes its own UUID key, so two submissions never share an encryption key.
        var encryptKey = UUID.randomUUID().toString()
        var encryptData = AccountRequests.Helper.aesEncrypt(string, encryptKey)

        val bodyJson = JSONObject()
        bodyJson.put("data", encryptData)

        // Only this public-key-encrypted form of the key is sent; the raw encryptKey never goes
        // into the request.
        val encryptedKey: String = AccountRequests.Helper.encryptWithPublicKey(encryptKey)

        val requestBody: RequestBody =
            bodyJson.toString().toRequestBody(AccountRequests.Helper.jsonMediaType)


        // Subscribing here starts the request; the cast assumes ioToMainCompose yields an
        // observable of the same BaseResponse<EmptyResponse> type.
        apiService.createStudent(encryptedKey, requestBody)
            .compose { observable ->
                RxHelper.ioToMainCompose(context, observable) as ObservableSource<BaseResponse<EmptyResponse>>
            }
            .subscribe(observer)
    }

    fun submitStudentCertify(
        context: Context, schoolId: Int,
        studentName: String, studentIdentify: String,
        observer: BaseObserver<EmptyResponse>
    ) {
        val apiService: ApiService =
            RetrofitUtils.mInstance.getRetrofit(ApiService::class.java)

        val jsonObject = JSONObject()
        jsonObject.put("school_id", schoolId)
        jsonObject.put("stu_name", studentName)
        jsonObject.put("stu_identify", studentIdentify)
        // Unlike the other two calls, this body is plain JSON with no encrypted key argument.
        val requestBody: RequestBody =
            jsonObject.toString().toRequestBody(AccountRequests.Helper.jsonMediaType)

        apiService.verifyStudent(requestBody)
            .compose { observable ->
                RxHelper.ioToMainCompose(context, observable) as ObservableSource<BaseResponse<EmptyResponse>>
            }
            .subscribe(observer)
    }

    fun submitFaceCertify(
        context: Context, name: String,
        identifyNumber: String, faceUrl: String,
        observer: BaseObserver<EmptyResponse>
    ) {
        val apiService: ApiService =
            RetrofitUtils.mInstance.getRetrofit(ApiService::class.java)

        val jsonObject = JSONObject()
        jsonObject.put("real_name", name)
        jsonObject.put("id_number", identifyNumber)
        // is_agreed is always sent as true; this method checks no agreement state itself.
        jsonObject.put("is_agreed", true)
        jsonObject.put("face_url", faceUrl)

        // 数据用随机密钥加密，密钥加密后单独传递
        var string = jsonObject.toString()
        var encryptKey = UUID.randomUUID().toString()
        var encryptData = AccountRequests.Helper.aesEncrypt(string, encryptKey)

        val bodyJson = JSONObject()
        bodyJson.put("data", encryptData)

        val encryptedKey: String = AccountRequests.Helper.encryptWithPublicKey(encryptKey)

        val requestBody: RequestBody =
            bodyJson.toString().toRequestBody(AccountRequests.Helper.jsonMediaType)


        // Uses the same encrypted-body and separate-key pattern as submitParentCertify, but sends
        // it to certifyUser.
        apiService.certifyUser(encryptedKey, requestBody)
            .compose { observable ->
                RxHelper.ioToMainCompose(context, observable) as ObservableSource<BaseResponse<EmptyResponse>>
            }
            .subscribe(observer)
    }
}
