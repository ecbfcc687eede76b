/*
 * Hosts the menu item fragment with the intent's extras. It adds the fragment only on a fresh
 * start, because a recreated activity gets it back from its saved state.
 */
package com.brilatix.orderahead.modules.menuitem.view

import android.os.Bundle
import com.brilatix.core.modules.view.activities.BaseContentActivity

class MenuItemActivity : BaseContentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) navigateToFragment(MenuItemFragment.newInstance(intent.extras))
    }
}
