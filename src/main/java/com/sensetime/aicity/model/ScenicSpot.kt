/*
 * Describes a scenic spot by id, name, url, picture and count.
 */
package com.sensetime.aicity.model

data class ScenicSpot(val spots_id:Long,val spots_name :String,val spots_url:String,
                      val spots_pic:String,val spots_count:Int)
