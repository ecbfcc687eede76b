/*
 * Shows the details of one menu item. On view creation it asks the presenter to load the item
 * using the vendor, category id and item id from the arguments bundle. The presenter then calls
 * back setDetails, setPrice and setLocalization to fill the bound views. An app bar offset
 * listener tints the navigation and menu icons, and shows the toolbar title, only while the bar is
 * fully collapsed. When the item has no image, setImage collapses the app bar and stops it from
 * scrolling.
 */
package com.brilatix.orderahead.modules.menuitem.view

import android.graphics.ColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.google.android.material.appbar.AppBarLayout
import com.brilatix.core.modules.view.fragments.BaseToolbarFragment
import com.brilatix.core.utils.extensions.applyToCollapsingToolbar
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.getSerializableExtra
import com.brilatix.core.utils.extensions.loadImage
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.orderahead.R
import com.brilatix.orderahead.databinding.FragmentMenuItemBinding
import com.brilatix.orderahead.entities.menuitem.DisplayInfoEntity
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.modules.menuitem.contract.MenuItemContract
import com.brilatix.orderahead.modules.menuitem.di.MenuItemComponent
import com.brilatix.orderahead.modules.menuitem.di.MenuItemComponentProvider
import com.brilatix.orderahead.modules.menuitem.presenter.MenuItemPresenter
import com.brilatix.orderahead.utils.extensions.toVendorCurrencyPrice
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup
import kotlin.math.abs

class MenuItemFragment : BaseToolbarFragment<MenuItemPresenter, MenuItemContract.View, FragmentMenuItemBinding>(),
    MenuItemContract.View {

    companion object {
        /**
         * The bundle becomes the arguments unchanged, so the caller supplies the "vendor",
         * "category_id" and "item_id" entries read later.
         */
        fun newInstance(bundle: Bundle?) = MenuItemFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Holds the last map passed to setLocalization and is null before that call.
     */
    var localizedStrings: Map<String, String>? = null

    /**
     * Read from the arguments on every access, not cached, so it is null whenever the arguments or
     * their "vendor" entry are missing.
     */
    val vendor: VendorEntity?
        get() {
            return arguments?.getSerializableExtra(VendorEntity::class.java, "vendor")
        }

    /**
     * The single key requested here is the one setLocalization reads into moreInfoTitle.
     */
    override fun getLocalizationKeys(): List<String> =
        listOf("Order_Ahead_More_Info")

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMenuItemBinding
        get() = FragmentMenuItemBinding::inflate

    override fun injectDependencies() {
        component.inject(this)
    }

    override val viewForBind: MenuItemContract.View
        get() = this

    override fun disableOptionsForGroup(group: CheckedExpandableGroup) {
        // no-op.
    }

    override fun enableOptionsForGroup(group: CheckedExpandableGroup) {
        // no-op.
    }

    override fun setLocalization(texts: Map<String, String>) {
        this.localizedStrings = texts
        with(binding) {
            moreInfoTitle.text = texts["Order_Ahead_More_Info"]
        }
    }

    override fun applyColors() {
        with(binding) {
            colorsProvider.defaultTextColor.setColorToViews(title)
        }
    }

    override fun applyFonts() {
        with(binding) {
            fontsProvider.applyToCollapsingToolbar(collapsingToolbarLayout)
            fontsProvider.bodyFont
                .applyToViews(title, description, moreInfoDescription, total, moreInfoTitle)
        }
    }

    /**
     * The cast throws if the application class does not implement MenuItemComponentProvider; the
     * component is built on first access in injectDependencies.
     */
    private val component: MenuItemComponent by lazy {
        (requireActivity().applicationContext as MenuItemComponentProvider)
            .provideMenuItemComponent(this)
    }

    override val toolbarId = R.id.toolbar

    override fun showLoading() {
        showActivityProgress(true)
    }

    override fun hideLoading() {
        showActivityProgress(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the vendor's first menu id is sent, and every argument may be null when the vendor
        // or the ids are absent.
        presenter.loadDetails(
            vendor?.companyUuid,
            vendor?.menuIds?.firstOrNull(),
            arguments?.getString("category_id"),
            arguments?.getString("item_id")
        )

        binding.appbar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, scrollRangeValue ->
                if (abs(scrollRangeValue) - binding.appbar.totalScrollRange == 0) {
                    val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        resources.getColor(R.color.collapsed_toolbar_elements, null),
                        BlendModeCompat.SRC_ATOP
                    )
                    binding.toolbar.navigationIcon?.colorFilter = colorFilter
                    manageToolbarIconsColor(colorFilter)
                    manageToolbarTitleVisibility(true)
                } else {
                    binding.toolbar.navigationIcon?.clearColorFilter()
                    manageToolbarIconsColor(null)
                    manageToolbarTitleVisibility(false)
                }
            }
        )
    }

    override fun setDetails(details: MenuItemEntity) {
        with(binding) {
            // Plain let runs even for a null title, so a missing title clears both the text view
            // and the toolbar title.
            details.displayInfo?.title.let {
                title.text = it
                setToolbarTitle(it)
            }
            description.text = details.displayInfo?.description1
            setImage(details.displayInfo)
            // A null price counts as 0, so a null, zero or negative price hides the total instead
            // of showing it.
            if ((details.price ?: 0) > 0) {
                total.text = details.price?.toVendorCurrencyPrice(requireContext(), vendor?.currency)
            } else {
                total.setVisible(false)
            }
            // The more-info title and body are hidden together when description2 is null or empty.
            if (details.displayInfo?.description2.isNullOrEmpty()) {
                moreInfoTitle.setVisible(false)
                moreInfoDescription.setVisible(false)
            } else {
                moreInfoDescription.text = details.displayInfo?.description2
            }
        }
    }

    override fun setPrice(itemPrice: Int) {
        binding.total.text = itemPrice.toVendorCurrencyPrice(requireContext(), vendor?.currency)
    }

    fun setImage(displayInfoEntity: DisplayInfoEntity?) {
        // A non-null image1 wins over image2 even when it is blank, and then the no-image branch
        // runs.
        val image = displayInfoEntity?.image1 ?: displayInfoEntity?.image2
        if (!image.isNullOrBlank()) {
            binding.backdrop.loadImage(image, progressIndicator = R.drawable.loading_image_progress_medium)
        } else {
            // With no backdrop, the title is cleared and the bar is collapsed and shrunk to wrap
            // its content.
            setToolbarTitle("")
            with(binding) {
                appbar.setExpanded(false)
                // Clearing the scroll flags keeps the collapsing toolbar from scrolling, so the
                // bar stays at its content height.
                appbar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                (collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            }
        }
    }

    fun setToolbarTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    fun manageToolbarTitleVisibility(show: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(show)
    }

    /**
     * A non-null filter tints every menu icon, and null removes the tint; an empty menu does
     * nothing.
     */
    fun manageToolbarIconsColor(colorFilter: ColorFilter?) {
        val menu = binding.toolbar.menu
        val size = menu.size()
        if (size > 0) {
            for (i in 0 until size) {
                val item = menu.getItem(i).icon
                if (colorFilter != null) {
                    // Mutating first gives this icon its own drawable state, so the tint does not
                    // spread to other users of the same drawable resource.
                    item.mutate()
                    item.colorFilter = colorFilter
                } else {
                    menu.getItem(i).icon.clearColorFilter()
                }
            }
        }
    }
}
