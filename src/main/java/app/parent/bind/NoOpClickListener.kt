/*
 * Click listener that ignores every click; instance is a shared object.
 */
package app.parent.bind

import android.view.View

class NoOpClickListener : View.OnClickListener {

	companion object {

		val instance = NoOpClickListener()

	}

	override fun onClick(v: View?) {
	}

}
