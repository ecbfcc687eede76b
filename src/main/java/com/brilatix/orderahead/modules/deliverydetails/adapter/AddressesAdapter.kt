/*
 * Shows addresses as a single-choice list in which at most one row is marked. The host passes a
 * default uuid through setDefaultAddressUuid, and onBindViewHolder turns it into a selected
 * position the first time the matching row is bound. A row click moves the selection, redraws
 * every row and passes the address to onClick.
 */
package com.brilatix.orderahead.modules.deliverydetails.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.orderahead.databinding.ItemAddressBinding
import com.brilatix.orderahead.entities.address.AddressEntity

class AddressesAdapter(
    private val onClick: (AddressEntity) -> Unit,
    private val fontsProvider: FontsProvider,
    private val colorsProvider: ColorsProvider
) : BaseAdapter<AddressEntity>(ADDRESS_DIFF) {

    /**
     * Uuid still waiting to be preselected; it is null when never set or once the matching row has
     * been bound.
     */
    private var defaultAddressUuid: String? = null
    /**
     * Adapter position of the marked row; NO_POSITION means no row matches, so every row binds
     * unmarked.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    companion object {
        /**
         * Rows count as the same item when their ids match, and are redrawn only when the entities
         * differ by equals.
         */
        val ADDRESS_DIFF = object : DiffUtil.ItemCallback<AddressEntity>() {
            override fun areContentsTheSame(
                oldItem: AddressEntity,
                newItem: AddressEntity
            ): Boolean = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: AddressEntity,
                newItem: AddressEntity
            ): Boolean = oldItem.id == newItem.id
        }
    }

    override fun getItemId(position: Int): Long = getItem(position).uuid.hashCode().toLong()

    fun setDefaultAddressUuid(uuid: String?) {
        defaultAddressUuid = uuid
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressesViewHolder =
        AddressesViewHolder(
            binding = ItemAddressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            fontsProvider,
            colorsProvider
        )

    override fun onBindViewHolder(holder: BaseViewHolder<AddressEntity>, position: Int) {
        super.onBindViewHolder(holder, position)

        val address = getItem(position)
        val addressHolder = holder as AddressesViewHolder

        // The default address is preselected once, the first time it is bound
        if (defaultAddressUuid != null && address.uuid == defaultAddressUuid) {
            defaultAddressUuid = null
            selectedPosition = position
        }
        addressHolder.setDefaultAddress(selectedPosition == position)

        addressHolder.itemView.setOnClickListener {
            // Reads the holder's position at click time rather than the captured position, which
            // can be out of date after the list changes.
            selectedPosition = holder.adapterPosition
            notifyDataSetChanged()
            onClick(address)
        }
    }
}
