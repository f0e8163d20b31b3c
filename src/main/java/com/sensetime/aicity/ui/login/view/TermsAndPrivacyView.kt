/*
 * Shows two texts inflated from their own layout. Tapping the terms text or the privacy text goes
 * to a listener built with this view's context rather than with the view itself.
 */
package com.sensetime.aicity.ui.login.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.camera.PrivacyPolicyClickListener
import app.camera.UserAgreementClickListener
import com.sensetime.aicity.R

class TermsAndPrivacyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init{
        LayoutInflater.from(context).inflate(R.layout.view_terms_and_privacy,this)
        findViewById<TextView>(R.id.terms_view).setOnClickListener(UserAgreementClickListener(context))
        findViewById<TextView>(R.id.privacy_view).setOnClickListener(PrivacyPolicyClickListener(context))
    }
}
