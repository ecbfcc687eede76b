/*
 * Shows forum categories as rows, with at most one highlighted, and reports clicks through a
 * callback. The selection is held as a position. A default can be asked for by uuid before its row
 * is bound, and binding turns it into the position once the matching row appears. Clicks and
 * default requests rebind every row so that the highlight moves.
 */
package com.brilatix.modules.communityforum.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.FontsProvider
import com.brilatix.databinding.ItemCommunityCategoryBinding
import com.brilatix.entities.communityforum.CommunityForumCategoryEntity

class CommunityCategoryAdapter(
    private val onClick: (category: CommunityForumCategoryEntity) -> Unit,
    private val primaryColor: Int,
    private val fontsProvider: FontsProvider
) : BaseAdapter<CommunityForumCategoryEntity>(CATEGORY_DIFF) {

    private var selectedPosition: Int = RecyclerView.NO_POSITION
    private var defaultCategoryUuid: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityCategoryViewHolder {
        val binding = ItemCommunityCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CommunityCategoryViewHolder(binding, primaryColor, fontsProvider)
    }

    override fun getItemId(position: Int): Long {
        // A category whose uuid is null gets id 0.
        return currentList[position].uuid?.hashCode()?.toLong() ?: 0
    }

    fun setDefaultSelecting(categoryEntity: CommunityForumCategoryEntity) {
        defaultCategoryUuid = categoryEntity.uuid
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<CommunityForumCategoryEntity>, position: Int) {
        super.onBindViewHolder(holder, position)
        val vh = holder as CommunityCategoryViewHolder
        val category = getItem(position)
        // The local copy allows the null check below; after that, this.defaultCategoryUuid reads
        // the live field, which the next step may clear.
        val defaultCategoryUuid = defaultCategoryUuid

        // The pending default category becomes the selection once its item is bound
        if (defaultCategoryUuid != null && category.uuid == defaultCategoryUuid) {
            selectedPosition = position
            this.defaultCategoryUuid = null
        }
        // While a default is still pending, an older selection stays unhighlighted: with pending
        // uuid b and selectedPosition 2, the row at 2 with uuid a is shown unselected.
        vh.selectCategory(selectedPosition == position && (this.defaultCategoryUuid == null || this.defaultCategoryUuid == category.uuid))
        holder.itemView.setOnClickListener {
            onClick(category)
            // The position comes from the holder at click time rather than the bound position, and
            // then every row is rebound so the previous highlight clears.
            selectedPosition = vh.adapterPosition
            notifyDataSetChanged()
        }
    }

    companion object {
        private val CATEGORY_DIFF: DiffUtil.ItemCallback<CommunityForumCategoryEntity> =
            object : DiffUtil.ItemCallback<CommunityForumCategoryEntity>() {
                override fun areItemsTheSame(
                    oldItem: CommunityForumCategoryEntity,
                    newItem: CommunityForumCategoryEntity
                ): Boolean {
                    // Rows match by uuid, and a matched row is rebound only when the entities
                    // differ by equals.
                    return oldItem.uuid == newItem.uuid
                }

                override fun areContentsTheSame(
                    oldItem: CommunityForumCategoryEntity,
                    newItem: CommunityForumCategoryEntity
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
