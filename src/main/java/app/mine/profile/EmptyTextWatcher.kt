package app.mine.profile

import android.text.Editable
import android.text.TextWatcher

/**
 * Ignores every edit; its parameters are declared non-null, unlike the other watchers.
 */
internal class EmptyTextWatcher : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
    }
}
