/*
 * Routes a tap to the student record screen or to the certification guide, sending the user to log
 * in first when the session is not valid. The student list comes from the school bind relations
 * request and is cached in the companion, so all handler instances share it. After login, an
 * EventBus result event starts a fresh fetch, and its callback opens the screen with the stored
 * activity.
 */
package app.home.feed.action

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.api2.ApiService
import app.home.HandlerRegistry
import app.login.ResultEvent
import app.login.isSessionValid
import app.login.openLoginPage
import app.prefs.delegate.UserSession
import com.google.gson.JsonObject
import com.sensetime.aicity.model.Student
import com.sensetime.aicity.ui.certify.CertifyGuideActivity
import com.sensetime.aicity.ui.school.RecordActivity
import com.sensetime.aicity.utils.Constants
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Callback

/**
 * 处理认证/在读
 */
class CertifyHandler : HandlerRegistry.ActionHandler {

    var activity: Activity? = null
    private var registered = false

    companion object {
        val repository = StudentRepository()
        /**
         * This stays null until a load response with data arrives. Null and empty both count as
         * having no students.
         */
        private var cachedStudents: List<Student> ?= null
    }

    /**
     * Each new instance starts a background load that fills the shared cache.
     */
    init {
        repository.loadStudents()
    }

    /**
     * Unregistering on any result means one login round triggers at most one refresh. Only a
     * successful login fetches students and then opens the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: ResultEvent) {
        if (registered) {
            EventBus.getDefault().unregister(this)
            registered = false
        }

        if (loginEvent.value) {
            repository.requestStudents(StudentsRefreshCallback(this))
        }
    }

    override fun handle(activity: Activity, bundle: Bundle?) {
        this.activity = activity;
        if (isSessionValid()) {
            launchCertifyOrRecord(activity)
        } else {
            if (!registered) {
                EventBus.getDefault().register(this)
                registered = true
            }
            openLoginPage(activity)
        }
    }

    fun launchCertifyOrRecord(activity: Activity ?) {
        if (activity == null) {
            return
        }
        val size = cachedStudents ?.size ?: 0
        val intent = Intent()
        // For example, two cached students with a certified session open RecordActivity. A null
        // cache gives size 0 and opens the guide, even for a certified user.
        if (size > 0 && UserSession.instance.isCertified) {
            intent.setClass(activity, RecordActivity::class.java)
        } else {
            intent.setClass(activity, CertifyGuideActivity::class.java)
        }
        activity.startActivity(intent)
    }

    class StudentRepository {
        fun requestStudents(callback: Callback<BaseResponse<JsonObject>>) {
            RetrofitUtils.mInstance.getRetrofitWithBaseUrl(ApiService::class.java, Constants.BaseUrl)
                .getSchoolBindRelations()
                .enqueue(callback)
        }

        fun loadStudents() {
            requestStudents(StudentsCallback())
        }

        fun getStudents() = cachedStudents

        fun setStudents(students: List<Student>?) {
            cachedStudents = students
        }
    }
}
