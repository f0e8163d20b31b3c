/*
 * Base activity: each setContentView call also applies the status bar style and reports app start
 * to the push agent. It also shows toasts built from a custom layout near the top of the screen.
 */
package com.sensetime.aicity.base

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.sensetime.aicity.R
import com.sensetime.aicity.utils.DeviceUtils
import com.umeng.message.PushAgent
import app.statusbar.StatusBarUtil
import app.common.widget.loading.LoadingUtils

/**
 * Activity 基类
 **/

abstract class BaseActivity : Activity() {

    companion object {
        val TAG = javaClass.simpleName

        @JvmStatic
        fun hideLoadingDialog() = LoadingUtils.dismissLoading()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Subclasses can override setStatusBar to replace the default translucent blue bar.
        setStatusBar()
        PushAgent.getInstance(this).onAppStart()
    }

    open fun setStatusBar() {
        StatusBarUtil.setTranslucent(this, Color.BLUE)
    }

    fun showToast(msgResource: Int) {
        val msg = getString(msgResource)
        showToast(msg)
    }

    fun showToast(msg: String) {
        val toast: Toast = Toast(this)
        val layout: View = LayoutInflater.from(this).inflate(R.layout.toast_layout, null)
        // The text is 40 dp high, converted to pixels for this device; its width wraps the
        // message.
        val textParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DeviceUtils.convertDpToPx(this, 40f))
        val text: TextView = layout.findViewById(R.id.toast_text)
        text.layoutParams = textParam
        text.text = msg
        toast.view = layout
        toast.duration = Toast.LENGTH_SHORT
        // The toast sits at the top of the screen, moved 100 pixels down.
        toast.setGravity(Gravity.TOP, 0, 100)
        toast.show()
    }
}
