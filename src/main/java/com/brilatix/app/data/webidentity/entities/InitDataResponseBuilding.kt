/*
 * Describes the building record inside the init-data payload, mapping each JSON key to a property;
 * every property is nullable and defaults to null, so any subset of keys decodes.
 */
package com.brilatix.app.data.webidentity.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitDataResponseBuilding(
        @Json(name = "name") val name: String? = null,
        @Json(name = "uuid") val uuid: String? = null,
        @Json(name = "address_1") val address1: String? = null,
        @Json(name = "city") val city: String? = null,
        @Json(name = "administrative_area_1") val administrativeArea1: String? = null,
        @Json(name = "country_code") val countryCode: String? = null,
        @Json(name = "currency_type") val currencyType: String? = null,
        @Json(name = "theme") val theme: InitDataResponseTheme? = null,
)
