/*
 * Keeps the token under one shared-preferences key. Because apply updates memory at once and
 * writes to disk later, getToken sees a new value immediately.
 */
package com.brilatix.utils.tokenprovider

import android.content.SharedPreferences
import javax.inject.Inject

class TokenProviderImpl @Inject constructor(private val sharedPreferences: SharedPreferences) : TokenProvider {

    override fun getToken(): String? = sharedPreferences.getString(TOKEN_KEY, null)

    /**
     * Passing null to putString removes the key, which is the same as clearToken.
     */
    override fun setToken(token: String?) = sharedPreferences.edit().putString(TOKEN_KEY, token).apply()

    override fun clearToken() = sharedPreferences.edit().remove(TOKEN_KEY).apply()

    /** The value of the Authorization header. */
    override fun provideAuthToken(): String = "Bearer ${getToken().orEmpty()}"

    private companion object {
        const val TOKEN_KEY = "token"
    }
}
