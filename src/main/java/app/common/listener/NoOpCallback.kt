package app.common.listener

import app.base.PermissionListener

/**
 * For calls that require a PermissionListener when nothing should happen on finish.
 */
class NoOpCallback : PermissionListener {
    override fun onFinished() {

    }
}
