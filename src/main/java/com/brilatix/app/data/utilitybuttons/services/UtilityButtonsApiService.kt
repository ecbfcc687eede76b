/*
 * Suspend Retrofit call for a building's utility buttons; a failed request is thrown as an
 * exception.
 */
package com.brilatix.app.data.utilitybuttons.services

import com.brilatix.entities.trait.TraitEntity
import retrofit2.http.GET
import retrofit2.http.Path

interface UtilityButtonsApiService {

    @GET("buildings/{uuid}/utility-buttons")
    suspend fun getUtilityButtons(@Path("uuid") buildingUuid: String): List<TraitEntity>
}
