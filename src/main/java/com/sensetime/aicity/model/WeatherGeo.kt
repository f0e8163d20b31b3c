/*
 * Wraps an optional Geo with an Int status, defaulting to 0, and a nullable message.
 */
package com.sensetime.aicity.model

class WeatherGeo {

    var status: Int = 0
    var geo: Geo? = null
    var msg: String? = null
}
