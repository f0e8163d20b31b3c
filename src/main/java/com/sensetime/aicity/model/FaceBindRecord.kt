/*
 * Immutable record pairing a date and a weekday string with a non-null list of Detail entries.
 */
package com.sensetime.aicity.model

data class FaceBindRecord(
    val record_date: String,
    val day_in_week: String,
    val detail: List<Detail>
)
