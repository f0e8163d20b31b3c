package app.parent.bind

import org.greenrobot.eventbus.EventBus
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sensetime.aicity.model.Student
import com.sensetime.aicity.ui.school.RecordAPresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * student list callback.
 */
class StudentListCallback(private val presenter: RecordAPresenter) :
    Callback<BaseResponse<JsonObject>> {

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     */
    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
        // Any failure opens the data-load-failed screen and never retries.
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }

    /**
     * Invoked for a received HTTP response.
     *
     *
     * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
     * Call [Response.isSuccessful] to determine if the response indicates success.
     */
    override fun onResponse(
        call: Call<BaseResponse<JsonObject>>,
        response: Response<BaseResponse<JsonObject>>
    ) {
        // Stops silently when the body or its data is missing, as with unsuccessful HTTP
        // responses.
        val body = response.body()?.data ?: return

        val studentList = Gson().fromJson<List<Student>>(
            body.get("students").toString(),
            StudentListToken().type
        )
        val filteredStudentList = ArrayList<Student>()
        for (student in studentList) {
            // Students with a null or empty name are dropped from the titles.
            if (null != student.stu_name && student.stu_name.isNotEmpty()) {
                filteredStudentList.add(student)
            }
        }
        // Notify.
        EventBus.getDefault().post(studentList)

        // Nothing is shown if the view has already gone.
        presenter.view?.showTitles(filteredStudentList)
    }
}
