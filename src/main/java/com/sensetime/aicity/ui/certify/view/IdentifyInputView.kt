/*
 * Wraps one text field and a delete button. Inflating the layout attaches a text watcher and a
 * clear-click listener, and both receive this view. setHint and setMaxLength look the field up by
 * id on each call and change it in place.
 */
package com.sensetime.aicity.ui.certify.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import app.certify.view.listener.ClearTextClickListener
import app.certify.view.listener.IdentifyTextWatcher
import app.certify.view.listener.MaxLengthFilter
import com.sensetime.aicity.R

class IdentifyInputView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) :
    RelativeLayout(context, attr, defStyleAttr) {

    var inputText = ""

    interface IdentifyInputListener {
        fun onTextChanged(inputText: String, changed: Boolean)
    }

    /**
     * Declared lateinit, so reading it before setTextListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mListener: IdentifyInputListener

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.item_input, this)

        // This local shadows the inputText property: it holds the EditText, and the property
        // string is not touched here.
        val inputText = findViewById<EditText>(R.id.et_input_view)

        inputText.addTextChangedListener(IdentifyTextWatcher(this))
        //清空
        val deleteBtn = findViewById<ImageView>(R.id.delete_btn)
        deleteBtn.setOnClickListener(ClearTextClickListener(this))
    }

    fun setHint(hint: String) {
        val et = findViewById<EditText>(R.id.et_input_view)
        et.hint = hint
    }

    fun setMaxLength(length: Int) {
        val inputText = findViewById<EditText>(R.id.et_input_view)
        // Assigning the array replaces every filter already on the field, so after this call the
        // field has only this one filter.
        inputText.filters = arrayOf<InputFilter>(MaxLengthFilter(length, length))
    }

    fun setTextListener(listener: IdentifyInputListener) {
        mListener = listener
    }
}
