/*
 * Receives the silent liveness SDK callbacks and routes a successful capture by
 * presenter.actionType. onInitialized starts detection and enables input, and both onFailure and
 * onSuccess disable input and clear the cancel flag first. Setup mode ends in UploadImageObserver,
 * login mode in SaltObserver and then LoginObserver, and auth mode in FaceCertifyObserver or
 * ParentCertifyObserver, chosen by presenter.faceMode. Each branch stamps presenter.startTime
 * before its request. If actionType matches none of the three modes, nothing follows
 * onOnlineCheckBegin.
 */
package app.face.liveness

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Rect
import app.certify.request.CertifyApi
import app.login.request.AccountRequests
import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.login.face.SilentLivenessActivity
import com.sensetime.liveness.silent.AbstractSilentLivenessActivity
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode
import com.sensetime.senseid.sdk.liveness.silent.common.util.FileUtil

/**
 * Liveness listener
 */

class FaceLivenessListener(private val presenter: FaceLivenessPresenter) : OnLivenessListener {

    /**
     * protobufData, images and faceRects are ignored here. A null resultCode passes a null notice
     * to the view instead of looking one up.
     */
    override fun onFailure(
        resultCode: ResultCode?,
        protobufData: ByteArray?,
        images: MutableList<*>?,
        faceRects: MutableList<Rect>?
    ) {
        presenter.faceView.setStartInputData(false)
        presenter.faceView.setCanceled(false)
        presenter.faceView.onFailure(resultCode?.let { presenter.faceView.getErrorNotice(it) })
    }

    override fun onSuccess(protobufData: ByteArray?, images: MutableList<*>?, faceRects: MutableList<Rect>?) {
        //活体成功后，按操作类型处理采集到的人脸数据
        val list = images as? MutableList<ByteArray>
        presenter.faceView.setStartInputData(false)
        presenter.faceView.setCanceled(false)
        // This is called before any branch runs, so an empty image list or a null Base64 string
        // below leaves the view in this state with no later success or failure.
        presenter.faceView.onOnlineCheckBegin()

        // Writes protobufData to the fixed result file and uploads it with the user id. UploadImageObserver
        // then hands the returned URL to uploadFace.
        if (presenter.actionType == SilentLivenessActivity.MODE_SETUP) {
            //保存人脸数据文件并上传进行比对
            presenter.startTime = System.currentTimeMillis()
            // The file must be written before uploadImage, because the upload is given the file
            // path rather than the bytes.
            FileUtil.saveDataToFile(
                protobufData,
                AbstractSilentLivenessActivity.FILE_POTOBUF_RESULT
            )
            // This branch needs faceView to be a SilentLivenessActivity, while the other branches
            // only need an Activity.
            AccountRequests.uploadImage(
                presenter.faceView as SilentLivenessActivity,
                UserSession.instance.userId,
                AbstractSilentLivenessActivity.FILE_POTOBUF_RESULT,
                UploadImageObserver(presenter)
            )
        } else if (presenter.actionType == SilentLivenessActivity.MODE_LOGIN) {
            //前端比对
            presenter.startTime = System.currentTimeMillis()
            if (list != null && !list.isEmpty()) {
                // Only the first captured image is decoded. Its full length is used, from offset 0
                // to size.
                val bmp = list.let { it[0].size.let { it1 -> BitmapFactory.decodeByteArray(it[0], 0, it1) } }
                val base64 = presenter.encodeBitmapToBase64(bmp)
                // A null Base64 result skips the salt request, so login stops silently.
                if (base64 != null) {
                    //调用salt接口
                    AccountRequests.fetchSalt(
                        presenter.faceView as Activity, UserSession.instance.phoneNumber,
                        SaltObserver(
                            presenter,
                            base64
                        )
                    )
                }
            }
        } else if (presenter.actionType == SilentLivenessActivity.MODE_AUTH) {
            //认证界面
            presenter.startTime = System.currentTimeMillis()
            if (list != null && !list.isEmpty()) {
                // The first frame is decoded in the same way as in the login branch.
                val bmp = BitmapFactory.decodeByteArray(list[0], 0, list[0].size)
                val base64 = presenter.encodeBitmapToBase64(bmp)
                //将人脸转成base64，调用认证接口
                if (base64 != null) {
                    // Any faceMode other than the two auth types submits nothing.
                    if (presenter.faceMode == SilentLivenessActivity.AUTH_TYPE_PARENT) {
                        //按姓名和证件号认证
                        val name = presenter.intent.getStringExtra("key_name") ?: ""
                        val idCard = presenter.intent.getStringExtra("key_identify_code") ?: ""
                        CertifyApi.submitFaceCertify(
                            presenter.faceView as Activity,
                            name,
                            idCard,
                            base64,
                            FaceCertifyObserver(presenter)
                        )
                    } else if (presenter.faceMode == SilentLivenessActivity.AUTH_TYPE_STUDENT) {
                        //按学校和关系绑定
                        val schoolId = presenter.intent.getIntExtra("key_school_id", 0)
                        // The student path reuses the key_name and key_identify_code extras for
                        // the child. A missing school id defaults to 0 and a missing relation to
                        // 1.
                        val childName = presenter.intent.getStringExtra("key_name") ?: ""
                        val childNumber =
                            presenter.intent.getStringExtra("key_identify_code") ?: ""
                        val relation =
                            presenter.intent.getIntExtra("key_relation", 1)
                        CertifyApi.submitParentCertify(
                            presenter.faceView as Activity,
                            schoolId,
                            childName,
                            childNumber,
                            relation,
                            base64,
                            ParentCertifyObserver(presenter)
                        )
                    }
                }
            }

        }
    }

    override fun onFaceStatusChanged(position: Int, occlusion: FaceOcclusion?, distance: Int) {
        // The SDK's arguments are passed in a different order: position, then distance, then occlusion.
        presenter.onLivenessResult(position, distance, occlusion)
    }

    /**
     * Input is enabled only after the SDK has started. onFailure and onSuccess turn it off again.
     */
    override fun onInitialized() {
        SilentLivenessApi.start()
        presenter.faceView.setStartInputData(true)
    }
}
