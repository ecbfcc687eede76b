package com.brilatix.mobileaccess.services

import com.brilatix.macmanager.entities.CardList
import com.brilatix.macmanager.entities.MACRightsEntity
import com.brilatix.mobileaccess.entities.mobileaccess.CardStatusResponseEntity
import com.brilatix.mobileaccess.entities.mobileaccess.RequestAccessResponseEntity
import io.reactivex.Single

/** The user's mobile access in a building, from the backend; answers on the main thread. */
interface MobileAccessRepository {

    fun getActiveCredentials(buildingUuid: String): Single<CardList>

    fun getRights(buildingUuid: String): Single<MACRightsEntity>

    fun getCardStatus(buildingUuid: String): Single<CardStatusResponseEntity>

    fun requestAccess(buildingUuid: String): Single<RequestAccessResponseEntity>
}
