/*
 * Subscribers of the default EventBus learn of regained connectivity here; the intent's contents
 * are ignored and LoadingUtils checks the current state, so a broadcast finding no network posts
 * nothing.
 */
package com.sensetime.aicity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common.widget.loading.LoadingUtils
import com.sensetime.aicity.event.NetworkConnectedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posts NetworkConnectedEvent when a connectivity change leaves the device connected.
 */
class NetWorkChangReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (LoadingUtils.isNetworkAvailable()) {
            EventBus.getDefault().post(NetworkConnectedEvent())
        }
    }
}
