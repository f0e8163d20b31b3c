/*
 * Contract that the home response callbacks call, through the presenter, to display parsed
 * toplines, affairs and epidemic figures.
 */
package app.home

import app.base.fragment.Tagged
import com.sensetime.aicity.model.EpidemicData
import com.sensetime.aicity.model.LocalService
import com.sensetime.aicity.model.Topline

interface HomeView : Tagged {
    fun showToplines(list: List<Topline>)
    fun showGovernAffairs(list: List<LocalService>)
    fun showEpidemicData(epidemicData: EpidemicData)
}
