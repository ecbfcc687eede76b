package com.brilatix.app

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.brilatix.R
import com.brilatix.modules.splash.view.SplashFragment

/** Hosts the screens as fragments in one container; the app starts on the splash screen. */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SplashFragment.newInstance().apply { arguments = intent.extras })
                .commit()
        }
    }
}
