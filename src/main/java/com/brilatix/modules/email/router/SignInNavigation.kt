package com.brilatix.modules.email.router

import android.content.Intent
import androidx.fragment.app.Fragment
import com.brilatix.app.LauncherActivity

/**
 * The next screen takes this screen's place in its container; back returns here. The screens it covers are hidden, not
 * destroyed, so they come back with their views and state.
 */
fun Fragment.showNext(screen: Fragment) {
    val transaction = parentFragmentManager.beginTransaction()
    parentFragmentManager.fragments.filter { it.id == id && !it.isHidden }.forEach { transaction.hide(it) }
    transaction.add(id, screen).addToBackStack(null).commit()
}

/** Signed in: the splash starts over in a fresh task, which the sign-in screens leave. */
fun Fragment.reopenSplash() {
    startActivity(Intent(requireContext(), LauncherActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
