/*
 * Immutable record of portrait and scene URLs, record time, location, record type and face
 * location.
 */
package com.sensetime.aicity.model

data class Detail(val portrait_url: String,
                  val scene_url: String,
                  val record_time: String,
                  val location: String,
                  val record_type: String,
                  val face_location: String)
