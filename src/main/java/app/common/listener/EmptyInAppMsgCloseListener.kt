/*
 * Shared callback that does nothing when an in-app message closes.
 */
package app.common.listener

import com.umeng.message.inapp.IUmengInAppMsgCloseCallback

object EmptyInAppMsgCloseListener : IUmengInAppMsgCloseCallback {
    override fun onClose() {
    }
}
