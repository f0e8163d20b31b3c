/*
 * A dialog built from one fixed layout; each setter fills a view in it and returns the dialog, so
 * calls chain before show().
 */
package lib.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.sensetime.aicity.R

/**
 * A message dialog with an OK and a cancel button whose clicks the caller sets.
 */
class CustomDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_custom)
    }

    /**
     * Its String? parameter makes this an overload beside Dialog.setTitle; it writes the layout's
     * dialog_title view rather than the window title.
     */
    fun setTitle(title: String?): CustomDialog {
        findViewById<TextView>(R.id.dialog_title)!!.text = title
        return this
    }

    fun setMessage(message: String?): CustomDialog {
        findViewById<TextView>(R.id.dialog_msg)!!.text = message
        return this
    }

    fun setOkButton(text: String?, listener: View.OnClickListener): CustomDialog {
        // Inside apply, this.text is the view's text; nothing here dismisses the dialog on click
        // unless the listener does.
        findViewById<TextView>(R.id.dialog_ok)!!.apply { this.text = text; setOnClickListener(listener) }
        return this
    }

    fun setCancelButton(text: String?, listener: View.OnClickListener): CustomDialog {
        findViewById<TextView>(R.id.dialog_cancel)!!.apply { this.text = text; setOnClickListener(listener) }
        return this
    }
}
