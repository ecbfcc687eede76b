/*
 * Holds a user's nullable profile fields, role list and company, and converts them into the
 * data-layer InitDataResponseUser. The role and company conversions are delegated to each nested
 * entity's own toDataEntity.
 */
package com.brilatix.entities.webidentity

import com.brilatix.app.data.webidentity.entities.InitDataResponseUser
import com.brilatix.entities.auth.RoleEntity
import java.io.Serializable

data class InitDataResponseUserEntity(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val uuid: String?,
    val id: Long?,
    val companyUuid: String?,
    val test: Int?,
    val roles: List<RoleEntity>?,
    val company: InitDataResponseCompanyEntity?
) : Serializable {

    /**
     * Arguments are positional, so their order must match InitDataResponseUser's constructor. A
     * null roles list or company stays null rather than becoming empty.
     */
    fun toDataEntity() = InitDataResponseUser(
        firstName,
        lastName,
        email,
        uuid,
        id,
        companyUuid,
        test,
        roles?.map {
            it.toDataEntity()
        },
        company?.toDataEntity()
    )
}
