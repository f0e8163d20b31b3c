/*
 * Provides a compound password field inflated from its own layout, with a text field, a show/hide
 * toggle, a clear button, a forget-password text and a login button. init wires the text watcher,
 * the toggle listener and the clear listener, each given this view. togglePasswordState flips
 * passwordState between the two constants and changes the input type and the icon together. The
 * host registers a PasswordListener through setPasswordListener, while showLoginBtn and
 * showForgetPasswordBtn only change visibility.
 */
package com.sensetime.aicity.ui.login.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.camera.PasswordClearClickListener
import app.camera.PasswordTextWatcher
import app.camera.PasswordToggleClickListener
import com.sensetime.aicity.R

class PasswordInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        const val STATE_VISIBLE = 1
        const val STATE_HIDDEN = 2
    }

    /**
     * Starts at STATE_HIDDEN, so the first toggle shows the text as plain.
     */
    var passwordState = STATE_HIDDEN
    /**
     * mPassword must be assigned before togglePasswordState reads its length, and mListener must
     * be assigned before anything reads it. Otherwise the lateinit access throws.
     */
    lateinit var mListener: PasswordListener
    lateinit var mPassword: String
    /**
     * Records the last value passed to showForgetPasswordBtn.
     */
    var mNeedShowForgetPasswordBtn: Boolean = false

    init {
        // Inflating with this view as root attaches the layout's children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_password_input, this)
        findViewById<EditText>(R.id.password_view).addTextChangedListener(PasswordTextWatcher(this))
        findViewById<ImageView>(R.id.show_password_btn).setOnClickListener(PasswordToggleClickListener(this))
        findViewById<ImageView>(R.id.delete_btn).setOnClickListener(PasswordClearClickListener(this))
    }

    // Switches the field between plain and masked text and keeps the cursor at the end.
    fun togglePasswordState() {
        if (passwordState == STATE_HIDDEN) {
            passwordState = STATE_VISIBLE
            findViewById<EditText>(R.id.password_view).inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            findViewById<ImageView>(R.id.show_password_btn).setImageResource(R.drawable.ic_password_visible)
        } else {
            passwordState = STATE_HIDDEN
            findViewById<EditText>(R.id.password_view).inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            findViewById<ImageView>(R.id.show_password_btn).setImageResource(R.drawable.ic_password_hidden)
        }
        // Changing inputType can move the cursor, so it is put back at the end. For example, a
        // 3-character mPassword puts the selection at 3. The length must not exceed the field's
        // text length, or setSelection throws.
        findViewById<EditText>(R.id.password_view).setSelection(mPassword.length)
    }


    fun setPasswordHint(hintResID: Int){
        findViewById<EditText>(R.id.password_view).setHint(hintResID)
    }

    interface PasswordListener {
        fun onPasswordChanged(password: String, isPasswordValid: Boolean)
    }

    fun setPasswordListener(listener: PasswordListener) {
        this.mListener = listener
    }

    fun showForgetPasswordBtn(needShow: Boolean) {
        this.mNeedShowForgetPasswordBtn = needShow
        if (needShow) {
            findViewById<TextView>(R.id.forget_password_btn).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.forget_password_btn).visibility = View.GONE
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button takes no layout space.
     */
    fun showLoginBtn(needShow: Boolean) {
        if (needShow) {
            findViewById<ImageView>(R.id.login_btn).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.login_btn).visibility = View.GONE
        }
    }
}
