/*
 * Declares the spotlight switch as a property and a one-shot load of the home content config.
 */
package com.brilatix.utils.homescreenconfigprovider

import com.brilatix.entities.homecontent.config.HomeContentConfigEntity
import io.reactivex.Single

interface HomeScreenConfigProvider {

    val isHomeScreenSpotlightEnabled: Boolean

    fun loadConfig(): Single<HomeContentConfigEntity>
}
