/*
 * Hosts each tab's screen as a child fragment tagged with "tab_" plus the tab id, and hides the
 * others instead of removing them, so a screen is created once and kept. The presenter drives it:
 * loadScreens leads to setScreenItems, user and building data fill the drawer, and a drawer pick
 * goes through handleSelectedBuilding to loadThemeImages, which hands off to the splash. Deep-link
 * parameters in the arguments are handled once in onViewCreated. selectedTabId ties a tab chosen
 * before the menu exists to the one opened once it is built.
 */
package com.brilatix.modules.main.view

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatix.R
import com.brilatix.app.HqoApplication
import com.brilatix.core.entities.building.BuildingEntity
import com.brilatix.core.modules.connectivity.noconnection.view.NoConnectionDialogFragment
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.core.utils.extensions.startIfResolved
import com.brilatix.databinding.FragmentMainBinding
import com.brilatix.entities.company.CompanyEntity
import com.brilatix.entities.homecontent.CategoryDataEntity
import com.brilatix.entities.theme.ThemeEntity
import com.brilatix.entities.trait.TraitEntity
import com.brilatix.entities.userinfo.UserInfoEntity
import com.brilatix.modules.main.ChildFragmentCallback
import com.brilatix.modules.main.ParentFragmentCallback
import com.brilatix.modules.main.ScreenItem
import com.brilatix.modules.main.adapter.BuildingsAdapter
import com.brilatix.modules.main.contract.MainContract
import com.brilatix.modules.main.di.DaggerMainComponent
import com.brilatix.modules.main.presenter.MainPresenter
import com.brilatix.modules.main.presenter.ReferralLinkShareAction
import com.brilatix.modules.viewall.contract.ViewAllModulesContract
import javax.inject.Inject
import org.json.JSONObject

/**
 * The main screen: the tabs' screens above the bottom navigation, and the drawer with the user, their company, their
 * buildings and the entry that shares a referral link. It is opened by the splash with what the splash loaded in its
 * arguments.
 */
class MainFragment : BaseFragment<MainPresenter, MainContract.View, FragmentMainBinding>(), MainContract.View,
    ChildFragmentCallback, ViewAllModulesContract.View {

    /**
     * MainRouter, bound in MainModule; used here for the profile screen and for Discover.
     */
    @Inject
    lateinit var router: MainContract.Router

    /**
     * The manual-switch flag is set before the presenter is asked, so loadThemeImages later passes
     * true on to the splash; a missing uuid is sent as an empty string.
     */
    val buildingAdapter = BuildingsAdapter { building ->
        isManualBuildingSwitch = true
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        presenter.handleSelectedBuilding(building.uuid.orEmpty(), false)
    }

    /** A building picked in the drawer, rather than by a deep link. */
    var isManualBuildingSwitch = false

    /**
     * Tabs in the order the set gave them. An index into this list is what
     * openBottomNavigationItem takes, while a tab's id tags its fragment and its menu item.
     */
    internal var screenItems: List<ScreenItem> = emptyList()
        private set
    /**
     * Id of the tab last opened or asked for; NO_ID until then, so the first setScreenItems falls
     * back to index 0.
     */
    private var selectedTabId = View.NO_ID
    /**
     * Filled by setLocalization with the two keys from getLocalizationKeys and handed to the
     * referral share action.
     */
    private var localizedStrings: Map<String, String> = emptyMap()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMainBinding
        get() = FragmentMainBinding::inflate

    override val viewForBind: MainContract.View
        get() = this

    override val subscribeToConnectivityChanges: Boolean
        get() = false

    /**
     * Read from shared preferences on each access; false when the flag was never stored.
     */
    override val isUniversalContentEnabled: Boolean
        get() = sharedPreferences.getBoolean("content_service", false)

    override fun injectDependencies() {
        DaggerMainComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The drawer's list, its adapter and the click listeners are wired before the base class's
        // onViewCreated runs.
        binding.buildingsList.layoutManager = LinearLayoutManager(requireContext())
        binding.buildingsList.adapter = buildingAdapter
        binding.shareReferralLink.setOnClickListener { presenter.createReferralLink() }
        binding.userName.setOnClickListener { router.openProfileScreen() }
        // Returning true keeps the tapped item shown as selected; the presenter decides which tab
        // actually opens.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            presenter.handleBottomNavigationClick(item.itemId)
            true
        }
        super.onViewCreated(view, savedInstanceState)
        // An empty bundle: the tabs wait for the wallet and the default building
        presenter.loadScreens(Bundle())
        // The parameters are removed from the arguments before they are handled, so a recreated
        // view does not handle them again; a string that is not valid JSON makes the JSONObject
        // constructor throw.
        arguments?.getString(DEEPLINK_PARAMS)?.let {
            arguments?.remove(DEEPLINK_PARAMS)
            presenter.handleDeepLink(JSONObject(it))
        }
    }

    override fun getLocalizationKeys(): List<String> = listOf("Check_out_the", "app_for")

    override fun setLocalization(texts: Map<String, String>) {
        localizedStrings = texts
    }

    override fun showLoading() = Unit

    override fun hideLoading() = Unit

    override fun applyColors() = binding.userName.setTextColor(colorsProvider.defaultTextColor)

    override fun applyFonts() {
        // A null font leaves the view's current typeface.
        fontsProvider.bodyBoldFont?.let { binding.userName.typeface = it }
        fontsProvider.bodyFont?.let { binding.userCompany.typeface = it }
    }

    /** Builds the bottom navigation from the tabs; the first call opens the first tab, later ones keep the open one. */
    override fun setScreenItems(traitEntityList: Set<ScreenItem>, isNavDrawerVisible: Boolean) {
        // ScreenItem equality is by position, so the set holds at most one tab per position;
        // toList keeps the set's iteration order.
        screenItems = traitEntityList.toList()
        val menu = binding.bottomNavigation.menu
        // The menu is rebuilt from scratch on each call; item ids are the tab ids and the order
        // argument is the list index.
        menu.clear()
        screenItems.forEachIndexed { index, item -> menu.add(Menu.NONE, item.id, index, item.title).setIcon(item.iconResId) }
        binding.bottomNavigation.setVisible(true)
        // For example, with tab ids [10, 20, 30] and selectedTabId 20, index 1 opens; with NO_ID
        // or an id not in the list, index 0 opens.
        val position = screenItems.indexOfFirst { it.id == selectedTabId }.takeIf { it >= 0 } ?: 0
        openBottomNavigationItem(position)
        if (isNavDrawerVisible) openDrawer()
    }

    override fun setSingleScreenItem(traitEntityList: Set<ScreenItem>) {
        // The same build, then the bar is hidden, so the lone tab's screen shows without bottom
        // navigation.
        setScreenItems(traitEntityList)
        binding.bottomNavigation.setVisible(false)
    }

    /** Shows the tab at this position, creating its screen the first time; -1 (no such tab) changes nothing. */
    override fun openBottomNavigationItem(navigationItemId: Int) {
        // Takes an index, not an id; an out-of-range index returns before any transaction starts.
        val item = screenItems.getOrNull(navigationItemId) ?: return
        val tag = TAB_TAG + item.id
        val transaction = childFragmentManager.beginTransaction()
        // Only fragments whose tag starts with the tab prefix are hidden; other children are left
        // as they are.
        childFragmentManager.fragments.filter { it.tag != tag && it.tag?.startsWith(TAB_TAG) == true }.forEach { transaction.hide(it) }
        val tab = childFragmentManager.findFragmentByTag(tag)
        if (tab == null) {
            // The screen is created by class name through the fragment factory and gets the tab's
            // arguments only here, at creation; arguments set on the ScreenItem later do not reach
            // a screen that already exists.
            val screen = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, item.fragmentClass)
            screen.arguments = item.getFragmentArguments()
            transaction.add(R.id.main_container, screen, tag)
        } else {
            transaction.show(tab)
        }
        // commitNow applies the change at once, so findTabScreen finds a new screen right after
        // this call, which MainRouter.openDiscoverScreen relies on.
        transaction.commitNow()
        selectedTabId = item.id
        selectBottomNavigationItem(item.id)
    }

    /** A tab asked for before the tabs are built (by a deep link) opens when they are. */
    override fun selectBottomNavigationItem(itemId: Int) {
        selectedTabId = itemId
        // findItem returns null before the menu is built, so then only selectedTabId changes.
        binding.bottomNavigation.menu.findItem(itemId)?.isChecked = true
    }

    /** The screen of an open tab. */
    fun findTabScreen(itemId: Int) = childFragmentManager.findFragmentByTag(TAB_TAG + itemId)

    override fun setUserInfo(userInfo: UserInfoEntity) {
        // For example, a first name with a null last name shows just the first name; both null
        // show an empty text.
        binding.userName.text = listOfNotNull(userInfo.firstName, userInfo.lastName).joinToString(" ")
    }

    override fun setUserCompany(company: CompanyEntity?) {
        binding.userCompany.text = company?.name
    }

    override fun setBuildings(buildings: List<BuildingEntity>) {
        buildingAdapter.buildings = buildings
    }

    override fun setDefaultBuildingUuid(defaultBuildingUuid: String?) {
        buildingAdapter.defaultBuildingUuid = defaultBuildingUuid
        // coerceAtLeast(0) turns the -1 for no match into the top of the list.
        binding.buildingsList.scrollToPosition(buildingAdapter.selectedBuildingPosition.coerceAtLeast(0))
    }

    override fun openDrawer() = binding.drawerLayout.openDrawer(GravityCompat.START)

    override fun showMissingCredentialsDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage("This link needs you to sign in with your e-mail and password.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun updateDefaultBuilding() {
        // Passes the building change to each direct child implementing ParentFragmentCallback;
        // fragments nested deeper are not reached.
        childFragmentManager.fragments.filterIsInstance<ParentFragmentCallback>().forEach { it.updateDefaultBuilding() }
    }

    /** The new building's header and logo go to the splash, which reloads the app for it. */
    override fun loadThemeImages(theme: ThemeEntity?, isNewApp: Boolean, deepLinkParams: JSONObject?) {
        // An empty JSON object is treated like no parameters.
        val params = deepLinkParams?.takeIf { it.length() > 0 }
        // Without a theme there are no images to fetch, so the splash is asked for straight away,
        // with no images.
        if (theme == null) {
            presenter.openSplash(null, null, isManualBuildingSwitch, true, params)
            return
        }
        // Loading starts from the header image URL, or an empty string when the theme has none;
        // the handler gets this fragment, the manual-switch flag and the parameters to pass on.
        ThemeImageUrlHandler(requireContext(), theme, sharedPreferences.getBoolean("homescreen-ui-refresh", false), this,
            isManualBuildingSwitch, theme, params).invoke(theme.homeHeaderImageUrl.orEmpty())
    }

    override fun openDiscoverScreen(categoryDataEntity: CategoryDataEntity, selectorPosition: Int) =
        router.openDiscoverScreen(categoryDataEntity, selectorPosition)

    /**
     * A new share action runs on each request, with the texts loaded for the share message.
     */
    override fun createReferralLink(uuid: String) = ReferralLinkShareAction(presenter, uuid, localizedStrings).invoke()

    override fun enableHomeButton(toolbar: Toolbar) {
        toolbar.navigationIcon = DrawerArrowDrawable(toolbar.context)
    }

    /** The toolbar's button opens the drawer, or closes it when open. */
    override fun initDrawer(toolbar: Toolbar) {
        toolbar.setNavigationOnClickListener {
            // The same button toggles the start drawer by its current state.
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) binding.drawerLayout.closeDrawer(GravityCompat.START)
            else openDrawer()
        }
    }

    /** Home's buttons and the deep-linked ones open from here, as the view-all list opens them; it shows no list. */
    override fun setList(list: List<TraitEntity>, animate: Boolean) = Unit

    override fun showNoConnectionDialog(dismissListener: DialogInterface.OnDismissListener?, repeatCallback: () -> Unit) =
        NoConnectionDialogFragment.show(parentFragmentManager, dismissListener, repeatCallback)

    /**
     * Returns Unit when no such dialog is showing.
     */
    override fun hideNoConnectionDialog() = NoConnectionDialogFragment.findInFragmentManager(parentFragmentManager)?.dismiss() ?: Unit

    /**
     * The string is parsed as a URI as given, so it must already carry its scheme.
     */
    override fun launchIntentForPhone(phone: String) = startIfResolved(Intent(Intent.ACTION_DIAL, Uri.parse(phone)))

    override fun launchIntentForSms(uri: String) = startIfResolved(Intent(Intent.ACTION_SENDTO, Uri.parse(uri)))

    /**
     * A bare "mailto:" URI with the address in EXTRA_EMAIL as a one-element array.
     */
    override fun launchIntentForEmail(email: String) =
        startIfResolved(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, arrayOf(email)))

    companion object {
        // Argument key shared with MainRouter.openSplashScreen, which stores the filtered
        // deep-link JSON under it for the next main screen.
        const val DEEPLINK_PARAMS = "deeplink_params"
        // Prefix of tab fragment tags; openBottomNavigationItem hides only children whose tag
        // carries it.
        private const val TAB_TAG = "tab_"

        // The options bundle becomes the arguments, so deep-link parameters the splash puts in it
        // reach onViewCreated.
        fun newInstance(options: Bundle) = MainFragment().apply { arguments = options }
    }
}
