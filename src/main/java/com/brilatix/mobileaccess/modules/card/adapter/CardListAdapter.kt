/*
 * Draws CardEntity rows through ItemCardBinding on a ListAdapter whose diff keys rows by id. Taps
 * change the state field of the card objects already in the list and then redraw every row, rather
 * than submitting a new list. updateCardState likewise changes cards in place for outside callers.
 * onCardClick hands the id and number outward, and CardFragment turns them into
 * presenter.openDoor.
 */
package com.brilatix.mobileaccess.modules.card.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.macmanager.entities.CardEntity
import com.brilatix.macmanager.entities.CardState
import com.brilatix.mobileaccess.R
import com.brilatix.mobileaccess.databinding.ItemCardBinding

/**
 * The user's cards of one access SDK (kind: "hid", "openpath", "stid" or "Kastle"). A tap on a ready card makes it
 * active and asks for the door; a done card goes back to ready. Kastle's readers are cards whose number is their id.
 */
class CardListAdapter(
    private val kind: String,
    private val fontsProvider: FontsProvider,
    private val localizedStrings: Map<String, String>?,
    val onCardClick: (id: String, cardNumber: String) -> Unit
) : ListAdapter<CardEntity, CardListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = getItem(position)
        with(holder.binding) {
            // For the reader kind named in the class comment, id "7" with number "7" shows "Reader
            // 7". Id "7" with number "0042" shows "0042", as every other kind always does.
            cardNumber.text = if (kind == "Kastle" && card.cardNumber == card.id) "Reader ${card.id}" else card.cardNumber
            // The enum name in lower case, so GENERATING shows as generating.
            cardState.text = card.state.name.lowercase()
            fontsProvider.bodyFont.applyToViews(cardNumber, cardState)
            // READY, GECINA and any state not listed fall back to the ready colour.
            root.setBackgroundResource(
                when (card.state) {
                    CardState.ACTIVE -> R.color.card_active
                    CardState.DONE, CardState.GENERATING -> R.color.card_done
                    else -> R.color.card_ready
                }
            )
            root.setOnClickListener {
                // READY turns ACTIVE and asks for the door. DONE only turns READY. GECINA asks for
                // the door without a state change. Every other state, ACTIVE and GENERATING
                // included, ignores the tap.
                when (card.state) {
                    CardState.READY -> {
                        card.state = CardState.ACTIVE
                        onCardClick(card.id, card.cardNumber)
                    }
                    CardState.DONE -> card.state = CardState.READY
                    CardState.GECINA -> onCardClick(card.id, card.cardNumber)
                    else -> Unit
                }
                // The state was changed on the same object the list holds, so a diff would find
                // nothing new; a full redraw shows the new colour.
                notifyDataSetChanged()
            }
        }
    }

    /** Sets the state of the card with this id, if the list holds it. */
    fun updateCardState(id: String, state: CardState) {
        // Each card whose id matches is changed and only its row is redrawn; an id not in the list
        // changes nothing.
        currentList.forEachIndexed { position, card ->
            if (card.id == id) {
                card.state = state
                notifyItemChanged(position)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CardEntity>() {
            override fun areItemsTheSame(oldItem: CardEntity, newItem: CardEntity) = oldItem.id == newItem.id
            // CardEntity equality decides whether a kept row is rebound.
            override fun areContentsTheSame(oldItem: CardEntity, newItem: CardEntity) = oldItem == newItem
        }
    }
}
