/*
 * Closes the filters screen through the fragment's activity, optionally first setting RESULT_OK
 * with the chosen filters bundle under the key the result contract reads.
 */
package com.brilatix.modules.filters.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.brilatix.modules.filters.contract.FiltersContract
import com.brilatix.modules.filters.view.FiltersFragment
import javax.inject.Inject

class FiltersRouter @Inject constructor(
    @VisibleForTesting val fragment: FiltersFragment
) : FiltersContract.Router {

    override fun finish() {
        fragment.activity?.finish()
    }

    override fun sendSelectedFilters(result: Bundle) {
        // When the fragment is detached, activity is null and nothing is set or finished.
        fragment.activity?.setResult(
            Activity.RESULT_OK, Intent().apply { putExtra("result_data", result) }
        )
        finish()
    }

}
