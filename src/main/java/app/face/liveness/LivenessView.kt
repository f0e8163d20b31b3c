/*
 * Contract that the liveness screen implements; FaceLivenessPresenter sends tip text through
 * updateTipsView and also casts the implementer to activity types.
 */
package app.face.liveness

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode

interface LivenessView {
    fun onOnlineCheckBegin()
    fun updateTipsView(tip : String)
    fun setCanceled(bCanceled : Boolean)
    fun getErrorNotice(errCode: ResultCode) : String
    fun setStartInputData(bStartInputData : Boolean)
    fun onSuccess()
    fun onFailure(msg : String?)
}
