/*
 * Fills each row of a menu list with an item's title and price and sends a tapped row's item to
 * the onItemClicked callback. BaseAdapter gets MENU_ITEM_DIFF to compare old and new lists. Each
 * MenuItemViewHolder is an inner class, so it reads the adapter's providers and vendorEntity while
 * binding.
 */
package com.brilatix.orderahead.modules.menu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.orderahead.databinding.ItemMenuItemBinding
import com.brilatix.orderahead.entities.menuitem.MenuItemEntity
import com.brilatix.orderahead.entities.vendor.VendorEntity
import com.brilatix.orderahead.utils.extensions.toVendorCurrencyPrice

/** A menu's items with their prices in the vendor's currency; a tap hands the item on. */
class MenuItemAdapter(
    private val onItemClicked: (MenuItemEntity) -> Unit,
    private val fontProvider: FontsProvider,
    private val colorProvider: ColorsProvider,
    private val vendorEntity: VendorEntity?
) : BaseAdapter<MenuItemEntity>(MENU_ITEM_DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MenuItemEntity> =
        MenuItemViewHolder(ItemMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class MenuItemViewHolder(private val binding: ItemMenuItemBinding) : BaseViewHolder<MenuItemEntity>(binding.root) {

        override fun bindView(item: MenuItemEntity) {
            binding.title.text = item.displayInfo?.title
            // The price is in cents, so 1250 becomes 12.5 before formatting. A null price leaves
            // the text null, and a null vendor or currency falls back to the device locale's
            // currency.
            binding.price.text = item.price?.toVendorCurrencyPrice(itemView.context, vendorEntity?.currency)
            fontProvider.bodyFont.applyToViews(binding.title, binding.price)
            colorProvider.defaultTextColor.setColorToViews(binding.title, binding.price)
            // Set again on each bind, so a recycled row hands on the item it now shows.
            itemView.setOnClickListener { onItemClicked(item) }
        }
    }

    private companion object {
        val MENU_ITEM_DIFF = object : DiffUtil.ItemCallback<MenuItemEntity>() {
            // A matching uuid means the same row; areContentsTheSame then redraws that row when
            // any field that equals checks has changed.
            override fun areItemsTheSame(oldItem: MenuItemEntity, newItem: MenuItemEntity) = oldItem.uuid == newItem.uuid
            override fun areContentsTheSame(oldItem: MenuItemEntity, newItem: MenuItemEntity) = oldItem == newItem
        }
    }
}
