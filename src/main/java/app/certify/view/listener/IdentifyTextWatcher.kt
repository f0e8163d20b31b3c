/*
 * Keeps an IdentifyInputView in step with its field: each edit is copied into inputText, the
 * delete button shows only while there is text, and the new text goes to the view's listener.
 */
package app.certify.view.listener

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.certify.view.IdentifyInputView

class IdentifyTextWatcher(private val view: IdentifyInputView) : TextWatcher {
    public override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    public override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        view.inputText = s.toString()
        if (view.inputText.length > 0) {
            view.findViewById<ImageView>(R.id.delete_btn).setVisibility(View.VISIBLE)
        } else {
            view.findViewById<ImageView>(R.id.delete_btn).setVisibility(View.INVISIBLE)
        }
        // Runs after inputText is set, so the listener gets the current text, always flagged as
        // active.
        view.mListener.onTextChanged(view.inputText, true)
    }

    public override fun afterTextChanged(s: Editable?) {

    }
}
