/*
 * Shows a single padded TextView with the maintenance message, looked up through the localization
 * library by its string resource id. The fragment keeps no state and reads no arguments.
 */
package com.brilatix.modules.maintenance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.applanga.android.Applanga
import com.brilatix.R

/** The only tab while the app is in maintenance: it says so. */
class MaintenanceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            text = Applanga.getStringNoDefaultValue(inflater.context, R.string.maintenance_message)
        }
}
