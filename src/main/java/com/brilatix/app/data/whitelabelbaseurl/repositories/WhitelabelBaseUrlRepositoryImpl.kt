package com.brilatix.app.data.whitelabelbaseurl.repositories

import android.content.SharedPreferences
import com.brilatix.app.data.whitelabelbaseurl.services.WhitelabelBaseUrlApiService
import com.brilatix.core.utils.extensions.isNoConnectionError
import com.brilatix.services.WhitelabelBaseUrlRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Stores the base URL that this white-label build is served from, which BaseUrlInterceptor then
 * sends every request to. Offline, the stored URL is kept; any other failure removes it.
 */
class WhitelabelBaseUrlRepositoryImpl @Inject constructor(
    private val service: WhitelabelBaseUrlApiService,
    val sharedPreferences: SharedPreferences
) : WhitelabelBaseUrlRepository {

    override fun loadBaseUrl(): Completable = service.getBaseUrl()
        .doOnSuccess { sharedPreferences.edit().putString(BASE_URL_KEY, it.baseUrl).apply() }
        .ignoreElement()
        .onErrorResumeNext { error ->
            if (error.isNoConnectionError()) Completable.complete() else Completable.fromAction { deleteAll() }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun deleteAll() {
        sharedPreferences.edit().remove(BASE_URL_KEY).apply()
    }

    private companion object {
        const val BASE_URL_KEY = "whitelabelBaseUrl"
    }
}
