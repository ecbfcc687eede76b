package com.brilatix.app.data.auth.repositories

import com.brilatix.app.data.account.database.AccountDatabase
import com.brilatix.app.data.buildings.database.BuildingsDatabase
import com.brilatix.app.data.userinfo.database.UserInfoDatabase
import com.brilatix.core.data.repository.Resource
import com.brilatix.services.AuthRepository
import com.brilatix.utils.tokenprovider.TokenProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class BaseAuthRepositoryImpl @Inject constructor(
    val tokenProvider: TokenProvider,
    private val buildingsDatabase: BuildingsDatabase,
    private val userInfoDatabase: UserInfoDatabase,
    private val accountDatabase: AccountDatabase
) : AuthRepository {

    override val authToken: Single<Resource<String>>
        get() = Single.fromCallable {
            tokenProvider.token?.takeIf { it.isNotBlank() }?.let { Resource.success(it) }
                ?: Resource.error(IllegalStateException("No auth token"))
        }

    override fun isAuthTokenExists(): Single<Boolean> = Single.fromCallable { !tokenProvider.token.isNullOrBlank() }

    /** Room refuses to clear tables on the main thread, so this runs on the io scheduler. */
    override fun clearDatabases(): Completable = Completable.fromAction {
        buildingsDatabase.clearAllTables()
        userInfoDatabase.clearAllTables()
        accountDatabase.clearAllTables()
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
