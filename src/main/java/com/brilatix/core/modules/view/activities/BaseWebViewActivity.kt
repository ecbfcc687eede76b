/*
 * Puts one fragment in the activity's content view. On back, a web-view screen there gets the
 * press first, and the activity handles it only when the screen does not use it.
 */
package com.brilatix.core.modules.view.activities

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brilatix.core.modules.webview.view.BaseWebViewFragment

/** Hosts one web-view screen; back goes to its web page's history first. */
open class BaseWebViewActivity : AppCompatActivity() {

    fun navigateToFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(android.R.id.content) as? BaseWebViewFragment<*, *, *>
        // A missing or non-web-view fragment gives null, which is not true, so the default back
        // runs.
        if (screen?.handleBackButtonClick(false) != true) super.onBackPressed()
    }
}
