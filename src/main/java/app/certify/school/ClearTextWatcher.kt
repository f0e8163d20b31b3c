/*
 * Only afterTextChanged acts, so the icon refresh sees the final text of each edit, including an
 * edit that empties the field. Attach one instance per field.
 */
package app.certify.school

import android.text.Editable
import android.text.TextWatcher
import com.sensetime.aicity.ui.certify.school.EditTextWithDel

/**
 * Shows or hides the clear icon of the search field as its text changes.
 */
class ClearTextWatcher(private val view: EditTextWithDel) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        view.updateIcons()
    }
}
