/*
 * Binds one category row: the name and body font go on the title view, and the checked state is
 * set separately by the adapter.
 */
package com.brilatix.modules.filters.adapter

import com.applanga.android.Applanga
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.databinding.ItemFilterBinding
import com.brilatix.entities.homecontent.CategoryDataEntity

class FiltersViewHolder(
    private val binding: ItemFilterBinding,
    private val fontsProvider: FontsProvider
) : BaseViewHolder<CategoryDataEntity>(binding.root) {

    /**
     * The adapter calls this on each bind so the check mark follows its selection set.
     */
    fun selectCategory(selected: Boolean) {
        binding.title.isChecked = selected
    }

    override fun bindView(item: CategoryDataEntity) {
        Applanga.setText(binding.title, item.name)
        fontsProvider.bodyFont.applyToViews(binding.title)
    }
}
