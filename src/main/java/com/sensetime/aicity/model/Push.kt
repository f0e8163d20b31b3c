/*
 * Models a push message whose nested extra and body may be absent.
 */
package com.sensetime.aicity.model

data class Push(val after_open: String, val url: String, val extra: Extra?, val body: Body?) {

    data class Extra(val url: String?, val type: String)

    data class Body(val after_open: String, val url: String)
}
