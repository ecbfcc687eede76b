package com.brilatix.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Stands where a screen that is not built yet goes (main, login, ...): shows its name and keeps what the router
 * handed over in its arguments.
 */
class PendingScreenFragment : Fragment() {

    val screen: String get() = requireArguments().getString(SCREEN).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = screen }

    companion object {
        const val SCREEN = "pending_screen"

        fun newInstance(screen: String, options: Bundle = Bundle()) =
            PendingScreenFragment().apply { arguments = Bundle(options).apply { putString(SCREEN, screen) } }
    }
}
