package com.brilatix.core.modules.webview.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.brilatix.R
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.modules.webview.contract.BaseWebViewContract

/** A web page under a toolbar whose back icon steps back through the page's history. */
abstract class BaseWebViewFragment<VB : ViewBinding, V : BaseWebViewContract.View, P : BaseWebViewContract.Presenter> :
    BaseFragment<P, V, VB>(), BaseWebViewContract.View {

    abstract val toolbarId: Int

    abstract override val webView: WebView

    /** Runs what the page needs once it is loaded; most pages need nothing. */
    abstract fun customScriptAction()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(toolbarId)?.apply {
            setNavigationIcon(R.drawable.ic_back_arrow_black)
            setNavigationOnClickListener { if (!handleBackButtonClick(true)) activity?.finish() }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /** isCustom: the toolbar's back rather than the system's. True when the press was used. */
    open fun handleBackButtonClick(isCustom: Boolean): Boolean =
        presenter.canGoBack().also { if (it) presenter.handleBackPressed() }

    fun setBackIconColorId(color: Int) {
        view?.findViewById<Toolbar>(toolbarId)?.navigationIcon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    override fun getLocalizationKeys(): List<String> = emptyList()

    override fun setLocalization(texts: Map<String, String>) {}

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)
}
