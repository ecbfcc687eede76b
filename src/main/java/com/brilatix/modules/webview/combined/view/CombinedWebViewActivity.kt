package com.brilatix.modules.webview.combined.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.applanga.android.Applanga
import com.brilatix.core.modules.view.activities.BaseContentActivity

/** Hosts a web module or a mini app in the app's own web view. */
class CombinedWebViewActivity : BaseContentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) navigateToFragment(CombinedWebViewFragment.newInstance(intent.extras))
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Applanga.wrap(base))
    }

    companion object {

        /** A mini app (micro frontend) gets the mini-app bridge's user agent; with navigation, back and forward buttons. */
        fun open(activity: Activity?, url: String?, title: String?, isMicroFrontend: Boolean, isNavigationEnabled: Boolean = false) {
            activity ?: return
            activity.startActivity(Intent(activity, CombinedWebViewActivity::class.java).putExtras(bundleOf(
                CombinedWebViewFragment.ARGUMENT_URL_TO_LOAD to url.orEmpty(),
                CombinedWebViewFragment.ARGUMENT_TOOLBAR_TITLE to title.orEmpty(),
                CombinedWebViewFragment.ARGUMENT_IS_MICROFRONTEND to isMicroFrontend,
                CombinedWebViewFragment.ARGUMENT_IS_NAVIGATION_ENABLED to isNavigationEnabled
            )))
        }
    }
}
