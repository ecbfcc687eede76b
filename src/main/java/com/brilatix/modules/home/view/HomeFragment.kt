/*
 * Shows the home screen: a parallax backdrop, a toolbar and logo that react as the app bar
 * collapses, a row or grid of module buttons, a paged list of article categories, a promoted
 * article tile, an acceptance dialog and a cache-status banner. onCreateView inflates one of three
 * layouts and wraps it in a HomeFragmentViewHolder. onViewCreated hands the arguments to the
 * presenter, which calls back into setBuildingData, setModules, setCategories, setPromotedArticle
 * and setLocalization to fill the views. The holder is cleared in onDestroyView, so every view
 * access goes through it with null checks. Reader scanning starts on view creation and resume,
 * stops on destroy, and also stops on pause when background location permission is missing.
 */
package com.brilatix.modules.home.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.applanga.android.Applanga
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.services.GecinaIconsProvider
import com.brilatix.core.utils.extensions.applyToCollapsingToolbar
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.getBitmapFromInternalStorage
import com.brilatix.core.utils.extensions.getLong
import com.brilatix.core.utils.extensions.getStatusBarHeight
import com.brilatix.core.utils.extensions.scheduleOnMainThread
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.core.utils.extensions.toTransitionPair
import com.brilatix.databinding.FragmentHomeBinding
import com.brilatix.databinding.FragmentHomeV1Binding
import com.brilatix.databinding.FragmentHomeV3Binding
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.homecontent.CategoryInfoEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.utils.extensions.isBackgroundLocationPermissionGranted
import com.brilatix.modules.home.adapter.CategoriesAdapter
import com.brilatix.modules.home.adapter.NestedScrollViewOnScrollListenerAdapter
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapter
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapterCircle
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleAdapterGrid
import com.brilatix.modules.home.adapter.utilitybuttons.HomeModuleV1Adapter
import com.brilatix.modules.home.adapter.utilitybuttons.UtilityButtonStyle
import com.brilatix.modules.home.adapter.utilitybuttons.emptyTraitsList
import com.brilatix.modules.home.contract.HomeContract
import com.brilatix.modules.home.contract.UpdateCachedDataStatus
import com.brilatix.modules.home.di.DaggerHomeComponent
import com.brilatix.modules.home.presenter.HomePresenter
import com.brilatix.modules.main.ChildFragmentCallback
import com.brilatix.modules.main.ParentFragmentCallback
import com.brilatix.utils.entities.isConnectionRequired
import com.brilatix.utils.themeprovider.ThemeProviderFactory

import java.util.UUID

import javax.inject.Inject

import kotlin.math.roundToInt

import okhttp3.internal.immutableListOf

import timber.log.Timber

/**
 * Implements AppBarLayout.OnOffsetChangedListener only to switch pull-to-refresh on or off in
 * onOffsetChanged; it is registered in onResume and removed in onPause.
 */
class HomeFragment :
    BaseFragment<HomePresenter, HomeContract.View, FragmentHomeBinding>(),
    HomeContract.View, ParentFragmentCallback, AppBarLayout.OnOffsetChangedListener {

    /**
     * Guards the one-time toolbar setup in setBuildingData. onDestroyView resets it, so a
     * recreated view, whose toolbar margin starts fresh, gets the setup again.
     */
    private var tuneToolbar = false
    /**
     * Last offset passed to scaleBackgroundImage. It outlives the view, so onCreateView can
     * restore the backdrop scale a recreated view had when its app bar was partly collapsed.
     */
    private var lastVerticalOffset = 0

    /**
     * Created in onViewCreated. setCategories tells it when a page arrives or comes back empty,
     * and updateDefaultBuilding clears it.
     */
    private var onScrollListener: NestedScrollViewOnScrollListenerAdapter? = null
    /**
     * Null until setLocalization runs, so each lookup falls back to a string resource or gives
     * null.
     */
    private var localizedStrings: Map<String, String>? = null

    /**
     * Built on first access, so it captures the values of localizedStrings and
     * isHomeScreenUIRefreshEnabled at that moment; later strings reach it through
     * setLocalizedStrings. It lives as long as the fragment, not the view, so its currentList
     * survives view recreation until updateDefaultBuilding submits null.
     */
    val categoryAdapter by lazy {
        CategoriesAdapter(
            CategoryItemClickHandler(this),
            CategoryActionHandler(this),
            primaryColor,
            fontsProvider, localizedStrings, colorsProvider, isHomeScreenUIRefreshEnabled
        )
    }

    /**
     * Stays null until the first setModules call. The adapter type and style chosen then are kept
     * for the fragment's lifetime.
     */
    private var traitsAdapter: BaseAdapter<TraitEntity>? = null
    /**
     * Wraps the views of whichever layout onCreateView inflated. It is null before that and after
     * onDestroyView.
     */
    internal var viewHolder: HomeFragmentViewHolder? = null
    /**
     * Module buttons from the last setModules call, without the see-all entry. setLocalization
     * uses them to rebuild the list with a see-all item in the current language.
     */
    private var utilityButtons: List<TraitEntity> = immutableListOf()
    /**
     * The cast in onAttach throws if the parent fragment is null or does not implement
     * ChildFragmentCallback.
     */
    private var callback: ChildFragmentCallback? = null

    /**
     * Filled by component.inject in injectDependencies and handed to every module adapter.
     */
    @Inject
    lateinit var gecinaIconsProvider: GecinaIconsProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = parentFragment as ChildFragmentCallback
    }

    /**
     * Reading component here creates the lazy Dagger component on first use.
     */
    override fun injectDependencies() {
        component.inject(this)
    }

    /**
     * Used only by the default layout branch of onCreateView, through super.onCreateView.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding
        get() = FragmentHomeBinding::inflate

    override val viewForBind: HomeContract.View
        get() = this

    override val subscribeToConnectivityChanges: Boolean
        get() = false

    /**
     * Translations for these keys arrive in setLocalization. showCacheBanner looks up
     * status.textKey in the same map, so banner text appears only for keys listed here.
     */
    override fun getLocalizationKeys(): List<String> =
        listOf(
            "Home_Screen_Home_screen_acceptances_description",
            "Home_Screen_Home_screen_acceptances_title",
            "Home_Screen_Home_screen_i_understand",
            "Home_Screen_See_list",
            "community_forum_terms_of_use",
            "auth_you_agree_to_our",
            "constants_Go_Back",
            "notifications_page_pop_up_header_warning",
            "error_warning_no_connection",
            "OK",
            "Home_Screen_see_more",
            "error_unable_to_update_home_screen",
            "cache_banner_success",
            "cache_banner_error",
            "cache_banner_warning",
            "cache_banner_info",
            "Viewall_title",
            "user_interface_button"
        )

    /**
     * Requires an attached activity whose application is an HqoApplication; the cast throws
     * otherwise.
     */
    private val component by lazy {
        DaggerHomeComponent.factory().create(
            ((activity?.application) as HqoApplication).component,
            this
        )
    }

    /**
     * Ends the reader scanning started in onViewCreated and onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.stopReaderScanning()
    }

    /**
     * Releases the detached views and re-arms the one-time toolbar setup for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewHolder = null
        tuneToolbar = false
    }

    /**
     * Registered on every resume and removed in onPause, so the listener is never added twice. On
     * first display, startReaderScanning runs both here and in onViewCreated.
     */
    override fun onResume() {
        super.onResume()

        viewHolder?.homeAppbar?.addOnOffsetChangedListener(this)
        presenter.startReaderScanning()
    }

    /**
     * Scanning stops on pause only when background location is denied; with the permission it
     * keeps running while the fragment is hidden. The check runs before super.onPause.
     */
    override fun onPause() {
        val context = requireContext()
        if (!context.isBackgroundLocationPermissionGranted()) {
            Timber.d("HomeFragment - No background permission. Stopping scanning service")
            presenter.stopScanning()
        }
        super.onPause()

        viewHolder?.homeAppbar?.removeOnOffsetChangedListener(this)
    }

    /**
     * The number is parsed as a complete URI, with no scheme added (launchIntentForSms adds
     * "smsto:"). The resolveActivity check skips the launch when no app can take the intent, which
     * avoids ActivityNotFoundException.
     */
    override fun launchIntentForPhone(number: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(number)

        val context = requireActivity()
        if (intent.resolveActivity(context.packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * A bare "mailto:" URI with ACTION_SENDTO limits the chooser to email apps, and the recipient
     * goes in EXTRA_EMAIL as a one-element array.
     */
    override fun launchIntentForEmail(email: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

        val context = requireActivity()
        if (intent.resolveActivity(context.packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun launchIntentForSms(number: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:$number")

        val context = requireActivity()
        if (intent.resolveActivity(context.packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun applyColors() {
        viewHolder?.buildingAppsTitle?.let { setColorToViews(colorsProvider.defaultTextColor, it) }
    }

    /**
     * The promo tile gets a font only when bodyFont is non-null. The collapsing toolbar gets its
     * fonts from the whole provider.
     */
    override fun applyFonts() {
        applyToViews(
            fontsProvider.bodyFont,
            viewHolder?.buildingAppsTitle,
            viewHolder?.viewAllBuildingApps
        )
        fontsProvider.bodyFont?.let { fonts -> viewHolder?.promoTileView?.setFont(fonts) }
        viewHolder?.homeCollapsing?.let { applyToCollapsingToolbar(fontsProvider, it) }
    }

    /**
     * Picks the layout from arguments. "homescreen-ui-refresh" true selects V3. Otherwise
     * "use-old-home-screen-ui" true, missing, or null arguments select V1, because null != false
     * is true. Only an explicit false falls through to the default binding created by
     * super.onCreateView. Example: arguments == null gives V1.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? =
            if (arguments?.getBoolean("homescreen-ui-refresh", false) == true) {
                val binding = FragmentHomeV3Binding.inflate(inflater, container, false)
                viewHolder = HomeFragmentViewHolder.fromFragmentHomeV3Binding(binding)
                binding.root
            } else if (arguments?.getBoolean("use-old-home-screen-ui", true) != false) {
                val binding = FragmentHomeV1Binding.inflate(inflater, container, false)
                viewHolder = HomeFragmentViewHolder.fromFragmentHomeV1Binding(binding)
                binding.root
            } else {
                val v3View = super.onCreateView(inflater, container, savedInstanceState)
                viewHolder = HomeFragmentViewHolder.fromFragmentHomeBinding(binding)
                v3View
            }
        // Every layout must contain R.id.home_backdrop. A bitmap passed in the arguments wins over
        // the stored default image, and the scale reapplies the last known app bar offset.
        view?.let { homeView ->
            val backdropImageView = homeView.findViewById<ImageView>(R.id.home_backdrop)
            val bitmap = arguments?.getParcelable<Bitmap>(BACKGROUND_BITMAP) ?: requireContext().getBitmapFromInternalStorage(
                "default_app_background.png"
            )
            bitmap?.let { backdropImageView.setImageBitmap(bitmap) }
            backdropImageView.requestLayout()
            scaleBackgroundImage(backdropImageView = backdropImageView, verticalOffset = lastVerticalOffset)
            val backgroundImage: View = homeView.findViewById(R.id.home_backdrop)
            executeTransitionAnimation(backgroundImage)
        }
        return view
    }

    /**
     * The presenter starts loading before the views are wired. Its callbacks use safe calls on
     * viewHolder and the lazily created adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadData(arguments)

        // The toolbar goes to the parent for the home button and drawer only when both exist. Its
        // title is cleared directly and through Applanga, so no title is shown.
        if (callback != null && viewHolder?.homeToolbar != null) {
            callback!!.enableHomeButton(viewHolder?.homeToolbar!!)
            callback!!.initDrawer(viewHolder?.homeToolbar!!)
            viewHolder?.homeToolbar?.apply{
                title = ""
                Applanga.setActionBarTitle(this, "")
            }
        }

        viewHolder?.viewAllBuildingApps?.setOnClickListener(ViewAllClickListener(this))
        viewHolder?.articlesSectionsList?.adapter = categoryAdapter
        val layoutManager = LinearLayoutManager(requireContext())
        viewHolder?.articlesSectionsList?.layoutManager = layoutManager

        // One listener instance is kept in onScrollListener so setCategories and
        // updateDefaultBuilding can reach the same paging state.
        onScrollListener = HomeScrollListener(this)
        viewHolder?.homeScreenContentList?.setOnScrollChangeListener(onScrollListener)

        viewHolder?.swipeRefreshLayout?.setOnRefreshListener(SwipeRefreshHandler(this))

        presenter.startReaderScanning()
    }

    /**
     * Builds an image matrix that covers the view and follows the app bar. AppBarLayout offsets
     * run from 0 down to negative values. Example: drawable 1000x500, view 400x300, offset -100,
     * parallax 0.5. The image is relatively wider (300000 > 200000), so scale = 200/500 = 0.4, dx
     * = 0 and dy = 50. At offset 0 the scale is 0.6 and dx = -100. A taller drawable 400x800 gets
     * scale 1 and dy = -250, and the offset is ignored.
     */
    fun scaleBackgroundImage(backdropImageView: ImageView?, verticalOffset: Int) {
        backdropImageView ?: return
        // Stored before any other check, so onCreateView can reuse it even when the view is not
        // yet laid out.
        lastVerticalOffset = verticalOffset

        // Copy the current matrix into our own temporary Matrix.
        val imageMatrix: Matrix = Matrix(backdropImageView.imageMatrix)

        val drawableWidth: Int = backdropImageView.drawable.intrinsicWidth
        val drawableHeight: Int = backdropImageView.drawable.intrinsicHeight
        val viewWidth: Int = backdropImageView.width - backdropImageView.paddingLeft - backdropImageView.paddingRight
        val viewHeight: Int = backdropImageView.height - backdropImageView.paddingTop - backdropImageView.paddingBottom

        var dx = 0f
        val scale: Float
        val dy: Float
        // Throws unless the backdrop is a direct child of a CollapsingToolbarLayout.
        val parallaxMultiplier = (backdropImageView.layoutParams as CollapsingToolbarLayout.LayoutParams).parallaxMultiplier

        if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
            // Fit the height including the scroll offset, center horizontally and follow the parallax
            scale = (viewHeight + verticalOffset).toFloat() / drawableHeight
            dx = (viewWidth - drawableWidth * scale) * 0.5f
            dy = (1f - parallaxMultiplier) * -verticalOffset
        } else {
            // Fit the width and center vertically
            scale = viewWidth.toFloat() / drawableWidth
            dy = (viewHeight - drawableHeight * scale) * 0.5f
        }
        // The matrix is applied only when the scaled image is at least as wide as the view;
        // otherwise the previous matrix stays. Translations are rounded to whole pixels.
        if (viewWidth <= (drawableWidth * scale).roundToInt()) {
            imageMatrix.setScale(scale, scale)
            imageMatrix.postTranslate(dx.roundToInt().toFloat(), dy.roundToInt().toFloat())

            // Finally, set the scaling matrix on the view
            backdropImageView.imageMatrix = imageMatrix
        }
    }

    override fun setBuildingData(themeEntity: ThemeEntity) {
        val themeProvider = ThemeProviderFactory(requireContext(), themeEntity)
        // One-time setup per fragment view. The status bar height is added to the existing top
        // margin, so running this twice would push the toolbar down again.
        if (!tuneToolbar) {
            tuneToolbar = true
            // Colors the collapsed logo state blends between. They are passed to the listener that
            // tunes the toolbar as the logo collapses.
            val (firstColor, secondColor) = themeProvider.getCollapsedColorsForLogo(isHomeScreenUIRefreshEnabled)
            val isNeedChangeToolbar = themeProvider.isNeedChangeToolbar
            (viewHolder?.homeScreenBuildingLogo?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.let { behavior ->
                    (behavior as? CollapsingImageBehavior)?.setScrollProgressListener(
                        TuneCollapsedToolbarListener(isNeedChangeToolbar, this, firstColor, secondColor)
                    )
                }
            val activity = requireContext()
            (viewHolder?.homeToolbar?.layoutParams as CollapsingToolbarLayout.LayoutParams).run {
                topMargin += activity.getStatusBarHeight()
                viewHolder?.homeToolbar?.layoutParams = this
                viewHolder?.homeTopLogo?.layoutParams = this
            }
            // Delays the initial scroll animation by a time read from resources.
            scheduleOnMainThread(
                InitialScrollRunnable(this),
                getLong(resources, R.integer.initial_scroll_animation_delay)
            )

            // Added once per view because it sits inside the tuneToolbar guard. It is separate
            // from the listener this fragment adds in onResume.
            viewHolder?.homeAppbar?.addOnOffsetChangedListener(AppBarOffsetListener(this))
        }
        viewHolder?.run {
            // With the UI refresh on and template "Theme_1" or "Theme_3", the content container
            // gets rounded top corners and the header background is left alone. In every other
            // case the theme provider paints the backdrop.
            when {
                (isHomeScreenUIRefreshEnabled && themeEntity.templateName == "Theme_3") ||
                        (isHomeScreenUIRefreshEnabled && themeEntity.templateName == "Theme_1") -> {
                    homeScreenContentListContainer.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bg_round_top_corners
                    )
                }

                else -> {
                    themeProvider.setHeaderBackground(homeBackdrop)
                }
            }

            // The logo bitmap comes from the arguments first, then from the stored default file.
            themeProvider.setPortfolioLogoDrawable(homePortfolio)
            themeProvider.setLogoDrawable(
                homeLogoView = homeScreenBuildingLogo,
                collapsedTarget = circleCollapsedTarget,
                preselectedDrawable = (arguments?.getParcelable<Bitmap>(LOGO_BITMAP)
                    ?: requireContext().getBitmapFromInternalStorage("default_app_logo.png")),
                isHomeScreenUIRefreshEnabled
            )
        }
    }

    /**
     * Appends to the current list for paging, drops categories with null or empty contents, then
     * dedupes by uuid, keeping the first occurrence. Example: current [A, B], data [B', C(empty),
     * D] gives [A, B, D], so an incoming category never replaces one already shown. Null data is
     * ignored without notifying the scroll listener. An empty page stops further loading.
     */
    override fun setCategories(data: List<CategoryDataEntity>?) {
        val items = categoryAdapter.currentList.toMutableList()
        if (data != null) {
            if (data.isEmpty()) onScrollListener?.stopLoadingOnEmptyResult()
            onScrollListener?.dataLoaded()
            items.addAll(
                data.filter { category ->
                    !category.contents.isNullOrEmpty()
                }
            )
            categoryAdapter.submitList(items.distinctBy { it.uuid })
        }
    }

    /**
     * The transition name "transition_article_image_<uuid>" links the tile to the article screen
     * for the shared-element animation passed to the presenter on click.
     */
    override fun setPromotedArticle(articleData: CategoryInfoEntity?, isLoadDataAgain: Boolean) {
        viewHolder?.promoTileView?.let { articleView ->
            articleData?.let { promotedArticle ->
                String.format("transition_article_image_%s", promotedArticle.uuid).also(articleView::setTransitionName)
            }
        }
        // Evaluates to null when either the tile or the article is missing, and the tile is then
        // hidden below.
        val promotedArticleVisibility = viewHolder?.promoTileView?.let { articleView ->
            articleData?.let { promotedArticle ->
                articleView.setPromotedArticle(promotedArticle, isHomeScreenUIRefreshEnabled) { article ->
                    presenter.handlePromotedArticleClick(article, mapOf(articleView.toTransitionPair()))
                }
                viewHolder?.promoTileView.setVisible(true)
            }
        }

        if (promotedArticleVisibility == null) {
            viewHolder?.promoTileView.setVisible(false)
        }

        // Loading is hidden even when no article is shown.
        hideLoading()

        // On a reload, the content scrolls to the top and the app bar expands without animation.
        // The logo behavior then recalculates its positions for the expanded state.
        if (isLoadDataAgain) {
            viewHolder?.homeScreenContentList?.scrollTo(0, 0)

            // Expand the toolbar again and refresh its layout
            viewHolder?.homeAppbar?.setExpanded(true, false)
            viewHolder?.homeAppbar?.invalidate()
            viewHolder?.homeAppbar?.requestLayout()

            (viewHolder?.homeScreenBuildingLogo?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.let { behavior ->
                    (behavior as? CollapsingImageBehavior)?.recalculation()
                }
        }
    }

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    /**
     * Strings are stored first, so later lookups and the category adapter use them. The text is
     * set through Applanga, which also keeps it as a translatable view. The see-more link takes
     * the primary color.
     */
    override fun setLocalization(texts: Map<String, String>) {
        this.localizedStrings = texts

        categoryAdapter.setLocalizedStrings(this.localizedStrings)

        viewHolder?.viewAllBuildingApps?.apply{
            Applanga.setText(
                this,
                Applanga.getStringNoDefaultValue(this@HomeFragment, R.string.see_more, texts["Home_Screen_see_more"])
            )
            contentDescription = texts["Home_Screen_see_more"]
            setTextColor(primaryColor)
        }
        viewHolder?.buildingAppsTitle?.apply {
            Applanga.setText(this, texts["Viewall_title"])
            contentDescription = texts["Viewall_title"]
        }

        // Does nothing before setModules creates the adapter. The list is rebuilt so the see-all
        // label is in the new language; unlike setModules, the see-all item is added here even
        // when utilityButtons is empty.
        traitsAdapter?.submitList(
            utilityButtons.toMutableList().apply { seeAllItem?.let { add(it) } }
        )
    }

    /**
     * Read from shared preferences on every access, with an empty string when the key is absent.
     */
    val utilityButtonShapesStyle: UtilityButtonStyle
        get() {
            return UtilityButtonStyle.forStyleName(sharedPreferences.getString("utility-button-shapes", ""))
        }

    /**
     * Circle and grid styles show see-all only with 5 or more buttons: 4 buttons give null, 5 give
     * a sixth item. All other styles always show it. It reads utilityButtons, so callers must
     * update that field first.
     */
    val seeAllItem: TraitEntity?
        get() = when (utilityButtonShapesStyle) {
            UtilityButtonStyle.CIRCLE, UtilityButtonStyle.GRID -> {
                if (utilityButtons.size >= 5) {
                    generateSeeAllItem()
                } else {
                    null
                }
            }

            else -> generateSeeAllItem()
        }

    /**
     * Each call makes a new random UUID, so the see-all item has a different id on every rebuild.
     * Its label is the localized "Home_Screen_See_list" or the string resource, used in two
     * fields.
     */
    fun generateSeeAllItem(): TraitEntity = TraitEntity(
        UUID.randomUUID().toString(),
        "V1_SEE_LIST_TYPE",
        localizedStrings?.get("Home_Screen_See_list")
            ?: Applanga.getStringNoDefaultValue(this, R.string.Home_Screen_See_list),
        null,
        "fas_ellipsis_h",
        localizedStrings?.get("Home_Screen_See_list")
            ?: Applanga.getStringNoDefaultValue(this, R.string.Home_Screen_See_list),
        "V1_SEE_LIST_TYPE",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Outside the first branch, picks the theme provider's drawable for the configured button
     * shape style.
     */
    fun getUtilityBackgroundDrawable(isDarkTheme: Boolean, themeProvider: ThemeProviderFactory) = with(themeProvider) {
        if ("flavora".equals("flavorb", ignoreCase = true) && isDarkTheme) {
            utilityBackgroundDrawableGecina
        } else {
            getUtilityBackgroundDrawable(utilityButtonShapesStyle)
        }
    }

    /**
     * The first call fixes the adapter type: circle or grid by preference, then V1 when the old-UI
     * argument is true or missing, otherwise HomeModuleAdapter, whose click lambda calls the
     * presenter directly. Grid columns come from this first list: 1 item gives 1 column, any other
     * count gives 2.
     */
    override fun setModules(items: MutableList<TraitEntity>, themeEntity: ThemeEntity, isDarkTheme: Boolean) {
        if (traitsAdapter == null) {
            // Init the Module list adapter, if it isn't initialized
            val themeProvider = ThemeProviderFactory(requireContext(), themeEntity)
            traitsAdapter = when {
                (utilityButtonShapesStyle == UtilityButtonStyle.CIRCLE) -> HomeModuleAdapterCircle(
                    ModuleClickHandler(this),
                    getUtilityBackgroundDrawable(isDarkTheme, themeProvider),
                    themeProvider.utilityIconColor, fontsProvider, gecinaIconsProvider, isDarkTheme, localizedStrings
                )

                (utilityButtonShapesStyle == UtilityButtonStyle.GRID) -> {
                    val countColumns = if (items.size == 1) 1 else 2
                    viewHolder?.homeTopModulesList?.layoutManager = GridLayoutManager(requireContext(), countColumns)

                    HomeModuleAdapterGrid(
                        ModuleClickHandler(this),
                        getUtilityBackgroundDrawable(isDarkTheme, themeProvider),
                        themeProvider.utilityIconColor, fontsProvider, gecinaIconsProvider, isDarkTheme, localizedStrings
                    )
                }

                arguments?.getBoolean("use-old-home-screen-ui", true) != false -> HomeModuleV1Adapter(
                    ModuleClickHandler(this),
                    getUtilityBackgroundDrawable(isDarkTheme, themeProvider),
                    themeProvider.utilityIconColor, fontsProvider, gecinaIconsProvider, isDarkTheme, localizedStrings
                )

                else -> HomeModuleAdapter(
                    { trait ->
                        presenter.handleModuleClick(trait, null, mutableMapOf(), trait.isConnectionRequired)
                    },
                    themeProvider.getUtilityBackgroundDrawable(utilityButtonShapesStyle),
                    themeProvider.utilityIconColor, fontsProvider, gecinaIconsProvider, isDarkTheme, localizedStrings
                )
            }

            // RecyclerView only allows the stable-ids flag before observers are registered, so it
            // is set before the adapter is attached.
            traitsAdapter?.setHasStableIds(true)
            viewHolder?.homeTopModulesList?.adapter = traitsAdapter
        }

        // The copy is taken before see-all is appended, so utilityButtons never holds it. The
        // caller's items list itself gains the see-all entry.
        utilityButtons = immutableListOf(*items.toTypedArray())
        if (items.isNotEmpty()) {
            // Add the See All item to the end of the list
            seeAllItem?.let { items.add(it) }
        }
        traitsAdapter?.submitList(items)
    }

    /**
     * The terms-of-use text is located by its first occurrence in the formatted message, then made
     * bold, colored and clickable. A tap clears the text selection left by the touch, redraws, and
     * hands the link to the presenter.
     */
    override fun showDialogForAcceptances(description: String?, acceptanceName: String?) {
        val termsOfUseText = localizedStrings?.get("community_forum_terms_of_use")

        val spannableText = SpannableStringBuilder(
            Applanga.getStringNoDefaultValue(
                requireContext(),
                R.string.dialog_acceptances_description,
                localizedStrings?.get("Home_Screen_Home_screen_acceptances_description"),
                acceptanceName,
                localizedStrings?.get("auth_you_agree_to_our"),
                termsOfUseText
            )
        )

        termsOfUseText?.let {
            val startSpan = spannableText.indexOf(termsOfUseText)
            val endSpan = startSpan + termsOfUseText.length

            val termsOfUseClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val widgetText = (view as TextView).text
                    Selection.setSelection(widgetText as Spannable, 0)
                    view.invalidate()
                    presenter.handleTermsOfUseClick("https://www.company.example/terms_conditions-de-service/")
                }

                override fun updateDrawState(drawState: TextPaint) {
                    super.updateDrawState(drawState)
                    drawState.typeface = Typeface.DEFAULT_BOLD
                    drawState.color = ContextCompat.getColor(requireContext(), R.color.view_all)
                }
            }

            spannableText.setSpan(
                termsOfUseClickableSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val messageBuilder = Applanga.setMessage(
            Applanga.setTitle(
                AlertDialog.Builder(requireContext()),
                localizedStrings?.get("Home_Screen_Home_screen_acceptances_title")
            ).setIcon(R.drawable.ic_attention_blue),
            spannableText
        )
        val positiveBuilder = Applanga.setPositiveButton(
            messageBuilder,
            localizedStrings?.get("Home_Screen_Home_screen_i_understand")
        ) { _, _ ->
            presenter.acceptAcceptancesTerms(description)
        }
        // The message TextView exists only after show(), so LinkMovementMethod is set afterwards;
        // without it the ClickableSpan ignores taps.
        Applanga.setNegativeButton(
            positiveBuilder,
            localizedStrings?.get("constants_Go_Back"),
            GoBackClickListener
        ).setCancelable(false)
            .show()
            .findViewById<TextView>(android.R.id.message)
            ?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Dialog handling is delegated to the presenter with the parent's fragment manager.
     */
    override fun showNoConnectionDialog(dismissListener: DialogInterface.OnDismissListener?, repeatCallback: () -> Unit) =
        presenter.handleShowNoConnectionDialog(parentFragmentManager, dismissListener, repeatCallback)

    override fun hideNoConnectionDialog() = presenter.handleHideNoConnectionDialog(parentFragmentManager)

    override fun showDialogForNoConnection() {
        Applanga.setPositiveButton(
            Applanga.setMessage(
                Applanga.setTitle(AlertDialog.Builder(requireContext()), localizedStrings?.get("notifications_page_pop_up_header_warning")),
                localizedStrings?.get("error_warning_no_connection")
            ),
            localizedStrings?.get("OK"),
            OkClickListener
        ).setCancelable(true).show()
    }

    /**
     * Acts only when the banner is a CardView. A visible banner blends its background from the
     * current color to the status color over 300 ms. A hidden one takes the new color at once and
     * fades in from alpha 0 to 1. Both paths attach CacheBannerAnimatorListener.
     */
    override fun showCacheBanner(status: UpdateCachedDataStatus) {
        val panel = viewHolder?.updateCacheBanner as? CardView
        if (panel != null) {
            viewHolder?.bannerText?.let { text ->
                Applanga.setText(text, localizedStrings?.get(status.textKey))
            }

            viewHolder?.bannerImage?.setImageResource(status.iconResId)
            viewHolder?.updateCacheBannerContainer?.setOnClickListener(BannerClickListener(this))

            val animator = if (panel.visibility == View.VISIBLE) {
                val colorFrom = panel.cardBackgroundColor.defaultColor
                val colorTo = resources.getColor(status.colorResId, null)
                ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
                    duration = 300L
                    addUpdateListener(CardColorUpdateListener(panel))
                }
            } else {
                panel.setCardBackgroundColor(resources.getColor(status.colorResId, null))
                getCacheBannerAlphaAnimator(panel, 0f, 1f, 300L)
            }
            animator.addListener(CacheBannerAnimatorListener(panel))
            animator.start()
        }
    }

    /**
     * Fades out over 300 ms and hides the banner only when the animation ends; a cancel leaves it
     * visible. The animator runs even when the banner view is null.
     */
    override fun hideCacheBanner() {
        val animator = getCacheBannerAlphaAnimator(viewHolder?.updateCacheBanner, 1f, 0f, 300L)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                viewHolder?.updateCacheBanner.setVisible(false)
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Alpha animator shared by the banner's show and hide paths. It decelerates toward the target
     * value.
     */
    fun getCacheBannerAlphaAnimator(view: View?, from: Float, to: Float, time: Long): Animator = ValueAnimator.ofFloat(from, to).apply {
        duration = time
        interpolator = DecelerateInterpolator()
        addUpdateListener(AlphaUpdateListener(view))
    }

    /**
     * Clears categories, modules, the promo tile and the paging state before asking the presenter
     * to load again. The null list lets setCategories start from empty.
     */
    override fun updateDefaultBuilding() {
        categoryAdapter.submitList(null)
        traitsAdapter?.submitList(emptyTraitsList)
        viewHolder?.promoTileView.setVisible(false)
        onScrollListener?.clear()
        presenter.onViewCreated()
    }

    /**
     * Pull-to-refresh works only while the app bar is fully expanded, at offset 0, so a collapsing
     * swipe is not read as a refresh.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        viewHolder?.swipeRefreshLayout?.isEnabled = verticalOffset == 0
    }

    /**
     * Read from shared preferences on every access. onCreateView instead reads the argument with
     * the same key.
     */
    val isHomeScreenUIRefreshEnabled: Boolean
        get() = sharedPreferences.getBoolean("homescreen-ui-refresh", false)

    /**
     * Bundle keys. This fragment reads only BACKGROUND_BITMAP and LOGO_BITMAP itself, and the full
     * arguments bundle goes to presenter.loadData.
     */
    companion object {
        const val BACKGROUND_BITMAP = "backroundBitmap"
        const val LOGO_BITMAP = "logoBitmap"
        const val PRELOADED_HOME_DATA = "preloaded_home_data"
        const val WALLET_PARCELABLE = "walletContent"
        const val SECONDARY_CONTENT_BUILDING_PARCELABLE = "secondaryContent"
        const val THEME_PARCELABLE = "themeContent"
        const val HOME_CONTENT_PARCELABLE = "homeContent"
        const val TRAITS_PARCELABLE = "traits"
        const val PROMOTED_ARTICLE_PARCELABLE = "promotedArticle"
        const val BUILDINGS_AND_USER_LOADED_FROM_CACHE = "buildingsAndUserLoadedFromCache"
        const val PAYMENTS_AND_COMPANY_LOADED_FROM_CACHE = "paymentsAndCompanyLoadedFromCache"
        const val HOME_CONTENT_LOADED_FROM_CACHE = "homeContentLoadedFromCache"
        const val GECINA_BUILDING = "isGecinaBuilding"
    }
}
