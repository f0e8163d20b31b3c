/*
 * A settings row view. Every constructor chains to the three-argument one, which inflates the row
 * layout into this view and sets a white background. bindData then fills in the icons, the title
 * and the description from resource ids and a string.
 */
package com.sensetime.aicity.ui.mine.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sensetime.aicity.R

class SettingItemView : RelativeLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item_view, this)
        setBackgroundColor(Color.WHITE)
    }

    fun bindData(leftDrawableRes: Int, titleRes: Int, itemDes: String, rightDrawableRes: Int) {
        // A left resource of 0 hides the left icon, and any other value shows it with that
        // drawable, so a row can be rebound either way.
        if (leftDrawableRes == 0) {
            findViewById<ImageView>(R.id.item_left_icon_view).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.item_left_icon_view).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.item_left_icon_view).setImageResource(leftDrawableRes)
        }
        findViewById<TextView>(R.id.item_title_view).setText(titleRes)
        // The description takes a plain string, so passing "" leaves it empty.
        findViewById<TextView>(R.id.item_description_view).setText(itemDes)
        // The right icon is set without a zero check, unlike the left one.
        findViewById<ImageView>(R.id.item_right_icon_view).setImageResource(rightDrawableRes)
    }
}
