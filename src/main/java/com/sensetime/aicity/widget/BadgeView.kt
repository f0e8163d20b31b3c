/*
 * Shows an icon with a count badge, inflated from a layout into this LinearLayout. The XML
 * constructors read the count and icon before initView inflates the layout and applies them, and
 * setBadgeNum is public so callers can change the count later.
 */
package com.sensetime.aicity.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.sensetime.aicity.R
import kotlinx.android.synthetic.main.layout_badge_view.view.*

/**
 * @describe 带红色小圆圈的图标
 */
class BadgeView : LinearLayout {




    private  var badgeNum: Int? = null

    private  var icon: Drawable? = null

    /**
     * 代码中 new
     */
    constructor(context: Context) : super(context) {
        // Created from code, the count and icon stay null, so the badge keeps its layout default
        // and the icon is cleared.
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

    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_badge_view, this, true)
        badgeNum?.let { setBadgeNum(it) }
        ivIcon.setImageDrawable(icon)
    }

    fun setBadgeNum(num: Int) {
        // Zero hides the badge; any other number, for example 5, is shown as "5".
        if (num== 0) {
            tvBadge.visibility = View.GONE
        } else {
            tvBadge.text = num.toString()
            tvBadge.visibility = View.VISIBLE
        }
    }

    fun readAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeView)

        badgeNum = ta.getInt(R.styleable.BadgeView_badgeNum, 0)

         icon = ta.getDrawable(R.styleable.BadgeView_icon)
        // Recycled only after both values are read, since the typed array is not used again.
        ta.recycle()


    }
}
