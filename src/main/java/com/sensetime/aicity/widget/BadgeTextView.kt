/*
 * Shows a title with a count badge beside it, inflated from a layout into this LinearLayout. The
 * XML constructors read the title and count from attributes before inflating, and initView then
 * applies them.
 */
package com.sensetime.aicity.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.sensetime.aicity.R
import kotlinx.android.synthetic.main.layout_badge_text_view.view.*

/**
 * @describe 带红色小圆圈的文字
 */
class BadgeTextView : LinearLayout {


    private  var title: String? = null

    private  var badgeNum: Int? = null

    /**
     * 代码中 new
     */
    constructor(context: Context) : super(context) {
        // Created from code, the title and count stay null, so no badge state is set here.
        initView(context)
    }

    /**
     * xml 中使用的
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
        initView(context)

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        initView(context)
    }

    private fun setBadgeNum(num: Int) {
        // Zero hides the badge entirely; any other value, negatives included, is shown as text.
        if (num== 0) {
            tvBadge.visibility = View.GONE
        } else {
            tvBadge.text = num.toString()
            tvBadge.visibility = View.VISIBLE
        }
    }

    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_badge_text_view, this, true)
        tvTitle.text =title
        // Set only by readAttributes; a missing count attribute defaults to 0, so the badge starts
        // hidden.
        badgeNum?.let {

            setBadgeNum(it)
        }
    }

    fun readAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeView)

        title=  ta.getString(R.styleable.BadgeView_title)

        badgeNum = ta.getInt(R.styleable.BadgeView_badgeNum, 0)
        ta.recycle()
    }
}
