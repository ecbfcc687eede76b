/*
 * Implements sign-in, SSO sign-in, provider lookup, password reset and logout against
 * AuthApiService. It keeps the session token in TokenProvider and the user ids in
 * SharedPreferences. Both sign-in paths share toResource, which emits loading first and stores a
 * successful answer before mapping it. Logout ends the server session, then clears the token, then
 * clears all three Room databases. Network work runs on the io scheduler, and results arrive on
 * the main thread.
 */
package com.brilatix.app.data.auth.repositories

import android.content.Context
import android.content.SharedPreferences
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.data.account.database.AccountDatabase
import com.brilatix.app.data.auth.entities.Auth
import com.brilatix.app.data.auth.entities.PasswordResetBody
import com.brilatix.app.data.auth.entities.SignInBody
import com.brilatix.app.data.auth.entities.SsoSignInBody
import com.brilatix.app.data.auth.services.AuthApiService
import com.brilatix.app.data.buildings.database.BuildingsDatabase
import com.brilatix.app.data.userinfo.database.UserInfoDatabase
import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.auth.AuthEntity
import com.brilatix.entities.sso.AuthProvidersEntity
import com.brilatix.services.AuthRepository
import com.brilatix.utils.tokenprovider.TokenProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Inject

class BaseAuthRepositoryImpl @Inject constructor(
    val tokenProvider: TokenProvider,
    val sharedPreferences: SharedPreferences,
    val context: Context,
    private val authApiService: AuthApiService,
    private val buildingsDatabase: BuildingsDatabase,
    private val userInfoDatabase: UserInfoDatabase,
    private val accountDatabase: AccountDatabase
) : AuthRepository {

    /**
     * The token is read at subscription, not when the property is accessed. A blank token counts
     * as missing.
     */
    override val authToken: Single<Resource<String>>
        get() = Single.fromCallable {
            tokenProvider.token?.takeIf { it.isNotBlank() }?.let { Resource.success(it) }
                ?: Resource.error(IllegalStateException("No auth token"))
        }

    override fun isAuthTokenExists(): Single<Boolean> = Single.fromCallable { !tokenProvider.token.isNullOrBlank() }

    /** Room refuses to clear tables on the main thread, so this runs on the io scheduler. */
    override fun clearDatabases(): Completable = Completable.fromAction {
        // Databases are cleared in turn. If one throws, the later ones keep their rows and the
        // Completable ends in error.
        buildingsDatabase.clearAllTables()
        userInfoDatabase.clearAllTables()
        accountDatabase.clearAllTables()
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Emits loading, then success or error. Failures, including any thrown while storing, become
     * an error item, so the stream never ends with onError.
     */
    override fun signIn(email: String, password: String): Observable<Resource<AuthEntity>> =
        authApiService.signIn(SignInBody(email, password)).toResource(viaSso = false)

    /**
     * Unlike the sign-in calls, failures here reach the subscriber as onError.
     */
    override fun getAuthProviders(email: String): Single<AuthProvidersEntity> =
        authApiService.getAuthProviders(email).map { it.toDomainEntity() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun signInWithSso(code: String): Observable<Resource<AuthEntity>> =
        authApiService.signInWithSso(SsoSignInBody(code)).toResource(viaSso = true)

    override fun requestPasswordReset(email: String): Completable =
        authApiService.requestPasswordReset(PasswordResetBody(email))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * provideAuthToken runs when logout() is called, not on subscription. andThen clears the token
     * and the databases only after the server call completes, so a failed call leaves the local
     * session in place.
     */
    override fun logout(): Completable =
        authApiService.logout(tokenProvider.provideAuthToken())
            .andThen(Completable.fromAction { tokenProvider.clearToken() })
            .andThen(clearDatabases())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * startWith puts loading ahead of the network call. store runs in doOnSuccess, before map, so
     * the token is saved before any success item arrives.
     */
    private fun Single<Auth>.toResource(viaSso: Boolean): Observable<Resource<AuthEntity>> =
        doOnSuccess { store(it, viaSso) }
            .map { Resource.success(it.toDomainEntity()) }
            .onErrorReturn { Resource.error(it) }
            .toObservable()
            .startWith(Resource.loading(null))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * A sign-in's token is sent from now on; a user id also gets a fresh anonymous id. An answer
     * without a token leaves the stored one.
     */
    private fun store(auth: Auth, viaSso: Boolean) {
        // Empty strings are not filtered here. Only a null token is skipped.
        auth.token?.let { tokenProvider.setToken(it) }
        // Without a user id nothing else is written, so the previous user id, anonymous id and SSO
        // flag stay as they were.
        val id = auth.user?.id ?: return
        // The user id and anonymous id keys are read from string resources through Applanga. Every
        // sign-in that returns a user id also gets a newly generated anonymous id.
        sharedPreferences.edit()
            .putLong(Applanga.getStringNoDefaultValue(context, R.string.user_id), id)
            .putString(Applanga.getStringNoDefaultValue(context, R.string.anonymous_id), UUID.randomUUID().toString())
            .putBoolean("is_user_authorized_via_sso", viaSso)
            .apply()
    }
}
