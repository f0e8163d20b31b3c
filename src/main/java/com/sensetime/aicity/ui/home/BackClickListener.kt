/*
 * Finishes the given WalkingRouteActivity on any click.
 */
package com.sensetime.aicity.ui.home

import android.view.View

class BackClickListener(private val activity: WalkingRouteActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
