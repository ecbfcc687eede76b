package com.brilatix.modules.profile.router

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brilatix.app.HqoApplication
import com.brilatix.app.LauncherActivity
import com.brilatix.core.modules.view.activities.BaseContentActivity
import com.brilatix.modules.forgotpassword.verify.view.ForgotPasswordVerifyAccountFragment
import timber.log.Timber

/** The screen over this one, in the same activity; back returns here. */
fun Fragment.showOver(screen: Fragment) {
    if (isAdded) (activity as? BaseContentActivity)?.navigateToFragment(screen, addToBackStack = true)
}

/**
 * The password is updated through its reset: the code e-mailed to the signed-in user (the update-password screen
 * itself is not in this build).
 */
fun Fragment.openPasswordReset() {
    (requireActivity().application as HqoApplication).component.userInfoRepository().loadCachedUserInfo()
        .subscribe({ user -> showOver(ForgotPasswordVerifyAccountFragment.newInstance(user.email)) }, Timber::e)
}

/** The app from its start (the splash), alone, handed what the splash takes in its arguments. */
fun Fragment.restartApp(splashArguments: Bundle = Bundle()) {
    val activity = activity ?: return
    activity.startActivity(Intent(activity, LauncherActivity::class.java).putExtras(splashArguments)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
