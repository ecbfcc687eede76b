/*
 * Serializable company uuid and name.
 */
package com.brilatix.entities.webidentity

import com.brilatix.app.data.webidentity.entities.InitDataResponseCompany

import java.io.Serializable

data class InitDataResponseCompanyEntity(
    val uuid: String?,
    val name: String?
) : Serializable {

    /**
     * Converts to the data layer's InitDataResponseCompany with the same two values.
     */
    fun toDataEntity() = InitDataResponseCompany(uuid, name)
}
