/*
 * Declares calls for loading one event and for attendance and offer claims. Each attendance change
 * answers with the updated event, and each offer call answers with the offer response.
 */
package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.EventEntity
import com.brilatix.entities.homecontent.OfferResponseEntity
import io.reactivex.Observable
import io.reactivex.Single

interface EventsRepository {

    fun loadEvent(eventUuid: String): Observable<Resource<EventEntity>>

    fun acceptAttendance(buildingUuid: String, eventUuid: String): Single<EventEntity>

    /**
     * Unlike acceptAttendance, this call takes no building uuid.
     */
    fun cancelAttendance(eventUuid: String): Single<EventEntity>

    fun claimOffer(buildingUuid: String, offerUuid: String): Single<OfferResponseEntity>

    fun cancelClaimedOffer(buildingUuid: String, offerUuid: String): Single<OfferResponseEntity>
}
