/*
 * Mutable holder of six optional location strings, each null until a caller assigns it.
 */
package com.sensetime.aicity.model

class Geo {
    var nation: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var level: String? = null
    var id: String? = null
}
