/*
 * Runs the splash screen. It shows a background and a bottom logo, resolves a possible deep link,
 * sets up analytics and feature flags for the user, then passes loaded home content on for the
 * shared-element move to the main screen. onViewCreated takes the background from the arguments or
 * from a cached file. checkDeeplinkAndLoadInfo may wait up to five seconds for a Branch link, then
 * startLoadInfoForSegmentAnalytics hands control to the presenter and clears the arguments. The
 * presenter calls back through the view contract methods to do the rest. Background and logo
 * bitmaps are cached in internal storage under fixed file names, so a later launch can show them
 * before any theme arrives.
 */
package com.brilatix.modules.splash.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.applanga.android.Applanga
import com.google.gson.Gson
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.applyToDialog
import com.brilatix.core.utils.extensions.deleteFileFromInternalStorage
import com.brilatix.core.utils.extensions.getBitmapFromInternalStorage
import com.brilatix.core.utils.extensions.getIfOrElse
import com.brilatix.core.utils.extensions.loadImageAsBitmap
import com.brilatix.core.utils.extensions.resolveIfOrElse
import com.brilatix.core.utils.extensions.runNotEmpty
import com.brilatix.core.utils.extensions.saveBitmapToInternalStorage
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.core.utils.extensions.getSelectedLanguage
import com.brilatix.databinding.FragmentSplashBinding
import com.brilatix.entities.auth.RoleEntity
import com.brilatix.entities.farm.FarmEntity
import com.brilatix.entities.homecontent.PreloadedHomeData
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.modules.splash.contract.SplashContract
import com.brilatix.modules.splash.di.DaggerSplashComponent
import com.brilatix.modules.splash.presenter.SplashPresenter
import com.brilatix.utils.extensions.isIntentWithBranchDeepLink
import com.brilatix.utils.themeprovider.ThemeProviderFactory

import io.branch.referral.Branch
import io.embrace.android.embracesdk.Embrace
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import timber.log.Timber

import java.util.Locale
import java.util.concurrent.TimeUnit

class SplashFragment : BaseFragment<SplashPresenter, SplashContract.View, FragmentSplashBinding>(), SplashContract.View {

    /**
     * Built lazily on the first inject; the cast needs the fragment attached to an activity whose
     * application is HqoApplication.
     */
    private val component by lazy {
        DaggerSplashComponent.factory().create((activity?.application as HqoApplication).component, this)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSplashBinding
        get() = FragmentSplashBinding::inflate

    override val viewForBind: SplashContract.View
        get() = this
    override val subscribeToConnectivityChanges: Boolean
        get() = false

    override fun injectDependencies() {
        component.inject(this)
    }

    /**
     * Null until setLocalization runs, so the error dialog's texts can be null if it shows
     * earlier.
     */
    private var localizedStrings: Map<String, String>? = null
    /**
     * The last bitmap given to setSplashBackground; onStartLoaded puts it back on the view and
     * hands it to presenter.loadContent.
     */
    private var backgroundBitmap: Bitmap? = null
    private var preloadedHomeData: PreloadedHomeData? = null
    /**
     * Kept so a Branch wait still pending is disposed in onDestroyView or before a new one starts.
     */
    private var initBranchDisposable: Disposable? = null
    private var deeplinkParams: String? = null
    private var isFirstLoad: Boolean = false
    /**
     * Set to true only by checkSavedImage, that is, when no background bitmap came in the
     * arguments, so the presenter is told to load the theme.
     */
    private var needLoadTheme: Boolean = false
    private var isManualBuildingSwitch: Boolean = false
    /**
     * Kept by initLaunchDarklyAndSegmentAnalytics and preferred over the incoming preloaded data
     * in onHomeScreenContentLoaded.
     */
    private var segmentUser: UserInfoEntity? = null
    private var segmentBuildings: List<BuildingEntity>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        initBranchDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key counts as no manual switch; the flag picks the file
        // name used when the background is cached.
        isManualBuildingSwitch = arguments?.getBoolean("extra_manual_building_switch") ?: false

        // Everything below waits for the presenter to say whether the default splash image may be
        // hidden; the Boolean it passes is `it`.
        canHideDefaultSplashImage {
            try {
                // Chooses between no drawable and the default background drawable according to the
                // flag; a failure is logged and does not stop the rest of the setup.
                view.findViewById<ImageView>(R.id.splash_bg_image)?.setImageDrawable(
                    resolveIfOrElse(
                        it,
                        { null },
                        { ContextCompat.getDrawable(requireContext(), R.drawable.ic_default_app_bg) }
                    )
                )
            } catch (e: Throwable) {
                Timber.e(e, "Unable to set image drawable")
            }

            val currentArguments = arguments
            if (currentArguments != null) {
                // The key "backroundBitmap" matches the one written in onHomeScreenContentLoaded,
                // so a bitmap handed forward from an earlier splash is reused here.
                val background: Bitmap? = currentArguments.getParcelable("backroundBitmap")
                val backgroundView: ImageView? = if (background != null) view.findViewById(R.id.splash_bg_image) else null
                if (background != null && backgroundView != null) {
                    setSplashBackground(backgroundView, background, false)
                } else {
                    // With no bitmap in the arguments, the cached file is used, or the bundled
                    // default when the empty-background flag is set.
                    checkSavedImage(
                        view = view,
                        shouldHideDefaultSplashImage = it,
                        isEmptyBitmap = arguments?.getBoolean("extra_is_empty_background_bitmap", false) ?: false
                    )
                }
                val logo: Bitmap? = currentArguments.getParcelable("logoBitmap")
                if (logo != null) setSplashBottomLogo(logo)
                // Read before the arguments are cleared, because canHideDefaultSplashImage falls
                // back to this field once the bundle is empty.
                isFirstLoad = currentArguments.getBoolean(FIRST_LOAD, false)
                deeplinkParams = arguments?.getString("deeplink_params")
            } else {
                // newInstance gives a fragment with no arguments, so this path always tries the
                // cached background file.
                checkSavedImage(
                    view = view,
                    shouldHideDefaultSplashImage = it,
                    isEmptyBitmap = false
                )
            }
            preloadedHomeData = arguments?.getParcelable("preloaded_home_data")
            // Runs last, after the background, logo, flags and preloaded data are read, because it
            // may clear the arguments.
            checkDeeplinkAndLoadInfo()
        }
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun applyColors() {}

    override fun applyFonts() {}

    /**
     * With a theme, the header image is loaded onto the background and the theme's logo is
     * fetched. Without one, the bundled default background is decoded and shown. Each background
     * path goes through canHideDefaultSplashImage, so the presenter's answer decides whether the
     * bitmap is actually displayed.
     */
    override fun setDefaultThemeWithBuilding(theme: ThemeEntity?, viewCondition: Int) {
        if (theme != null) {
            // The relative image path is put into a fixed image host URL. The elvis fallback runs
            // when homeHeaderImageUrl is null or the runNotEmpty call yields null.
            theme.homeHeaderImageUrl?.runNotEmpty { url ->
                requireContext().loadImageAsBitmap(
                    String.format("https://acme.imgix.example/%s", url),
                    {},
                    { bitmap ->
                        canHideDefaultSplashImage {
                            setSplashBackground(unsafeBinding?.splashBgImage, bitmap, it)
                        }
                    },
                    {}
                )
            } ?: canHideDefaultSplashImage {
                setSplashBackground(
                    background = unsafeBinding?.splashBgImage,
                    backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_default_app_bg),
                    shouldHideDefaultSplashImage = it
                )
            }
            // The logo goes to setSplashBottomLogo, which also updates or deletes the cached logo
            // file; the preference flag is passed through to getLogoBitmap.
            ThemeProviderFactory(requireContext(), theme)
                .getLogoBitmap(
                    ::setSplashBottomLogo,
                    sharedPreferences.getBoolean("homescreen-ui-refresh", false)
                )
        } else {
            canHideDefaultSplashImage {
                setSplashBackground(
                    background = unsafeBinding?.splashBgImage,
                    backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_default_app_bg),
                    shouldHideDefaultSplashImage = it
                )
            }
        }
    }

    override fun setLocalization(texts: Map<String, String>) {
        localizedStrings = texts
    }

    /**
     * These keys are the ones showConnectionErrorPopup looks up in localizedStrings.
     */
    override fun getLocalizationKeys(): List<String> =
        listOf("Oops", "constants_went_wrong", "Close")

    override fun showConnectionErrorPopup() {
        // The dialog cannot be cancelled, so the only way out is Close, which finishes the whole
        // activity.
        AlertDialog.Builder(requireActivity())
            .setTitle(localizedStrings?.get("Oops"))
            .setMessage(localizedStrings?.get("constants_went_wrong"))
            .setPositiveButton(localizedStrings?.get("Close")) { _, _ -> requireActivity().finish() }
            .setCancelable(false)
            .create()
            .apply {
                fontsProvider.getBodyFont().applyToDialog(this)
            }
            .show()
    }

    /**
     * With showAnimation false, the result completes at once. Otherwise it completes from both the
     * bitmap callback and the last callback, so the stream ends whether or not a logo arrives.
     * shouldRemoveAnimation is not read here.
     */
    override fun getLogoAnimationCompletable(logoUrl: String, showAnimation: Boolean, shouldRemoveAnimation: Boolean): Completable {
        if (showAnimation) return Completable.create { emitter ->
            requireContext().loadImageAsBitmap(
                logoUrl,
                {},
                { bitmap ->
                    setSplashBottomLogo(bitmap)
                    emitter.onComplete()
                },
                { emitter.onComplete() }
            )
        }
        return Completable.complete()
    }

    /**
     * Fades the background in from alpha 0 to 1 over the whole duration while the bottom logo is
     * resized from its splash width to its home width. The logo part starts a third of the way in:
     * for 900 ms that is 297 ms. When the outer set ends, presenter.handleAnimationEnd receives
     * the shared elements and bundle.
     */
    override fun animateBottomLogo(duration: Long, sharedElements: Map<View, String>, bundle: Bundle) {
        // The spinner is removed first so it does not sit over the animating logo.
        unsafeBinding?.progressBar?.visibility = View.GONE
        val animatorSet = AnimatorSet()
        // setDuration on the set applies the same duration to every child animator, including the
        // nested logo set.
        animatorSet.setDuration(duration)
        animatorSet.interpolator = LinearInterpolator()

        val bgAlphaAnimator = ValueAnimator.ofFloat(0F, 1F)
        bgAlphaAnimator.addUpdateListener { animation -> unsafeBinding?.splashBgImage?.alpha = animation.animatedValue as Float }

        val logoWidthAnimator = ValueAnimator.ofInt(
            resources.getDimensionPixelSize(R.dimen.splash_building_logo_width),
            resources.getDimensionPixelSize(R.dimen.splash_building_logo_home_width)
        )
        // Each frame writes the new width into the existing layout params; requestLayout is needed
        // for the change to be measured again.
        logoWidthAnimator.addUpdateListener { animation ->
            unsafeBinding?.splashBottomLogo?.layoutParams?.apply {
                width = animation.animatedValue as Int
            }
            unsafeBinding?.splashBottomLogo?.requestLayout()
        }

        // Start and end use the same dimension, so each frame sets the height to that value.
        val logoHeightAnimator = ValueAnimator.ofInt(
            resources.getDimensionPixelSize(R.dimen.splash_building_logo_height),
            resources.getDimensionPixelSize(R.dimen.splash_building_logo_height)
        )
        logoHeightAnimator.addUpdateListener { animation ->
            unsafeBinding?.splashBottomLogo?.layoutParams?.apply {
                height = animation.animatedValue as Int
            }
            unsafeBinding?.splashBottomLogo?.requestLayout()
        }

        val bottomLogoAnimSet = AnimatorSet().apply {
            startDelay = (duration * 0.33F).toLong()
            playTogether(logoWidthAnimator, logoHeightAnimator)
        }

        animatorSet.playTogether(bgAlphaAnimator, bottomLogoAnimSet)
        // The logo is made visible only when the animation starts, so it does not show at its old
        // size before the resize begins.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                unsafeBinding?.splashBottomLogo?.setVisible(true)
            }

            override fun onAnimationEnd(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            // Fires once after every child has finished, including the delayed logo set, so the
            // handoff waits for the full animation.
            override fun onAnimationEnd(animation: Animator) {
                presenter.handleAnimationEnd(sharedElements, bundle)
            }
        })
        animatorSet.start();
    }

    override fun getSsoSignInFlag(): Boolean? = checkSsoSignInFlag()

    /**
     * Fills in analytics, Pendo, LaunchDarkly, Embrace and Braze identity for a user with a UUID.
     * Otherwise only anonymous setup runs, with an empty user key for LaunchDarkly. In both cases
     * completeCallback is called once, synchronously, at the end.
     */
    @SuppressLint("HardwareIds")
    override fun initLaunchDarklyAndSegmentAnalytics(
        userInfo: UserInfoEntity?,
        selectedBuilding: BuildingEntity?,
        cards: List<PaymentCardEntity>?,
        buildings: List<BuildingEntity>?,
        companyName: String?,
        completeCallback: () -> Unit
    ) {
        // Kept even when userInfo is null, so a later onHomeScreenContentLoaded falls back to the
        // preloaded data.
        segmentUser = userInfo
        segmentBuildings = buildings
        val userUUID = userInfo?.uuid
        if (userInfo != null && userUUID != null) {
            initAppboy()
            // The version name is found by reflection: the first VERSION_CODES constant equal to
            // SDK_INT wins. Reflection order is unspecified, and "UNKNOWN" is used when no
            // constant matches, as on an SDK newer than the build.
            // Only the int constants: Robolectric adds a field of its own to every class.
            val androidName = Build.VERSION_CODES::class.java.fields.filter { it.type == Int::class.javaPrimitiveType }
                .firstOrNull { it.getInt(Build.VERSION_CODES::class.java) == Build.VERSION.SDK_INT }
                ?.name
                ?: "UNKNOWN"
            val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The selected farm is stored as JSON in preferences. Its url takes priority over the
            // stored base URL when the region is derived below.
            val farm = sharedPreferences.getString("selected_farm", null)
                ?.let { Gson().fromJson(it, FarmEntity::class.java) }
            val whitelabelBaseUrl = sharedPreferences.getString("whitelabelBaseUrl", null)
            // The language saved in preferences is used first, then the device locale as a
            // language tag.
            val language = sharedPreferences.getSelectedLanguage()?.languageCode ?: Locale.getDefault().toLanguageTag()
            val appMap = mapOf<String, Any?>(
                "app_whitelabel" to "NORTHWIND",
                "app_uuid" to Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID),
                "app_version" to "22.07.22",
                "device_carrier" to telephonyManager.networkOperatorName,
                "device_family" to Build.MANUFACTURER,
                "device_model" to Build.MODEL,
                "device_name" to Build.DEVICE,
                "os_name" to "Android",
                "os_version" to "${androidName} - ${Build.VERSION.RELEASE}",
            )
            // Values here may be null when there is no selected building or no company name.
            val accountMap = mapOf(
                "company_uuid" to userInfo.companyUuid,
                "company_name" to companyName,
                "building_uuid" to selectedBuilding?.uuid,
                "building_name" to selectedBuilding?.name,
                "building_locale" to language,
            )

            initPendo(
                userUUID,
                appMap,
                accountMap,
            )
            startLaunchDarkly(
                userUUID,
                selectedBuilding?.uuid.orEmpty(),
                userInfo.defaultBuildingUuid.orEmpty(),
                userInfo.email.orEmpty(),
                "LAUNCH_DARKLY_MOBILE_KEY"
            )
            Embrace.getInstance().setUserIdentifier(userUUID)
            Embrace.getInstance().setUserEmail(userInfo.email)

            // Missing name parts become empty, so a user with no first or last name gets a name
            // that is a single space.
            val userName = "${userInfo.firstName.orEmpty()} ${userInfo.lastName.orEmpty()}"
            Embrace.getInstance().setUsername(userName)
            Embrace.getInstance().addSessionProperty("NORTHWIND", "whitelabel", false)
            Embrace.getInstance().addSessionProperty("V2", "appIteration", false)
            // The region reported to Embrace is taken from the backend host
            (farm?.url ?: whitelabelBaseUrl ?: "https://ffm.acmeapp.example").toHttpUrlOrNull()?.let { url ->
                val farmName = if (url.host.endsWith("acmeapp.example")) {
                    // Group 1 of the pattern is the last label before the matched domain. For a
                    // host "api.ffm." followed by that domain, the repeated group ends on "ffm".
                    // If the pattern does not match, as with the bare domain and no subdomain, the
                    // region is "www".
                    HQO_DOMAIN_REGEX.matchEntire(url.host)?.groupValues?.getOrNull(1) ?: "www"
                } else if (url.host.endsWith(".dev")) {
                    "farm"
                } else {
                    // Any other host is reported in full. A URL that toHttpUrlOrNull cannot parse
                    // adds no region property at all.
                    url.host
                }
                Embrace.getInstance().addSessionProperty(farmName, "region", false)
            }

            // Null fields become empty strings or 0 so each trait has a value. Roles, building
            // UUIDs, building names and card brands are sent as arrays; with no buildings, the
            // count is 0 and the arrays are empty.
            val userTraits = mutableMapOf<String, Any?>(
                "user_company_id" to userInfo.companyUuid.orEmpty(),
                "user_company_name" to (companyName ?: "Acme"),
                "primaryBuildingId" to selectedBuilding?.uuid.orEmpty(),
                "primaryBuildingName" to selectedBuilding?.name.orEmpty(),
                "app_uuid" to Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID),
                "app_version" to "22.07.22",
                "device_family" to Build.MANUFACTURER,
                "device_model" to Build.MODEL,
                "device_name" to Build.DEVICE,
                "os_name" to "Android",
                "os_version" to "${androidName} - ${Build.VERSION.RELEASE}",
                "internalUserId" to userInfo.id,
                "uuid" to userUUID,
                "name" to userName,
                "countryCode" to userInfo.state.orEmpty(),
                "region" to userInfo.state.orEmpty(),
                "city" to userInfo.city.orEmpty(),
                "signUpDate" to userInfo.createdAt.orEmpty(),
                "companyUuid" to userInfo.companyUuid.orEmpty(),
                "jobTitle" to userInfo.jobTitle.orEmpty(),
                "phone" to userInfo.phone.orEmpty(),
                "zipCode" to userInfo.zipCode.orEmpty(),
                "hidUserId" to (userInfo.hidUserId ?: ""),
                "verified" to (userInfo.confirmed ?: 0),
                "test" to (userInfo.test ?: 0),
                "stripeCustomerId" to userInfo.stripeCustomerId.orEmpty(),
                "deletedAt" to userInfo.deletedAt.orEmpty(),
                "signUpAppBrand" to userInfo.signUpAppBrand.orEmpty(),
                "roles" to (userInfo.roles?.map(RoleEntity::name)?.toTypedArray() ?: emptyArray<String>()),
                "whitelabel" to (userInfo.hqo ?: false),
                "buildingLocale" to language,
                "totalBuildings" to buildings.orEmpty().size,
                "buildingUuids" to buildings.orEmpty().map(BuildingEntity::uuid).toTypedArray(),
                "buildingName" to buildings.orEmpty().map(BuildingEntity::name).toTypedArray(),
                "activeAppBrand" to "northwind",
                "activePaymentTypes" to (cards.orEmpty().map(PaymentCardEntity::cardBrand).toTypedArray()),
            )

            sendBrazeIdentify(userUUID, userInfo.firstName, userInfo.lastName, userInfo.email, userTraits)
        } else {
            initAppboy()
            initPendo(
                null,
                emptyMap(),
                emptyMap(),
            )
            startLaunchDarkly(
                "",
                selectedBuilding?.uuid.orEmpty(),
                userInfo?.defaultBuildingUuid.orEmpty(),
                userInfo?.email.orEmpty(),
                "LAUNCH_DARKLY_MOBILE_KEY"
            )
        }
        completeCallback()
    }

    /**
     * The bitmap goes straight onto the view without updating backgroundBitmap or the cache, so a
     * later onStartLoaded puts the stored bitmap back.
     */
    override fun setBackgroundImageUrl(url: String?) {
        url?.runNotEmpty {
            requireContext().loadImageAsBitmap(it, {}, { bitmap -> unsafeBinding?.splashBgImage?.setImageBitmap(bitmap) }, {})
        }
    }

    /** What the splash loaded goes on to the main screen in the transition's options. */
    override fun onHomeScreenContentLoaded(
        homeScreenData: SplashPresenter.HomeScreenData?,
        backgroundBitmap: Bitmap?,
        sharedElements: Map<View, String>,
        deeplinkParams: String?,
        isManualBuildingSwitch: Boolean,
        preloadedHomeData: PreloadedHomeData?
    ) {
        // The same keys are read in onViewCreated, so the next screen's splash handling can reuse
        // the background, deep link and flags.
        val options = Bundle().apply {
            putParcelable("backroundBitmap", backgroundBitmap)
            putString("deeplink_params", deeplinkParams)
            putBoolean("extra_manual_building_switch", isManualBuildingSwitch)
            // Data loaded during this launch wins over the incoming preloaded data, field by
            // field.
            putParcelable("preloaded_home_data", PreloadedHomeData(
                segmentBuildings ?: preloadedHomeData?.buildings,
                segmentUser ?: preloadedHomeData?.userInfo,
                homeScreenData?.themeEntity ?: preloadedHomeData?.theme
            ))
            putParcelable("walletContent", homeScreenData?.wallet)
            // The lists are copied into ArrayList because putSerializable needs a Serializable
            // type; a null list stays null.
            putSerializable("home_contents", homeScreenData?.homeContents?.let(::ArrayList))
            putSerializable("promoted_article", homeScreenData?.promotedArticle)
            putSerializable("spotlights", homeScreenData?.spotlightsItems?.let(::ArrayList))
        }
        presenter.onContentLoaded(sharedElements, options)
    }

    /**
     * The first-load flag comes from the arguments while they exist. After
     * startLoadInfoForSegmentAnalytics clears them, the empty bundle makes the isFirstLoad field
     * decide: with no FIRST_LOAD key and isFirstLoad true, the result is true. Since `&&` binds
     * tighter than `||`, the field matters only for an empty, non-null bundle.
     */
    fun canHideDefaultSplashImage(next: (Boolean) -> Unit) {
        val isFirstLoadFromBundle = arguments?.getBoolean(FIRST_LOAD, false) == true || arguments?.isEmpty == true && isFirstLoad
        presenter.checkCanHideDefaultSplashImage(isFirstLoadFromBundle, next)
    }

    /**
     * A Branch session is only re-initialised when no deep link came in the arguments and the
     * activity intent carries a Branch link. Loading starts exactly once: either from the
     * callback, or from the error path after the five-second timeout.
     */
    private fun checkDeeplinkAndLoadInfo() {
        if (deeplinkParams == null && requireActivity().intent.isIntentWithBranchDeepLink()) {
            initBranchDisposable?.dispose()
            initBranchDisposable = Completable.create { emitter ->
                Branch.sessionBuilder(requireActivity()).withCallback { branchReferringParams, _ ->
                    if (emitter.isDisposed) return@withCallback
                    // Only a non-empty JSON result replaces deeplinkParams; otherwise the value
                    // from the arguments stays, which here is null.
                    if (branchReferringParams != null && branchReferringParams.length() > 0) {
                        deeplinkParams = branchReferringParams.toString()
                    }
                    startLoadInfoForSegmentAnalytics(isFirstLoad, needLoadTheme, deeplinkParams, preloadedHomeData)
                    emitter.onComplete()
                }.withData(requireActivity().intent.data).reInit()
            }
                .timeout(5000L, TimeUnit.MILLISECONDS)
                .subscribe({
                    Timber.d("Branch deeplink resolved")
                }, {
                    // Also reached on timeout, so a Branch link that never resolves delays startup
                    // by at most five seconds.
                    startLoadInfoForSegmentAnalytics(isFirstLoad, needLoadTheme, deeplinkParams, preloadedHomeData)
                })
        } else {
            startLoadInfoForSegmentAnalytics(isFirstLoad, needLoadTheme, deeplinkParams, preloadedHomeData)
        }
    }

    /**
     * Falls back to the bundled default when isEmptyBitmap is true, otherwise to the file cached
     * by setSplashBackground. If the file read gives null, nothing is set. needLoadTheme is raised
     * even when no image view is found.
     */
    private fun checkSavedImage(view: View?, shouldHideDefaultSplashImage: Boolean, isEmptyBitmap: Boolean) {
        needLoadTheme = true
        view?.findViewById<ImageView>(R.id.splash_bg_image)?.let { imageView ->
            resolveIfOrElse(
                isEmptyBitmap,
                { BitmapFactory.decodeResource(resources, R.drawable.ic_default_app_bg) },
                { requireContext().getBitmapFromInternalStorage("default_app_background.png") }
            )?.let {
                setSplashBackground(imageView, it, shouldHideDefaultSplashImage)
            }
        }
    }

    /**
     * When shouldHideDefaultSplashImage is true, the view gets null and is cleared, but the bitmap
     * is still kept and cached. The cache file name depends on isManualBuildingSwitch, so a
     * building switch does not overwrite the default background.
     */
    fun setSplashBackground(
        background: ImageView?,
        backgroundBitmap: Bitmap,
        shouldHideDefaultSplashImage: Boolean
    ) {
        background?.setImageBitmap(backgroundBitmap.takeIf { shouldHideDefaultSplashImage.not() })
        this.backgroundBitmap = backgroundBitmap
        context?.saveBitmapToInternalStorage(
            backgroundBitmap,
            getIfOrElse(
                isManualBuildingSwitch,
                "secondary_app_background.png",
                "default_app_background.png"
            )
        )
    }

    /**
     * A null logo clears the view and deletes the cached logo file, so an outdated logo is not
     * shown on a later launch.
     */
    private fun setSplashBottomLogo(logo: Bitmap?) {
        unsafeBinding?.splashBottomLogo?.setImageBitmap(logo)

        if (logo != null) {
            context?.saveBitmapToInternalStorage(
                logo,
                "default_app_logo.png"
            )
        } else {
            context?.deleteFileFromInternalStorage(
                "default_app_logo.png"
            )
        }
    }

    override fun startLoadInfoForSegmentAnalytics(
        isFirstLoad: Boolean,
        needLoadTheme: Boolean,
        defaultLinkData: String?,
        preloadedHomeData: PreloadedHomeData?
    ) {
        // Stores the final deep link, which may be the Branch result, so onStartLoaded passes the
        // same value to loadContent.
        deeplinkParams = defaultLinkData
        presenter.startLoadInfoForSegmentAnalytics(isFirstLoad, needLoadTheme, defaultLinkData, preloadedHomeData)
        // Clearing the arguments means a recreated view finds an empty bundle and reads the cached
        // background file instead of old bitmaps; it also switches canHideDefaultSplashImage to
        // the isFirstLoad field.
        arguments?.clear()
    }

    override fun onStartLoaded(useDefaultSplashImage: Boolean) {
        // The stored background is put back on the view before the transition, replacing anything
        // set only by setBackgroundImageUrl.
        unsafeBinding?.splashBgImage?.setImageBitmap(backgroundBitmap)
        // The logo and background views are paired with their localized transition names. With no
        // binding, an empty map is passed on.
        val sharedElements = unsafeBinding?.let {
            mapOf<View, String>(
                it.splashBottomLogo to Applanga.getStringNoDefaultValue(this, R.string.transition_app_logo),
                it.splashBgImage to Applanga.getStringNoDefaultValue(this, R.string.transition_screen_background)
            )
        }
        presenter.loadContent(
            backgroundBitmap,
            sharedElements ?: emptyMap(),
            deeplinkParams,
            useDefaultSplashImage,
            isManualBuildingSwitch,
            preloadedHomeData
        )
    }

    companion object {

        /**
         * Matches a host made of labels followed by the app's domain, with an optional scheme and
         * path; group 1 captures the last label before the domain.
         */
        private val HQO_DOMAIN_REGEX =
            Regex("^(?:https?:\\/\\/)?([a-zA-Z\\d-]+(\\.)?){0,}((?:\\.)acmeapp\\.example(?:\\/.*)?)")

        /**
         * The same key is used when reading the flag in onViewCreated and in
         * canHideDefaultSplashImage.
         */
        const val FIRST_LOAD = "isFirstLoad"
        /**
         * Creates the fragment with no arguments, so onViewCreated takes its null-arguments branch
         * and relies on the cached background.
         */
        fun newInstance() = SplashFragment()

    }
}
