package com.brilatix.app.data.userinfo.repositories

import com.brilatix.app.data.userinfo.database.dao.UserInfoDao
import com.brilatix.app.data.userinfo.database.entities.UserInfoDb
import com.brilatix.app.data.userinfo.entities.UserInfo
import com.brilatix.app.data.userinfo.services.UserInfoApiService
import com.brilatix.core.data.repository.NetworkBoundResource
import com.brilatix.core.data.repository.RemoteResourceBinder
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.userinfo.DeviceTokensRequestEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.services.UserInfoRepository
import com.brilatix.utils.tokenprovider.TokenProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.MultipartBody

/**
 * loadUserInfo asks the backend and caches the answer; loadCachedUserInfo reads the cache. There is
 * no local binder, so a failed request ends in an ERROR resource that carries its error.
 */
class BaseUserInfoRepositoryImpl @Inject constructor(
    private val userInfoApiService: UserInfoApiService,
    internal val userInfoDao: UserInfoDao,
    private val tokenProvider: TokenProvider
) : NetworkBoundResource<Unit, UserInfo>(), UserInfoRepository {

    override val remoteResourceBinder = object : RemoteResourceBinder<Unit, UserInfo> {
        override fun getResourceObservable(query: Unit): Observable<UserInfo> = userInfoApiService.getUserInfo()
            .doOnSuccess { userInfoDao.insertUserInfo(UserInfoDb(it)) }
            .toObservable()
    }

    override fun loadUserInfo(): Observable<Resource<UserInfoEntity>> =
        fetchResource(Unit).map { resource -> resource.map { it.toDomainEntity() } }

    /** Fails with NoSuchElementException when no user is stored. */
    override fun loadCachedUserInfo(): Single<UserInfoEntity> =
        Maybe.fromCallable<UserInfoEntity> { userInfoDao.getUserInfo()?.toDataEntity()?.toDomainEntity() }.toSingle()
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)

    override fun getAuthToken(): String? = tokenProvider.getToken()

    /** No user is kept in memory here: each loadUserInfo asks the backend, and the stored row keeps the default building. */
    override fun clearUserInfo() = Unit

    override fun uploadProfilePicture(part: MultipartBody.Part): Single<UserInfoEntity> =
        userInfoApiService.uploadProfilePicture(part)
            .doOnSuccess { userInfoDao.insertUserInfo(UserInfoDb(it)) }
            .map { it.toDomainEntity() }
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)

    override fun sendDeviceTokens(deviceTokens: DeviceTokensRequestEntity): Completable =
        userInfoApiService.sendDeviceTokens(deviceTokens).subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
}
