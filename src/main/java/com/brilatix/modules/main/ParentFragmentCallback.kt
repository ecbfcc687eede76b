package com.brilatix.modules.main

/** What the main screen asks of its tabs' screens. */
interface ParentFragmentCallback {

    fun updateDefaultBuilding()
}
