/*
 * Empties the input field of an IdentifyInputView on click, and any text watchers on that field
 * then see the empty text.
 */
package app.certify.view.listener

import android.view.View
import android.widget.EditText
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.certify.view.IdentifyInputView

class ClearTextClickListener(val view: IdentifyInputView) : View.OnClickListener {
    public override fun onClick(v: View?) {
        view.findViewById<EditText>(R.id.et_input_view).setText("")
    }
}
