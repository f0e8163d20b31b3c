/*
 * A Retrofit callback for a bind or unbind request sent from the family list. It remembers the
 * list position of the tapped row and hands it back to the presenter's view on success.
 */
package app.parent.bind

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.sensetime.aicity.ui.school.ManagerFPresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Reply of bind_relations from the family list: success refreshes it, otherwise the server's msg. */
class BindStudentCallback(private val presenter: ManagerFPresenter, private val position: Int) :
    Callback<BaseResponse<Any>> {
    override fun onResponse(call: Call<BaseResponse<Any>>, response: Response<BaseResponse<Any>>) {
        val body = response.body()
        // Only code "0" counts as success. A null body (a non-2xx reply) or any other code shows
        // the server's msg, or the fallback text when msg is missing.
        if (body?.code == "0") presenter.view?.onBindChanged(position) else toast(body?.msg ?: "请求错误")
    }

    override fun onFailure(call: Call<BaseResponse<Any>>, t: Throwable) {
        toast(t.message ?: "请求错误")
    }

    /**
     * A message appears only when the view is a Fragment with a context; when the fragment is
     * detached, context is null and nothing is shown.
     */
    private fun toast(msg: String) {
        (presenter.view as? Fragment)?.context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }
}
