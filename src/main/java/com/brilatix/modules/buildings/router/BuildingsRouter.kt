package com.brilatix.modules.buildings.router

import android.graphics.Bitmap
import androidx.core.os.bundleOf
import com.brilatix.modules.buildings.contract.BuildingsContract
import com.brilatix.modules.buildings.view.BuildingsFragment
import com.brilatix.modules.profile.router.restartApp
import javax.inject.Inject

class BuildingsRouter @Inject constructor(private val fragment: BuildingsFragment) : BuildingsContract.Router {

    /** The splash again, with the new building's images, as after a building picked in the main screen's drawer. */
    override fun openSplashScreen(primaryLogoBitmap: Bitmap?, altLogoBitmap: Bitmap?) = fragment.restartApp(bundleOf(
        "backroundBitmap" to primaryLogoBitmap,
        "logoBitmap" to altLogoBitmap,
        "extra_manual_building_switch" to true
    ))
}
