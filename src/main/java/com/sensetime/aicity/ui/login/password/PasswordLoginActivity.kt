/*
 * Drives the phone-and-password sign-in screen. onCreate styles the status bar and gives each
 * input view and button a listener built with this activity. The phone number, password and two
 * validity flags are public fields, so code holding the activity can set them, and
 * updateLoginButtonState reads the flags. A login takes two requests in order: requestSalt fetches
 * a salt for mPhoneNumber, and login then sends the phone number, password, that salt and a
 * timestamp.
 */
package com.sensetime.aicity.ui.login.password

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.login.password.listeners.PasswordLoginCloseClickListener
import app.login.password.listeners.ForgetPasswordNavigateClickListener
import app.login.password.listeners.PasswordLoginClickListener
import app.login.password.listeners.PasswordLoginObserver
import app.login.password.listeners.PasswordLoginPasswordListener
import app.login.password.listeners.PasswordLoginPhoneListener
import app.login.password.listeners.PasswordLoginSaltObserver
import app.login.password.listeners.SwitchToCodeLoginClickListener
import app.login.request.AccountRequests
import com.gyf.immersionbar.ImmersionBar
import com.sensetime.aicity.R
import com.sensetime.aicity.base.BaseActivity
import com.sensetime.aicity.ui.login.view.PasswordInputView
import com.sensetime.aicity.ui.login.view.PhoneNumberInputView

class PasswordLoginActivity : BaseActivity() {
    /**
     * Both strings are lateinit, so calling requestSalt or login before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPhoneNumber: String

    lateinit var mPassword: String

    /**
     * Both flags start false, which matches the login button being disabled in onCreate.
     */
    var mIsPhoneNumberValid: Boolean = false

    var mIsPasswordValid: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_login)
        // init() applies the settings: a transparent, zero-alpha status bar with dark icons, while
        // fitsSystemWindows keeps the content clear of the bar.
        with(ImmersionBar.with(this)) {
            fitsSystemWindows(true)
            statusBarColor(android.R.color.transparent)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }

        findViewById<ImageView>(R.id.back_btn).setOnClickListener(PasswordLoginCloseClickListener(activity = this))


        findViewById<PhoneNumberInputView>(R.id.phone_number_input_view).setPhoneNumberListener(
            PasswordLoginPhoneListener(
                activity = this
            )
        )
        findViewById<PasswordInputView>(R.id.password_input_view).showLoginBtn(true)
        findViewById<PasswordInputView>(R.id.password_input_view).setPasswordListener(
            PasswordLoginPasswordListener(
                activity = this
            )
        )
        // Stays disabled until updateLoginButtonState finds both validity flags true.
        findViewById<ImageView>(R.id.login_btn).isEnabled = false
        findViewById<ImageView>(R.id.login_btn).setOnClickListener(
            PasswordLoginClickListener(
                activity = this
            )
        )

        findViewById<TextView>(R.id.forget_passowrd_btn).setOnClickListener(
            ForgetPasswordNavigateClickListener(
                activity = this
            )
        )
        findViewById<TextView>(R.id.identity_login_btn).setOnClickListener(
            SwitchToCodeLoginClickListener(
                activity = this
            )
        )


    }

    /**
     * This is the first step of a login. Its result goes to PasswordLoginSaltObserver, not back to
     * this method.
     */
    fun requestSalt() {
        AccountRequests.fetchSalt(
            context = this,
            phoneNumber = mPhoneNumber,
            observer = PasswordLoginSaltObserver(this)
        )
    }

    /**
     * The button is enabled only when both flags are true. For example, a valid phone number with
     * an invalid password leaves it disabled. Nothing here recomputes the state, so this must be
     * called again after either flag changes.
     */
    fun updateLoginButtonState() {
        findViewById<ImageView>(R.id.login_btn).isEnabled = mIsPasswordValid && mIsPhoneNumberValid
    }

    /**
     * Sends loginType 1 with the stored phone number and password and the given salt and
     * timestamp. PasswordLoginObserver handles the result.
     */
    fun login(salt: String, timeStamp: String) {
        AccountRequests.login(
            context = this,
            phoneNumber = mPhoneNumber,
            loginType = 1,
            password = mPassword,
            salt = salt,
            timestamp = timeStamp,
            observer = PasswordLoginObserver(this)
        )
    }

}
