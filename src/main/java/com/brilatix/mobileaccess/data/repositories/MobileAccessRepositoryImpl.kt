/*
 * Fetches a building's credentials, access rights, card status and access requests through
 * MobileAccessApiService, and turns each response into the app's entities. Every call runs on the
 * io scheduler and is observed on the main thread before its mapping, so both the mapping and the
 * subscriber run on the main thread.
 */
package com.brilatix.mobileaccess.data.repositories

import com.brilatix.macmanager.entities.CardEntity
import com.brilatix.macmanager.entities.CardList
import com.brilatix.macmanager.entities.CardState
import com.brilatix.macmanager.entities.CardStatus
import com.brilatix.macmanager.entities.MACRightsEntity
import com.brilatix.mobileaccess.data.services.MobileAccessApiService
import com.brilatix.mobileaccess.entities.mobileaccess.CardStatusDataEntity
import com.brilatix.mobileaccess.entities.mobileaccess.CardStatusResponseEntity
import com.brilatix.mobileaccess.entities.mobileaccess.RequestAccessResponseEntity
import com.brilatix.mobileaccess.services.MobileAccessRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MobileAccessRepositoryImpl @Inject constructor(
    private val service: MobileAccessApiService
) : MobileAccessRepository {

    /**
     * Each credential becomes a card in READY state, with a null id or number replaced by an empty
     * string, e.g. {id: null, card_number: "42"} gives CardEntity("", "42", READY); an empty list
     * gives an empty CardList.
     */
    override fun getActiveCredentials(buildingUuid: String): Single<CardList> =
        service.getCredentials(buildingUuid).onMain().map { credentials ->
            CardList(credentials.map { CardEntity(it.id.orEmpty(), it.cardNumber.orEmpty(), CardState.READY) })
        }

    /**
     * Null doors become an empty list; a missing role stays null.
     */
    override fun getRights(buildingUuid: String): Single<MACRightsEntity> =
        service.getRights(buildingUuid).onMain().map { MACRightsEntity(it.role, it.doors.orEmpty()) }

    /** A state the app doesn't know is no state. */
    override fun getCardStatus(buildingUuid: String): Single<CardStatusResponseEntity> =
        service.getCardStatus(buildingUuid).onMain().map { status ->
            CardStatusResponseEntity(CardStatusDataEntity(CardStatus.values().firstOrNull { it.name.equals(status.state, true) }))
        }

    /**
     * Status and message pass through unchanged, nulls included.
     */
    override fun requestAccess(buildingUuid: String): Single<RequestAccessResponseEntity> =
        service.requestAccess(buildingUuid).onMain().map { RequestAccessResponseEntity(it.status, it.message) }

    /**
     * subscribeOn puts the network call on io, and observeOn hands the result to the main thread;
     * since this is applied before each map, the mapping runs there too.
     */
    private fun <T> Single<T>.onMain(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
