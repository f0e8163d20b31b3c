/*
 * Gson maps the sch_id and sch_name JSON keys onto these fields.
 */
package com.sensetime.aicity.model

import com.google.gson.annotations.SerializedName

data class School(
    @SerializedName("sch_id")
    val schoolId: Int,
    @SerializedName("sch_name")
    val schoolName: String
)
