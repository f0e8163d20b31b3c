/*
 * An immutable user record in which mobile, username, user_logo and idcard may be null, while
 * user_id, signup_date and every Boolean flag must be present.
 */
package com.sensetime.aicity.model

data class User(
        val user_id: String,
        val mobile: String?,
        val is_set_face: Boolean,
        val is_certified: Boolean,
        val is_new: Boolean,
        val is_set_passwd: Boolean,
        val username: String?,
        val user_logo: String?,
        val is_locked: Boolean,
        val signup_date: String,
        val idcard: String?
)
