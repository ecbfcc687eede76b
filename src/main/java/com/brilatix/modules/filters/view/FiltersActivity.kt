/*
 * Hosts the filters fragment and passes it the preselected categories from the launch intent. It
 * wraps its base context with Applanga, and its companion builds the intent that carries those
 * categories.
 */
package com.brilatix.modules.filters.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applanga.android.Applanga
import com.brilatix.core.modules.view.activities.BaseContentActivity
import com.brilatix.entities.homecontent.CategoryDataEntity

class FiltersActivity : BaseContentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation; after recreation, the system restores the existing
        // fragment along with its arguments.
        if (savedInstanceState == null) {
            navigateToFragment(
                fragment = FiltersFragment.newInstance(
                    intent
                        ?.extras
                        ?.getParcelableArrayList("selected_filter_categories")
                )
            )
        }
    }

    /**
     * The wrapped context replaces the base before the activity uses it.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Applanga.wrap(base))
    }

    companion object {

        fun getIntent(context: Context?, filterItems: List<CategoryDataEntity>?) =
            Intent(context, FiltersActivity::class.java).apply {
                // A null list adds no extra, so the fragment receives null and preselects nothing. The
                // categories go without their contents, as the filter list holds them.
                filterItems?.let {
                    putParcelableArrayListExtra("selected_filter_categories", ArrayList(filterItems.map { it.copy(contents = null) }))
                }
            }
    }
}
