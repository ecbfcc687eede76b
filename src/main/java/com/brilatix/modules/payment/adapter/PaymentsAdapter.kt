/*
 * Lists payment cards with a checked mark on the default one and sends taps to two callbacks. The
 * fragment supplies the callbacks, which delete a card or make it the default by id. The default
 * id is kept apart from the card items and is read at bind time, so changing it redraws every row.
 * The list itself is diffed by card id.
 */
package com.brilatix.modules.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.databinding.ItemPaymentCardBinding
import com.brilatix.entities.payment.PaymentCardEntity

/** The user's cards, the default one checked: a row's tap makes its card the default, its delete button deletes it. */
class PaymentsAdapter(
    private val onDelete: (Long) -> Unit,
    private val onMakeDefault: (Long) -> Unit
) : BaseAdapter<PaymentCardEntity>(DIFF) {

    /**
     * Assigning it rebinds every row, because the diff only compares cards and would miss a change
     * in which card is checked.
     */
    var defaultPaymentId: Long? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Each row is a PaymentViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PaymentCardEntity> =
        PaymentViewHolder(ItemPaymentCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /** isDelete: the row's delete button rather than the row. */
    fun handleClick(payment: PaymentCardEntity, holder: BaseViewHolder<*>, isDelete: Boolean) {
        // Cards without an id are ignored. The holder parameter is not read here.
        val id = payment.id ?: return
        if (isDelete) onDelete(id) else onMakeDefault(id)
    }

    inner class PaymentViewHolder(private val binding: ItemPaymentCardBinding) : BaseViewHolder<PaymentCardEntity>(binding.root) {

        override fun bindView(item: PaymentCardEntity) {
            // For brand "Visa" and last four "4242" this gives "Visa •••• 4242"; a missing part
            // becomes empty.
            binding.cardName.text = "${item.cardBrand.orEmpty()} •••• ${item.cardLastFour.orEmpty()}"
            // When defaultPaymentId is null, no row is checked, assuming every card has an id.
            binding.cardName.isChecked = item.id == defaultPaymentId
            // The row and the delete button each get a listener carrying the adapter, the card and
            // this holder, with false for the row and true for the button.
            itemView.setOnClickListener(PaymentsAdapterClickListener(this@PaymentsAdapter, item, this, false, 0))
            binding.deleteCard.setOnClickListener(PaymentsAdapterClickListener(this@PaymentsAdapter, item, this, true, 1))
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PaymentCardEntity>() {
            // Cards are matched by id, and changes are detected with the entity's equals.
            override fun areItemsTheSame(oldItem: PaymentCardEntity, newItem: PaymentCardEntity) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PaymentCardEntity, newItem: PaymentCardEntity) = oldItem == newItem
        }
    }
}
