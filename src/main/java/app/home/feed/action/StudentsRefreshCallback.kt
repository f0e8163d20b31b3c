/*
 * Handles the student fetch made after a login. It replaces the shared cache with the parsed
 * students array, then has the owning CertifyHandler open the record or guide screen, and a
 * failure opens DataLoadFailedActivity instead.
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

internal class StudentsRefreshCallback(private val handler: CertifyHandler) : Callback<BaseResponse<JsonObject>> {
    override fun onResponse(
        call: Call<BaseResponse<JsonObject>>,
        response: Response<BaseResponse<JsonObject>>
    ) {
        response.body()?.data ?.let {
            val students = Gson().fromJson<List<Student>?>(
                it.get("students"),
                StudentListRefreshToken().type
            )
            CertifyHandler.Companion.repository.setStudents(students)
            // This uses the activity stored by the last handle call, and if that is null, nothing
            // opens. A body without data skips both the cache update and the navigation.
            with(handler) {
                launchCertifyOrRecord(activity)
            }
        }
    }

    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }

}
