/*
 * Wraps each AccountApi endpoint in a helper that fetches the API from RetrofitUtils and builds
 * the request body. Each helper then applies RxHelper.ioToMainCompose and subscribes the caller's
 * BaseObserver, so results arrive only through that observer. Most helpers serialize a JSONObject
 * into a UTF-8 JSON body, while uploadImage builds multipart parts from a file path. login
 * encrypts its whole payload with a fresh AES key and sends that key, RSA-encrypted under the
 * embedded public key, in a header. All shared state lives in the companion: the JSON media type,
 * the key text and a tag.
 */
package app.login.request

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.ui.login.request.bean.SaltResponse
import com.sensetime.aicity.ui.login.request.bean.UploadImageResponse
import com.sensetime.aicity.utils.RSAUtils
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import io.reactivex.rxjava3.core.ObservableSource
import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import com.sensetime.aicity.utils.rx_retrofit.RxHelper
import com.dallelix.base_module.model.LoginResponse
import app.crypto.Aes256
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * Holds no instance state; callers use the functions of the Helper companion.
 */
class AccountRequests {

    companion object Helper {
        /**
         * Parsed once and reused for every JSON body built below.
         */
        val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        fun refreshToken(context: Context, observer: BaseObserver<LoginResponse>) {
            // The composed stream is cast back to its typed source so subscribe accepts the typed
            // observer; the same compose-and-subscribe step ends every helper here. This call
            // sends no body.
            RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)
                .refreshToken()
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<LoginResponse>> }
                .subscribe(observer)
        }

        fun fetchSalt(context: Context, phoneNumber: String, observer: BaseObserver<SaltResponse>) {

            val api = RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)
            // For example, phoneNumber "123" gives the body {"mobile_phone":"123"}.
            val params = JSONObject().apply {
                put("mobile_phone", phoneNumber)
            }
            val requestBody = params.toString().toRequestBody(jsonMediaType)
            api.fetchSalt(requestBody)
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<SaltResponse>> }
                .subscribe(observer)
        }

        fun sendVerifyCode(
            context: Context,
            phoneNumber: String,
            business_type: String,
            observer: BaseObserver<EmptyResponse>
        ) {

            val api = RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)
            // business_type is passed through unchanged; this class gives its values no meaning.
            val params = JSONObject().apply {
                put("mobile_phone", phoneNumber)
                put("business_type", business_type)
            }

            val requestBody = params.toString().toRequestBody(jsonMediaType)
            api.sendVerifyCode(requestBody)
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<EmptyResponse>> }
                .subscribe(observer)
        }

        fun resetPassword(
            context: Context,
            phoneNumber: String,
            identifyingCode: String,
            newPassword: String,
            observer: BaseObserver<EmptyResponse>
        ) {

            val api = RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)
            // identifyingCode travels as verify_code and newPassword as password. Unlike login,
            // these fields are sent as plain JSON.
            val params = JSONObject().apply {
                put("mobile_phone", phoneNumber)
                put("verify_code", identifyingCode)
                put("password", newPassword)
            }

            val requestBody = params.toString().toRequestBody(jsonMediaType)
            api.resetPassword(requestBody)
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<EmptyResponse>> }
                .subscribe(observer)
        }

        fun changePassword(
            context: Context,
            phoneNumber: String,
            userId: String,
            oldPassword: String,
            newPassword: String,
            observer: BaseObserver<EmptyResponse>
        ) {

            val api = RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)
            // The old password goes under old_passwd and the new one under password; all four
            // fields are sent on every call.
            val params = JSONObject().apply {
                put("user_id", userId)
                put("mobile_phone", phoneNumber)
                put("old_passwd", oldPassword)
                put("password", newPassword)
            }

            val requestBody = params.toString().toRequestBody(jsonMediaType)
            api.changePassword(requestBody)
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<EmptyResponse>> }
                .subscribe(observer)
        }

        fun updateUserInfo(
            context: Context, userId: String, userName: String,
            userLogo: String, observer: BaseObserver<EmptyResponse>
        ) {

            val api = RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)
            val params = JSONObject().apply {
                put("user_id", userId)
                // An empty or null name or logo is left out of the JSON rather than sent as an
                // empty string, while user_id is always included. For example, userName "Li" with
                // userLogo "" gives {"user_id":…,"username":"Li"}.
                if (!TextUtils.isEmpty(userName)) {
                    put("username", userName)
                }
                if (!TextUtils.isEmpty(userLogo)) {
                    put("user_logo", userLogo)
                }
            }

            val requestBody = params.toString().toRequestBody(jsonMediaType)
            api.updateUserInfo(requestBody)
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<EmptyResponse>> }
                .subscribe(observer)
        }

        fun submitSuggestion(
            context: Context, suggestion: String,
            contact: String, contactType: Int, observer: BaseObserver<EmptyResponse>
        ) {

            val api = RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)
            val params = JSONObject().apply {
                put("suggestion", suggestion)
                put("contact", contact)
                // contactType is written as a JSON number, not a string; for example, 1 gives
                // "contact_type":1.
                put("contact_type", contactType)
            }

            val requestBody = params.toString().toRequestBody(jsonMediaType)
            api.submitSuggestion(requestBody)
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<EmptyResponse>> }
                .subscribe(observer)
        }

        fun updateFaces(
            context: Context, userId: String, faceUrl: String, observer: BaseObserver<EmptyResponse>
        ) {

            val api = RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)
            val params = JSONObject().apply {
                put("user_id", userId)
                put("face_url", faceUrl)
            }

            val requestBody = params.toString().toRequestBody(jsonMediaType)
            api.updateFaces(requestBody)
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<EmptyResponse>> }
                .subscribe(observer)
        }

        fun uploadImage(
            context: Context, userId: String,
            filePath: String, observer: BaseObserver<UploadImageResponse>
        ) {

            val api = RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)

            // This local userId shadows the String parameter; from here on it names the form part
            // built from that string.
            val userId = MultipartBody.Part.createFormData("user_id", userId)
            val imageFile = File(filePath)
            val imageMediaType = "image/jpeg".toMediaTypeOrNull()
            // Every file is sent with media type image/jpeg, and asRequestBody reads the file from
            // disk only when the request is written, so the path must still exist at that moment.
            val requestBody = imageFile.asRequestBody(imageMediaType)
            // The part is named file and keeps the file's own name; for example,
            // /sdcard/a/face.jpg uploads with filename face.jpg.
            val body = MultipartBody.Part.createFormData("file", imageFile.name, requestBody)
            api.uploadImages(userId, body)
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<UploadImageResponse>> }
                .subscribe(observer)
        }

        fun login(
            context: Context, phoneNumber: String, loginType: Int, password: String, salt: String,
            timestamp: String, observer: BaseObserver<LoginResponse>
        ) {

            val api = RetrofitUtils.mInstance.getRetrofit(AccountApi::class.java)
            // Salt and timestamp are sent exactly as given, inside the encrypted data alongside
            // the password and login type.
            val dataObject = JSONObject().apply {
                put("mobile_phone", phoneNumber)
                put("login_type", loginType)
                put("password", password)
                put("salt", salt)
                put("ts", timestamp)
            }
            val dataString = dataObject.toString()
            // A new random UUID string is the AES key for each call, so no two logins share a key.
            // Its 36-character text form is what both aesEncrypt and the RSA step receive.
            val AESKey = UUID.randomUUID().toString()
            val encryptedData = aesEncrypt(dataString, AESKey)
            // The body exposes only the ciphertext, as {"data":"<ciphertext>"}.
            val params = JSONObject().apply {
                put("data", encryptedData)
            }
            // The RSA step runs after the payload is encrypted, and its Base64 output becomes the
            // marker header value passed to api.login.
            val encryptedAESKey = encryptWithPublicKey(AESKey)
            val requestBody = params.toString().toRequestBody(jsonMediaType)
            api.login(encryptedAESKey, requestBody)
                .compose { upstream -> RxHelper.ioToMainCompose(context, upstream) as ObservableSource<BaseResponse<LoginResponse>> }
                .subscribe(observer)
        }

        /**
         * use RSA public key to encrypt
         * @param sourceString source string
         * @return target string
         */
        @JvmStatic
        fun encryptWithPublicKey(sourceString: String): String {
            try {
                // The key text is parsed on every call. The right-hand publicKey refers to the
                // companion property, which this local name then shadows.
                val publicKey = RSAUtils.loadPublicKey(publicKey)
                val encryptedData =
                    RSAUtils.encryptData(sourceString.toByteArray(charset = Charsets.UTF_8), publicKey)
                // NO_WRAP keeps the Base64 output on one line, which matters because it is sent as
                // an HTTP header value where a line break is not allowed.
                return Base64.encodeToString(encryptedData, Base64.NO_WRAP)
            } catch (exception: Exception) {
                // Any exception while loading the key or encrypting yields an empty string, so
                // callers receive "" rather than an exception.
                return ""
            }
        }

        /**
         * use AES key to encrypt
         * @param sourceString source string
         * @param aesKey key string
         * @return encrypted string
         */
        @JvmStatic
        fun aesEncrypt(sourceString: String, aesKey: String): String {
            // Passes the key text to Aes256 unchanged; how that text becomes key bytes is decided
            // inside Aes256.
            return Aes256.encrypt(sourceString, aesKey)
        }

        private val TAG = Helper.javaClass.simpleName

        /**
         * Base64 text of the RSA public key read by encryptWithPublicKey. Because it is a private
         * var, only code in this companion can replace it before the next login.
         */
        private var publicKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDD+31tRDcHhBNLSF555Z/kGezpDxOMfFA7kcXepgkMR3pHRCZvI80AQeC18CSKkbfGQ+ZGqA50pkUa5gkl/IxSwrPGzstEacQSs+ixbThEFnH2FcWlj75+N9mIisDBQZW6scWodyUdEemqDH7LkGkFwskMaG7DfM7gQ3EBrTx1dwIDAQAB"

    }

}
