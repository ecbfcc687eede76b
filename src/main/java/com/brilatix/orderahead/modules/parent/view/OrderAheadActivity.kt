package com.brilatix.orderahead.modules.parent.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brilatix.R
import com.brilatix.core.modules.view.activities.BaseContentActivity

/** Hosts the order-ahead screen; back leaves a vendor's menu before the screen. */
class OrderAheadActivity : BaseContentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = OrderAheadParentFragment.newInstance(intent.getStringExtra(TITLE), intent.getStringArrayListExtra(AVAILABLE_TABS))
            supportFragmentManager.beginTransaction().replace(R.id.content_container, fragment).setPrimaryNavigationFragment(fragment).commit()
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val AVAILABLE_TABS = "available_tabs"

        /** The module's title and the order types ("delivery", "pickup") it offers, all of them for null. */
        fun getIntent(context: Context, title: String?, availableTabs: List<String>?): Intent =
            Intent(context, OrderAheadActivity::class.java).putExtra(TITLE, title)
                .putStringArrayListExtra(AVAILABLE_TABS, availableTabs?.let(::ArrayList))
    }
}
