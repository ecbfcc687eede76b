/*
 * Builds the app-wide dependency graph when the process starts and hands it to feature screens.
 * Each of the four provider interfaces builds a feature component from the app component plus the
 * fragment that asks. Order matters: onCreate must create the component before anything reads it,
 * because the Branch setup and every provide method use it.
 */
package com.brilatix.app

import android.app.Application
import com.brilatix.app.di.AppComponent
import com.brilatix.app.di.DaggerAppComponent
import com.brilatix.mobileaccess.modules.kastle.card.di.DaggerKastleCardComponent
import com.brilatix.mobileaccess.modules.kastle.card.di.KastleCardComponentProvider
import com.brilatix.mobileaccess.modules.kastle.card.view.KastleCardFragment
import com.brilatix.mobileaccess.modules.requestaccess.di.DaggerRequestAccessComponent
import com.brilatix.mobileaccess.modules.requestaccess.di.MobileRequestAccessComponentProvider
import com.brilatix.mobileaccess.modules.requestaccess.view.RequestAccessFragment
import com.brilatix.orderahead.modules.menu.di.DaggerMenuComponent
import com.brilatix.orderahead.modules.menu.di.MenuComponent
import com.brilatix.orderahead.modules.menu.di.MenuComponentProvider
import com.brilatix.orderahead.modules.menu.view.MenuFragment
import com.brilatix.orderahead.modules.menuitem.di.DaggerMenuItemComponent
import com.brilatix.orderahead.modules.menuitem.di.MenuItemComponent
import com.brilatix.orderahead.modules.menuitem.di.MenuItemComponentProvider
import com.brilatix.orderahead.modules.menuitem.view.MenuItemFragment
import io.branch.referral.Branch

class HqoApplication : Application(), KastleCardComponentProvider, MobileRequestAccessComponentProvider,
    MenuComponentProvider, MenuItemComponentProvider {

    /**
     * Assigned only in onCreate. Reading it earlier throws UninitializedPropertyAccessException,
     * and only this class can reassign it.
     */
    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        // Created before setUpBranch, because that method and each provide method below read the
        // component.
        component = DaggerAppComponent.factory().create(this)
        setUpBranch()
    }

    /** Branch with the key from the manifest; its API is the one the branchApiUrl setting names, else Branch's own. */
    fun setUpBranch() {
        // This runs before getAutoInstance. When the preference is missing, getString returns null
        // and setAPIUrl is skipped.
        component.sharedPreferences().getString(BRANCH_API_URL_KEY, null)?.let(Branch::setAPIUrl)
        Branch.getAutoInstance(this)
    }

    companion object {
        const val BRANCH_API_URL_KEY = "branchApiUrl"
    }

    /**
     * Each call builds a new component from the app component and the given fragment. Nothing is
     * cached here, so two fragments never share one of these components.
     */
    override fun provideKastleCardComponent(fragment: KastleCardFragment) =
        DaggerKastleCardComponent.factory().create(component, fragment)

    override fun provideRequestAccessComponent(fragment: RequestAccessFragment) =
        DaggerRequestAccessComponent.factory().create(component, fragment)

    override fun provideMenuComponent(fragment: MenuFragment): MenuComponent = DaggerMenuComponent.factory().create(component, fragment)

    override fun provideMenuItemComponent(fragment: MenuItemFragment): MenuItemComponent =
        DaggerMenuItemComponent.factory().create(component, fragment)
}
