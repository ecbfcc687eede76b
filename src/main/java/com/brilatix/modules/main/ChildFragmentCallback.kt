package com.brilatix.modules.main

import androidx.appcompat.widget.Toolbar

/** What a tab's screen asks of the main screen that hosts it: the drawer toggle on its toolbar. */
interface ChildFragmentCallback {

    fun enableHomeButton(toolbar: Toolbar)

    fun initDrawer(toolbar: Toolbar)
}
