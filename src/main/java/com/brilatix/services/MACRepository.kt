/*
 * Declares a suspending load, keyed by building uuid, that returns nothing.
 */
package com.brilatix.services

interface MACRepository {

    suspend fun loadMACImplementation(buildingUuid: String)
}
