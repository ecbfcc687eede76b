/*
 * Fetches the identity map for a mini app and building and reduces it to one token string.
 */
package com.brilatix.app.data.webidentity.repositories

import com.brilatix.app.data.webidentity.services.WebIdentityApiService
import com.brilatix.services.WebIdentityRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The identity token the backend issues to the signed-in user for a mini app. */
class WebIdentityRepositoryImpl @Inject constructor(private val service: WebIdentityApiService) : WebIdentityRepository {

    /**
     * A reply without a token key gives an empty string rather than an error. The request runs on
     * the IO scheduler, and its result arrives on the main thread.
     */
    override fun getIdentity(appUuid: String, buildingUuid: String?): Single<String> =
        service.getIdentity(appUuid, buildingUuid).map { it["token"].orEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
