/*
 * A text watcher on the verification-code field; after every edit it asks the activity to decide
 * again whether submitting is allowed.
 */
package app.parent.bind

import android.text.Editable
import android.text.TextWatcher
import com.sensetime.aicity.ui.school.AddParentsActivity

/** Re-checks the submit button when the code changes. */
class CodeTextWatcher(private val activity: AddParentsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Only the after-change hook acts, so the activity sees the final text. Nothing is passed in,
     * so the activity reads the field itself.
     */
    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitButton()
    }
}
