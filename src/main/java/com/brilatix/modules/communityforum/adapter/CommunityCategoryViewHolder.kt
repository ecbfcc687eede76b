/*
 * Binds a forum category to a checkable chip that shows its name in the body font. When the chip
 * is marked selected or not, its checked state and text colour change together.
 */
package com.brilatix.modules.communityforum.adapter

import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.databinding.ItemCommunityCategoryBinding
import com.brilatix.entities.communityforum.CommunityForumCategoryEntity

/** A category chip; the selected one is checked, in the building's primary colour. */
class CommunityCategoryViewHolder(
    private val binding: ItemCommunityCategoryBinding,
    private val primaryColor: Int,
    private val fontsProvider: FontsProvider
) : BaseViewHolder<CommunityForumCategoryEntity>(binding.root) {

    /**
     * The colours the chip had from its layout, taken at construction so that deselecting restores
     * them instead of leaving the primary colour behind.
     */
    private val defaultTextColors = binding.title.textColors

    /**
     * Only the checked state and colour change here; bindView sets the name and font and leaves
     * the selection as it was.
     */
    fun selectCategory(selected: Boolean) {
        binding.title.isChecked = selected
        if (selected) binding.title.setTextColor(primaryColor) else binding.title.setTextColor(defaultTextColors)
    }

    override fun bindView(item: CommunityForumCategoryEntity) {
        binding.title.text = item.name
        fontsProvider.bodyFont.applyToViews(binding.title)
    }
}
