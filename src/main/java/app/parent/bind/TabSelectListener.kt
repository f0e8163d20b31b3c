/*
 * Tab listener for RecordActivity that only reacts to selection. It stores the selected position
 * and the fragment at that index as the activity's current fragment.
 */
package app.parent.bind

import com.google.android.material.tabs.TabLayout
import com.sensetime.aicity.ui.school.RecordActivity

class TabSelectListener(
  private val activity: RecordActivity
) : TabLayout.OnTabSelectedListener {

  override fun onTabReselected(tab: TabLayout.Tab?) {
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {
  }

  override fun onTabSelected(tab: TabLayout.Tab?) {
    activity.selectedTabPosition = tab!!.position
    // The fragmentList entry at the tab's position must be a FaceBindRecordFragment, or the cast
    // throws.
    activity.currentFragment = activity.fragmentList[tab.position] as FaceBindRecordFragment
  }

}
