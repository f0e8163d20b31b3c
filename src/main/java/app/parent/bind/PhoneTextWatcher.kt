/*
 * A text watcher on the invitee's phone field; it copies each edit into the activity and then
 * checks the submit button again.
 */
package app.parent.bind

import android.text.Editable
import android.text.TextWatcher
import com.sensetime.aicity.ui.school.AddParentsActivity

/** Keeps the invitee's phone and the submit button up to date. */
class PhoneTextWatcher(private val activity: AddParentsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // The phone is stored before the check so that updateSubmitButton sees the new value; a
        // null Editable stores null.
        activity.phone = s?.toString()
        activity.updateSubmitButton()
    }
}
