/*
 * An immutable value with an id, a title and a URL string; equality compares all three.
 */
package com.sensetime.aicity.model

data class Topline(
    val topline_id: Long,
    val topline_title: String,
    val topline_url: String
)
