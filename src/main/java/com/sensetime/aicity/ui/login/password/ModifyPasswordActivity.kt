/*
 * Lets a signed-in user change the password, either with the old password or with a verification
 * code sent to a phone number. onCreate hands this activity to a listener on each input view,
 * reads the phone number and forget flag from the intent, and picks the starting mode. In code
 * mode it also requests a code at once. switchState shows the inputs for the mode. The listeners,
 * mCurrentState and the four validity flags together decide whether updateLoginButtonState enables
 * the submit button. Submits and code requests all go to AccountRequests with the number from
 * getPhoneNumber.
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
import app.login.password.listeners.ModifyPasswordCloseClickListener
import app.login.password.listeners.ModifyPasswordCodeWatcher
import app.login.password.listeners.ModifyPasswordConfirmClickListener
import app.login.password.listeners.ModifyPasswordConfirmPasswordListener
import app.login.password.listeners.ModifyPasswordErrorObserver
import app.login.password.listeners.ModifyPasswordNewPasswordListener
import app.login.password.listeners.ModifyPasswordNextClickListener
import app.login.password.listeners.ModifyPasswordOldPasswordListener
import app.login.password.listeners.ModifyPasswordSubmitClickListener
import app.login.password.listeners.ModifyPasswordSubmitObserver
import app.login.password.listeners.ModifyPasswordSubmitRetryObserver
import com.sensetime.aicity.R
import com.sensetime.aicity.base.BaseActivity
import com.sensetime.aicity.ui.login.view.PasswordInputView
import com.sensetime.aicity.ui.login.view.TimerButton
import com.gyf.immersionbar.ImmersionBar

class ModifyPasswordActivity : BaseActivity() {
    companion object {
        val KEY_PHONE_NUMBER = "key_phone_number"
        val KEY_IS_FORGET_PASSWORD = "key_is_forget_password"
        /**
         * Mode values for mCurrentState; any other value makes switchState change no visibility
         * and leaves submit disabled.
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
    var mCurrentState = MODIFY_PASSWORD_WITH_OLD_PASSWORD
    /**
     * Set in onCreate from the intent's KEY_PHONE_NUMBER extra; it stays null when that extra is
     * missing.
     */
    var mPhoneNumber: String? = null

    /**
     * Called with the typed old password and the new one; both are sent as typed, with the
     * session's user id.
     */
    fun modifyPasswordWithOldPassword(oldPassword: String, newPassword: String) {
        AccountRequests.changePassword(
            this,
            getPhoneNumber(),
            UserSession.instance.userId,
            oldPassword,
            newPassword,
            ModifyPasswordSubmitObserver(this)
        )
    }

    /**
     * Sends the code and the new password with the same getPhoneNumber value used when the code
     * was requested; ModifyPasswordSubmitRetryObserver receives the result.
     */
    fun modifyPasswordWithIdentifyingCode(identifyingCode: String, newPassword: String) {
        AccountRequests.resetPassword(
            this,
            getPhoneNumber(),
            identifyingCode,
            newPassword,
            ModifyPasswordSubmitRetryObserver(this)
        )
    }

    /**
     * TextUtils.isEmpty covers null and "", so the !! only runs on a non-empty value; for example,
     * with no intent extra the number comes from UserSession.
     */
    fun getPhoneNumber(): String {
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            return mPhoneNumber!!
        }
        return UserSession.instance.phoneNumber
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_password)

        // ImmersionBar applies the options set before init, so init stays last in this block.
        with(ImmersionBar.with(this)) {
            fitsSystemWindows(true)
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0.0f)
            init()
        }
        findViewById<ImageView>(R.id.title_back_btn).setOnClickListener(
            ModifyPasswordCloseClickListener(this)
        )
        findViewById<TextView>(R.id.title_text_view).setText("修改密码")

        findViewById<PasswordInputView>(R.id.old_password_input_view).showLoginBtn(false)
        findViewById<PasswordInputView>(R.id.old_password_input_view).showForgetPasswordBtn(true)
        findViewById<PasswordInputView>(R.id.old_password_input_view).setPasswordHint(R.string.hint_old_password)
        findViewById<PasswordInputView>(R.id.old_password_input_view).setPasswordListener(
            ModifyPasswordOldPasswordListener(this)
        )
        // The forget-password link sits inside the old-password view, and its clicks go to
        // ModifyPasswordNextClickListener.
        findViewById<PasswordInputView>(R.id.old_password_input_view)
            .findViewById<TextView>(R.id.forget_password_btn)
            .setOnClickListener(ModifyPasswordNextClickListener(this))

        findViewById<EditText>(R.id.identifying_code_input_view).addTextChangedListener(
            ModifyPasswordCodeWatcher(this)
        )

        findViewById<PasswordInputView>(R.id.new_password_input_view1).showLoginBtn(false)
        findViewById<PasswordInputView>(R.id.new_password_input_view1).showForgetPasswordBtn(false)
        findViewById<PasswordInputView>(R.id.new_password_input_view1).setPasswordHint(R.string.hint_new_password)
        findViewById<PasswordInputView>(R.id.new_password_input_view1).setPasswordListener(
            ModifyPasswordNewPasswordListener(this)
        )

        // Only this second new-password view shows its login button, and that button is the submit
        // button that updateLoginButtonState enables.
        findViewById<PasswordInputView>(R.id.new_password_input_view2).showLoginBtn(true)
        findViewById<PasswordInputView>(R.id.new_password_input_view2).showForgetPasswordBtn(false)
        findViewById<PasswordInputView>(R.id.new_password_input_view2).setPasswordHint(R.string.hint_confirm_password)
        findViewById<PasswordInputView>(R.id.new_password_input_view2).setPasswordListener(
            ModifyPasswordConfirmPasswordListener(this)
        )
        findViewById<PasswordInputView>(R.id.new_password_input_view2)
            .findViewById<ImageView>(R.id.login_btn)
            .setOnClickListener(ModifyPasswordSubmitClickListener(this))

        val isForgetPassword = intent.getBooleanExtra(KEY_IS_FORGET_PASSWORD, false)
        // Read before switchState so that the tip text and sendIdentifyingCode both use the passed
        // number and not only the session's.
        mPhoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER)

        // Old-password mode needs a stored password and no forget flag; for example, hasPassword
        // true with the flag true still leads to code mode.
        if (UserSession.instance.hasPassword && !isForgetPassword) {
            switchState(MODIFY_PASSWORD_WITH_OLD_PASSWORD)
        } else {
            switchState(MODIFY_PASSWORD_WITH_IDENTIFYING_CODE)
            // A code is requested right after switchState, which has already started the
            // countdown, so sendIdentifyingCode starts it from 60 once more.
            sendIdentifyingCode()
        }

        findViewById<TimerButton>(R.id.timer_button).setStoppedText("获取验证码")
        findViewById<TimerButton>(R.id.timer_button).setCountingText("秒后重试")
        /* 请求验证码 */
        findViewById<TimerButton>(R.id.timer_button).setOnClickListener(
            ModifyPasswordConfirmClickListener(
                this
            )
        )
    }

    /**
     * The mode is stored before updateLoginButtonState runs, so the check reads the new mode;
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
                    getPhoneNumber()
                )
            )
            // Entering code mode starts the countdown even though this method sends no request.
            findViewById<TimerButton>(R.id.timer_button).startCountDownFrom(60)
        }
    }

    /**
     * Enables submit only when the current mode's own flag and both new-password flags are true.
     * For example, in old-password mode with the old password and the confirmation valid but the
     * first new password not, the else branch disables the button, and a true code flag makes no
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
        // The countdown starts from 60 before the request is sent; ModifyPasswordErrorObserver
        // receives the request's result.
        findViewById<TimerButton>(R.id.timer_button).startCountDownFrom(60)
        AccountRequests.sendVerifyCode(
            this,
            getPhoneNumber(),
            "1AC",
            ModifyPasswordErrorObserver(this)
        )
    }
}
