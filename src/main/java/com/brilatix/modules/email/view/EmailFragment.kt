/*
 * Drives the email sign-in screen: the user types an address, Next is enabled while the field is
 * non-blank, and the text goes to the presenter, which answers through the contract View methods
 * such as onBuildingsListEmpty, showEmptyBuildingGuestDialog and showProceedDialog. Localized
 * strings arrive through setLocalization and are cached in localizedStrings, so error texts and
 * the not-registered dialog appear only after that call. Validation runs on focus loss and on the
 * keyboard Done action and sets isEmailValid, which gates only the Done path.
 */
package com.brilatix.modules.email.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.applanga.android.Applanga
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.TextWatcherAdapter
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.getCornerDrawable
import com.brilatix.core.utils.extensions.normalizeBDString
import com.brilatix.core.utils.extensions.onSubmit
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.FragmentEmailBinding
import com.brilatix.modules.email.contract.EmailContract
import com.brilatix.modules.email.di.DaggerEmailComponent
import com.brilatix.modules.email.presenter.EmailPresenter
import com.brilatix.modules.farms.view.FarmsDialogFragment
import io.embrace.android.embracesdk.Embrace
import java.util.Locale

class EmailFragment : BaseFragment<EmailPresenter, EmailContract.View, FragmentEmailBinding>(),
    EmailContract.View, View.OnFocusChangeListener {

    /**
     * Null until setLocalization runs; while it is null, showEmptyBuildingGuestDialog and
     * onBuildingsListEmpty produce no text and validationEmail passes null as the error text.
     */
    private var localizedStrings: Map<String, String>? = null

    companion object {
        /**
         * Key for a prefilled address in the arguments Bundle; onViewCreated copies its value into
         * the input field.
         */
        const val ARGUMENT_EMAIL = "signinEmail"
        /**
         * Typing exactly this text opens the farms dialog; the comparison is exact and
         * case-sensitive, so a lower-case form or surrounding spaces do not match.
         */
        const val FARM_PATTERN = "!FARM"

        fun newInstance(bundle: Bundle? = null) = EmailFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Built on first access from the application-wide component, so it needs an attached activity
     * whose application is HqoApplication, otherwise the cast throws.
     */
    private val component by lazy {
        DaggerEmailComponent.factory().create(
            (activity?.application as HqoApplication).component, this
        )
    }
    /**
     * Written only by validationEmail and false until the first validation; the Done path always
     * validates before reading it.
     */
    private var isEmailValid: Boolean = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEmailBinding
        get() = FragmentEmailBinding::inflate
    override val viewForBind: EmailContract.View
        get() = this
    override val subscribeToConnectivityChanges: Boolean
        get() = false
    /**
     * Every key this class reads from localizedStrings is listed here.
     */
    override fun getLocalizationKeys(): List<String> =
        listOf(
            "auth_email_not_registered_to_buildings",
            "auth_work_email_not_personal_address",
            "auth_correct_email_seeing_error",
            "auth_Close",
            "auth_Report",
            "auth_Company_Email_Not_Found",
            "auth_Welcome_to_HqO",
            "auth_Login_to",
            "auth_Next",
            "auth_Auth_access_the_app_with_email",
            "auth_Auth_tap_to_type_work_email",
            "auth_Auth_dont_have_a_work_email",
            "Valid_input"
        )
    override fun getSsoSignInFlag(): Boolean? = checkSsoSignInFlag()

    override fun injectDependencies() {
        component.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tells the Embrace SDK that app startup has finished when this screen attaches.
        Embrace.getInstance().endAppStartup()
    }

    override fun applyFonts() {
        fontsProvider.getTitleFont().applyToViews(binding.welcomeTitle)
        fontsProvider.getBodyFont().applyToViews(
            binding.emailHeadline,
            binding.inputField,
            binding.errorText,
            binding.next,
            binding.createAccountBtn,
            binding.localLogger
        )
    }

    override fun applyColors() {
        setColorToViews(
            colorsProvider.getDefaultTextColor(),
            binding.welcomeTitle,
            binding.emailHeadline,
            binding.inputField
        )
    }

    override fun onResume() {
        super.onResume()
        setDarkSystemBar(true)
    }

    /**
     * The callback is set before show so it is in place by the time the dialog is on screen.
     */
    override fun showProceedDialog(callback: () -> Unit) {
        GuestProcessDialog.newInstance(primaryColor).apply {
            proceedCallback = callback
        }.also {
            it.show(childFragmentManager, "proceedDialog")
        }
    }

    /**
     * Does nothing until localization arrives. The message joins the not-registered text with
     * {domain} filled in, the personal-address note, then after a blank line the correction hint;
     * Report opens a mail draft to supportEmail and Close only dismisses.
     */
    override fun showEmptyBuildingGuestDialog(domain: String, supportEmail: String) {
        val context = requireContext()
        localizedStrings?.let { strings ->
            val builder = Applanga.setTitle(AlertDialog.Builder(context), strings["auth_Company_Email_Not_Found"])
            Applanga.setNegativeButton(
                Applanga.setPositiveButton(
                    Applanga.setMessage(
                        builder,
                        "${getEmailNotRegisteredToBuildingsText(strings, domain)} " +
                                "${strings["auth_work_email_not_personal_address"]}\n\n${strings["auth_correct_email_seeing_error"]}"
                    ),
                    strings["auth_Report"]
                ) { _, _ ->
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:") // only email apps should handle this
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
                        putExtra(
                            Intent.EXTRA_SUBJECT,
                            "${getEmailNotRegisteredToBuildingsText(strings, domain)}"
                        )
                    }
                    // Routed through sendMailToSupport so nothing starts when no app can handle
                    // mailto.
                    sendMailToSupport(intent)
                },
                strings["auth_Close"]
            ) { _, _ ->
            }.show()
        }
    }

    override fun onBuildingsListEmpty() {
        binding.next.isEnabled = false
        val domain = binding.inputField.text.toString().substringAfter("@")
        localizedStrings?.let { strings ->
            binding.errorText?.let { errorText ->
                Applanga.setText(
                    errorText,
                    getEmailNotRegisteredToBuildingsText(strings, domain)
                )
            }
            binding.errorText?.isVisible = true
        }
    }

    /**
     * The map is cached first because later lookups here and in other methods read
     * localizedStrings; the error text is preset to the Valid_input string while its visibility is
     * left unchanged.
     */
    override fun setLocalization(texts: Map<String, String>) {
        localizedStrings = texts
        binding.next?.let { Applanga.setText(it, texts["auth_Next"]) }
        binding.emailHeadline?.let { Applanga.setText(it, texts["auth_Auth_access_the_app_with_email"]) }
        binding.inputField?.let { Applanga.setHint(it, texts["auth_Auth_tap_to_type_work_email"]) }
        binding.createAccountBtn?.let {
            Applanga.setText(
                it,
                texts["auth_Auth_dont_have_a_work_email"].normalizeBDString()
            )
        }
        binding.errorText?.let { Applanga.setText(it, texts["Valid_input"]) }

        // When true the root is white, the title uses the welcome string and the logo, bubbles and
        // sign-in decorations are shown; when false they are hidden and the title comes from
        // R.string.login_to_app.
        val showClassicEap = "sampleflavor".uppercase(Locale.getDefault()) == "HQO"
        val format = if (showClassicEap) View.VISIBLE else View.GONE
        if (showClassicEap) {
            binding.emailFragmentRoot?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.welcomeTitle?.let { Applanga.setText(it, localizedStrings?.get("auth_Welcome_to_HqO")) }
        } else {
            binding.emailFragmentRoot?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if ("sampleflavor" != "otherflavor") R.color.background_grey else R.color.white
                )
            )
            // The title is looked up through Applanga from R.string.login_to_app, passing the
            // localized auth_Login_to value and the app name string.
            binding.welcomeTitle?.let {
                Applanga.setText(
                    it,
                    Applanga.getStringNoDefaultValue(
                        requireContext(), R.string.login_to_app,
                        localizedStrings?.get("auth_Login_to"),
                        Applanga.getStringNoDefaultValue(this, R.string.app_name)
                    )
                )
            }
        }
        // The same visibility from format is applied to all seven decorative views.
        binding.emailLogo?.visibility = format
        binding.firstBubble?.visibility = format
        binding.secondBubble?.visibility = format
        binding.thirdBubble?.visibility = format
        binding.fourthBubble?.visibility = format
        binding.signinTop?.visibility = format
        binding.signinBottom?.visibility = format
    }

    /**
     * Returns null when the template key is absent; otherwise every {domain} is replaced, e.g.
     * "Email at {domain} not found" with "corp.io" gives "Email at corp.io not found".
     */
    private fun getEmailNotRegisteredToBuildingsText(
        strings: Map<String, String>,
        domain: String
    ) = strings["auth_email_not_registered_to_buildings"]?.replace("{domain}", domain)

    override fun showLoading() {
        showActivityProgress(true)
    }

    override fun hideLoading() {
        showActivityProgress(false)
    }

    /**
     * resolveActivity returns null when no installed app handles the intent, and startActivity
     * would then throw ActivityNotFoundException, so in that case nothing happens.
     */
    override fun sendMailToSupport(intent: Intent) {
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.next.apply {
            // StateListDrawable uses the first matching state, so the disabled entry comes before
            // the enabled one; disabled shows the inactive colour, enabled the primary colour.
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

            // Sends the text as typed with no validation step; the button is enabled only while
            // the field is non-blank.
            setOnClickListener {
                presenter.handleNextClick(binding.inputField.text.toString())
            }
        }

        // The fragment itself listens, so leaving the field triggers validation.
        binding.inputField.onFocusChangeListener = this
        binding.inputField.addTextChangedListener(object : TextWatcherAdapter {
            override fun afterTextChanged(s: Editable) {
                // Whitespace-only text counts as blank and keeps Next disabled.
                binding.next.isEnabled = !s.isBlank()
                if (s.toString() == FARM_PATTERN) {
                    val farmsFragment = FarmsDialogFragment.newInstance()
                    // Uses the parent fragment manager; each time the text becomes exactly the
                    // pattern again, another dialog is shown.
                    farmsFragment.show(parentFragmentManager, "FarmsDialogFragment")
                }
            }
        })

        binding.createAccountBtn?.apply {
            setTextColor(primaryColor)
            setOnClickListener {
                presenter.handleCreateAccountClick()
            }
        }

        binding.localLogger.apply {
            setTextColor(primaryColor)
            // Visibility comes from the presenter's return value once, at view creation.
            setVisible(presenter.setLocalLoggerEnabled())
            setOnClickListener {
                presenter.handleLocalLoggerClick()
            }
        }

        // Unlike the Next button, the Done action validates first and proceeds only for a matching
        // address; an invalid one only shows the error text.
        binding.inputField.onSubmit(EditorInfo.IME_ACTION_DONE) {
            validationEmail()
            if (isEmailValid) {
                presenter.handleNextClick(binding.inputField.text.toString())
            }
        }
        arguments?.getString(ARGUMENT_EMAIL, null)?.let { email ->
            binding.inputField?.let { inputField -> Applanga.setText(inputField, email) }
        }

        // getIdentifier returns 0 when no drawable with this name exists in the package, which the
        // > 0 check below guards against.
        val drawableResId = resources.getIdentifier(
            "ic_landlord_branding",
            "drawable",
            requireContext().packageName
        )

        // The logo shows only when the landlord_branding flag is true, with false as the default
        // and also when the client lookup gives null, and the drawable exists.
        if (darklyListener.getLaunchDarkly(this)?.boolVariation("landlord_branding", false) == true) {
            if (drawableResId > 0) {
                val vectorDrawable = ResourcesCompat.getDrawable(resources, drawableResId, null)
                vectorDrawable?.let { it ->
                    binding.landlordBrandingLogo.apply {
                        setVisible(true)
                        setImageDrawable(it)
                    }
                }
            }
        }
    }

    private fun validationEmail() {
        isEmailValid =
            Patterns.EMAIL_ADDRESS.matcher(binding.inputField.text.toString()).matches()
        binding.errorText?.visibility = if (!isEmailValid) View.VISIBLE else View.GONE
        binding.errorText?.let { errorText -> Applanga.setText(errorText, localizedStrings?.get("Valid_input")) }
    }

    /**
     * Validates only when focus is lost, never when it is gained.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            validationEmail()
        }
    }
}
