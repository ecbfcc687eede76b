/*
 * Retrofit endpoint that fetches the organization a building belongs to.
 */
package com.brilatix.livesafe.data.organizations.services

import com.brilatix.livesafe.data.organizations.entities.Organization
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface OrganizationApiService {

    /**
     * buildingUuid becomes a path segment; the Single emits one Organization or the request's
     * error.
     */
    @GET("buildings/{buildingUuid}/organization")
    fun getOrganization(@Path("buildingUuid") buildingUuid: String): Single<Organization>
}
