/*
 * Seller data: icon, sold count, average cost, distance, score, optional remark and coordinates.
 */
package com.sensetime.aicity.model

data class Seller(val sid: Long, val sname: String,val icon : String, val sold_cnt : Int,
                  val avg_cost:Int,val distance : Double,val user_score:Float,
                  val remark : String?,val longtitude: Double,val latitude:Double)
