/*
 * A company's uuid, name, URLs, address and coordinates, all nullable strings.
 */
package com.brilatix.entities.company

data class CompanyEntity(
    val uuid: String?,
    val name: String?,
    val url: String?,
    val address1: String?,
    val latitude: String?,
    val longitude: String?,
    val actionUrl: String?
)
