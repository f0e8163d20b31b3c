/*
 * Holds the server base URL, read once from the "aicity.server" system property, with a built-in
 * default when the property is unset.
 */
package com.sensetime.aicity.utils

object Constants {
    /** Base of the business server; ends with "/" (service paths are relative). */
    @JvmField
    val BaseUrl: String = System.getProperty("aicity.server", "http://127.0.0.1:18080/")!!
}
