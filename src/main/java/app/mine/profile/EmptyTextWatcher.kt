/*
 * Implements TextWatcher with three empty callbacks, so attaching it causes no reaction to edits.
 * Its parameters are declared non-null.
 */
package app.mine.profile

import android.text.Editable
import android.text.TextWatcher

internal class EmptyTextWatcher : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
    }
}
