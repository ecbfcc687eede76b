package com.brilatix.modules.profile.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brilatix.core.modules.view.activities.BaseContentActivity

/** Hosts the profile and the screens it opens (payments, my buildings, the password reset) over it. */
class ProfileActivity : BaseContentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) navigateToFragment(ProfileFragment())
    }

    companion object {
        fun navigate(activity: Activity?) {
            activity?.startActivity(Intent(activity, ProfileActivity::class.java))
        }
    }
}
