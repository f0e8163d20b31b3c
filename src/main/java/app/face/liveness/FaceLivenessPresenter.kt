/*
 * Drives a silent face-liveness screen: at construction it initialises SilentLivenessApi with
 * licence and model files and a listener holding this presenter, then sets the face distance range
 * and pass condition. Detection results arrive in onLivenessResult, which throttles them and turns
 * position, distance and occlusion values into tip text for faceView.updateTipsView. A captured
 * bitmap can be turned into Base64 JPEG text by encodeBitmapToBase64 and sent by uploadFace, whose
 * response goes to FaceUploadObserver. faceView must be both a SilentLivenessActivity and an
 * Activity, because this class casts it to each.
 */
package app.face.liveness

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Base64
import com.sensetime.aicity.AiCityApplication
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.face.SilentLivenessActivity
import com.sensetime.liveness.silent.AbstractSilentLivenessActivity
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi
import app.login.request.AccountRequests
import app.prefs.delegate.UserSession
import java.io.ByteArrayOutputStream
import java.io.IOException

class FaceLivenessPresenter(internal val faceView: LivenessView, internal val actionType: Int, faceMode: Int, internal val intent: Intent) {
    /**
     * Built in init before SilentLivenessApi.init, which takes it as the SDK callback; it wraps
     * this presenter.
     */
    private val livenessListener: OnLivenessListener
    /**
     * elapsedRealtime of the last tip shown, read by the 300 ms throttle in onLivenessResult.
     */
    private var lastActionTime: Long = 0
    internal var startTime: Long = 0

    /**
     * startTime is internal, so code outside the module reads it only through this public
     * function.
     */
    fun getStartTime(): Long {
        return startTime
    }

    /**
     * The -1 never survives construction: property initialisers and init blocks run in declaration
     * order, and init below overwrites it with the constructor's faceMode.
     */
    internal var faceMode = -1

    init {
        livenessListener = FaceLivenessListener(this)
        this.faceMode = faceMode

        // 初始化静默活体检测接口（授权文件与模型文件）
        SilentLivenessApi.init(faceView as SilentLivenessActivity, AbstractSilentLivenessActivity.FILES_PATH + "SenseID_Liveness_Silent.lic",
                AbstractSilentLivenessActivity.FILES_PATH + "M_Detect_Hunter_SmallFace.model",
                AbstractSilentLivenessActivity.FILES_PATH + "M_Align_occlusion.model",
                AbstractSilentLivenessActivity.FILES_PATH + "M_Liveness_Cnn_half.model",
                AbstractSilentLivenessActivity.FILES_PATH + "M_Liveness_Antispoofing.model",
                livenessListener)

        /**
         * 设置识别框与屏幕的比例范围：最小0.4，最大0.8
         */
        SilentLivenessApi.setFaceDistanceRate(0.4f, 0.8f)

        /**
         * 设置遮挡检测通过条件
         */
        if (actionType == SilentLivenessActivity.MODE_LOGIN) {
            // MODE_LOGIN and MODE_AUTH both pass (0, 2); any other actionType skips
            // setPassCondition entirely.
            SilentLivenessApi.setPassCondition(0, 2)
        } else if (actionType == SilentLivenessActivity.MODE_AUTH) {
            SilentLivenessApi.setPassCondition(0, 2)
        }
    }

    /**
     * Resolves the text through the application instance, so it works without a context from
     * faceView.
     */
    fun showTip(resId: Int) {
        faceView.updateTipsView(getResourceString(resId))
    }

    /**
     * Compresses to JPEG at quality 100 and Base64-encodes the bytes with NO_WRAP, so the result
     * has no line breaks; for example 3000 JPEG bytes give 4000 characters. Returns null only when
     * an IOException is caught before encoding.
     */
    fun encodeBitmapToBase64(bitmap : Bitmap) : String? {
        var bitmapBytes : ByteArrayOutputStream? = null
        var base64 : String? = null
        try {
            bitmapBytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapBytes)
            bitmapBytes.flush()
            bitmapBytes.close()
            // Reading the bytes after close works because closing a ByteArrayOutputStream has no
            // effect on its buffer.
            base64 = Base64.encodeToString(bitmapBytes.toByteArray(), Base64.NO_WRAP)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                bitmapBytes?.flush()
                bitmapBytes?.close()
            }   catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }

    fun uploadFace(faceImage: String?) {
        // A null image is sent as an empty string; the user id comes from the stored UserSession,
        // and faceView must be an Activity or the cast throws.
        AccountRequests.updateFaces(faceView as Activity, UserSession.getInstance().getUserId(), faceImage ?: "",
                FaceUploadObserver(this))
    }

    fun onLivenessResult(facePosition: Int, faceDistance: Int, faceOcclusion: FaceOcclusion?) {
        // Non-zero results within 300 ms of the last tip are dropped to stop tip flicker.
        // facePosition 0 is never dropped. lastActionTime starts at 0, so the first result always
        // shows.
        if (SystemClock.elapsedRealtime() - lastActionTime < 300 && facePosition != 0) {
            return
        }

        // Order sets priority: facePosition 1 wins over faceDistance -1, which wins over facePosition 2.
        // Occlusion is checked only after these.
        if (facePosition == 1) {
            showTip(R.string.live_loop_error_tips)
        } else if (faceDistance == -1) {
            showTip(R.string.live_error_tips)
        } else if (facePosition == 2) {
            showTip(R.string.live_error_false_face_tips)
        } else if (faceOcclusion == null || !faceOcclusion.isOcclusion) {
            if (faceDistance == 1) {
                showTip(R.string.live_loop_tips)
            } else {
                showTip(R.string.live_please_look_camera)
            }
        } else {
            // Joins the parts whose status equals 2, in order brow, eye, nose, mouth, with "、"
            // between them; for example eye and mouth give "<eye>、<mouth>". If none equals 2 the
            // joined text is empty but the occlusion tip is still shown.
            var hasOne = false
            val sb = StringBuilder()
            if (faceOcclusion.browOcclusionStatus == 2) {
                sb.append(getResourceString(R.string.live_error_eyebrow))
                hasOne = true
            }

            if (faceOcclusion.eyeOcclusionStatus == 2) {
                sb.append(if (hasOne) "、" else "")
                sb.append(getResourceString(R.string.live_error_eye))
                hasOne = true
            }
            if (faceOcclusion.noseOcclusionStatus == 2) {
                sb.append(if (hasOne) "、" else "")
                sb.append(getResourceString(R.string.live_error_nose))
                hasOne = true
            }
            if (faceOcclusion.mouthOcclusionStatus == 2) {
                sb.append(if (hasOne) "、" else "")
                sb.append(getResourceString(R.string.live_error_mouth))
            }

            val occlusionText = AiCityApplication.sInstance.getString(
                    R.string.live_error_occlusion, sb.toString()
            )
            faceView.updateTipsView(occlusionText)
        }
        // Set after every shown tip, including facePosition 0, so the next 300 ms window starts here.
        lastActionTime = SystemClock.elapsedRealtime()
    }


    /**
     * Uses AiCityApplication.sInstance, so it depends on that instance being set, not on faceView.
     */
    fun getResourceString(resourceId: Int) : String {
        return AiCityApplication.sInstance.getString(resourceId)
    }
}
