package com.brilatix.core.modules.view.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView

/**
 * A screen with a toolbar of its own, whose icons take the text colour. When it subscribes to the back-press
 * dispatcher, back closes its activity.
 */
abstract class BaseToolbarFragment<P : BasePresenter, V : BaseView, B : ViewBinding> : BaseFragment<P, V, B>() {

    abstract val toolbarId: Int

    open val subscribeToBackPressedDispatcher: Boolean
        get() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(toolbarId)?.navigationIcon?.setTint(colorsProvider.defaultTextColor)
        if (subscribeToBackPressedDispatcher) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            })
        }
    }
}
