package com.brilatix.services

import com.brilatix.core.data.repository.Resource
import com.brilatix.entities.auth.AuthEntity
import com.brilatix.entities.sso.AuthProvidersEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface AuthRepository {

    /** SUCCESS with the stored token, or ERROR when there is none. */
    val authToken: Single<Resource<String>>

    fun isAuthTokenExists(): Single<Boolean>

    fun clearDatabases(): Completable

    /** LOADING, then SUCCESS once the token and user are stored, or ERROR with the backend's answer. */
    fun signIn(email: String, password: String): Observable<Resource<AuthEntity>>

    fun getAuthProviders(email: String): Single<AuthProvidersEntity>

    /** Exchanges the code the identity provider sent to the redirect URL; stored as signIn stores. */
    fun signInWithSso(code: String): Observable<Resource<AuthEntity>>

    /** Asks the backend to e-mail a code that resets the password. */
    fun requestPasswordReset(email: String): Completable

    /** Ends the session on the backend; then the token and the user's stored data are gone. */
    fun logout(): Completable
}
