package com.brilatix.modules.email.router

import android.content.Intent
import androidx.fragment.app.Fragment
import com.brilatix.app.LauncherActivity

/** The next sign-in step takes this screen's place in its container; back returns here. */
fun Fragment.showNext(screen: Fragment) {
    parentFragmentManager.beginTransaction().replace(id, screen).addToBackStack(null).commit()
}

/** Signed in: the splash starts over in a fresh task, which the sign-in screens leave. */
fun Fragment.reopenSplash() {
    startActivity(Intent(requireContext(), LauncherActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
