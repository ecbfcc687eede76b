package com.brilatix.modules.officecapacitynative.create.adapter

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.brilatix.R
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.databinding.ItemOfficeCapacityPriorityBinding
import com.brilatix.entities.officecapacity.OfficePriorityEntity

/** A priority row: its name, marked in the building's colour when picked. */
class PriorityViewHolder(
    private val binding: ItemOfficeCapacityPriorityBinding,
    private val primaryColor: Int,
    private val fontsProvider: FontsProvider,
    private val colorsProvider: ColorsProvider
) : BaseViewHolder<OfficePriorityEntity>(binding.root) {

    override fun bindView(item: OfficePriorityEntity) {
        binding.title.text = item.name
        binding.title.checkMarkTintList = ColorStateList.valueOf(primaryColor)
        fontsProvider.bodyFont.applyToViews(binding.title)
        setColors(false)
    }

    /** The name in the error colour while a priority is missing, else in the text colour. */
    fun setColors(isMissing: Boolean) {
        binding.title.setTextColor(
            if (isMissing) ContextCompat.getColor(itemView.context, R.color.office_capacity_validation) else colorsProvider.defaultTextColor
        )
    }

    fun selectPriority(isSelected: Boolean) {
        binding.title.isChecked = isSelected
    }
}
