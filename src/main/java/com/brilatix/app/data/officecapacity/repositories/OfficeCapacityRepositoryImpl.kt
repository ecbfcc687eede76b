/*
 * Implements OfficeCapacityRepository by calling OfficeCapacityApiService and converting the
 * returned data objects into domain entities. Most calls are one-shot Singles: each maps the
 * response, then subscribes and observes on the schedulers inherited from NetworkBoundResource.
 * Office requests alone go through the base class. getOfficeRequests calls fetchResource, which
 * pulls its data through remoteResourceBinder, and then converts the list inside each Resource.
 * createBooking reuses addOfficeRequest, so bookings and plain requests share one network path.
 */
package com.brilatix.app.data.officecapacity.repositories

import com.brilatix.app.data.officecapacity.entities.OfficeRequest
import com.brilatix.app.data.officecapacity.services.OfficeCapacityApiService
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.officecapacity.AddOfficeRequestBodyEntity
import com.brilatix.entities.officecapacity.GetOfficeRequestEntity
import com.brilatix.entities.officecapacity.OfficeAgreementEntity
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.entities.officecapacity.OfficeApprovalStatusEntity
import com.brilatix.entities.officecapacity.OfficeBookingEntity
import com.brilatix.entities.officecapacity.OfficeMetadataEntity
import com.brilatix.entities.officecapacity.OfficePriorityEntity
import com.brilatix.entities.officecapacity.OfficeRequestEntity
import com.brilatix.services.OfficeCapacityRepository

import io.reactivex.Observable
import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * The base class works on the query entity and the raw List<OfficeRequest>. Conversion to domain
 * entities happens only afterwards, in getOfficeRequests.
 */
class OfficeCapacityRepositoryImpl @Inject constructor(
    val apiService: OfficeCapacityApiService,
) : NetworkBoundResource<GetOfficeRequestEntity, List<OfficeRequest>>(), OfficeCapacityRepository {

    override fun getOfficeApprovalStatuses(): Single<List<OfficeApprovalStatusEntity>> {
        // subscribeOn runs the request on subscribeOnScheduler, and observeOn delivers the mapped
        // list on observeOnScheduler. Every Single method in this class applies the same pair.
        return apiService.getAttendanceOfficeApprovalStatuses()
            .map { statuses -> statuses.map { it.toDomainEntity() } }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun getOfficeRequests(entity: GetOfficeRequestEntity): Observable<Resource<List<OfficeRequestEntity>>> {
        // No schedulers are applied here, so threading is whatever fetchResource sets up. Each
        // emitted Resource is kept as a wrapper, and Resource.map is given the element-by-element
        // conversion for the list it holds.
        return fetchResource(entity)
            .map { resource ->
                resource.map { requests ->
                    requests.map { it.toDomainEntity() }
                }
            }
    }

    override val remoteResourceBinder: RemoteResourceBinder<GetOfficeRequestEntity, List<OfficeRequest>>?
        get() = object : RemoteResourceBinder<GetOfficeRequestEntity, List<OfficeRequest>> {
            override fun getResourceObservable(query: GetOfficeRequestEntity): Observable<List<OfficeRequest>> {
                // This query sends userUuid. The metadata call below sends only the date, company
                // and building.
                return apiService.getAttendanceOfficeRequests(
                    date = query.date,
                    userUuid = query.userUuid,
                    companyUuid = query.companyUuid,
                    buildingUuid = query.buildingUuid
                ).flatMapObservable {
                    Observable.just(it)
                }
            }
        }



    override fun getOfficePriorities(): Single<List<OfficePriorityEntity>> {
        return apiService.getAttendanceOfficePriorities()
            .map { priorities -> priorities.map { it.toDomainEntity() } }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun getOfficeRequestsMetadata(entity: GetOfficeRequestEntity): Single<OfficeMetadataEntity> {
        return apiService.getAttendanceOfficeRequestsMetadata(entity.date, entity.companyUuid, entity.buildingUuid)
            .map { it.toDomainEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun addOfficeRequest(body: AddOfficeRequestBodyEntity): Single<OfficeRequestEntity> {
        return apiService.addAttendanceOfficeRequest(body.toDataEntity())
            .map { it.toDomainEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun getOfficeAgreements(companyUuid: String): Single<List<OfficeAgreementEntity>> {
        return apiService.getAttendanceOfficeAgreements(companyUuid)
            .map { agreements -> agreements.map { it.toDomainEntity() } }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun getPolicyDescription(buildingId: Long): Single<OfficeAgreementPolicyEntity> {
        return apiService.getPolicyDescription(buildingId)
            .map { it.toPolicyEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    /** The building's capacity and the requests made for the date's day. */
    override fun getOfficeCapacity(buildingId: Long, date: Date): Single<OfficeMetadataEntity> {
        // A new formatter per call means no SimpleDateFormat instance is shared, since that class
        // is not thread-safe. Locale.US keeps the digits ASCII whatever the device locale. The
        // device's default time zone decides the day, so a Date late in the evening local time is
        // sent as that local day.
        return apiService.getOfficeCapacity(buildingId, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date))
            .map { it.toDomainEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    /**
     * A booking is sent as an office request. The booking form hands its fields on under the booking's names: the
     * department as entityName, the day as accompanyingWith, the arrival time as title, the priority id as headCount
     * and the reason as notes.
     */
    override fun createBooking(booking: OfficeBookingEntity): Single<OfficeRequestEntity> = with(booking) {
        // Going through addOfficeRequest gives bookings the same body conversion, response mapping
        // and schedulers. orEmpty sends an empty string in place of a null accompanyingWith. A
        // null user passes a null companyUuid.
        addOfficeRequest(
            AddOfficeRequestBodyEntity(
                accompanyingWith.orEmpty(), title, entityName, headCount, notes, agreementsUuid, user?.companyUuid, building.uuid
            )
        )
    }
}
