package com.brilatix.services

import io.reactivex.Single

interface WebIdentityRepository {

    /** The user's identity for a mini app in a building. */
    fun getIdentity(appUuid: String, buildingUuid: String?): Single<String>
}
