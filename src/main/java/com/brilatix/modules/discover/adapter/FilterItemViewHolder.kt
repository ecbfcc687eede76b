/*
 * Shows one category filter: the title text is set through Applanga from the category name, and
 * the close button passes the bound category to the callback.
 */
package com.brilatix.modules.discover.adapter

import com.applanga.android.Applanga
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.databinding.ItemDiscoverFilterBinding
import com.brilatix.entities.homecontent.CategoryDataEntity

class FilterItemViewHolder(
        val binding: ItemDiscoverFilterBinding,
        val onClick: (category: CategoryDataEntity) -> Unit
) : BaseViewHolder<CategoryDataEntity>(binding.root) {

    override fun bindView(item: CategoryDataEntity) {
        Applanga.setText(binding.title, item.name)
        // Replaced on every bind, so a recycled holder always reports the item it currently shows.
        binding.closeFilter.setOnClickListener { onClick.invoke(item) }
    }
}
