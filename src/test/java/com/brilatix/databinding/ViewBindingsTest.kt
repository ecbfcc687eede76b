/*
 * Inflates six generated view bindings under a Material Components theme. It checks that each
 * binding's fields are the same view instances that can be found in the inflated tree, and that
 * inflating with attachToParent true really adds the root to the parent.
 */
package com.brilatix.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.brilatix.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {

    @Test
    fun eachBindingInflatesItsLayoutAndBindsViewsOfTheTree() {
        // The layouts are inflated through a wrapper that applies this Material Components theme
        // on top of the application context.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar)
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)

        // attachToParent is true only here, so this root becomes the parent's first child; the
        // later bindings pass false and stay detached.
        val discover = FragmentDiscoverBinding.inflate(inflater, parent, true)
        assertSame(discover.root, parent.getChildAt(0))
        assertSame(discover.noResultsGroup, discover.root.findViewById(R.id.no_results_group))
        // The filter view is searched for inside the toolbar only, so it has to sit in the
        // toolbar's subtree.
        assertSame(discover.filter, discover.toolbar.findViewById(R.id.filter))

        val filters = FragmentFiltersBinding.inflate(inflater, parent, false)
        // showResults must be the footer's first child, which fixes its position in the layout.
        assertSame(filters.showResults, filters.footer.getChildAt(0))
        assertSame(filters.clearAll, filters.root.findViewById(R.id.clear_all))

        val discoverFilter = ItemDiscoverFilterBinding.inflate(inflater, parent, false)
        assertSame(discoverFilter.closeFilter, discoverFilter.root.findViewById(R.id.close_filter))

        val filter = ItemFilterBinding.inflate(inflater, parent, false)
        // In this item layout the root view is itself the title.
        assertSame(filter.title, filter.root)

        val circle = ItemHomeModuleCicleBinding.inflate(inflater, parent, false)
        // This binding is checked through parentLayout instead of root.
        assertSame(circle.icon, circle.parentLayout.findViewById(R.id.icon))

        val grid = ItemHomeModuleGridBinding.inflate(inflater, parent, false)
        assertSame(grid.image, grid.root.findViewById(R.id.image))
    }
}
