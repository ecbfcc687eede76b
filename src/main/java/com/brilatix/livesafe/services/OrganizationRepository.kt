/*
 * Contract for loading the organization of a building.
 */
package com.brilatix.livesafe.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.livesafe.data.organizations.entities.Organization
import io.reactivex.Observable

interface OrganizationRepository {
    /**
     * Emits Resource wrappers around the Organization for the given building uuid.
     */
    fun getOrganizationByBuildingUuid(buildingUuid: String): Observable<Resource<Organization>>
}
