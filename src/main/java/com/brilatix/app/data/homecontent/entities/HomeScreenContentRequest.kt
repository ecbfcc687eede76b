/*
 * Bundles a building uuid with the limit and offset values for a content request.
 */
package com.brilatix.app.data.homecontent.entities

data class HomeScreenContentRequest(val buildingUuid: String, val limit: Int, val offset: Int)
