/*
 * Immutable record of three integers and four strings, with data-class equality and copy.
 */
package com.sensetime.aicity.model

data class LocalService(
    val affair_id: Int,
    val affair_title: String,
    val icon_url: String,
    val affair_url: String,
    val vendor: Int,
    val vendor_status: Int,
    val affair_mark: String
)
