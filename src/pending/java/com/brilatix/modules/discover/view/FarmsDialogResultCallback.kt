/*
 * Handles an activity result by passing the chosen farm position to a FarmsDialogFragment. It acts
 * only on RESULT_OK with non-null data and reads the position as an int extra.
 */
package com.brilatix.modules.discover.view

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.brilatix.modules.farms.view.FarmsDialogFragment

class FarmsDialogResultCallback(
    private val fragment: FarmsDialogFragment
): ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                fragment.handleSelectedFarmPosition(
                    it.getIntExtra(
                        SELECTED_FARM_POSITION_KEY,
                        INVALID_FARM_POSITION
                    )
                )
            }
        }
    }

    private companion object {
        const val SELECTED_FARM_POSITION_KEY = "selected_farm_position"
        /**
         * This is the value passed on when the result lacks the position extra.
         */
        const val INVALID_FARM_POSITION = -1
    }
}
