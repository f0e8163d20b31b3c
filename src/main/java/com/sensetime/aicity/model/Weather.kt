/*
 * Holds one city's weather reading as mutable properties, with nested classes for an alarm and an
 * air-quality breakdown. Every value, numeric readings included, is kept as a nullable String that
 * defaults to null. Any field that is never set stays null, so readers must null-check and parse
 * numbers themselves.
 */
package com.sensetime.aicity.model

class Weather {
    var cityid: String? = null
    var date: String? = null
    var week: String? = null
    var update_time: String? = null
    var city: String? = null
    var cityEn: String? = null
    var country: String? = null
    var countryEn: String? = null
    var wea: String? = null
    var wea_img: String? = null
    var tem: String? = null
    /**
     * tem1 and tem2 are separate strings from tem, and nothing here relates the three.
     */
    var tem1: String? = null
    var tem2: String? = null
    var win_speed: String? = null
    var win_meter: String? = null
    var air: String? = null
    var pressure: String? = null
    var humidity: String? = null
    var visibility: String? = null
    /**
     * Stays null unless an alarm object is assigned; its three fields are also each nullable.
     */
    var alarm: AlarmBean? = null
    var air_tips: String? = null
    var air_level: String? = null
    var win: String? = null
    var air_pm25: String? = null
    /**
     * The nested AqiBean repeats air, air_level, air_tips and the city fields. Nothing keeps them
     * equal to the top-level fields of the same names.
     */
    var aqi: AqiBean? = null

    class AlarmBean {
        var alarm_type: String? = null
        var alarm_level: String? = null
        var alarm_content: String? = null
    }

    class AqiBean {
        var cityid: String? = null
        var city: String? = null
        var cityEn: String? = null
        var country: String? = null
        var countryEn: String? = null
        var waichu: String? = null
        var kouzhao: String? = null
        var kaichuang: String? = null
        var air: String? = null
        var air_level: String? = null
        var air_tips: String? = null
        var jinghuaqi: String? = null
        var pm25: String? = null
        var pm25_desc: String? = null
        var pm10: String? = null
        var pm10_desc: String? = null
        var so2: String? = null
        var so2_desc: String? = null
        var no2: String? = null
        var no2_desc: String? = null
        var o3: String? = null
        var o3_desc: String? = null
    }
}
