/*
 * Pairs a building uuid with the uuid of one content item.
 */
package com.brilatix.app.data.homecontent.entities

data class UniversalContentRequest(val buildingUuid: String, val contentUuid: String)
