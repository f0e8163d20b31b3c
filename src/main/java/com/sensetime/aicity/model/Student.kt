/*
 * A student record whose id and name may be null; Java serialization succeeds only if each
 * AttachedUser in the list is serializable too.
 */
package com.sensetime.aicity.model

import java.io.Serializable

data class Student(
        val stu_id: Int?,
        val stu_name: String?,
        val attached_users: List<AttachedUser>
) : Serializable
