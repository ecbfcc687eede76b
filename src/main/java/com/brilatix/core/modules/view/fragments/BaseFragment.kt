/*
 * Ties each screen to its presenter over the view's life: dependencies are injected in onAttach
 * and the binding is inflated in onCreateView. onViewCreated then binds the view, applies colours
 * and fonts, and notifies the presenter. onDestroyView undoes these steps in reverse and drops the
 * binding. Alongside this, it forwards user data to injected listeners, reads the stored sign-in
 * flag and shows one shared progress wheel over the activity's content.
 */
package com.brilatix.core.modules.view.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.brilatix.core.di.AppboyListener
import com.brilatix.core.di.ForceDarklyListener
import com.brilatix.core.di.PendoListener
import com.brilatix.core.modules.presenter.BasePresenter
import com.brilatix.core.modules.primarycolorprovider.PrimaryColorProvider
import com.brilatix.core.modules.view.BaseView
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.ConnectionMonitor
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.setVisible
import javax.inject.Inject

/**
 * A screen: injects itself when attached, inflates its binding, binds its view to the presenter while the view lives.
 */
abstract class BaseFragment<P : BasePresenter, V : BaseView, B : ViewBinding> : Fragment(), BaseView {

    @Inject
    lateinit var presenter: P

    @Inject
    lateinit var darklyListener: ForceDarklyListener

    @Inject
    lateinit var appboyListener: AppboyListener

    @Inject
    lateinit var pendoListener: PendoListener

    @Inject
    lateinit var primaryColorProvider: PrimaryColorProvider

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var fontsProvider: FontsProvider

    @Inject
    lateinit var colorsProvider: ColorsProvider

    @Inject
    lateinit var connectionMonitor: ConnectionMonitor

    /**
     * Called with attachToParent false: onCreateView returns the root and the fragment manager
     * attaches it.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    /**
     * The object passed to presenter.bindView in onViewCreated.
     */
    abstract val viewForBind: V

    open val subscribeToConnectivityChanges: Boolean
        get() = true

    /**
     * Readable where the view may already be gone; binding throws when this is null, e.g. after
     * onDestroyView.
     */
    var unsafeBinding: B? = null
        private set

    val binding: B
        get() = unsafeBinding!!

    abstract fun injectDependencies()

    abstract fun applyColors()

    abstract fun applyFonts()

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so every lateinit field is set before later callbacks
        // read it.
        injectDependencies()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        unsafeBinding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is bound first, so the presenter can call it back from its onViewCreated, and
        // colours and fonts are already applied by then.
        presenter.bindView(viewForBind)
        applyColors()
        applyFonts()
        presenter.onViewCreated()
    }

    override fun onDestroyView() {
        // Reverse order: the presenter hears of the destruction while the view is still bound, and
        // lets go of it before the binding is cleared.
        presenter.onViewDestroyed()
        presenter.unbindView()
        unsafeBinding = null
        super.onDestroyView()
    }

    /** Whether the user signed in by SSO, for the screens that ask. */
    open fun getSsoSignInFlag(): Boolean? = null

    /** Null until a sign-in has stored whether it went through SSO. */
    fun checkSsoSignInFlag(): Boolean? =
        if (sharedPreferences.contains(SSO_SIGN_IN_FLAG)) sharedPreferences.getBoolean(SSO_SIGN_IN_FLAG, false) else null

    fun initAppboy() = appboyListener.initAppboy(requireContext())

    fun sendBrazeIdentify(uuid: String, firstName: String?, lastName: String?, email: String?, traits: MutableMap<String, Any?>) =
        appboyListener.sendBrazeIdentify(requireContext(), uuid, firstName, lastName, email, traits)

    fun initPendo(userUuid: String?, appData: Map<String, Any?>, accountData: Map<String, Any?>) =
        pendoListener.initPendo(userUuid, appData, accountData)

    fun startLaunchDarkly(userUuid: String, buildingUuid: String, defaultBuildingUuid: String, email: String, mobileKey: String) =
        darklyListener.startLaunchDarkly(requireActivity().application, userUuid, buildingUuid, defaultBuildingUuid, email, mobileKey)

    /** The building's primary colour. */
    val primaryColor: Int
        get() = primaryColorProvider.getPrimaryColor(sharedPreferences, requireContext())

    /** A progress wheel over the whole activity while the screen waits. */
    fun showActivityProgress(show: Boolean) {
        // No activity or no content view: nothing happens.
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Looked up by tag, so repeated calls share one wheel. A hide with no wheel yet returns
        // without creating one; a show creates it once.
        val progress = content.findViewWithTag<View>(PROGRESS_TAG) ?: if (show) {
            ProgressBar(content.context).also {
                it.tag = PROGRESS_TAG
                // Added last and centred, so it draws above the screen's other views.
                content.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        } else return
        progress.setVisible(show)
    }

    /** Dark status bar icons, for a light screen. */
    @Suppress("DEPRECATION")
    fun setDarkSystemBar(dark: Boolean) {
        val decor = activity?.window?.decorView ?: return
        // Only the light-status-bar bit (0x2000) changes: with flags 0x2400, dark true keeps
        // 0x2400 and dark false gives 0x0400.
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /** The shared elements coming from the previous screen move once this view is laid out. */
    fun executeTransitionAnimation(view: View) {
        // Postponed first, then resumed from view.post after the pending layout pass, so shared
        // elements start from their final positions.
        postponeEnterTransition()
        view.post { startPostponedEnterTransition() }
    }

    companion object {
        /**
         * Preference key read by checkSsoSignInFlag.
         */
        private const val SSO_SIGN_IN_FLAG = "is_user_authorized_via_sso"
        /**
         * Tag that marks the progress wheel inside android.R.id.content.
         */
        private const val PROGRESS_TAG = "activity_progress"
    }
}
