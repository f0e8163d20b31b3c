/*
 * A Retrofit callback that sends its outcome only to the presenter's view. If the view is gone or
 * is not an Activity, a success still calls bindSuccess through the safe call, but error messages
 * are dropped silently.
 */
package app.parent.bind

import android.app.Activity
import android.widget.Toast
import com.sensetime.aicity.ui.school.AddParentsPresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Reply of bind_relations (invite): success shows the success view, otherwise the server's msg. */
class AddParentsCallback(private val presenter: AddParentsPresenter) : Callback<BaseResponse<Any>> {
    override fun onResponse(call: Call<BaseResponse<Any>>, response: Response<BaseResponse<Any>>) {
        val body = response.body()
        // A null body, which Retrofit gives for a non-2xx reply, makes code null. That reply takes
        // the error branch and shows the fallback text.
        if (body?.code == "0") {
            presenter.view?.bindSuccess()
        } else {
            toast(body?.msg ?: "请求错误")
        }
    }

    override fun onFailure(call: Call<BaseResponse<Any>>, t: Throwable) {
        toast(t.message ?: "请求错误")
    }

    /**
     * A toast needs a Context, so a view that is not an Activity gets no message.
     */
    private fun toast(msg: String) {
        (presenter.view as? Activity)?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }
}
