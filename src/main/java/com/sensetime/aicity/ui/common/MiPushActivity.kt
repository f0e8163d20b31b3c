/*
 * Handles a push notification that was opened: it shows a layout, reads the message body as JSON
 * into a Push, hands it to PushManager.customAction and closes.
 */
package com.sensetime.aicity.ui.common

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.sensetime.aicity.R
import com.sensetime.aicity.model.Push
import com.sensetime.aicity.utils.PushManager
import com.umeng.message.UmengNotifyClickActivity

class MiPushActivity : UmengNotifyClickActivity() {

    companion object {
        const val TAG = "MiPushActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.umeng_socialize_notify)
    }

    public override fun onMessage(intent: Intent?) {
        super.onMessage(intent)
        val body = intent?.getStringExtra("body")
        val gson = Gson()
        // The "body" extra is parsed as a Push, and the result is used with the application
        // context, which does not depend on this short-lived activity.
        val push = gson.fromJson(body, Push::class.java)
        PushManager.customAction(push, application)
        finish()
    }


}
