/*
 * Caps entered text at max characters through the platform LengthFilter.
 */
package app.certify.view.listener

import android.text.InputFilter

class MaxLengthFilter(unless: Int, max: Int) : InputFilter.LengthFilter(max) {

}
