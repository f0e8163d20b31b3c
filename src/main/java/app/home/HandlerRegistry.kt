/*
 * Keeps one process-wide map from action key strings to ActionHandler objects, each of which opens
 * a screen for a given Activity.
 */
package app.home

import android.app.Activity
import android.os.Bundle
import app.home.feed.action.CertifyHandler
import app.home.feed.action.UnityBarrageHandler

object HandlerRegistry {
    private val handlers = HashMap<String, ActionHandler>()

    val RESERVED_KEY = "10000001"
    val BARRAGE_KEY = "12134143"
    val CERTIFY_KEY = "10000003"
    val reservedKey = CERTIFY_KEY

    fun getHandlers(): HashMap<String, ActionHandler> {
        return handlers
    }

    /**
     * Must run before any lookup. Each call replaces the entries with new handlers, and each new
     * CertifyHandler starts its own student request.
     */
    fun registerHandlers() {
        handlers[RESERVED_KEY] = CertifyHandler()
        handlers[BARRAGE_KEY] = UnityBarrageHandler()
    }

    interface ActionHandler {
        fun handle(activity: Activity, bundle: Bundle?)
    }
}
