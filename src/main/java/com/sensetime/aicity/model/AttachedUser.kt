/*
 * Serializable user entry holding an id, a name, relacation and an is_master flag.
 */
package com.sensetime.aicity.model

import java.io.Serializable

data class AttachedUser(val user_id: String, val user_name: String, val relacation: String, val is_master: Boolean) : Serializable
