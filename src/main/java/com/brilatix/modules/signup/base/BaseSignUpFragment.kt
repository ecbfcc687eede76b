/*
 * Gives every sign-up and reset step the same back handling. After the base class sets up the
 * view, the toolbar found by getToolbarId gets a back arrow, and both it and the optional cancel
 * view call onNavigateBack. That pops the parent manager's back stack, or finishes the activity
 * when the stack is empty.
 */
package com.brilatix.modules.signup.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.brilatix.R
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews

/** A step of the sign-up and reset flows: its toolbar's back and its cancel go one step back. */
abstract class BaseSignUpFragment<P : BasePresenter, V : BaseView, VB : ViewBinding> : BaseFragment<P, V, VB>() {

    /**
     * Null until setLocalizedStrings is first called; only that method replaces it.
     */
    protected var localizedStrings: Map<String, String>? = null
        private set

    abstract fun getToolbarId(): Int

    open fun getCancelView(): TextView? = null

    fun setLocalizedStrings(texts: Map<String, String>) {
        localizedStrings = texts
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A layout without that id gives null, and the step then simply has no back arrow.
        view.findViewById<Toolbar>(getToolbarId())?.apply {
            setNavigationIcon(R.drawable.ic_back_arrow_black)
            setNavigationOnClickListener { onNavigateBack() }
        }
        getCancelView()?.setOnClickListener { onNavigateBack() }
    }

    open fun onNavigateBack() {
        // A subclass whose handleBackButtonClick returns true keeps the activity open.
        if (!handleBackButtonClick()) activity?.finish()
    }

    /** Goes one step back; false when this is the first step. */
    open fun handleBackButtonClick(): Boolean =
        (parentFragmentManager.backStackEntryCount > 0).also { if (it) parentFragmentManager.popBackStack() }

    override fun applyFonts() {
        fontsProvider.bodyFont.applyToViews(getCancelView())
    }

    override fun applyColors() {
        // The cancel text takes the base class's primary colour; a step without one skips this.
        getCancelView()?.setTextColor(primaryColor)
    }
}
