/*
 * An immutable version record; is_forced and the other four properties are all non-null.
 */
package com.sensetime.aicity.model

data class Version(
    val version: String,
    val app_url: String,
    val release_date: String,
    val is_forced: Boolean,
    val note: String
)
