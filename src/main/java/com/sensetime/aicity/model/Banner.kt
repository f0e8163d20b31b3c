/*
 * Immutable banner record with an id, a title and two URL fields.
 */
package com.sensetime.aicity.model

data class Banner(val banner_id: Int,
                  val banner_title: String,
                  val banner_url: String,
                  val banner_info_url: String)
