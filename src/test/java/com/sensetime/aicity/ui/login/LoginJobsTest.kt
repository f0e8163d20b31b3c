/*
 * Drives the login and account screens against the local Backend server. It covers choosing a
 * method as a returning user, SMS code and password login, changing and resetting the password,
 * the token errors that log a user out, face login and face set-up, token login from the portal
 * module, and failed ticket requests. Results reach the test over EventBus: the subscriber
 * collects ResultEvent and SDLoginEvent into events, and keeps an SD login as successful only if
 * the session is valid when it arrives. setUp lets late replies from the previous test land before
 * it clears the session and registers the subscriber; tearDown unregisters it. smsLogin logs in
 * through the app's request layer and stores the reply as the screens do.
 */
package com.sensetime.aicity.ui.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.bridge.login.LoginCallback
import app.face.liveness.FaceLivenessListener
import app.face.liveness.FaceLivenessPresenter
import app.home.HomeJobsTest
import app.login.ResultEvent
import app.login.isSessionValid
import app.login.openLoginPage
import app.login.request.AccountRequests
import app.login.sdk.SdkLoginCallback
import app.login.sdk.event.SDLoginEvent
import app.prefs.delegate.UserSession
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.dallelix.base_module.model.LoginResponse
import com.eldero.android.weexlib.Cb
import com.eldero.android.weexlib.login.LoginModule
import com.sensetime.aicity.Backend
import com.sensetime.aicity.R
import com.sensetime.aicity.SDLogin.JisLoginModuleImpl
import com.sensetime.aicity.ui.common.WebViewActivity
import com.sensetime.aicity.ui.login.face.SilentLivenessActivity
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import com.sensetime.aicity.ui.login.password.ForgetPasswordActivity2
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity
import com.sensetime.aicity.ui.login.password.PasswordLoginActivity
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.ui.login.request.bean.SaltResponse
import com.sensetime.aicity.ui.permission.PermissionAcquireActivity
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver
import com.taobao.weex.WXSDKInstance
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendServer
import java.io.ByteArrayOutputStream

/** Login and account, from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * A getter, so each use reads the application of the running test and not one captured when
     * the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private val events = mutableListOf<Any>()
    private val subscriber = object {
        @Subscribe fun on(e: ResultEvent) { events += e }
        // The copy keeps success only if the session is already valid when the event arrives, so a
        // success posted before the session is stored is recorded as false.
        @Subscribe fun on(e: SDLoginEvent) { events += e.copy(success = e.success && isSessionValid()) }
    }

    @Before
    fun setUp() {
        server = Backend.start()
        com.blankj.utilcode.util.Utils.init(app) // the app does not init utilcode before its first off-main-thread use (start area)
        // A login of an earlier test sets off requests from the screens still subscribed to its event;
        // their replies (the user detail sets the phone) land now, not inside this test.
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Clearing comes after those late replies have been handled, so nothing they stored is
        // seen by this test.
        UserSession.instance.clearSession()
        UserSession.instance.savePhoneNumber("")
        EventBus.getDefault().register(subscriber)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(subscriber)

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    /**
     * A toast built with a custom view has no plain text, so the first text found in its view tree
     * is used instead.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
        ?: ShadowToast.getLatestToast()?.view?.let { text(it) }

    /**
     * Searches depth first and returns the first TextView's text found, or null when the tree
     * holds none.
     */
    private fun text(v: View): String? = when (v) {
        is TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { text(v.getChildAt(it)) }
        else -> null
    }

    /**
     * setClass always targets A, so an intent taken from another activity's starts can be passed
     * in unchanged.
     */
    private inline fun <reified A : Activity> open(intent: Intent = Intent()): A =
        Robolectric.buildActivity(A::class.java, intent.setClass(app, A::class.java)).setup().get()

    /**
     * Takes the next intent this activity started and removes it from the shadow's queue.
     */
    private fun started(a: Activity): Intent = shadowOf(a).nextStartedActivity

    private fun <T> observer(ok: (T) -> Unit) = object : BaseObserver<T>() {
        override fun onSuccess(result: T) = ok(result)
        // Any failed request fails the test at once with the server's message.
        override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: String?) = throw AssertionError(errorMsg)
    }

    /** SMS login of [phone] (registers a new user) through the app's requests, stored as the screens store it. */
    private fun smsLogin(phone: String) {
        var sent: EmptyResponse? = null
        AccountRequests.sendVerifyCode(app, phone, "", observer { sent = it })
        Backend.await { sent != null }
        var salt: SaltResponse? = null
        AccountRequests.fetchSalt(app, phone, observer { salt = it })
        Backend.await { salt != null }
        var resp: LoginResponse? = null
        // Type 2 is the code login, and the code is read back from the server's record for this
        // phone.
        AccountRequests.login(app, phone, 2, server.lastSmsCode(phone), salt!!.salt, salt!!.ts, observer { resp = it })
        Backend.await { resp != null }
        // Stored by hand, because these requests do not pass through the screens that would save
        // the reply.
        UserSession.instance.saveLoginResponse(resp!!)
        UserSession.instance.savePhoneNumber(phone)
    }

    @Test
    fun returningUserChoosesLoginMethod() {
        // A stored phone and nickname make openLoginPage open the method chooser; in smsCodeLogin,
        // with nothing stored, it opens the SMS screen.
        UserSession.instance.savePhoneNumber("13800138000")
        UserSession.instance.saveNickName("泰山游客")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        openLoginPage(host)
        assertEquals(MainLoginActivity::class.java.name, started(host).component!!.className)
        val main = open<MainLoginActivity>()
        assertEquals("泰山游客", main.v<TextView>(R.id.user_nick_name_view).text.toString())
        main.v<View>(R.id.login_with_password_btn).performClick()
        assertEquals(PasswordLoginActivity::class.java.name, started(main).component!!.className)
        // Choosing password finishes the chooser, so a fresh one is opened for the face button.
        assertTrue(main.isFinishing)
        val face = open<MainLoginActivity>()
        face.v<View>(R.id.login_with_face_btn).performClick()
        val permission = started(face)
        assertEquals(PermissionAcquireActivity::class.java.name, permission.component!!.className)
        assertEquals(listOf(Manifest.permission.CAMERA), permission.getStringArrayListExtra(PermissionAcquireActivity.KEY_PERMISSION_LIST))
    }

    @Test
    fun smsCodeLogin() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        openLoginPage(host)
        assertEquals(IdentifyingCodeLoginActivity::class.java.name, started(host).component!!.className)
        val login = open<IdentifyingCodeLoginActivity>()
        val phone = login.v<EditText>(R.id.et_input_view)
        val next = login.v<View>(R.id.identifying_code_next_btn)
        // This number is refused with the invalid-number toast, and the next button stays
        // disabled.
        phone.setText("21234567890")
        assertEquals("无效的手机号码", toast())
        assertFalse(next.isEnabled)
        phone.setText("13600136002")
        assertTrue(next.isEnabled)
        next.performClick()
        Backend.await { server.lastSmsCode("13600136002") != null }
        assertEquals(View.VISIBLE, login.v<View>(R.id.identifying_code_view2).visibility)
        Backend.await { !login.v<View>(R.id.timer_button).isEnabled }
        assertTrue(login.v<TextView>(R.id.timer_button).text.toString().endsWith("秒后重新获取验证码"))
        val pin = login.v<PinEntryEditText>(R.id.identifying_input_view)
        // The wrong code is chosen to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        pin.setText(if (server.lastSmsCode("13600136002") == "000000") "111111" else "000000")
        // The failed login posts a ResultEvent, and the screen clears the PIN field for a fresh
        // try.
        Backend.await { events.isNotEmpty() }
        assertEquals("验证码错误或已过期", toast())
        assertEquals("", pin.text.toString())
        pin.setText(server.lastSmsCode("13600136002"))
        Backend.await { login.isFinishing }
        assertTrue((events.last() as ResultEvent).value)
        assertTrue(isSessionValid())
        assertEquals("13600136002", UserSession.instance.phone)
    }

    @Test
    fun openedWithPhoneSendsTheCode() {
        val login = open<IdentifyingCodeLoginActivity>(Intent().putExtra("key_phone_number", "13600136003"))
        assertEquals(View.VISIBLE, login.v<View>(R.id.identifying_code_view2).visibility)
        Backend.await { server.lastSmsCode("13600136003") != null }
    }

    @Test
    fun passwordLogin() {
        val login = open<PasswordLoginActivity>()
        val button = login.v<View>(R.id.login_btn)
        login.v<EditText>(R.id.et_input_view).setText("13800138000")
        // The screen's check refuses abc, leaving the button disabled, and accepts abc12345.
        login.v<EditText>(R.id.password_view).setText("abc")
        assertFalse(button.isEnabled)
        login.v<EditText>(R.id.password_view).setText("abc12345")
        assertTrue(button.isEnabled)
        button.performClick()
        Backend.await { login.isFinishing }
        assertTrue(isSessionValid())
        assertTrue(UserSession.instance.hasPassword)
        // an account without a password goes to SMS login with its phone
        val other = open<PasswordLoginActivity>()
        other.v<EditText>(R.id.et_input_view).setText("13700137000")
        other.v<EditText>(R.id.password_view).setText("abc12345")
        other.v<View>(R.id.login_btn).performClick()
        Backend.await { other.isFinishing }
        val next = started(other)
        assertEquals(IdentifyingCodeLoginActivity::class.java.name, next.component!!.className)
        assertEquals("13700137000", next.getStringExtra("key_phone_number"))
    }

    private fun setPasswords(a: Activity, p1: String, p2: String) {
        a.v<View>(R.id.new_password_input_view1).findViewById<EditText>(R.id.password_view)!!.setText(p1)
        a.v<View>(R.id.new_password_input_view2).findViewById<EditText>(R.id.password_view)!!.setText(p2)
    }

    /** Laid out at 1080x1920, each of these password fields keeps most of the screen's width. */
    private fun assertFieldsWide(a: Activity, vararg ids: Int) {
        // The 540 threshold is half of the 1080 width, so each field must take more than half of
        // it.
        HomeJobsTest.layout(a.window.decorView)
        ids.forEach { assertTrue(a.v<View>(it).findViewById<View>(R.id.password_view)!!.width > 540) }
    }

    /**
     * The submit button lives inside the second new-password view, not at the screen level.
     */
    private fun submit(a: Activity) = a.v<View>(R.id.new_password_input_view2).findViewById<View>(R.id.login_btn)!!.performClick()

    @Test
    fun changePasswordWithCodeThenWithOldPassword() {
        smsLogin("13600136004")
        // no password yet: the code step, the code is sent at once
        val byCode = open<ModifyPasswordActivity>()
        assertEquals(View.VISIBLE, byCode.v<View>(R.id.identifying_code_input_layout).visibility)
        // Business type 1AC in the server log shows the code was sent for the password step; the
        // screen sends it by itself when it opens.
        Backend.await { server.log().any { it.contains("13600136004 (business_type=\"1AC\")") } }
        byCode.v<EditText>(R.id.identifying_code_input_view).setText(server.lastSmsCode("13600136004"))
        setPasswords(byCode, "abc", "abc")
        submit(byCode)
        // The new-password check runs before the match check: an invalid pair shows the first
        // toast, and a valid but mismatched pair the second.
        assertEquals("新密码无效", toast())
        setPasswords(byCode, "abc12345", "abc123456")
        submit(byCode)
        assertEquals("两次输入新密码不一致", toast())
        setPasswords(byCode, "abc12345", "abc12345")
        submit(byCode)
        Backend.await { byCode.isFinishing }
        assertEquals("密码设置成功", toast())
        // Logging in again reloads the account, which now has a password, so the screen shows the
        // old-password field in place of the code step.
        smsLogin("13600136004")
        assertTrue(UserSession.instance.hasPassword)
        val byOld = open<ModifyPasswordActivity>()
        assertEquals(View.VISIBLE, byOld.v<View>(R.id.old_password_input_view).visibility)
        assertFieldsWide(byOld, R.id.old_password_input_view, R.id.new_password_input_view1, R.id.new_password_input_view2)
        byOld.v<View>(R.id.old_password_input_view).findViewById<EditText>(R.id.password_view)!!.setText("abc12345")
        setPasswords(byOld, "xyz98765", "xyz98765")
        submit(byOld)
        Backend.await { byOld.isFinishing }
        assertEquals("密码设置成功", toast())
    }

    @Test
    fun forgotPassword() {
        smsLogin("13600136005")
        // Clearing the session makes the password screen act as it does for a logged-out user.
        UserSession.instance.clearSession()
        val login = open<PasswordLoginActivity>()
        login.v<View>(R.id.forget_passowrd_btn).performClick()
        val forget = open<ForgetPasswordActivity2>(started(login))
        assertFieldsWide(forget, R.id.new_password_input_view1, R.id.new_password_input_view2)
        forget.v<EditText>(R.id.et_input_view).setText("13600136005")
        // Typing the phone is enough to send the code, with no separate press.
        Backend.await { server.log().any { it.contains("13600136005 (business_type=\"1AC\")") } }
        forget.v<EditText>(R.id.identifying_code_input_view).setText(server.lastSmsCode("13600136005"))
        setPasswords(forget, "new12345", "new12345")
        assertTrue(forget.v<View>(R.id.new_password_input_view2).findViewById<View>(R.id.login_btn)!!.isEnabled)
        submit(forget)
        Backend.await { forget.isFinishing }
        assertEquals("密码设置成功", toast())
    }

    /** An account request with the stored token; returns the server's error code. */
    private fun rejectedWith(): String? {
        var code: String? = null
        // updateUserInfo only serves to send a request with the stored token; a success is
        // reported as the code "0".
        AccountRequests.updateUserInfo(app, UserSession.instance.userId, "", "", object : BaseObserver<EmptyResponse>() {
            override fun onSuccess(result: EmptyResponse) { code = "0" }
            override fun onFailure(e: Throwable?, errorMsg: String?, errorCode: String?) { code = errorCode }
        })
        Backend.await { code != null }
        return code
    }

    @Test
    fun tokenAnswersLogOut() {
        smsLogin("13600136006")
        // A malformed token is answered with AUTH_0002, and the app then empties its stored token.
        UserSession.instance.token = "not-a-token"
        assertEquals("AUTH_0002", rejectedWith())
        assertEquals("", UserSession.instance.token)
        // A TTL of 0 makes the token of the next login expire at once. The TTL is then set back to
        // a week (7 × 24 × 3,600,000 ms) for later logins, and the 5 ms sleep lets the clock pass
        // the expiry.
        server.setTokenTtlMillis(0)
        smsLogin("13600136006")
        server.setTokenTtlMillis(7 * 24 * 3600_000L)
        Thread.sleep(5)
        assertEquals("AUTH_0007", rejectedWith())
        assertFalse(isSessionValid())
        smsLogin("13600136006")
        var reset: EmptyResponse? = null
        AccountRequests.sendVerifyCode(app, "13600136006", "1AC", observer { reset = it })
        Backend.await { reset != null }
        reset = null
        // Resetting the password after this login voids the token the app holds, so the next
        // request gets AUTH_0010 and the token is emptied again.
        AccountRequests.resetPassword(app, "13600136006", server.lastSmsCode("13600136006")!!, "abc12345", observer { reset = it })
        Backend.await { reset != null }
        assertEquals("AUTH_0010", rejectedWith())
        assertEquals("", UserSession.instance.token)
    }

    @Test
    fun faceLoginAndFailureDialog() {
        UserSession.instance.savePhoneNumber("13900139000")
        val face = open<SilentLivenessActivity>(Intent().putExtra("key_mode", 1))
        // The listener is built around a presenter for this activity, so its callbacks can be
        // called by hand with no SDK running.
        val listener = FaceLivenessListener(FaceLivenessPresenter(face, 1, -1, face.intent))
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // Mode 1 is face login: the listener gets no result file, only the image list, and logs in
        // the stored phone's user.
        listener.onSuccess(null, mutableListOf(jpeg), null)
        Backend.await { face.isFinishing }
        assertEquals("登录成功", toast())
        assertTrue(isSessionValid())
        assertTrue((events.last() as ResultEvent).value)
        // mode 2, face set-up: the SDK's result file is uploaded and set as the user's face
        smsLogin("13600136007")
        val setup = open<SilentLivenessActivity>(Intent().putExtra("key_mode", 2))
        FaceLivenessListener(FaceLivenessPresenter(setup, 2, -1, setup.intent)).onSuccess(jpeg, mutableListOf(jpeg), null)
        Backend.await { setup.isFinishing }
        assertEquals("人脸设置成功", toast())
        assertTrue(UserSession.instance.isFaceVerified)
        val again = open<SilentLivenessActivity>(Intent().putExtra("key_mode", 1))
        // A failed liveness result in login mode shows the failure dialog and not a toast.
        FaceLivenessListener(FaceLivenessPresenter(again, 1, -1, again.intent)).onFailure(null, null, null, null)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertEquals("登录失败", dialog.findViewById<TextView>(R.id.tv_dialog_title)!!.text.toString())
    }

    @Test
    fun jisPortalTokenLogin() {
        val module = JisLoginModuleImpl()
        // The module's Weex instance is set by hand, on a plain activity, before it logs in.
        module.mWXSDKInstance = WXSDKInstance(Robolectric.buildActivity(Activity::class.java).setup().get())
        module.loginWithInfo("{\"token\":\"jis-outside-token-0002\",\"usertype\":1}")
        Backend.await { events.any { it is SDLoginEvent } }
        // the event comes once the login has finished: the session is valid when it arrives
        assertEquals(SDLoginEvent(true), events.last { it is SDLoginEvent })
        assertEquals("370902199007220046", UserSession.instance.user_id_card)
        assertEquals("13800138000", UserSession.instance.getSavedPhone())
        // Logging out through the module ends the session, so the second attempt starts logged
        // out.
        module.logout()
        assertFalse(isSessionValid())
        module.loginWithInfo("{\"token\":\"bad-token\",\"usertype\":1}")
        Backend.await { events.count { it is SDLoginEvent } == 2 }
        assertEquals(SDLoginEvent(false), events.last())
        // a gateway reply that is not JSON ends the login as failed too
        SdkLoginCallback(module, 1).onSuccess("<html>502 Bad Gateway</html>")
        Backend.await { events.count { it is SDLoginEvent } == 3 }
        assertEquals(SDLoginEvent(false), events.last())
    }

    @Test
    fun failedTicketRequestAnswersThePage() {
        // what the request layer calls when generateTicket fails (called directly: the failure's toast, made with a
        // null text by app.util.ToastRunnable, throws in Robolectric once the looper runs)
        val cb = Cb()
        // The error answers the page's callback with code -1; Cb records each answer, so the count
        // grows by one per failure.
        LoginCallback(LoginModule(), cb).onError(1006, "Not Found")
        assertEquals(1, cb.results.size)
        assertEquals(-1, cb.last()!!["code"])
        // a reply that is not JSON fails the same way
        LoginCallback(LoginModule(), cb).onSuccess("<html>502 Bad Gateway</html>")
        assertEquals(2, cb.results.size)
        assertEquals(-1, cb.last()!!["code"])
    }

    @Test
    fun termsAndPrivacyOpenWebPage() {
        val login = open<PasswordLoginActivity>()
        // Each link opens the web page screen with its own title.
        login.v<View>(R.id.terms_view).performClick()
        val terms = started(login)
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertEquals("用户协议", terms.getStringExtra("title"))
        login.v<View>(R.id.privacy_view).performClick()
        assertEquals("隐私政策", started(login).getStringExtra("title"))
    }
}
