/*
 * Shows categories as toggleable filter items and keeps the selected ones in its own set, separate
 * from the list data. Clicking a row flips that row's membership in the set, reports the category
 * through onClick and redraws only that row. setPreselectedCategories and resetFilter change the
 * set from outside and redraw every row. The DiffUtil callback treats rows with equal uuid as the
 * same item and compares whole entities to detect content changes.
 */
package com.brilatix.modules.filters.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.FontsProvider
import com.brilatix.databinding.ItemFilterBinding
import com.brilatix.entities.homecontent.CategoryDataEntity

class FiltersAdapter(
    private val onClick: (CategoryDataEntity) -> Unit,
    private val fontsProvider: FontsProvider
) : BaseAdapter<CategoryDataEntity>(CATEGORY_DIFF) {

    /**
     * Membership uses the entity's equality, the same test areContentsTheSame uses, so a selection
     * does not depend on the row's position.
     */
    private var selectedCategories: MutableSet<CategoryDataEntity> = mutableSetOf()

    /**
     * A null uuid yields id 0, so all rows without a uuid share one id.
     */
    override fun getItemId(position: Int) = (currentList[position].uuid?.hashCode() ?: 0).toLong()

    /**
     * Adds to the current selection instead of replacing it; a category that is already selected
     * stays in the set only once.
     */
    fun setPreselectedCategories(categories: List<CategoryDataEntity>) {
        selectedCategories.addAll(categories)
        notifyDataSetChanged()
    }

    fun resetFilter() {
        selectedCategories.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FiltersViewHolder(
            ItemFilterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            fontsProvider
        )

    override fun onBindViewHolder(holder: BaseViewHolder<CategoryDataEntity>, position: Int) {
        super.onBindViewHolder(holder, position)
        val categoryHolder = holder as FiltersViewHolder
        val category = getItem(position)
        categoryHolder.selectCategory(selectedCategories.contains(category))
        // The set is toggled before onClick runs; notifyItemChanged then rebinds this row at its
        // current layout position so its checked state is redrawn.
        holder.itemView.setOnClickListener {
            if (selectedCategories.contains(category)) {
                selectedCategories.remove(category)
            } else {
                selectedCategories.add(category)
            }
            onClick(category)
            notifyItemChanged(categoryHolder.layoutPosition)
        }
    }

    companion object {
        private val CATEGORY_DIFF = object : DiffUtil.ItemCallback<CategoryDataEntity>() {

            override fun areItemsTheSame(
                oldItem: CategoryDataEntity,
                newItem: CategoryDataEntity
            ) = oldItem.uuid == newItem.uuid

            override fun areContentsTheSame(
                oldItem: CategoryDataEntity,
                newItem: CategoryDataEntity
            ) = oldItem == newItem
        }
    }
}
