package com.brilatix.core.modules.view.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.utils.extensions.enableBackButton

/**
 * A screen with a toolbar of its own, whose icons take the text colour. With a back icon, the toolbar is its activity's
 * action bar, whose up button the screen handles. When it subscribes to the back-press dispatcher, back closes its
 * activity unless the screen uses the press.
 */
abstract class BaseToolbarFragment<P : BasePresenter, V : BaseView, B : ViewBinding> : BaseFragment<P, V, B>() {

    abstract val toolbarId: Int

    /** 0: the toolbar keeps its own navigation icon. */
    open val backIconResId: Int
        get() = 0

    open val subscribeToBackPressedDispatcher: Boolean
        get() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(toolbarId)?.takeIf { backIconResId != 0 }?.let { toolbar ->
            (activity as? AppCompatActivity)?.enableBackButton(toolbar)
            toolbar.setNavigationIcon(backIconResId)
            @Suppress("DEPRECATION")
            setHasOptionsMenu(true)
        }
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(toolbarId)?.navigationIcon?.setTint(colorsProvider.defaultTextColor)
        if (subscribeToBackPressedDispatcher) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!handleBackButtonClick(false)) activity?.finish()
                }
            })
        }
    }

    /** isUserAction: the toolbar's button rather than the system's back. True when the screen used the press. */
    open fun handleBackButtonClick(isUserAction: Boolean = true): Boolean = false

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home && handleBackButtonClick(true)) return true
        return super.onOptionsItemSelected(item)
    }

    fun setBackIconColorId(color: Int) {
        view?.findViewById<Toolbar>(toolbarId)?.navigationIcon?.setTint(color)
    }

    override fun setLocalization(texts: Map<String, String>) = Unit
}
