/*
 * Retrofit POST for a mini app's identity, answered as a string map; a null building leaves the
 * query parameter out.
 */
package com.brilatix.app.data.webidentity.services

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WebIdentityApiService {

    @POST("mini-apps/{app_uuid}/identity")
    fun getIdentity(@Path("app_uuid") appUuid: String, @Query("building_uuid") buildingUuid: String?): Single<Map<String, String>>
}
