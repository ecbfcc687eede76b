/*
 * Feeds vendors to a RecyclerView through the shared base adapter, which is given the diff
 * callback below to compare old and new lists. Each row inflates the vendor item binding, shows
 * the display title and first description, and styles both with the injected body font and default
 * text color.
 */
package com.brilatix.orderahead.modules.common.companies.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setColorToViews
import com.brilatix.orderahead.databinding.ItemVendorBinding
import com.brilatix.orderahead.entities.vendor.VendorEntity

/** Vendor rows: name and description; a tap hands the vendor on. */
class CompanyAdapter(
    private val onClick: (VendorEntity) -> Unit,
    private val fontsProvider: FontsProvider,
    private val colorsProvider: ColorsProvider
) : BaseAdapter<VendorEntity>(VENDOR_DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VendorEntity> =
        VendorViewHolder(ItemVendorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class VendorViewHolder(private val binding: ItemVendorBinding) : BaseViewHolder<VendorEntity>(binding.root) {

        override fun bindView(item: VendorEntity) {
            binding.title.text = item.displayInfo?.title
            binding.description.text = item.displayInfo?.description1
            fontsProvider.bodyFont.applyToViews(binding.title, binding.description)
            colorsProvider.defaultTextColor.setColorToViews(binding.title, binding.description)
            // The listener is set again on every bind, so a recycled row passes on the vendor it
            // now shows, not the one it showed before.
            itemView.setOnClickListener { onClick(item) }
        }
    }

    private companion object {
        val VENDOR_DIFF = object : DiffUtil.ItemCallback<VendorEntity>() {
            // Rows match by uuid, so a changed vendor is updated in its row; two vendors with null
            // uuids count as the same item. Contents compare by data class equality over all
            // fields, including the nested display info.
            override fun areItemsTheSame(oldItem: VendorEntity, newItem: VendorEntity) = oldItem.uuid == newItem.uuid
            override fun areContentsTheSame(oldItem: VendorEntity, newItem: VendorEntity) = oldItem == newItem
        }
    }
}
