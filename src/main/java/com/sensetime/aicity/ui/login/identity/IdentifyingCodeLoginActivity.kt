/*
 * Two-step login by SMS code: the user enters a phone number, then types the code sent to it.
 * switchState flips between the two panels by visibility, and the intent extra KEY_PHONE_NUMBER
 * can skip straight to the second panel. Clicks and text input go to listener objects holding this
 * activity. A submitted code first triggers fetchSalt, and verifyIdentifyingCode then sends the
 * login with the code, salt and timestamp. mPhoneNumber is the shared state every request reads.
 */
package com.sensetime.aicity.ui.login.identity

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.base.fragment.Tagged
import app.login.identifying.BackClickListener
import app.login.identifying.EmptyResponseObserver
import app.login.identifying.IdentifyingCodeClickListener
import app.login.identifying.LoginObserver
import app.login.identifying.PasswordLoginClickListener
import app.login.identifying.PhoneInputClickListener
import app.login.identifying.PhoneNumberChangeListener
import app.login.identifying.PinInputListener
import app.login.identifying.ResendClickListener
import app.login.identifying.SaltObserver
import app.login.request.AccountRequests

import com.alimuzaffar.lib.pin.PinEntryEditText
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.view.PhoneNumberInputView
import com.sensetime.aicity.ui.login.view.TimerButton
import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.base.BasePresenter

import com.gyf.immersionbar.ImmersionBar

class IdentifyingCodeLoginActivity : BaseActivity<BasePresenter<Tagged>>() {
    companion object {
        val TAG = javaClass.simpleName

        const val STATE_INPUT_PHONE_NUMBER = 1
        const val STATE_INPUT_IDENTIFYING_CODE = 2

        /**
         * Intent extra naming the phone number. If it is missing or empty, the user stays on the
         * number panel.
         */
        val KEY_PHONE_NUMBER = "key_phone_number"

    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_phone_number_identifying
    }

    override fun createPresenter(): BasePresenter<Tagged>? {
        return null
    }

    override fun initView() {
        super.initView()
        showToolBar(false)

        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.transparent)
            .statusBarDarkFont(true, 0.2f)
            .statusBarAlpha(0.0f)
            .init()

        findViewById<ImageView>(R.id.identifying_code_close_btn).setOnClickListener(BackClickListener(this))
        findViewById<PhoneNumberInputView>(R.id.phone_number_input_view).setPhoneNumberListener(
            PhoneNumberChangeListener(this))
        findViewById<ImageView>(R.id.identifying_code_next_btn).let {
            it.isEnabled = false
            it.setOnClickListener(IdentifyingCodeClickListener(this))
        }
        findViewById<TextView>(R.id.password_login_btn).setOnClickListener(PasswordLoginClickListener(this))

        findViewById<ImageView>(R.id.identifying_code_back_btn).setOnClickListener(PhoneInputClickListener(this))
        findViewById<PinEntryEditText>(R.id.identifying_input_view).let {
            it.setAnimateText(true)
            it.setOnPinEnteredListener(PinInputListener(this))
        }

        val phoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER)
        // A known number skips the first panel and immediately requests a code, so a caller must
        // pass a number that is ready to receive one.
        if (TextUtils.isEmpty(phoneNumber)) {
            switchState(STATE_INPUT_PHONE_NUMBER)
        } else {
            mPhoneNumber = phoneNumber!!
            switchState(STATE_INPUT_IDENTIFYING_CODE)
            startCountdown()
        }
    }

    /**
     * Panel 1 holds number entry and panel 2 holds code entry. INVISIBLE keeps each hidden panel's
     * layout space, and any other state value changes nothing.
     */
    internal fun switchState(state: Int) {
        if (state == STATE_INPUT_PHONE_NUMBER) {
            findViewById<View>(R.id.identifying_code_view1).visibility = View.VISIBLE
            findViewById<View>(R.id.identifying_code_view2).visibility = View.INVISIBLE
        } else if (state == STATE_INPUT_IDENTIFYING_CODE) {
            findViewById<View>(R.id.identifying_code_view1).visibility = View.INVISIBLE
            findViewById<View>(R.id.identifying_code_view2).visibility = View.VISIBLE

            findViewById<TextView>(R.id.phone_number_tips_view).text = StringBuilder()
                .append("")
                .append(mPhoneNumber)
                .toString()
            // Entering panel 2 restarts the 60-second timer every time, and the timer button
            // becomes the resend trigger.
            findViewById<TimerButton>(R.id.timer_button).startCountDownFrom(60)
            findViewById<TimerButton>(R.id.timer_button).setOnClickListener(ResendClickListener(this))

            findViewById<PinEntryEditText>(R.id.identifying_input_view).let {
                // Made focusable in touch mode so that requestFocus succeeds and typing goes
                // straight to the code field.
                it.isFocusableInTouchMode = true
                findViewById<PinEntryEditText>(R.id.identifying_input_view).requestFocus()
            }
        }
    }

    internal fun startCountdown() {
        // Resets the timer, then asks the server to send a code to mPhoneNumber; the reply goes to
        // EmptyResponseObserver.
        findViewById<TimerButton>(R.id.timer_button).startCountDownFrom(60)

        AccountRequests.sendVerifyCode(this, mPhoneNumber, "", EmptyResponseObserver())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val view = findViewById<View>(R.id.identifying_code_view1)
            // In panel 2, Back returns to panel 1 and skips super, so the activity stays open. In
            // panel 1, Back finishes the activity.
            if (view.visibility != View.VISIBLE) {
                switchState(STATE_INPUT_PHONE_NUMBER)
                return false
            } else {
                finish()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    internal fun submitIdentifyingCode(identifyingCode: String) {
        // SaltObserver holds the code while the salt for this number is fetched. The login request
        // itself is sent by verifyIdentifyingCode.
        AccountRequests.fetchSalt(this, mPhoneNumber, SaltObserver(
            this,
            identifyingCode
        ))
    }

    internal fun verifyIdentifyingCode(identifyingCode: String, salt: String, timeStamp: String) {
        AccountRequests.login(
            this, mPhoneNumber, 2,
            identifyingCode, salt, timeStamp, LoginObserver(this)
        )
    }

    /**
     * initView assigns this only when the intent supplies a number. Otherwise it must be set
     * before switchState to panel 2, startCountdown or either code method runs, since reading it
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var mPhoneNumber: String
}
