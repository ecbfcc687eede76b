/*
 * Launches the filters screen with a bundle holding the preselected categories, and reads its
 * answer back as a bundle, or null when the screen ended without RESULT_OK or sent no data.
 */
package com.brilatix.modules.filters.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.brilatix.modules.filters.view.FiltersActivity

class FilterActivityResultContract : ActivityResultContract<Bundle, Bundle?>() {
    override fun createIntent(context: Context, input: Bundle): Intent =
        FiltersActivity.getIntent(
            context,
            input.getParcelableArrayList("selected_filter_categories")
        ).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Bundle? {
        val bundle = intent?.getBundleExtra("result_data")
        // Any result code other than RESULT_OK gives null, even if a bundle came back.
        return when (resultCode) {
            Activity.RESULT_OK -> if (bundle != null) bundle else null
            else -> null
        }
    }
}
