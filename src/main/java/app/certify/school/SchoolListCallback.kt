/*
 * Handles the school-list response for SelectSchoolActivity. On failure it opens the
 * data-load-failed screen. On a response with a body and data, it parses the "schools" array into
 * School objects, turns them into contact items and sorts them. It then installs a
 * ContactSectionAdapter on lv_contact. That adapter is the one SchoolItemClickListener indexes by
 * position.
 */
package app.certify.school

import android.widget.ListView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sensetime.aicity.R
import com.sensetime.aicity.model.School
import com.sensetime.aicity.ui.certify.school.SelectSchoolActivity
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Collections

class SchoolListCallback(val activity: SelectSchoolActivity) :
    Callback<BaseResponse<JsonObject>> {
    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }

    override fun onResponse(
        call: Call<BaseResponse<JsonObject>>,
        response: Response<BaseResponse<JsonObject>>
    ) {
        val schools: JsonObject?
        val body = response.body()
        // Retrofit gives a null body for unsuccessful HTTP responses; in that case, or when data
        // is null, the list is left untouched and no error is shown.
        if (null != body) {
            schools = body.data
            if (null != schools) {
                val list: List<School> = Gson().fromJson(
                    schools["schools"].toString(),
                    SchoolListType().getType()
                )
                activity.items = activity.toContactItems(list)
                // Sorting happens before the adapter is built, so tap positions index the sorted
                // order.
                Collections.sort(activity.items, ContactItemComparator())
                // A new adapter replaces any earlier one on every successful response.
                activity.adapter = ContactSectionAdapter(activity, activity.items)
                val mListView: ListView = activity.findViewById(R.id.lv_contact)
                mListView.adapter = activity.adapter
            }
        }
    }
}
