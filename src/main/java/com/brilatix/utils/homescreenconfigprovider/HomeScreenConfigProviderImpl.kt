/*
 * Reads the spotlight switch from shared preferences and fetches the home screen config from the
 * API service, mapping the response to the domain entity.
 */
package com.brilatix.utils.homescreenconfigprovider

import android.content.SharedPreferences
import com.brilatix.app.data.homecontent.services.HomeScreenContentApiService
import com.brilatix.entities.homecontent.config.HomeContentConfigEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class HomeScreenConfigProviderImpl @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val service: HomeScreenContentApiService
) : HomeScreenConfigProvider {

    /**
     * A missing key reads as false, so spotlight stays off until the flag is stored as true.
     */
    override val isHomeScreenSpotlightEnabled: Boolean
        get() = sharedPreferences.getBoolean(SPOTLIGHT_FLAG, false)

    /**
     * subscribeOn starts the request on the io scheduler from any subscribing thread, so callers
     * that need results on another thread must add their own observeOn.
     */
    override fun loadConfig(): Single<HomeContentConfigEntity> =
        service.getHomeScreenConfig().map { it.toDomainEntity() }.subscribeOn(Schedulers.io())

    companion object {
        const val SPOTLIGHT_FLAG = "home-screen-spotlight"
    }
}
