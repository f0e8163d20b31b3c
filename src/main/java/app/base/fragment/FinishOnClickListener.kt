/*
 * Closes the given activity whenever the view it is attached to is clicked.
 */
package app.base.fragment

import android.view.View
import com.sensetime.base_module.base.BaseActivity

class FinishOnClickListener(private val activity: BaseActivity<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        this.activity.finish()
    }
}
