/*
 * Builds the request that binds an invited parent to a student using phone and verification code.
 * It writes the fields into a JSON body and logs a copy of the body without the code to file. It
 * then enqueues the call asynchronously with an AddParentsCallback that holds this presenter.
 */
package com.sensetime.aicity.ui.school

import com.sensetime.aicity.utils.LogUtils
import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import com.sensetime.base_module.base.BasePresenter
import app.api2.ApiService
import app.login.request.AccountRequests
import app.parent.bind.AddParentsCallback
import app.parent.bind.AddParentsView
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class AddParentsPresenter(view: AddParentsView) : BasePresenter<AddParentsView>(view) {

    private val apiService: ApiService =
        RetrofitUtils.mInstance.getRetrofit(ApiService::class.java)

    /**
     * 绑定家长请求
     */
    fun bindParent(
        stuId: String,
        userRelation: String, userPhone: String, verifyCode: String
    ) {
        val requestBodyJson = JSONObject()
        requestBodyJson.put(
            "stu_id",
            stuId
        )
        requestBodyJson.put("user_relation", userRelation)
        //被邀请人的手机号
        requestBodyJson.put("user_phone", userPhone)
        requestBodyJson.put("verify_code", verifyCode)
        // bind_type is fixed to "1" here. ManagerFPresenter.bindStudent takes it as a parameter
        // instead.
        requestBodyJson.put("bind_type", "1")
        val jsonRequestBody = requestBodyJson.toString()
            .toRequestBody(AccountRequests.jsonMediaType)
        //日志中不记录验证码
        val logJson = JSONObject(requestBodyJson.toString())
        logJson.remove("verify_code")
        LogUtils.file("AddParentsPresenter", logJson.toString())
        apiService.bindRelations(jsonRequestBody)
            .enqueue(AddParentsCallback(this))
    }
}
