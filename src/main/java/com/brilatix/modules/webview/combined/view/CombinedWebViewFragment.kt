/*
 * Hosts a WebView that loads a URL from the fragment arguments, either as a micro frontend or as a
 * plain page, and lets page script drive native UI through two JavaScript bridges. onViewCreated
 * reads the arguments and passes a valid URL to the presenter. loadWebPage, a view-contract entry
 * point, configures the WebView, installs its clients and bridges, and then loads the page. Bridge
 * callbacks store header state (title, icon, work mode, return URL), which the back button, the
 * home button and updateBackButtonIcon read later. UI work is posted to the main thread through
 * scheduleInUiThread, whose subscriptions are cleared in onDestroyView. File picking uses two
 * result launchers that answer the pending WebView callback once and then drop it.
 */
package com.brilatix.modules.webview.combined.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseToolbarFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.getDefaultToolbarHeight
import com.brilatix.core.utils.extensions.getFontsAwesomeIcon
import com.brilatix.core.utils.extensions.getOrFallback
import com.brilatix.core.utils.extensions.linkForPdf
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentMicroFrontendBinding
import com.brilatix.modules.webview.combined.contract.CombinedWebViewContract
import com.brilatix.modules.webview.combined.di.DaggerCombinedWebViewComponent
import com.brilatix.modules.webview.combined.presenter.CombinedWebViewPresenter
import com.brilatix.modules.webview.combined.webinterface.HeaderPayloadWorkMode
import com.brilatix.modules.webview.combined.webinterface.MicroFrontendWebViewInterface
import com.brilatix.modules.webview.combined.webinterface.MicroFrontendWebViewInterfaceCallback
import com.brilatix.modules.webview.combined.webinterface.MiniappSdkWebViewAppInterface

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

import timber.log.Timber

class CombinedWebViewFragment : BaseToolbarFragment<CombinedWebViewPresenter, CombinedWebViewContract.View, FragmentMicroFrontendBinding>(), CombinedWebViewContract.View {
    /**
     * Registered in onCreate, because the Activity Result API requires launchers to be registered
     * before the fragment reaches STARTED.
     */
    private lateinit var contentResultLauncher: ActivityResultLauncher<String>
    private lateinit var multipleContentResultLauncher: ActivityResultLauncher<String>
    /**
     * Holds the WebView callback of the one file request in progress. openFileChooser sets it, and
     * it is cleared after a result arrives or the launch fails, so each request is answered at
     * most once.
     */
    private var fileChooserPathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Header state set by the SDK setHeader bridge call. It is only written when the header-flow
     * flag is on.
     */
    private var headerIcon: String? = null
    /**
     * A URL that the home button loads once and then clears.
     */
    private var headerUrl: String? = null
    /**
     * Compared with HeaderPayloadWorkMode.CLOSE to make both back and home close the screen
     * instead of navigating.
     */
    private var workMode: String? = null
    private var miniAppTitle: String? = null
    /**
     * Read from the arguments on every access and empty when absent, so a blank title lets page
     * titles through in setTitle.
     */
    private val title get() = arguments?.getOrFallback(ARGUMENT_TOOLBAR_TITLE, "").orEmpty()
    /**
     * Holds the pending main-thread actions. Clearing it in onDestroyView disposes queued actions
     * so they don't touch the binding after the view is gone.
     */
    private val updateNavigationStateDisposable = CompositeDisposable()
    private val isMicroFrontend: Boolean get() = arguments?.getBoolean(ARGUMENT_IS_MICROFRONTEND, false) ?: false
    /**
     * Evaluated on each access. It is false when no flag client is available.
     */
    private val isMiniappSdkHeaderFlowEnabled: Boolean get() = darklyListener.getLaunchDarkly(this)?.boolVariation("enable-miniapp-sdk-header-flow", false)?: false
    /**
     * Kept so that a new header animation can cancel one still running, instead of having two
     * animators write the same margin.
     */
    private var toolbarAnimator: ValueAnimator? = null

    /**
     * Moves the toolbar by animating its top margin linearly from `from` to `to` over 1000 ms.
     * Each frame reassigns layoutParams to trigger a relayout. Frames are skipped if the params
     * are not margin params.
     */
    private fun animateToolbar(from: Int, to: Int) {
        val toolbar = binding.toolbar.toolbar
        toolbarAnimator?.cancel()
        toolbarAnimator = ValueAnimator.ofInt(from, to).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                val params = toolbar.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    params.topMargin = value
                    toolbar.layoutParams = params
                }
            }
        }.also { it.start() }
    }

    /**
     * Offset that takes the toolbar fully off screen, including its shadow. For example, a 56 px
     * toolbar plus a 4 px shadow gives 60, so hiding animates the margin to -60.
     */
    private fun getToolbarHeight(): Int {
        val defaultToolbarHeight = requireActivity().getDefaultToolbarHeight()
        return requireContext().resources.getDimensionPixelSize(R.dimen.default_shadow_size) + defaultToolbarHeight
    }

    /**
     * Starts from the current margin, so hiding during a show animation continues from where the
     * toolbar is. It falls back to 0 when the params are not ConstraintLayout params.
     */
    private fun hideHeader() {
        val params = binding.toolbar.toolbar.layoutParams as? ConstraintLayout.LayoutParams
        animateToolbar(params?.topMargin ?: 0, -getToolbarHeight())
    }

    /**
     * Always starts from the fully hidden position, even if the toolbar is already visible.
     */
    private fun showHeader() {
        animateToolbar(-getToolbarHeight(), 0)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMicroFrontendBinding
        get() = FragmentMicroFrontendBinding::inflate

    override val toolbarId: Int get() = R.id.toolbar

    override fun getLocalizationKeys(): List<String> = emptyList()

    override val backIconResId: Int get() = R.drawable.ic_close_black

    override val viewForBind: CombinedWebViewContract.View get() = this

    override val webView: WebView get() = binding.webViewHost

    /**
     * Built lazily on the first injectDependencies call. The cast requires the hosting application
     * to be an HqoApplication and throws otherwise.
     */
    private val component by lazy {
        DaggerCombinedWebViewComponent.factory().create((activity?.application as HqoApplication).component, this)
    }

    override fun applyColors() {
        setColorToViews(colorsProvider.defaultTextColor, binding.toolbar.webViewToolbarTitle)
        setBackIconColorId(colorsProvider.defaultTextColor)
    }

    override fun applyFonts() {
        applyToViews(fontsProvider.bodyBoldFont, binding.toolbar.webViewToolbarTitle)
    }

    /**
     * A reload is allowed only when the fragment is visible, resumed and marked as user-visible.
     */
    override fun canReloadPage() = isVisible && isResumed && userVisibleHint

    override fun close() = requireActivity().finish()

    override fun goBack() {
        binding.webViewHost.goBack()
    }

    override fun goForward() {
        binding.webViewHost.goForward()
    }

    /**
     * Order matters here. CLOSE work mode finishes the activity first. A micro frontend with
     * history then steps back. A micro frontend without history consumes the event without
     * closing. Only other pages defer to the base class. Returning true means the event was
     * handled.
     */
    override fun handleBackButtonClick(isUserAction: Boolean): Boolean {
        if (workMode == HeaderPayloadWorkMode.CLOSE.workMode) {
            requireActivity().finish()
            return true
        }
        return if (isMicroFrontend && binding.webViewHost.canGoBack()) {
            goBack()
            true
        } else if (isMicroFrontend || super.handleBackButtonClick(isUserAction)) {
            true
        } else {
            false
        }
    }

    override fun hideLoading() {
        showActivityProgress(false)
    }

    override fun injectDependencies() {
        component.inject(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadWebPage(url: String, script: String?, needDefaultScript: Boolean) {
        // A URL ending in lowercase ".pdf" is rewritten by linkForPdf unless it already contains
        // the embedded gview prefix, which prevents wrapping twice. For example, ".../a.pdf" is
        // rewritten, but ".../gview?embedded=true&url=.../a.pdf" is kept as is, and ".PDF" does
        // not match.
        val validUrl = if (url.takeLast(4) == ".pdf" && !url.contains("docs.google.com/gview?embedded=true&url=")) {
            url.linkForPdf()
        } else {
            url
        }

        with(webView.settings) {
            javaScriptEnabled = true
            setSupportZoom(true)
            domStorageEnabled = true
            displayZoomControls = false
            builtInZoomControls = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            setSupportMultipleWindows(true)
            // Micro frontends get the fixed user agent in place of the default one.
            if (isMicroFrontend) userAgentString = MFE_USER_AGENT
        }

        // A client is replaced only when the presenter returns one. On null, any client set
        // earlier stays in place.
        presenter.getWebViewClient(validUrl, isMicroFrontend, script, needDefaultScript)?.let {
            webView.webViewClient = it
        }

        presenter.getWebChromeClient(isMicroFrontend)?.let {
            webView.webChromeClient = it
        }

        // Bridge for micro-frontend pages. A navigation change refreshes the footer buttons and
        // back icon, and the hide-footer call is posted to the main thread.
        webView.addJavascriptInterface(
            MicroFrontendWebViewInterface(
                object : MicroFrontendWebViewInterfaceCallback {
                    override fun onNavigationStateChanged() {
                        updateNavigationState()
                    }

                    override fun finish() {
                        presenter.handleFinish()
                    }

                    override fun hideBottomNavigationBar() {
                        scheduleInUiThread(Action { binding.footerGroup.setVisible(false) })
                    }
                }
            ),
            MFE_JAVASCRIPT_INTERFACE
        )

        // Bridge for mini-app SDK calls. Data requests go to the presenter's wrapper, and
        // callbacks that touch views are posted to the main thread.
        webView.addJavascriptInterface(
            MiniappSdkWebViewAppInterface(
                initCallback = {
                    presenter.miniAppWebSDKWrapper.handleInit(it)
                },
                getJwtCallback = {
                    presenter.miniAppWebSDKWrapper.handleGetJwt()
                },
                getUserCallback = {
                    presenter.miniAppWebSDKWrapper.handleGetUser()
                },
                getBuildingCallback = {
                    presenter.miniAppWebSDKWrapper.handleGetCurrentBuilding()
                },
                getThemeCallback = {
                    presenter.miniAppWebSDKWrapper.handleGetTheme()
                },
                getBrandCallback = {
                    presenter.miniAppWebSDKWrapper.handleGetBrand()
                },
                getBuildingsCallback = {
                    presenter.miniAppWebSDKWrapper.handleGetBuildings()
                },
                getStorageCallback = {
                    presenter.miniAppWebSDKWrapper.handleGetStorage(key = it)
                },
                setStorageCallback = { first, second ->
                    presenter.miniAppWebSDKWrapper.handleSetStorage(key = first, value = second)
                },
                getPaymentMethodsCallback = {
                    presenter.miniAppWebSDKWrapper.handleGetPaymentMethods()
                },
                tokenizeCardCallback = { first, second ->
                    presenter.miniAppWebSDKWrapper.handleTokenizePaymentCard(
                        transactionId = first,
                        paymentMethodId = second
                    )
                },
                backCallback = { scheduleInUiThread(Action { handleBackButtonClick() }) },
                closeCallback = { requireActivity().finish() },
                getHostCallback = {
                    presenter.miniAppWebSDKWrapper.handleGetHostInfo()
                },
                setHeaderCallback = { title, url, icon, mode ->
                    if (isMiniappSdkHeaderFlowEnabled) {
                        // Stores all header fields before refreshing the icon, because
                        // updateBackButtonIcon reads headerIcon and workMode.
                        scheduleInUiThread {
                            miniAppTitle = title
                            headerUrl = url
                            workMode = mode
                            headerIcon = icon
                            updateBackButtonIcon()
                            binding.toolbar.webViewToolbarTitle?.let {
                                Applanga.setText(it, title)
                            }
                        }
                    }
                },
                hideHeaderCallback = {
                    scheduleInUiThread(Action {
                        // The view is updated first, then the wrapper is told the header was
                        // hidden.
                        hideHeader()
                        presenter.miniAppWebSDKWrapper.handleHideHeader()
                    })
                },
                showHeaderCallback = {
                    scheduleInUiThread(Action {
                        showHeader()
                        presenter.miniAppWebSDKWrapper.handleShowHeader()
                    })
                },
                showFooterCallback = {
                    scheduleInUiThread(Action { binding.footerGroup.setVisible(true) })
                },
                hideFooterCallback = {
                    scheduleInUiThread(Action { binding.footerGroup.setVisible(false) })
                },
            ),
            MINIAPP_SDK_JAVASCRIPT_INTERFACE
        )
        // Loaded after the bridges are added, because WebView exposes injected objects to script
        // only from the next page load onward.
        webView.loadUrl(validUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // GetContent yields one nullable Uri. A cancel (null) becomes an empty array, so the
        // WebView callback always receives an answer.
        contentResultLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
            fileChooserPathCallback?.onReceiveValue(if (it != null) arrayOf(it) else arrayOf())
            fileChooserPathCallback = null
        }

        // A cancel yields an empty list, which reaches the callback as an empty array.
        multipleContentResultLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
            fileChooserPathCallback?.onReceiveValue(it.toTypedArray())
            fileChooserPathCallback = null
        }
    }

    override fun onDestroyView() {
        // Cleared before super so that queued UI actions are disposed while the binding still
        // exists.
        updateNavigationStateDisposable.clear()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // With both flags on, the priority is: a stored header URL (loaded once, then
                // cleared), then history back unless in CLOSE mode, and otherwise finish. Home
                // always returns true.
                if (isMicroFrontend && isMiniappSdkHeaderFlowEnabled) {
                    when {
                        headerUrl.isNullOrBlank().not() -> {
                            webView.loadUrl(headerUrl.orEmpty())
                            headerUrl = null
                        }
                        webView.canGoBack() && workMode != HeaderPayloadWorkMode.CLOSE.workMode -> goBack()
                        else -> {
                            requireActivity().finish()
                        }
                    }
                } else {
                    requireActivity().finish()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val headerTitle = arguments?.getString(ARGUMENT_HEADER_TITLE, null)
        // The argument value "EMPTY" suppresses the argument title only while the header flow is
        // on, which leaves the title to the SDK or the page.
        val shouldSkipSettingTitle = isMiniappSdkHeaderFlowEnabled && headerTitle == "EMPTY"
        if (!shouldSkipSettingTitle) {
            binding.toolbar.webViewToolbarTitle?.let {
                Applanga.setText(it, title)
            }
        }

        // The URL is trimmed and checked with URLUtil. A blank or invalid URL loads nothing.
        val url = arguments?.getOrFallback(ARGUMENT_URL_TO_LOAD, "")?.trim().orEmpty()
        if (url.isNotBlank() && URLUtil.isValidUrl(url)) {
            val scriptToLoad = arguments?.getOrFallback(ARGUMENT_SCRIPT_TO_LOAD, "")
            // Missing arguments default to no script and to loading the default script.
            val shouldLoadDefaultScript = arguments?.getBoolean(ARGUMENT_NEED_DEFAULT_SCRIPT, true) ?: true
            presenter.handleUrl(url, scriptToLoad, shouldLoadDefaultScript, isMicroFrontend)
        }
        val showNavigationFooter = darklyListener.getLaunchDarkly(this)?.boolVariation("show-miniapp-navigation-footer", true)
        // The footer is shown only when the argument enables it and the flag returns true. A
        // missing flag client hides it.
        val showNavigation = (arguments?.getBoolean(ARGUMENT_IS_NAVIGATION_ENABLED, false) ?: false) && showNavigationFooter == true
        if (showNavigation) {
            // Both buttons start disabled until updateNavigationState reads the WebView history.
            binding.backButton.isEnabled = false
            binding.forwardButton.isEnabled = false
            binding.backButton.setOnClickListener { webView.goBack() }
            binding.forwardButton.setOnClickListener { webView.goForward() }
        } else binding.footerGroup.setVisible(false)
        // Sets the initial home icon before any page has loaded.
        updateBackButtonIcon()
    }

    override fun setTitle(webPageTitle: String) {
        // The page's own title is used only when neither an argument title nor an SDK title has
        // been set.
        if (title.isBlank() && miniAppTitle.isNullOrBlank()) {
            binding.toolbar.webViewToolbarTitle?.let {
                Applanga.setText(it, webPageTitle)
            }
        }
    }

    override fun showFileChooser(callback: ValueCallback<Array<Uri>>?, mimeType: String?) {
        contentResultLauncher?.let {
            openFileChooser(it, callback, mimeType)
        }
    }

    private fun openFileChooser(launcher: ActivityResultLauncher<String>, callback: ValueCallback<Array<Uri>>?, mimeType: String?) {
        callback?.let {
            try {
                fileChooserPathCallback = it
                launcher.launch(mimeType)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
                fileChooserPathCallback = null
            }
        }
    }

    override fun showLoading() {
        showActivityProgress(true)
    }

    override fun showMultipleFilesChooser(callback: ValueCallback<Array<Uri>>?, mimeType: String?) {
        multipleContentResultLauncher?.let {
            openFileChooser(it, callback, mimeType)
        }
    }

    /**
     * Icon priority with both flags on: an explicit Font Awesome header icon, then the close icon
     * in CLOSE mode, then a back arrow when there is history, and otherwise the close icon.
     */
    private fun updateBackButtonIcon() {
        if (isMicroFrontend && isMiniappSdkHeaderFlowEnabled) {
            val newIcon = if (headerIcon.isNullOrBlank().not()) {
                requireContext().getFontsAwesomeIcon(headerIcon.orEmpty())
            } else if (workMode == HeaderPayloadWorkMode.CLOSE.workMode) {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_close_black, null)
            } else if (webView.canGoBack()) {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_back_arrow_black, null)
            } else {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_close_black, null)
            }

            (activity as? AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(newIcon)
        }
    }

    override fun updateNavigationState() {
        // Posted to the main thread, because bridge callbacks call this method.
        scheduleInUiThread {
            binding.apply {
                webViewHost?.let {
                    backButton?.isEnabled = it.canGoBack()
                    forwardButton?.isEnabled = it.canGoForward()
                }
                updateBackButtonIcon()
            }
        }
    }

    // JavaScript interface callbacks arrive off the main thread, so UI work is posted to it
    private fun scheduleInUiThread(action: Action) {
        // Completable.complete observed on the main scheduler runs the action on the next
        // main-thread pass. Errors are logged, and the subscription is kept so that onDestroyView
        // can cancel it.
        updateNavigationStateDisposable.add(
            Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, { Timber.e(it) })
        )
    }

    companion object {
        const val ARGUMENT_IS_MICROFRONTEND = "BaseWebViewFragment.ARGUMENT_IS_MICROFRONTEND"
        const val ARGUMENT_TOOLBAR_TITLE = "com.brilatix.modules.webview.combined.CombinedWebViewFragment.ARGUMENT_TOOLBAR_TITLE"
        const val ARGUMENT_URL_TO_LOAD = "BaseWebViewFragment.ARGUMENT_URL_TO_LOAD"
        const val ARGUMENT_SCRIPT_TO_LOAD = "BaseWebViewFragment.ARGUMENT_SCRIPT_TO_LOAD"
        const val ARGUMENT_NEED_DEFAULT_SCRIPT = "BaseWebViewFragment.ARGUMENT_NEED_DEFAULT_SCRIPT"
        const val ARGUMENT_IS_NAVIGATION_ENABLED = "BaseWebViewFragment.ARGUMENT_IS_NAVIGATION_ENABLED"
        const val ARGUMENT_HEADER_TITLE = "BaseWebViewFragment.ARGUMENT_HEADER_TITLE"

        /**
         * Replaces the whole user agent string for micro frontends.
         */
        const val MFE_USER_AGENT = "Mozilla/5.0"
        /**
         * Names under which page script reaches the bridges, for example window.Android for the
         * SDK bridge.
         */
        const val MFE_JAVASCRIPT_INTERFACE = "ReactNativeWebView"
        const val MINIAPP_SDK_JAVASCRIPT_INTERFACE = "Android"

        /**
         * A null bundle leaves every argument at its default, so no URL is loaded.
         */
        fun newInstance(bundle: Bundle? = null) =
            CombinedWebViewFragment()
                .apply { arguments = bundle }
    }
}
