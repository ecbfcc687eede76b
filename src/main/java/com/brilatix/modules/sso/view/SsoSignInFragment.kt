/*
 * Builds a sign-in screen with one button for each SSO provider the presenter returns, and
 * optionally a standard email sign-in button, then hands clicks and sign-in results back to the
 * presenter. The email and create-account flag come from the fragment arguments. setLocalization
 * stores the texts and, when an email is present, asks the presenter to load data. The presenter
 * answers through setData, which adds the buttons. Every button launches through the one
 * activityResultLauncher registered in onCreate, and an OK result carrying a redirect URL goes to
 * presenter.handleRedirectLink. Texts resolve to null until setLocalization has stored the map, so
 * it has to run before setData for labels to show.
 */
package com.brilatix.modules.sso.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.getCornerDrawable
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentSsoSignInBinding
import com.brilatix.entities.sso.OIDCProviderEntity
import com.brilatix.entities.sso.SamlProviderEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.modules.sso.contract.SsoContract
import com.brilatix.modules.sso.di.DaggerSsoComponent
import com.brilatix.modules.sso.di.SsoComponent
import com.brilatix.modules.sso.presenter.SsoPresenter
import com.brilatix.utils.extensions.loadThemeImagesForSplash
import io.embrace.android.embracesdk.Embrace

/**
 * Acts as both the fragment and its own SsoContract.View. presenter, binding, unsafeBinding,
 * fontsProvider, sharedPreferences and primaryColor are not declared here and come from
 * BaseFragment.
 */
class SsoSignInFragment : BaseFragment<SsoPresenter, SsoContract.View, FragmentSsoSignInBinding>(), SsoContract.View {

    companion object {
        /**
         * Private key, read only by the email getter below.
         */
        private const val ARGUMENT_EMAIL_ACCOUNT = "ARGUMENT_EMAIL_ACCOUNT"
        /**
         * Public key, so other classes can read the create-account flag from the same bundle.
         */
        const val ARGUMENT_NEED_CREATE_ACCOUNT = "ARGUMENT_NEED_CREATE_ACCOUNT"

        /**
         * A null email is stored as a null entry, so the email getter returns null and no load is
         * started.
         */
        fun newInstance(email: String? = null, needCreateAccount: Boolean = false) =
            SsoSignInFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_EMAIL_ACCOUNT to email,
                    ARGUMENT_NEED_CREATE_ACCOUNT to needCreateAccount
                )
            }
    }

    /**
     * Assigned in onCreate because registerForActivityResult must be called before the fragment
     * reaches STARTED. It is shared by the SSO buttons and the default button.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Stays null until setLocalization runs. Every lookup goes through ?., so a missing map or key
     * gives null text instead of throwing.
     */
    private var localizedStrings: Map<String, String>? = null

    override fun getLocalizationKeys(): List<String> = listOf(
        "SSO_sign_in",
        "SSO_sign_in_standard",
        "SSO_create_account_standard",
        "SSO_or",
        "SSO_sso_supported",
        "Order_Offers_And",
        "SSO_sign_in_with_provider",
        "SSO_choose_sign_in",
        "constants_Uh_Oh",
        "constants_went_wrong",
        "constants_Go_Back",
    )

    /**
     * Read from the arguments on each access, not cached. Missing arguments give null.
     */
    private val email: String?
        get() = arguments?.getString(ARGUMENT_EMAIL_ACCOUNT)

    /**
     * Missing arguments or a missing key give false.
     */
    private val needCreateAccount: Boolean
        get() = arguments?.getBoolean(ARGUMENT_NEED_CREATE_ACCOUNT) ?: false

    /**
     * Built on first access, which happens in injectDependencies. It takes the app-wide component
     * from the hosting activity's application.
     */
    private val component: SsoComponent by lazy {
        DaggerSsoComponent.factory().create(
            appComponent = (activity?.application as HqoApplication).component,
            fragment = this
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tells the Embrace SDK that app startup has ended once this fragment is attached.
        Embrace.getInstance().endAppStartup()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Results other than RESULT_OK are ignored. So is an OK result with no data or
                    // no redirect-URL extra.
                    val redirectResultUri = activityResult.data?.getStringExtra("SsoWebViewFragment.FULL_REDIRECT_URL") ?: return@registerForActivityResult
                    // Uses the create-account flag from the arguments at the moment the result
                    // arrives.
                    handleRedirectUrl(redirectResultUri, needCreateAccount)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the dark system bar is restored after returning from a launched
        // activity.
        setDarkSystemBar(true)
    }

    override val viewForBind: SsoContract.View get() = this

    override fun applyFonts() {
        fontsProvider.headerFont.applyToViews(binding.title)
    }

    override fun applyColors() {
        // empty
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSsoSignInBinding
        get() = FragmentSsoSignInBinding::inflate

    override fun injectDependencies() {
        component.inject(fragment = this)
    }

    override fun setLocalization(texts: Map<String, String>) {
        localizedStrings = texts
        // title is nullable in the binding, so the text is set only when the view exists.
        binding.title?.let { Applanga.setText(it, localizedStrings?.get("SSO_sign_in")) }
        // Without an email argument, no load is started from here, so setData is not triggered by
        // this path.
        email?.let { presenter.loadData(it) }
    }

    override fun loadThemeImages(theme: ThemeEntity?) {
        // A null theme skips the splash entirely. Otherwise both loaded images are passed to the
        // presenter.
        theme?.loadThemeImagesForSplash(requireContext()) { backgroundTopImage, backgroundBottomImage ->
            presenter.openSplash(backgroundTopImage, backgroundBottomImage)
        }
    }

    override fun setData(
        provider: List<OIDCProviderEntity>?,
        samlProviders: List<SamlProviderEntity>?,
        enableDefaultAuth: Boolean?
    ) {
        // One button per OIDC provider, using the issuer as the auth URL. These are added before
        // any SAML buttons.
        provider?.forEach {
            generateSsoButton(it.name) {
                presenter.handleProviderClick(
                    authUrl = it.issuer,
                    redirectUrl = it.redirect_uri,
                    enableFirefoxOpening = false,
                    fragmentActivityResultLauncher = activityResultLauncher
                )
            }
        }
        // SAML buttons follow the OIDC ones. Opening in Firefox depends on a shared-preferences
        // flag that defaults to false.
        samlProviders?.forEach {
            generateSsoButton(it.name) {
                presenter.handleProviderClick(
                    authUrl = it.singleSignonService,
                    redirectUrl = it.callbackUri,
                    enableFirefoxOpening = sharedPreferences.getBoolean("enable_firefox_for_saml_sso", false),
                    fragmentActivityResultLauncher = activityResultLauncher
                )
            }
        }
        // Collects the names in button order, OIDC first and then SAML, for the description text.
        val providersName = (provider?.map { it.name } ?: emptyList()).toMutableList()
        providersName?.addAll(samlProviders?.map { it.name } ?: emptyList())
        // Examples: A, B, C becomes "A, B, C". A, B becomes "A", then the localized "and", then
        // "B". A alone becomes "A". An empty list gives null, which orEmpty turns into "" below.
        val providers: String? = when {
            (providersName?.size ?: 0) >= 3 ->
                providersName?.joinToString(", ")
            (providersName?.size ?: 0) == 2 ->
                "${providersName?.firstOrNull()} ${localizedStrings?.get("Order_Offers_And")} ${providersName?.lastOrNull()}"
            else ->
                providersName?.firstOrNull()
        }
        binding.description?.let {
            // Replaces the {sso_provider} placeholder in the localized description with the joined
            // names.
            Applanga.setText(it, localizedStrings?.get("SSO_sso_supported")
                ?.replace("{sso_provider}", providers.orEmpty()))
        }

        // The default button is added only when the flag is exactly false. true or null leave only
        // the SSO buttons.
        if (enableDefaultAuth == false) {
            // Separator between the SSO buttons and the default sign-in button
            if ((provider?.size ?: 0) >= 1 || (samlProviders?.size ?: 0) >= 1) {
                // The "or" label is skipped when there are no providers, so the default button
                // then stands alone.
                binding.content.addView(TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.default_half_margin)
                        gravity = Gravity.CENTER
                    }
                    Applanga.setText(this, localizedStrings?.get("SSO_or"))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_14))
                    typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.default_subtitle_text_color))
                })
            }
            // Styled like the SSO buttons: NextButton theme, full width, same top margin.
            binding.content.addView(TextView(ContextThemeWrapper(requireContext(), R.style.NextButton)).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.default_half_margin)
                }
                // The disabled state uses the inactive color and the enabled state uses
                // primaryColor, both with the default corner radius.
                background = StateListDrawable().apply {
                    addState(
                        intArrayOf(-android.R.attr.state_enabled),
                        requireContext().getCornerDrawable(
                            R.dimen.default_corners_radius,
                            ContextCompat.getColor(requireContext(), R.color.signin_next_button_inactive)
                        )
                    )
                    addState(
                        intArrayOf(android.R.attr.state_enabled),
                        requireContext().getCornerDrawable(
                            R.dimen.default_corners_radius,
                            primaryColor
                        )
                    )
                }
                // Fixed id so this button can be found by R.id.default_method_of_auth.
                id = R.id.default_method_of_auth
                // The label depends on the create-account flag, with {app_name} replaced by a
                // fixed name.
                Applanga.setText(
                    this,
                    if (needCreateAccount)
                        localizedStrings?.get("SSO_create_account_standard")?.replace("{app_name}", "EXAMPLEAPP")
                    else
                        localizedStrings?.get("SSO_sign_in_standard")?.replace("{app_name}", "EXAMPLEAPP")
                )
                // Goes through the same launcher, so an OK result from EmailSignInActivity that
                // carries the redirect-URL extra follows the same handleRedirectUrl path.
                setOnClickListener {
                    activityResultLauncher.launch(
                        Intent(requireContext(), EmailSignInActivity::class.java).apply {
                            putExtra(EmailSignInActivity.ARGUMENT_EMAIL, email)
                            putExtra(EmailSignInActivity.ARGUMENT_REQUIRE_CREATING_ACCOUNT, needCreateAccount)
                            // Always false from this screen.
                            putExtra(EmailSignInActivity.ARGUMENT_SET_USER_EMAIL_IF_SIGNUP_FAILED, false)
                        }
                    )
                }
            })
        }
    }

    /**
     * Forwards the URL and flag unchanged to the presenter.
     */
    override fun handleRedirectUrl(url: String, needCreateAccount: Boolean) {
        presenter.handleRedirectLink(url, needCreateAccount)
    }

    override fun showLoading() {
        // unsafeBinding can be null once the view is gone. View toggling is then skipped, but the
        // activity progress indicator is still shown.
        unsafeBinding?.let {
            it.title?.setVisible(false)
            it.description?.setVisible(false)
            it.content.setVisible(false)
        }
        showActivityProgress(true)
    }

    override fun hideLoading() {
        // Mirrors showLoading: restores the three views when a binding exists and always hides the
        // progress indicator.
        unsafeBinding?.let {
            it.title?.setVisible(true)
            it.description?.setVisible(true)
            it.content.setVisible(true)
        }
        showActivityProgress(false)
    }

    /**
     * Turns off connectivity-change handling for this screen.
     */
    override val subscribeToConnectivityChanges: Boolean get() = false

    override fun showError() {
        // The dialog is built through Applanga wrappers so the title, message and button use the
        // localized strings. The button only dismisses the dialog.
        val builder = Applanga.setTitle(AlertDialog.Builder(requireContext()), localizedStrings?.get("constants_Uh_Oh"))
        val messageBuilder = Applanga.setMessage(builder, localizedStrings?.get("constants_went_wrong"))
        Applanga.setPositiveButton(messageBuilder, localizedStrings?.get("constants_Go_Back")) { _, _ -> }
            .create()
            .show()
    }

    /**
     * Appends a themed full-width button to content, so buttons appear in call order. A null name
     * leaves {sso_provider} replaced with an empty string.
     */
    private fun generateSsoButton(name: String?, onClick: () -> Unit) {
        binding.content.addView(TextView(ContextThemeWrapper(requireContext(), R.style.NextButton)).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.default_half_margin)
            }
            background = StateListDrawable().apply {
                addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    requireContext().getCornerDrawable(
                        R.dimen.default_corners_radius,
                        ContextCompat.getColor(requireContext(), R.color.signin_next_button_inactive)
                    )
                )
                addState(
                    intArrayOf(android.R.attr.state_enabled),
                    requireContext().getCornerDrawable(
                        R.dimen.default_corners_radius,
                        primaryColor
                    )
                )
            }
            Applanga.setText(this, localizedStrings?.get("SSO_sign_in_with_provider")?.replace("{sso_provider}", name.orEmpty()))
            // Click handling is delegated to the lambda from setData, which holds that provider's
            // URLs.
            setOnClickListener { onClick() }
        })
    }
}
