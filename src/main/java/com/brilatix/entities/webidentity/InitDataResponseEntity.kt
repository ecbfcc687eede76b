/*
 * Groups the session tokens, brand, theme, user and building from an init response and converts
 * the whole tree into an InitDataResponse.
 */
package com.brilatix.entities.webidentity

import com.brilatix.app.data.webidentity.entities.InitDataResponse

import java.io.Serializable

/**
 * The three token and brand fields default to null, so callers can omit them.
 */
data class InitDataResponseEntity(
        var sessionToken: String? = null,
        var jwtToken: String? = null,
        var brand: String? = null,
        val theme: InitDataResponseThemeEntity?,
        val user: InitDataResponseUserEntity?,
        val building: InitDataResponseBuildingEntity?
) : Serializable {

    /**
     * Each nested entity is converted only when present.
     */
    fun toDataEntity(): InitDataResponse = InitDataResponse(sessionToken, jwtToken, brand, theme?.toDataEntity(), user?.toDataEntity(), building?.toDataEntity())
}
