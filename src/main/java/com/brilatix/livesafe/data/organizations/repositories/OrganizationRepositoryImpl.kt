/*
 * Looks up an organization by building UUID on top of NetworkBoundResource, with the UUID as the
 * string query key. The inherited fetchResource produces the Resource stream. This class supplies
 * remoteResourceBinder, which turns the API service's call into an Observable.
 */
package com.brilatix.livesafe.data.organizations.repositories

import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.livesafe.data.organizations.entities.Organization
import com.brilatix.livesafe.data.organizations.services.OrganizationApiService
import com.brilatix.livesafe.services.OrganizationRepository
import io.reactivex.Observable
import javax.inject.Inject

class OrganizationRepositoryImpl @Inject constructor(private val service: OrganizationApiService) :
    NetworkBoundResource<String, Organization>(), OrganizationRepository {

    /**
     * The building UUID is passed unchanged as the query, and each emitted Resource is mapped
     * through asEntity before reaching callers.
     */
    override fun getOrganizationByBuildingUuid(buildingUuid: String): Observable<Resource<Organization>> =
        fetchResource(buildingUuid).map { it.asEntity() }

    /**
     * The getter builds a new binder object on each access, and the binder passes its query string
     * straight to service.getOrganization.
     */
    override val remoteResourceBinder: RemoteResourceBinder<String, Organization>?
        get() = object : RemoteResourceBinder<String, Organization> {
            override fun getResourceObservable(query: String): Observable<Organization> =
                service.getOrganization(query).toObservable()
        }
}
