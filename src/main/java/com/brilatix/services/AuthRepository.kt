package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import io.reactivex.Completable
import io.reactivex.Single

interface AuthRepository {

    /** SUCCESS with the stored token, or ERROR when there is none. */
    val authToken: Single<Resource<String>>

    fun isAuthTokenExists(): Single<Boolean>

    fun clearDatabases(): Completable
}
