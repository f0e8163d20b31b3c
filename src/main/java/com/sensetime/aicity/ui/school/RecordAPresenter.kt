/*
 * Fetches the school bind-relation list from the endpoint that ManagerFPresenter.loadManagerList
 * also calls, but hands the result to a StudentListCallback. The view may be passed in as null.
 */
package com.sensetime.aicity.ui.school

import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import com.sensetime.base_module.base.BasePresenter
import app.api2.ApiService
import app.parent.bind.RecordTitlesView
import app.parent.bind.StudentListCallback

class RecordAPresenter(view: RecordTitlesView?) : BasePresenter<RecordTitlesView>(view) {

    private val apiService: ApiService =
        RetrofitUtils.mInstance.getRetrofit(ApiService::class.java)

    fun loadRecords(
    ) {
        apiService.getSchoolBindRelations()
            .enqueue(StudentListCallback(this))
    }

}
