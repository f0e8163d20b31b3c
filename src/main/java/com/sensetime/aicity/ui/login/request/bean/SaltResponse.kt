/*
 * Holds a salt and a ts string. Both are lateinit and throw if read before they are assigned.
 */
package com.sensetime.aicity.ui.login.request.bean

class SaltResponse {
    lateinit var salt: String
    lateinit var ts: String
}
