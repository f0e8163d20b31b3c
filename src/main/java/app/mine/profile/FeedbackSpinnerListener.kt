/*
 * Stores the spinner's selected position in FeedbackActivity.mSpinnerPosition. If the selection is
 * cleared, the last stored position stays unchanged.
 */
package app.mine.profile

import android.view.View
import android.widget.AdapterView
import com.sensetime.aicity.ui.mine.FeedbackActivity

internal class FeedbackSpinnerListener(private val activity: FeedbackActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.mSpinnerPosition = position
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
