/*
 * Passes every app bar offset change to the fragment, which rescales its backdrop image; the
 * backdrop is null while the fragment has no view holder.
 */
package com.brilatix.modules.home.view

import com.google.android.material.appbar.AppBarLayout

class HomeFragmentOffsetChangedListener(private val fragment : HomeFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout : AppBarLayout, offset : Int) {
        fragment.scaleBackgroundImage(fragment.viewHolder?.homeBackdrop, offset)
    }
}
