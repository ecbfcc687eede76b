/*
 * Adds an HqO-Building-UUID header to each request, using the first building that matches the
 * stored user's building UUID. The database lookup blocks the OkHttp thread that runs the request.
 * Any failure along the way yields an empty id, and then no header is added.
 */
package com.brilatix.app.interceptors

import com.brilatix.app.data.buildings.database.dao.BuildingDao
import com.brilatix.app.data.userinfo.database.dao.UserInfoDao
import com.brilatix.core.utils.extensions.runNotEmpty

import io.reactivex.Single

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class HqoBuildingHeaderInterceptor(
    private val userInfoDao: UserInfoDao,
    private val buildingsDao: BuildingDao,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val overrideRequestBuilder = chain.request().newBuilder()
        // A null user fails fromCallable and an empty building list makes first() throw.
        // onErrorReturn turns either one into an empty string, the same as a failed query.
        val appId: String? = Single.fromCallable { userInfoDao.getUserData() }
            .map { userData -> buildingsDao.getBuildingsByUuid(userData.buildingUuid) }
            .map { buildings -> buildings.first() }
            .map { building -> building.uuid }
            .map { uuid -> uuid.toString() }
            .onErrorReturn { "" }
            .blockingGet()
        appId.orEmpty().runNotEmpty {
            overrideRequestBuilder.addHeader("HqO-Building-UUID", it)
        }

        return chain.proceed(overrideRequestBuilder.build())
    }
}
