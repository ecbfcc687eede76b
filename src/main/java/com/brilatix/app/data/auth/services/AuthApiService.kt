/*
 * Retrofit calls for authentication. The sign-in calls return the Auth answer as a Single, and
 * password reset and logout only signal completion.
 */
package com.brilatix.app.data.auth.services

import com.brilatix.app.data.auth.entities.Auth
import com.brilatix.app.data.auth.entities.AuthProviders
import com.brilatix.app.data.auth.entities.PasswordResetBody
import com.brilatix.app.data.auth.entities.SignInBody
import com.brilatix.app.data.auth.entities.SsoSignInBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApiService {

    @POST("auth/sign-in")
    fun signIn(@Body body: SignInBody): Single<Auth>

    /**
     * The email travels as a query parameter, so Retrofit URL-encodes it into the request URL
     * instead of sending it in a body.
     */
    @GET("auth/providers")
    fun getAuthProviders(@Query("email") email: String): Single<AuthProviders>

    @POST("auth/sso-sign-in")
    fun signInWithSso(@Body body: SsoSignInBody): Single<Auth>

    @POST("auth/password-reset")
    fun requestPasswordReset(@Body body: PasswordResetBody): Completable

    /** The sign-in calls go without the token; this one names the session it ends. */
    @POST("auth/logout")
    fun logout(@Header("Authorization") authorization: String): Completable
}
