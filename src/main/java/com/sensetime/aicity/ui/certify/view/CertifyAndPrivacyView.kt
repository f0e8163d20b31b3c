/*
 * Inflates a row with a terms link, a privacy link and an accept checkbox, and gives each its own
 * listener. The checkbox listener gets this view itself, so it can read whatever was stored with
 * setAcceptListener through acceptListener.
 */
package com.sensetime.aicity.ui.certify.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import app.certify.view.listener.AgreementCheckedListener
import app.certify.view.listener.PrivacyPolicyClickListener
import app.certify.view.listener.UserAgreementClickListener
import com.sensetime.aicity.R

class CertifyAndPrivacyView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) :
    RelativeLayout(context, attr, defStyleAttr) {

    /**
     * Declares no methods, so any implementation carries no callbacks of its own.
     */
    interface AcceptListener {

    }

    private var mAcceptListener: AcceptListener? = null
    /**
     * Read-only access to the stored listener; it is null until setAcceptListener runs.
     */
    val acceptListener: AcceptListener? get() = mAcceptListener

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.item_certify_and_privacy, this)
        val userAgreementView = findViewById<TextView>(R.id.terms_view)
        userAgreementView.setOnClickListener(UserAgreementClickListener(context))

        val privacyView = findViewById<TextView>(R.id.privacy_view)
        privacyView.setOnClickListener(PrivacyPolicyClickListener(context))
        val acceptStatusView = findViewById<CheckBox>(R.id.cb_accept_status)
        acceptStatusView.setOnCheckedChangeListener(AgreementCheckedListener(this))
    }

    fun setAcceptListener(listener: AcceptListener) {
        mAcceptListener = listener
    }

}
