/*
 * Immutable record in which only res is nullable, so readers must handle a missing list.
 */
package com.sensetime.aicity.model

data class News(
    val info_id: Long,
    val info_title: String,
    val info_time: Long,
    val info_desc: String,
    val info_url: String,
    val res: List<ResBean>?
)
