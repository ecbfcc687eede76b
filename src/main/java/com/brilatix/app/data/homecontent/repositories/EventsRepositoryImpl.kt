/*
 * Serves event data and event and offer actions to callers of EventsRepository. Loading an event
 * uses the inherited fetchResource, which is given a local binder over EventsDao and a remote
 * binder over the API service, and each Event it returns is mapped to an EventEntity. Attendance
 * and offer calls go straight to the service, convert the response and run on schedulers this
 * class does not declare.
 */
package com.brilatix.app.data.homecontent.repositories

import com.brilatix.app.data.homecontent.database.dao.EventsDao
import com.brilatix.app.data.homecontent.entities.Event
import com.brilatix.app.data.homecontent.services.HomeScreenContentApiService
import com.brilatix.core.data.repository.LocalResourceBinder
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.homecontent.EventEntity
import com.brilatix.entities.homecontent.OfferResponseEntity
import com.brilatix.services.EventsRepository

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

class EventsRepositoryImpl @Inject constructor(
    private val service: HomeScreenContentApiService,
    private val dao: EventsDao
) : NetworkBoundResource<String, Event>(), EventsRepository {
    /**
     * The getter builds a new anonymous binder on every access, and the query string is the event
     * UUID used for the DAO lookup. Both DAO calls sit inside fromCallable, so they run only when
     * the stream is subscribed, and any exception they throw arrives as an error signal.
     */
    override val localResourceBinder: LocalResourceBinder<String, Event>? get() = object : LocalResourceBinder<String, Event> {
        override fun getResourceObservable(query: String): Observable<Event> = Observable.fromCallable {
            dao.getEventById(query)
        }
        override fun saveResource(query: String, resource: Event): Single<Long> = Single.fromCallable {
            dao.saveEvent(resource)
        }
    }

    /**
     * Fetches the event by UUID from the API and turns the service's single result into a one-item
     * Observable, as the binder interface requires.
     */
    override val remoteResourceBinder: RemoteResourceBinder<String, Event>? get() = object : RemoteResourceBinder<String, Event> {
        override fun getResourceObservable(query: String): Observable<Event> = service.getEvent(query).toObservable()
    }

    /**
     * Each Resource emitted by fetchResource is kept as it is, and only its Event payload is
     * mapped to an EventEntity.
     */
    override fun loadEvent(eventUuid: String): Observable<Resource<EventEntity>> {
        return fetchResource(eventUuid).map { resource ->
            resource.map { event -> event.toEntity() }
        }
    }

    override fun acceptAttendance(
        buildingUuid: String,
        eventUuid: String
    ): Single<EventEntity> {
        // The request is subscribed on subscribeOnScheduler and the mapped EventEntity is
        // delivered on observeOnScheduler. Service errors pass through unchanged.
        return service.acceptAttendance(buildingUuid, eventUuid)
            .map { it.toEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun cancelAttendance(eventUuid: String): Single<EventEntity> {
        return service.cancelAttendance(eventUuid)
            .map { it.toEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    /**
     * This call and cancelClaimedOffer follow the same scheduling pattern as the attendance calls
     * but yield an OfferResponseEntity.
     */
    override fun claimOffer(buildingUuid: String, offerUuid: String): Single<OfferResponseEntity> {
        return service.claimOffer(buildingUuid, offerUuid)
            .map { it.toEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }

    override fun cancelClaimedOffer(buildingUuid: String, offerUuid: String): Single<OfferResponseEntity> {
        return service.cancelClaimedOffer(buildingUuid, offerUuid)
            .map { it.toEntity() }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
    }
}
