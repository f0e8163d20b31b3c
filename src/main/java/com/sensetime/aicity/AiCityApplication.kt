/*
 * Prepares the process at start: stores the instance in two static fields, registers with the
 * Umeng push service, registers the Weex modules that pages can call, and sets the default refresh
 * header and footer. Push messages, whether notification or custom, go through PushMessageHandler
 * onto one background thread that saves them and raises the unread_num counter. The registration
 * token is kept once registration succeeds, and getDeviceToken falls back to the agent's
 * registrationId until then. getContext and getDeviceToken read sInstance, so they need onCreate
 * to have run first.
 */
package com.sensetime.aicity

import android.content.Context
import app.push.PushRepository
import app.push.entity.PushMessage
import com.blankj.utilcode.util.SPUtils
import com.eldero.android.weexlib.certify.SweepFaceModule
import com.eldero.android.weexlib.communication.CommunicationModule
import com.eldero.android.weexlib.crypto.CryptoModule
import com.eldero.android.weexlib.device.DeviceModule
import com.eldero.android.weexlib.device.GetLocationModule
import com.eldero.android.weexlib.launcher.LauncherModule
import com.eldero.android.weexlib.login.LoginModule
import com.eldero.android.weexlib.navigator.WXNavigatorModule
import com.eldero.android.weexlib.notification.NotificationModule
import com.eldero.android.weexlib.request.RequestModule
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.BezierRadarHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensetime.aicity.SDLogin.JisLoginModuleImpl
import com.sensetime.base_module.base.BaseApplication
import com.taobao.weex.WXSDKEngine
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage
import java.util.concurrent.Executors

class AiCityApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Both fields are lateinit, and reading either before this line throws.
        sInstance = this
        instance = this
        initPush()
        initWeex()
        // The refresh layouts' header and footer unless a screen sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> BezierRadarHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> BallPulseFooter(context) }
    }

    private fun initPush() {
        // App key, secret and channel come from the manifest meta-data (UMENG_APPKEY, UMENG_MESSAGE_SECRET, UMENG_CHANNEL).
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null)
        val pushAgent = PushAgent.getInstance(this)
        pushAgent.setMessageHandler(PushMessageHandler())
        // Registration reports back asynchronously; on failure deviceToken stays null and
        // getDeviceToken uses the fallback.
        pushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(token: String?) {
                deviceToken = token
            }

            override fun onFailure(code: String?, msg: String?) {
            }
        })
    }

    private fun initWeex() {
        // Each name is the one a Weex page uses to require that module.
        WXSDKEngine.registerModule("communication", CommunicationModule::class.java)
        WXSDKEngine.registerModule("crypto", CryptoModule::class.java)
        WXSDKEngine.registerModule("device", DeviceModule::class.java)
        WXSDKEngine.registerModule("location", GetLocationModule::class.java)
        WXSDKEngine.registerModule("sweepFace", SweepFaceModule::class.java)
        WXSDKEngine.registerModule("login", LoginModule::class.java)
        WXSDKEngine.registerModule("jisLogin", JisLoginModuleImpl::class.java)
        WXSDKEngine.registerModule("launcher", LauncherModule::class.java)
        WXSDKEngine.registerModule("navigator", WXNavigatorModule::class.java)
        WXSDKEngine.registerModule("notification", NotificationModule::class.java)
        WXSDKEngine.registerModule("request", RequestModule::class.java)
    }

    /**
     * A push message arrives: it is stored in the local push store and the unread count goes up by one.
     */
    class PushMessageHandler : UmengMessageHandler() {
        override fun dealWithNotificationMessage(context: Context, msg: UMessage) {
            // super handles the notification display; custom messages below skip super and are
            // only stored.
            super.dealWithNotificationMessage(context, msg)
            store(msg)
        }

        override fun dealWithCustomMessage(context: Context, msg: UMessage) {
            store(msg)
        }

        private fun store(msg: UMessage) {
            // Room refuses the main thread; one thread stores the messages one after another.
            pushStore.execute {
                // Each message is saved with the arrival time on the device, not a time from the
                // message.
                PushRepository.insertPush(PushMessage().apply {
                    title = msg.title
                    content = msg.text
                    time = System.currentTimeMillis()
                })
                val sp = SPUtils.getInstance()
                // Runs on the single store thread, so two messages arriving together are counted
                // one after the other, e.g. 3 becomes 4 and then 5.
                sp.put("unread_num", sp.getInt("unread_num", 0) + 1)
            }
        }
    }

    companion object {
        lateinit var sInstance: AiCityApplication

        lateinit var instance: AiCityApplication

        private var deviceToken: String? = null

        /**
         * One thread for the life of the process, shared by every PushMessageHandler.
         */
        private val pushStore = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getContext(): Context = sInstance

        @JvmStatic
        fun getDeviceToken(): String? = deviceToken ?: PushAgent.getInstance(sInstance).registrationId
    }
}
