package com.brilatix.modules.updateblocker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.applanga.android.Applanga
import com.brilatix.R

/** The only tab while this version of the app is blocked: it asks for an update. */
class UpdateBlockerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            text = Applanga.getStringNoDefaultValue(inflater.context, R.string.update_blocker_message)
        }
}
