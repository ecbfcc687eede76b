package co.rallaro.sdk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Stand-in for the Proxy SDK's sign-in step: its layout, a busy state for its button, who hears the sign-in. */
abstract class AuthFragment : Fragment() {

    interface Listener {
        fun onSignIn(email: String?)
    }

    var listener: Listener? = null

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    open fun validate(): Boolean = isAdded

    fun setBusy(view: View, busy: Boolean = true) {
        view.isEnabled = !busy
    }

    open fun onFailure() = Unit

    open fun onSuccess() = Unit
}
