/*
 * Immutable value holder of nine integer counts, a date string and a link string; as a data class
 * it gets field-based equality and copy.
 */
package com.sensetime.aicity.model

data class EpidemicData(
    val currentConfirmed: Int,
    val new: Int,
    val add_up: Int,
    val cured: Int,
    val countryCurrentConfirmed: Int,
    val countryAsymptomatic: Int,
    val countryOverseasInput: Int,
    val countryConfirmed: Int,
    val hmt_add_up: Int,
    val date: String,
    val info_url: String
)
