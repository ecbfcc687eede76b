package com.brilatix.core.di

import android.app.Application
import androidx.fragment.app.Fragment
import com.launchdarkly.sdk.android.LDClient

/** Starts LaunchDarkly for the signed-in user and hands its client to the screens that read flags. */
interface ForceDarklyListener {

    fun startLaunchDarkly(application: Application, userUuid: String, buildingUuid: String, defaultBuildingUuid: String,
                          email: String, mobileKey: String)

    fun getLaunchDarkly(fragment: Fragment): LDClient?
}
