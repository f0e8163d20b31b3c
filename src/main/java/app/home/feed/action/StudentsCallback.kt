/*
 * Handles the startup student load. The students array inside the response data is parsed and
 * written to the cache that all CertifyHandler instances share, and a failure opens
 * DataLoadFailedActivity.
 */
package app.home.feed.action

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sensetime.aicity.model.Student
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StudentsCallback : Callback<BaseResponse<JsonObject>>{
    override fun onResponse(
        call: Call<BaseResponse<JsonObject>>,
        response: Response<BaseResponse<JsonObject>>
    ) {
        response.body() ?.data ?.let {
            // A missing students field gives a null element, which Gson turns into a null list,
            // and that clears the cache.
            val students = Gson().fromJson<List<Student>?>(
                it.get("students"),
                StudentListToken().type
            )
            CertifyHandler.Companion.repository.setStudents(students)
        }

    }
    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }
}
