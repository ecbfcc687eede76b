/*
 * Shows one menu category for a vendor as a list and returns items added on the item screen to the
 * parent fragment. newInstance puts the vendor, category id and name into the arguments, and the
 * getters read them again on each access. onCreate registers the result launcher, onViewCreated
 * asks the presenter for the menu and takes the parent as the result callback, and setMenuItems
 * builds the adapter whose clicks go back to the presenter with that launcher. The presenter calls
 * back into setMenuItems and the loading methods.
 */
package com.brilatix.orderahead.modules.menu.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf

import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.core.utils.extensions.getSerializableExtra
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.orderahead.databinding.FragmentMenuBinding
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.mainmenu.MenuItemDataAddedCallback
import com.brilatix.orderahead.modules.menu.adapter.MenuItemAdapter
import com.brilatix.orderahead.modules.menu.contract.MenuContract
import com.brilatix.orderahead.modules.menu.di.MenuComponent
import com.brilatix.orderahead.modules.menu.di.MenuComponentProvider
import com.brilatix.orderahead.modules.menu.presenter.MenuPresenter
import com.brilatix.orderahead.modules.menuitem.contract.MenuItemActivityResultContract
import com.brilatix.orderahead.utils.extensions.addDividerItemDecoration

class MenuFragment : BaseFragment<MenuPresenter, MenuContract.View, FragmentMenuBinding>(),
    MenuContract.View {

    companion object {
        fun newInstance(
            vendor: VendorEntity,
            categoryId: String?,
            categoryName: String?
        ): MenuFragment {
            return MenuFragment().apply {
                arguments = bundleOf(
                    "vendor" to vendor,
                    "category_id" to categoryId,
                    "category_name" to categoryName
                )
            }
        }
    }

    override val bindingInflater: (
    LayoutInflater, ViewGroup?, Boolean
    ) -> FragmentMenuBinding
        get() = FragmentMenuBinding::inflate

    /**
     * Lazy, so the application context is only cast to MenuComponentProvider on first use; an
     * application that does not implement it throws ClassCastException here.
     */
    private val component: MenuComponent by lazy {
        (requireActivity().applicationContext as MenuComponentProvider).provideMenuComponent(this)
    }

    private val vendorEntity: VendorEntity?
        get() = arguments?.getSerializableExtra(VendorEntity::class.java, "vendor")

    private val categoryId: String?
        get() = arguments?.getString("category_id")

    private val categoryName: String?
        get() = arguments?.getString("category_name")

    /**
     * Stays null until onViewCreated, so a result delivered before then is dropped by the ?. call.
     */
    private var addedDataCallback: MenuItemDataAddedCallback? = null

    private lateinit var activityResultLauncher: ActivityResultLauncher<Bundle>

    override val viewForBind: MenuContract.View get() = this

    override fun injectDependencies() = component.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The registration happens in onCreate because the Activity Result API requires it before
        // the fragment reaches STARTED.
        activityResultLauncher = registerForActivityResult(MenuItemActivityResultContract()) { result ->
            val menuItemEntity = result?.getSerializable("menu_item") as? MenuItemEntity
            // A null result gives a null quantity, not 0, because of the ?. call.
            val menuItemQuantity = result?.getInt("menu_item_quantity")
            val menuItemAddons = result?.getParcelableArrayList<Parcelable>("menu_item_addons")
            addedDataCallback?.onMenuItemDataAdded(
                menuItem = menuItemEntity,
                menuItemQuantity = menuItemQuantity,
                menuItemAddons = menuItemAddons,
                menuId = vendorEntity?.menuIds?.firstOrNull(),
                categoryId = categoryId,
                categoryName = categoryName,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the vendor's first menu id is passed; a null or empty list passes null.
        presenter.loadMenu(
            companyUuid = vendorEntity?.companyUuid,
            title = vendorEntity?.displayInfo?.title,
            menuId = vendorEntity?.menuIds?.firstOrNull(),
            categoryId = categoryId,
            categoryName = categoryName
        )
        // Crashes on purpose when the parent does not implement the callback, including when there
        // is no parent fragment, where the message reads "null must implement…".
        if (parentFragment !is MenuItemDataAddedCallback) {
            throw RuntimeException("$parentFragment must implement MenuItemDataAddedCallback")
        }
        addedDataCallback = parentFragment as MenuItemDataAddedCallback
    }

    override fun setLocalization(texts: Map<String, String>) = Unit

    override fun setMenuItems(items: List<MenuItemEntity>) {
        // A new adapter is built on each call and is given the current launcher, so each click
        // carries the vendor and category read from the arguments at click time.
        val adapter = MenuItemAdapter(
            onItemClicked = { menuItem ->
                presenter.handleMenuItemClick(
                    vendorEntity = vendorEntity,
                    categoryId = categoryId,
                    categoryName = categoryName,
                    item = menuItem,
                    activityResultLauncher = activityResultLauncher
                )
            },
            fontProvider = fontsProvider,
            colorProvider = colorsProvider,
            vendorEntity = vendorEntity
        )
        adapter.submitList(items)
        binding.recyclerView.apply {
            addDividerItemDecoration()
            this.adapter = adapter
        }
    }

    override fun applyFonts() = Unit

    override fun applyColors() = Unit

    /**
     * Called by the presenter's progress handling around the menu load.
     */
    override fun showLoading() = binding.fullScreenProgress.setVisible(true)

    override fun hideLoading() = binding.fullScreenProgress.setVisible(false)

    /**
     * An empty, non-null list, so the presenter still calls getValues, and setLocalization ignores
     * the result.
     */
    override fun getLocalizationKeys() = listOf<String>()
}
