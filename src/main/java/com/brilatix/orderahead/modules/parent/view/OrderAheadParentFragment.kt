/*
 * Builds its pager from the arguments that newInstance stores. companyTypes maps the tab names to
 * CompanyType values, and those values choose both each page's fragment and each tab's label.
 * Dagger injection supplies the presenter, whose router shows a vendor's menu in this fragment's
 * child container. onMenuItemDataAdded answers an added item with a short toast.
 */
package com.brilatix.orderahead.modules.parent.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.orderahead.R
import com.brilatix.orderahead.data.entities.company.CompanyType
import com.brilatix.orderahead.databinding.FragmentOrderAheadParentBinding
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.brilatix.orderahead.modules.delivery.view.DeliveryFragment
import com.brilatix.orderahead.modules.inperson.view.InPersonFragment
import com.brilatix.orderahead.modules.mainmenu.MenuItemDataAddedCallback
import com.brilatix.orderahead.modules.parent.contract.OrderAheadParentContract
import com.brilatix.orderahead.modules.parent.di.DaggerOrderAheadParentComponent
import com.brilatix.orderahead.modules.parent.presenter.OrderAheadParentPresenter
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The order-ahead module: a tab for each order type among the module's available tabs (all of them when it names
 * none), and a vendor's menu over them. It is handed what is picked on the menu.
 */
class OrderAheadParentFragment :
    BaseFragment<OrderAheadParentPresenter, OrderAheadParentContract.View, FragmentOrderAheadParentBinding>(),
    OrderAheadParentContract.View, MenuItemDataAddedCallback {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOrderAheadParentBinding
        get() = FragmentOrderAheadParentBinding::inflate

    override val viewForBind: OrderAheadParentContract.View get() = this

    /**
     * Recomputed on each read. Names that match no typeName are dropped, so a list of only unknown
     * names gives no tabs at all, while a missing list gives every CompanyType in declaration
     * order.
     */
    val companyTypes: List<CompanyType>
        get() = arguments?.getStringArrayList(AVAILABLE_TABS)
            ?.mapNotNull { tab -> CompanyType.values().firstOrNull { it.typeName == tab } }
            ?: CompanyType.values().toList()

    /**
     * DELIVERY gets the delivery label and every other type gets the pickup one; the order follows
     * companyTypes, so label i belongs to page i.
     */
    val tabNames: List<String>?
        get() = companyTypes.map { getString(if (it == CompanyType.DELIVERY) R.string.order_ahead_delivery else R.string.order_ahead_pickup) }

    override fun injectDependencies() {
        // Requires the activity's application to be HqoApplication, since the cast throws
        // otherwise.
        DaggerOrderAheadParentComponent.factory().create((requireActivity().application as HqoApplication).component, this)
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = arguments?.getString(TITLE)
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            // Both methods read companyTypes afresh, so the page count and the pages follow the
            // current arguments.
            override fun getItemCount() = companyTypes.size

            // The when has no else branch, so a new CompanyType needs its own case here.
            override fun createFragment(position: Int): Fragment = when (companyTypes[position]) {
                CompanyType.DELIVERY -> DeliveryFragment()
                CompanyType.PICKUP -> InPersonFragment()
            }
        }
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = tabNames?.getOrNull(position)
        }.attach()
    }

    /**
     * Labels come from string resources, so localized texts are ignored, and getLocalizationKeys
     * asks for none.
     */
    override fun setLocalization(texts: Map<String, String>) = Unit

    override fun onMenuItemDataAdded(
        menuItem: MenuItemEntity?,
        menuItemQuantity: Int?,
        menuItemAddons: ArrayList<Parcelable>?,
        menuId: String?,
        categoryId: String?,
        categoryName: String?
    ) {
        // A null item shows no toast.
        menuItem ?: return
        // A null quantity counts as 1; the title may be null and goes into the string as it is.
        Toast.makeText(requireContext(), getString(R.string.order_ahead_item_added, menuItemQuantity ?: 1, menuItem.displayInfo?.title),
            Toast.LENGTH_SHORT).show()
    }

    override fun getLocalizationKeys(): List<String> = emptyList()

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)

    override fun applyColors() = Unit

    override fun applyFonts() = Unit

    companion object {
        private const val TITLE = "title"
        private const val AVAILABLE_TABS = "available_tabs"

        fun newInstance(title: String?, availableTabs: List<String>?) = OrderAheadParentFragment().apply {
            // The list is copied into an ArrayList, which getStringArrayList in companyTypes reads
            // back; a null list stays null and means every type.
            arguments = bundleOf(TITLE to title, AVAILABLE_TABS to availableTabs?.let(::ArrayList))
        }
    }
}
