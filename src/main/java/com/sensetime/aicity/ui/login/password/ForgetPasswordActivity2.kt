/*
 * Lets the user set a new password either by typing the old one or with a verification code sent
 * to a phone number. onCreate hands this activity to a listener on each input view, then picks the
 * starting mode from the session and an intent flag. switchState shows the inputs for that mode.
 * The listeners, mCurrentState and the four validity flags together drive updateLoginButtonState,
 * which enables or disables the submit button inside the confirm-password view. Both modify
 * methods and sendIdentifyingCode send the number from getPhoneNumber to AccountRequests.
 */
package com.sensetime.aicity.ui.login.password

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.prefs.delegate.UserSession
import app.login.request.AccountRequests
import app.login.password.listeners.ForgetPasswordCloseClickListener
import app.login.password.listeners.ForgetPasswordCodeWatcher
import app.login.password.listeners.ForgetPasswordConfirmClickListener
import app.login.password.listeners.ForgetPasswordConfirmPasswordListener
import app.login.password.listeners.ForgetPasswordErrorObserver
import app.login.password.listeners.ForgetPasswordNewPasswordListener
import app.login.password.listeners.ForgetPasswordNextClickListener
import app.login.password.listeners.ForgetPasswordOldPasswordListener
import app.login.password.listeners.ForgetPasswordPhoneListener
import app.login.password.listeners.ForgetPasswordSubmitClickListener
import app.login.password.listeners.ForgetPasswordSubmitObserver
import app.login.password.listeners.ForgetPasswordSubmitRetryObserver
import com.sensetime.aicity.R
import com.sensetime.aicity.base.BaseActivity
import com.sensetime.aicity.ui.login.view.PasswordInputView
import com.sensetime.aicity.ui.login.view.PhoneNumberInputView
import com.sensetime.aicity.ui.login.view.TimerButton
import com.gyf.immersionbar.ImmersionBar

class ForgetPasswordActivity2 : BaseActivity() {
    companion object {
        val KEY_PHONE_NUMBER = "key_phone_number"
        val KEY_IS_FORGET_PASSWORD = "key_is_forget_password"
        /**
         * Mode values for mCurrentState; any other value makes switchState change no visibility
         * and leaves the submit button disabled.
         */
        val MODIFY_PASSWORD_WITH_OLD_PASSWORD = 1
        val MODIFY_PASSWORD_WITH_IDENTIFYING_CODE = 2
    }

    /**
     * These four are lateinit and never assigned in this file, so reading one before it is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mOldPassword: String
    lateinit var mIdentifyingCode: String
    lateinit var mNewPassword1: String
    lateinit var mNewPassword2: String
    /**
     * Read only by updateLoginButtonState: the old-password flag counts in mode 1, the code flag
     * in mode 2, and both new-password flags are needed in either mode.
     */
    var mIsOldPasswordValid = false
    var mIsIdentifyingCodeValid = false
    var isNewPassword1Valid = false
    var isNewPassword2Valid = false
    /**
     * onCreate always calls switchState, which overwrites this starting value before the user can
     * act.
     */
    var mCurrentState = MODIFY_PASSWORD_WITH_OLD_PASSWORD
    var mPhoneNumber: String? = null

    /**
     * Called with the typed old password and the new one; both are sent unchanged, with the
     * session's user id.
     */
    fun modifyPasswordWithOldPassword(oldPassword: String, newPassword: String) {
        AccountRequests.changePassword(this,
            getPhoneNumber(),
            UserSession.instance.userId,
            oldPassword,
            newPassword,
            ForgetPasswordSubmitObserver(this))
    }

    /**
     * Sends the code and the new password with the same getPhoneNumber value that
     * sendIdentifyingCode uses; ForgetPasswordSubmitRetryObserver receives the result.
     */
    fun modifyPasswordWithIdentifyingCode(identifyingCode: String, newPassword: String) {
        AccountRequests.resetPassword(this,
            getPhoneNumber(),
            identifyingCode,
            newPassword,
            ForgetPasswordSubmitRetryObserver(this))
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so the !! only runs on a non-empty value; for
     * example, null or "" falls back to the session's number.
     */
    fun getPhoneNumber(): String {
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            return mPhoneNumber!!
        }
        return UserSession.instance.phoneNumber
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)

        // ImmersionBar applies the options set before init, so init stays last in this block.
        with(ImmersionBar.with(this)) {
            fitsSystemWindows(true)
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0.0f)
            init()
        }
        findViewById<ImageView>(R.id.title_back_btn).setOnClickListener(
            ForgetPasswordCloseClickListener(this)
        )
        findViewById<TextView>(R.id.title_text_view).setText("忘记密码")

        findViewById<PasswordInputView>(R.id.old_password_input_view).showLoginBtn(false)
        findViewById<PasswordInputView>(R.id.old_password_input_view).showForgetPasswordBtn(true)
        findViewById<PasswordInputView>(R.id.old_password_input_view).setPasswordHint(R.string.hint_old_password)
        findViewById<PasswordInputView>(R.id.old_password_input_view).setPasswordListener(
            ForgetPasswordOldPasswordListener(this))
        // The forget-password link sits inside the old-password view, and its clicks go to
        // ForgetPasswordNextClickListener.
        findViewById<PasswordInputView>(R.id.old_password_input_view)
            .findViewById<TextView>(R.id.forget_password_btn)
            .setOnClickListener(ForgetPasswordNextClickListener(this))

        findViewById<PhoneNumberInputView>(R.id.phone_number_input_view).setPhoneNumberListener(
            ForgetPasswordPhoneListener(this))
        findViewById<EditText>(R.id.identifying_code_input_view).addTextChangedListener(
            ForgetPasswordCodeWatcher(this))

        findViewById<PasswordInputView>(R.id.new_password_input_view1).showLoginBtn(false)
        findViewById<PasswordInputView>(R.id.new_password_input_view1).showForgetPasswordBtn(false)
        findViewById<PasswordInputView>(R.id.new_password_input_view1).setPasswordHint(R.string.hint_new_password)
        findViewById<PasswordInputView>(R.id.new_password_input_view1).setPasswordListener(
            ForgetPasswordNewPasswordListener(this))

        // Only this second new-password view shows its login button, and that button is the submit
        // button that updateLoginButtonState enables.
        findViewById<PasswordInputView>(R.id.new_password_input_view2).showLoginBtn(true)
        findViewById<PasswordInputView>(R.id.new_password_input_view2).showForgetPasswordBtn(false)
        findViewById<PasswordInputView>(R.id.new_password_input_view2).setPasswordHint(R.string.hint_confirm_password)
        findViewById<PasswordInputView>(R.id.new_password_input_view2).setPasswordListener(
            ForgetPasswordConfirmPasswordListener(this))
        findViewById<PasswordInputView>(R.id.new_password_input_view2)
            .findViewById<ImageView>(R.id.login_btn)
            .setOnClickListener(ForgetPasswordSubmitClickListener(this))

        // getBooleanExtra returns false when the flag is absent; old-password mode needs a stored
        // password and no forget flag, so hasPassword false or the flag true both lead to code
        // mode.
        val isForgetPassword = intent.getBooleanExtra(KEY_IS_FORGET_PASSWORD, false)

        if (UserSession.instance.hasPassword && !isForgetPassword) {
            switchState(MODIFY_PASSWORD_WITH_OLD_PASSWORD)
        } else {
            // This path shows the code input but does not call sendIdentifyingCode.
            switchState(MODIFY_PASSWORD_WITH_IDENTIFYING_CODE)
        }

        findViewById<TimerButton>(R.id.timer_button).setStoppedText("获取验证码")
        findViewById<TimerButton>(R.id.timer_button).setCountingText("秒后重试")
        /* 请求验证码 */
        findViewById<TimerButton>(R.id.timer_button).setOnClickListener(
            ForgetPasswordConfirmClickListener(
                this
            )
        )
    }

    /**
     * The mode is stored before updateLoginButtonState runs, so the check reads the new mode; the
     * validity flags are not reset, so flags set in one mode still count after a switch.
     */
    fun switchState(state: Int) {
        mCurrentState = state
        updateLoginButtonState()
        if (state == MODIFY_PASSWORD_WITH_OLD_PASSWORD) {
            findViewById<PasswordInputView>(R.id.old_password_input_view).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.identifying_code_input_layout).visibility =
                View.GONE
        } else if (state == MODIFY_PASSWORD_WITH_IDENTIFYING_CODE) {
            findViewById<PasswordInputView>(R.id.old_password_input_view).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.identifying_code_input_layout).visibility =
                View.VISIBLE
            // The tip text is built from R.string.code_sent_tips and the phone number current at
            // the moment of the switch.
            findViewById<TextView>(R.id.identifying_code_tips_view).setText(
                getString(
                    R.string.code_sent_tips,
                    getPhoneNumber()))
        }
    }

    /**
     * Enables submit only when the current mode's own flag and both new-password flags are true.
     * For example, in code mode with the code and the first new password valid but the
     * confirmation not, the else branch disables the button, and a true old-password flag makes no
     * difference.
     */
    fun updateLoginButtonState() {
        when {
            (mCurrentState == MODIFY_PASSWORD_WITH_OLD_PASSWORD
                    && mIsOldPasswordValid && isNewPassword1Valid && isNewPassword2Valid) -> {
                findViewById<PasswordInputView>(R.id.new_password_input_view2)
                    .findViewById<ImageView>(R.id.login_btn)
                    .setEnabled(true)
            }
            (mCurrentState == MODIFY_PASSWORD_WITH_IDENTIFYING_CODE
                    && mIsIdentifyingCodeValid && isNewPassword1Valid && isNewPassword2Valid) -> {
                findViewById<PasswordInputView>(R.id.new_password_input_view2)
                    .findViewById<ImageView>(R.id.login_btn)
                    .setEnabled(true)
            }
            else -> {
                findViewById<PasswordInputView>(R.id.new_password_input_view2)
                    .findViewById<ImageView>(R.id.login_btn)
                    .setEnabled(false)
            }
        }
    }

    fun sendIdentifyingCode() {
        // The countdown starts from 60 before the request is sent; ForgetPasswordErrorObserver
        // receives the request's result.
        findViewById<TimerButton>(R.id.timer_button).startCountDownFrom(60)
        AccountRequests.sendVerifyCode(this,
            getPhoneNumber(),
            "1AC",
            ForgetPasswordErrorObserver(this))
    }
}
