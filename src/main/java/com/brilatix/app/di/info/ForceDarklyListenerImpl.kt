/*
 * Starts the LaunchDarkly client with the mobile key, the user's uuid and a map of building,
 * default building and email.
 */
package com.brilatix.app.di.info

import android.app.Application
import androidx.fragment.app.Fragment
import com.brilatix.core.di.ForceDarklyListener
import com.launchdarkly.sdk.android.LDClient
import javax.inject.Inject

class ForceDarklyListenerImpl @Inject constructor() : ForceDarklyListener {

    override fun startLaunchDarkly(application: Application, userUuid: String, buildingUuid: String,
                                   defaultBuildingUuid: String, email: String, mobileKey: String) {
        LDClient.init(application, mobileKey, userUuid,
            mapOf("building_uuid" to buildingUuid, "default_building_uuid" to defaultBuildingUuid, "email" to email))
    }

    /**
     * The fragment plays no part: the client is whatever LDClient.get returns.
     */
    override fun getLaunchDarkly(fragment: Fragment): LDClient? = LDClient.get()
}
