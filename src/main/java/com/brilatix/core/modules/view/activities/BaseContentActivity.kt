package com.brilatix.core.modules.view.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brilatix.R

/** An activity that shows one screen (a fragment) at a time in its content container. */
open class BaseContentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content_container })
    }

    fun navigateToFragment(fragment: Fragment, addToBackStack: Boolean = false) {
        supportFragmentManager.beginTransaction().replace(R.id.content_container, fragment).apply {
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }
}
