package app.common.listener

import app.base.Callback2

/**
 * For calls that require a Callback2 when nothing should happen on finish.
 */
class NoOpCallback : Callback2 {
    override fun onFinished() {

    }
}
