/*
 * Displays category filter items, inflating one binding per row and giving each holder the shared
 * click callback. Rows are matched by category name, and their contents are compared with equals.
 * A category that keeps its name but changes other fields is therefore rebound in place. Two
 * categories with the same name are treated as the same row.
 */
package com.brilatix.modules.discover.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.databinding.ItemDiscoverFilterBinding
import com.brilatix.entities.homecontent.CategoryDataEntity

class FilterItemAdapter(
        val onClick: (category: CategoryDataEntity) -> Unit
) : BaseAdapter<CategoryDataEntity>(diff = CATEGORY_DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder =
            FilterItemViewHolder(
                    ItemDiscoverFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onClick
            )

    companion object {
        private val CATEGORY_DIFF: DiffUtil.ItemCallback<CategoryDataEntity> =
                object : DiffUtil.ItemCallback<CategoryDataEntity>() {

                    override fun areContentsTheSame(
                        oldItem: CategoryDataEntity,
                        newItem: CategoryDataEntity
                    ): Boolean {
                        // Relies on CategoryDataEntity's equals to decide whether a row must be
                        // rebound.
                        return oldItem == newItem
                    }

                    override fun areItemsTheSame(
                        oldItem: CategoryDataEntity,
                        newItem: CategoryDataEntity
                    ): Boolean {
                        // Name is the identity key, so renaming a category appears as a removal
                        // plus an insertion.
                        return oldItem.name == newItem.name
                    }
                }
    }
}
