package com.brilatix.mobileaccess.data.macmanager.manager

import android.content.SharedPreferences
import com.brilatix.core.di.ContactUsFlowListener
import com.brilatix.core.di.DefaultBuildingUuidProvider
import com.brilatix.core.di.LocalLoggerListener
import com.brilatix.mobileaccess.services.MobileAccessRepository
import com.norvevik.openpathcontroller.OPItemsCache
import javax.inject.Inject

/**
 * The OpenPath onboarding beside the MAC manager, as its Dagger factory builds it. Its flow belongs to the
 * mobile-access onboarding screens, which this build lacks.
 */
class OpenpathManager @Inject constructor(
    val macManager: MACManager,
    val mobileAccessRepository: MobileAccessRepository,
    val defaultBuildingUuidProvider: DefaultBuildingUuidProvider,
    val contactUsFlowListener: ContactUsFlowListener,
    val sharedPreferences: SharedPreferences,
    val localLoggerListener: LocalLoggerListener,
    val itemsCache: OPItemsCache
)
