/*
 * Replaces the splash in the launcher container with the next screen the splash logic picks. That
 * screen is main, e-mail login with deep link and preloaded data, code entry, maintenance, the
 * update blocker or single sign-on. Every move goes through open, which does nothing once the
 * splash is detached. A fatal error is logged and closes the activity.
 */
package com.brilatix.modules.splash.router

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.brilatix.R
import com.brilatix.app.PendingScreenFragment
import com.brilatix.entities.homecontent.PreloadedHomeData
import com.brilatix.modules.email.view.EmailFragment
import com.brilatix.modules.main.view.MainFragment
import com.brilatix.modules.maintenance.view.MaintenanceFragment
import com.brilatix.modules.splash.contract.SplashContract
import com.brilatix.modules.splash.view.SplashFragment
import com.brilatix.modules.sso.view.SsoSignInFragment
import com.brilatix.modules.updateblocker.view.UpdateBlockerFragment
import timber.log.Timber
import javax.inject.Inject

/**
 * Moves from the splash to the next screen in the launcher activity's container. The code-entry screen is not built
 * yet: a PendingScreenFragment named after it stands in its place with what it is handed.
 */
class SplashRouter @Inject constructor(private val fragment: SplashFragment) : SplashContract.Router {

    /**
     * options go to MainFragment unchanged.
     */
    override fun openMain(sharedElements: Map<View, String>, options: Bundle) =
        open(MainFragment.newInstance(options), sharedElements)

    override fun openLogin(sharedElements: Map<View, String>, deeplinkParams: String?, isFirstLoad: Boolean,
                           preloadedHomeData: PreloadedHomeData?) =
        open(EmailFragment.newInstance(Bundle().apply {
            // The e-mail screen reads these keys; a null deep link or null preloaded data is
            // stored as a null entry.
            putString("deeplink_params", deeplinkParams)
            putBoolean(SplashFragment.FIRST_LOAD, isFirstLoad)
            putParcelable("preloaded_home_data", preloadedHomeData)
        }), sharedElements)

    override fun openEnterCode(secondsToWait: Int?, attemptLeftCount: Int?) =
        open(PendingScreenFragment.newInstance("enter_code", Bundle().apply {
            // Absent counts are left out of the bundle, so the receiver can tell missing from
            // zero.
            secondsToWait?.let { putInt("seconds_to_wait", it) }
            attemptLeftCount?.let { putInt("attempt_left_count", it) }
        }))

    override fun openAuthorization() = open(EmailFragment.newInstance())

    override fun openMaintenance() = open(MaintenanceFragment())

    override fun openUpdateBlocker() = open(UpdateBlockerFragment())

    override fun openSsoSignIn() = open(SsoSignInFragment.newInstance())

    override fun finishWithError(throwable: Throwable) {
        Timber.e(throwable)
        // A detached splash has no activity, and the finish is skipped.
        fragment.activity?.finish()
    }

    private fun open(screen: Fragment, sharedElements: Map<View, String> = emptyMap()) {
        // A detached splash has no usable fragment manager, so the move is dropped.
        if (!fragment.isAdded) return
        fragment.parentFragmentManager.beginTransaction().apply {
            // Each view is paired with its transition name; an empty map adds no shared elements.
            sharedElements.forEach { (view, name) -> addSharedElement(view, name) }
        }
            .replace(R.id.fragment_container, screen)
            .commit()
    }
}
