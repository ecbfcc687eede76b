/*
 * Serializable role name; toDataEntity copies it into a data-layer Role.
 */
package com.brilatix.entities.auth

import com.brilatix.app.data.auth.entities.Role

import java.io.Serializable

data class RoleEntity(val name: String) : Serializable {

    fun toDataEntity() = Role(name)
}
