/*
 * Lets a list screen take HomePresenter's results through HomeView. Toplines are copied into a
 * mutable list for onToplines, while government affairs and epidemic data are ignored unless
 * overridden. ListCallback delivers sellers and scenic spots.
 */
package com.sensetime.aicity.ui.home

import app.home.HomeView
import com.sensetime.aicity.model.EpidemicData
import com.sensetime.aicity.model.LocalService
import com.sensetime.aicity.model.ScenicSpot
import com.sensetime.aicity.model.Seller
import com.sensetime.aicity.model.Topline

/**
 * View of the seller and scenic-spot lists; a HomeView so that HomePresenter serves it too.
 */
interface ListPresenterView : HomeView {
    fun onScenicSpots(scenicSpots: MutableList<ScenicSpot>)
    fun onToplines(toplines: MutableList<Topline>)
    fun onSellers(sellers: MutableList<Seller>, total: Int)

    override fun showToplines(list: List<Topline>) = onToplines(list.toMutableList())
    override fun showGovernAffairs(list: List<LocalService>) {}
    override fun showEpidemicData(epidemicData: EpidemicData) {}
}
