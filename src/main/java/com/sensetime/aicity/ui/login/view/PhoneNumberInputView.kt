/*
 * Provides a phone number field inflated from its own layout, with a text watcher and a clear
 * button that each get this view. phoneNumber keeps the text set from code. The host registers a
 * PhoneNumberListener, whose callback carries a number and whether it is valid.
 */
package com.sensetime.aicity.ui.login.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import app.camera.PhoneClearClickListener
import app.camera.PhoneTextWatcher
import com.sensetime.aicity.R

class PhoneNumberInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Starts empty and is internal, so code in the same module can read or update it.
     */
    internal var phoneNumber: String = ""
    lateinit var mListener: PhoneNumberListener

    init {
        LayoutInflater.from(context).inflate(R.layout.view_phone_number_input, this)
        findViewById<EditText>(R.id.et_input_view).addTextChangedListener(PhoneTextWatcher(this))
        findViewById<ImageView>(R.id.delete_btn).setOnClickListener(PhoneClearClickListener(this))
    }

    interface PhoneNumberListener {
        fun onPhoneNumberChanged(phoneNumber: String, isPhoneNumberValid: Boolean)
    }

    /**
     * A null argument changes nothing. Otherwise setText also fires the attached text watcher, and
     * the cursor moves to the end: "12345" puts it at 5.
     */
    fun setPhoneNumber(phoneNumber:String?){
        if (phoneNumber!=null){
            this.phoneNumber = phoneNumber
            findViewById<EditText>(R.id.et_input_view).setText(phoneNumber)
            findViewById<EditText>(R.id.et_input_view).setSelection(phoneNumber.length)
        }
    }

    fun setPhoneNumberListener(listener: PhoneNumberListener) {
        this.mListener = listener
    }

}
