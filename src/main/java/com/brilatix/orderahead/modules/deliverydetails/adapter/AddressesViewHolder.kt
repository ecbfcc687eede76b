/*
 * Binds one address to a checkable title: the name and the street go on separate lines, skipping
 * whichever is null, styled with the default text color and body font. The check mark is set
 * separately through setDefaultAddress.
 */
package com.brilatix.orderahead.modules.deliverydetails.adapter

import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.orderahead.databinding.ItemAddressBinding
import com.brilatix.orderahead.entities.address.AddressEntity

/** An address row: its name over its street; the marked row is the one picked. */
class AddressesViewHolder(
    private val binding: ItemAddressBinding,
    private val fontsProvider: FontsProvider,
    private val colorsProvider: ColorsProvider
) : BaseViewHolder<AddressEntity>(binding.root) {

    override fun bindView(item: AddressEntity) {
        // For example, name Home with a null street gives just Home, and both null give an empty
        // title.
        binding.title.text = listOfNotNull(item.name, item.address).joinToString("\n")
        binding.title.setTextColor(colorsProvider.defaultTextColor)
        fontsProvider.bodyFont.applyToViews(binding.title)
    }

    fun setDefaultAddress(isDefault: Boolean) {
        binding.title.isChecked = isDefault
    }
}
