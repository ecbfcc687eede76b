/*
 * An offer's uuid, optional title and description, and claimed flag.
 */
package com.brilatix.entities.homecontent

data class OfferEntity(val uuid: String, val title: String?, val description: String?, val isClaimed: Boolean)
