/*
 * Retrofit GET for one building's mobile-access implementation, with the uuid placed in the path.
 */
package com.brilatix.app.data.macmanager.services

import com.brilatix.app.data.macmanager.entities.MACImplementationResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface MACApiService {

    @GET("buildings/{uuid}/mac-implementation")
    suspend fun getMACImplementation(@Path("uuid") buildingUuid: String): MACImplementationResponse
}
