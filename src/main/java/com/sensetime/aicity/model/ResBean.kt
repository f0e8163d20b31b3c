/*
 * Pairs an integer type code with an optional url.
 */
package com.sensetime.aicity.model

data class ResBean(val type:Int, val url :String?)
