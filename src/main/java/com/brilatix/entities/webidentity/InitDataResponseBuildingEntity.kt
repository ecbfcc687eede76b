/*
 * Carries a building's name, location, currency and theme as a serializable entity and maps it
 * onto the data-layer InitDataResponseBuilding.
 */
package com.brilatix.entities.webidentity

import com.brilatix.app.data.webidentity.entities.InitDataResponseBuilding

import java.io.Serializable

data class InitDataResponseBuildingEntity(
        val name: String?,
        val uuid: String?,
        val address1: String?,
        val city: String?,
        val administrativeArea1: String?,
        val countryCode: String?,
        val currencyType: String?,
        val theme: InitDataResponseThemeEntity?
) : Serializable {

    /**
     * Fields pass through in declaration order; the theme is converted by its own toDataEntity,
     * and a null theme stays null.
     */
    fun toDataEntity(): InitDataResponseBuilding = InitDataResponseBuilding(name, uuid, address1, city, administrativeArea1, countryCode, currencyType, theme?.toDataEntity())
}
