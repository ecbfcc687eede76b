/*
 * Shows a list of OfficePriorityEntity rows where at most one row is selected. Tapping a row
 * reports the entity through onClick, stores the tapped adapter position and rebinds every row, so
 * each row's selectPriority is recomputed against that position. selectedPriority reads whichever
 * item sits at the stored position. After enableValidationMode, rows bound while nothing is
 * selected get setColors(true). Rows are diffed by id and compared by equals.
 */
package com.brilatix.modules.officecapacitynative.create.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.databinding.ItemOfficeCapacityPriorityBinding
import com.brilatix.entities.officecapacity.OfficePriorityEntity

internal class OfficeCapacityPriorityAdapter(
    private val onClick: (OfficePriorityEntity) -> Unit,
    private val primaryColor: Int,
    private val fontsProvider: FontsProvider,
    private val colorsProvider: ColorsProvider
): BaseAdapter<OfficePriorityEntity>(PRIORITY_DIFF) {

    /**
     * Only ever switches from false to true, and it is read at bind time, so rows already on
     * screen pick it up only when they are rebound.
     */
    private var validationMode: Boolean = false
    fun enableValidationMode() {
        validationMode = true
    }

    /**
     * -1 means nothing is selected. Because this is a position rather than an id, after the list
     * changes it refers to whatever item now sits at that index.
     */
    private var selectedPosition: Int = -1

    val selectedPriority: OfficePriorityEntity?
        get() =
            if (selectedPosition == -1) null
            else getItem(selectedPosition)

    override fun onBindViewHolder(holder: BaseViewHolder<OfficePriorityEntity>, position: Int) {
        super.onBindViewHolder(holder, position)

        // The cast holds because onCreateViewHolder only creates PriorityViewHolder.
        val viewHolder = holder as PriorityViewHolder
        val priority = getItem(position)
        // This tests the adapter-wide selection, not this row. For example, with selectedPosition
        // at -1, every row bound in validation mode gets setColors(true).
        if (validationMode && selectedPriority == null) {
            viewHolder.setColors(true)
        }

        viewHolder.selectPriority(position == selectedPosition)
        holder.itemView.setOnClickListener {
            onClick(priority)
            // Read from the holder when the click happens. notifyDataSetChanged then rebinds all
            // rows, so only the row at this position gets selectPriority(true).
            selectedPosition = holder.layoutPosition
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriorityViewHolder {
        val binding = ItemOfficeCapacityPriorityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PriorityViewHolder(binding, primaryColor, fontsProvider, colorsProvider)
    }

    companion object {
        private val PRIORITY_DIFF = object : DiffUtil.ItemCallback<OfficePriorityEntity>() {
            override fun areItemsTheSame(
                oldItem: OfficePriorityEntity,
                newItem: OfficePriorityEntity
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: OfficePriorityEntity,
                newItem: OfficePriorityEntity
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
