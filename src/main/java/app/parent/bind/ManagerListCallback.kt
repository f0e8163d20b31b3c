/*
 * Parses the students array of the family-list reply into child nodes. The presenter then links
 * the children and sets master ids, and the result is pushed to the view.
 */
package app.parent.bind

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.model.ManagerFirstNode
import com.sensetime.aicity.ui.school.ManagerFPresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** stu_bind_relations as children with their family members; the footer stays only for the master. */
class ManagerListCallback(private val presenter: ManagerFPresenter) : Callback<BaseResponse<JsonObject>> {
    override fun onResponse(call: Call<BaseResponse<JsonObject>>, response: Response<BaseResponse<JsonObject>>) {
        // A missing body or missing data ends the call silently and leaves the list as it was;
        // onFailure is silent too.
        val data = response.body()?.data ?: return
        val nodes: List<ManagerFirstNode> = Gson().fromJson(data["students"],
            object : TypeToken<List<ManagerFirstNode>>() {}.type)
        // bindChildNodes runs first, and its output goes into assignMasterUserId.
        presenter.view?.showNodes(presenter.assignMasterUserId(presenter.bindChildNodes(nodes)))
    }

    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {}
}
