/*
 * Declares the office capacity calls: statuses and priorities, office requests with their
 * metadata, adding a request or a booking, a company's agreements, and a building's policy and
 * capacity. Only getOfficeRequests comes as an Observable of Resource, and the rest are Singles.
 */
package com.brilatix.services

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
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date

interface OfficeCapacityRepository {
    fun getOfficeApprovalStatuses(): Single<List<OfficeApprovalStatusEntity>>
    fun getOfficeRequests(entity: GetOfficeRequestEntity): Observable<Resource<List<OfficeRequestEntity>>>
    fun getOfficePriorities(): Single<List<OfficePriorityEntity>>
    fun getOfficeRequestsMetadata(entity: GetOfficeRequestEntity): Single<OfficeMetadataEntity>
    fun addOfficeRequest(body: AddOfficeRequestBodyEntity): Single<OfficeRequestEntity>
    fun getOfficeAgreements(companyUuid: String): Single<List<OfficeAgreementEntity>>
    /**
     * Buildings are addressed by numeric id here, while agreements use a company uuid.
     */
    fun getPolicyDescription(buildingId: Long): Single<OfficeAgreementPolicyEntity>
    fun getOfficeCapacity(buildingId: Long, date: Date): Single<OfficeMetadataEntity>
    /**
     * A booking answers with an OfficeRequestEntity, the same type that addOfficeRequest returns.
     */
    fun createBooking(booking: OfficeBookingEntity): Single<OfficeRequestEntity>
}
