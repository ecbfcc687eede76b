/*
 * Room converters for the roles column of user_info; a null list and a null column map to each
 * other.
 */
package com.brilatix.app.data.userinfo.database

import androidx.room.TypeConverter
import com.brilatix.app.data.auth.entities.Role

/** Stores the role names comma-separated. */
class RolesConverter {

    @TypeConverter
    fun fromRoles(roles: List<Role>?): String? = roles?.joinToString(",") { it.name }

    /**
     * Empty pieces are dropped, so a stored empty string reads back as an empty list.
     */
    @TypeConverter
    fun toRoles(names: String?): List<Role>? = names?.split(",")?.filter { it.isNotEmpty() }?.map { Role(it) }
}
