/*
 * Hosts the settings screen. A fresh start places SettingsFragment in the container, and a
 * recreated activity keeps the fragment the manager restored. navigate starts it and ignores a
 * null caller.
 */
package com.brilatix.modules.settings.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brilatix.core.modules.view.activities.BaseContentActivity

class SettingsActivity : BaseContentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) navigateToFragment(SettingsFragment())
    }

    companion object {
        fun navigate(activity: Activity?) {
            activity?.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }
}
