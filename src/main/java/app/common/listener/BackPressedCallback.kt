/*
 * Completes a back press unless the page's result is exactly the quoted string "deny".
 */
package app.common.listener

import android.text.TextUtils
import android.webkit.ValueCallback
import com.sensetime.aicity.ui.common.WebViewActivity

class BackPressedCallback<T>(private val activity: WebViewActivity) : ValueCallback<T> {
    override fun onReceiveValue(value: T) {
        val data: String? = value as String?;
        // The quote marks are part of the match, and a null result also goes back.
        if (!TextUtils.equals(data, "\"deny\"")) {
            // Activity's own back handling, not WebViewActivity's override
            activity.superOnBackPressed();
        }
    }
}
