/*
 * Shows the consent text with the agreement and policy titles made tappable, and returns the
 * user's choice to the activity that started it. Only agreeing writes privacyAgreed; disagreeing
 * or pressing back finishes with RESULT_CANCELED and leaves the flag as it was. ClickableLink
 * colours its text and removes the underline, and its onClick does nothing, so subclasses must
 * supply the action.
 */
package com.sensetime.aicity.ui.common

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.listener.PrivacyDetailLink
import app.common.listener.PrivacyPolicyLink
import app.prefs.delegate.UserSession
import com.sensetime.aicity.R
import com.sensetime.base_module.base.BaseActivity

/**
 * First-run consent: agree stores the choice (RESULT_OK), disagree or back answers RESULT_CANCELED.
 */
class PrivacyConfirmActivity : BaseActivity<Void>() {
    override var useCommonToolbar = false

    override fun createPresenter(): Void? = null

    override fun provideContentViewId(): Int = R.layout.activity_privacy_confirm

    override fun initView() {
        val agreement = getString(R.string.privacy_user_agreement)
        val policy = getString(R.string.privacy_policy_link)
        // Both titles are substituted into the format string, so the spans below can find them.
        val text = getString(R.string.privacy_content, agreement, policy)
        val spannable = SpannableString(text)
        // Each span starts at the first occurrence of its title, so the formatted text must
        // contain both titles, and identical earlier wording would take the link.
        spannable.setSpan(PrivacyPolicyLink(this, this), text.indexOf(agreement), text.indexOf(agreement) + agreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(PrivacyDetailLink(this, this), text.indexOf(policy), text.indexOf(policy) + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tvContent = findViewById<TextView>(R.id.tv_content)!!
        tvContent.text = spannable
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        findViewById<View>(R.id.tv_agree)!!.setOnClickListener {
            // Written before finishing, so the starter can read the flag as soon as it gets
            // RESULT_OK.
            UserSession.instance.privacyAgreed = true
            setResult(RESULT_OK)
            finish()
        }
        findViewById<View>(R.id.tv_not_agree)!!.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * super is not called, so back always reports a refusal.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /** A link in the consent text. */
    open class ClickableLink(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {}

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, android.R.color.holo_blue_dark)
            ds.isUnderlineText = false
        }
    }
}
