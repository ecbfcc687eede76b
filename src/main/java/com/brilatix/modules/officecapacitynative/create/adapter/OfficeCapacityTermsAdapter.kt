/*
 * Shows agreement rows as a multi-select list. Tapping a row toggles its entity in selectedItems,
 * redraws only that row, and tells onClick whether the row is now selected. selectedUuid gives the
 * uuids of the chosen agreements. After enableValidationMode, every row bound runs checkValidation
 * and setCheckboxColor(true). The localized strings and the link and policy callbacks are passed
 * unchanged to each TermsViewHolder.
 */
package com.brilatix.modules.officecapacitynative.create.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.brilatix.core.modules.adapter.BaseAdapter
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.databinding.ItemOfficeCapacityTermBinding
import com.brilatix.entities.officecapacity.OfficeAgreementEntity
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity

internal class OfficeCapacityTermsAdapter(
    private val onClick: (Boolean) -> Unit,
    private val localizedStrings: Map<String, String>?,
    private val onUrlClick: (String) -> Unit,
    private val policyDetailsClick: (OfficeAgreementPolicyEntity) -> Unit,
    private val primaryColor: Int,
    private val fontsProvider: FontsProvider,
    private val colorsProvider: ColorsProvider
) : BaseAdapter<OfficeAgreementEntity>(TERMS_DIFF) {

    private var validationMode: Boolean = false
    fun enableValidationMode() {
        validationMode = true
    }

    /**
     * Membership is tested by equals through contains and remove. The same entity is never added
     * twice, because add only runs when contains is false.
     */
    private var selectedItems: MutableList<OfficeAgreementEntity> = mutableListOf()

    /**
     * Skips null uuids. For example, selected items with uuids a, null and b give [a, b].
     */
    val selectedUuid: List<String>
        get() = selectedItems.mapNotNull { it.uuid }

    override fun onBindViewHolder(holder: BaseViewHolder<OfficeAgreementEntity>, position: Int) {
        super.onBindViewHolder(holder, position)

        val viewHolder = holder as TermsViewHolder
        val term = getItem(position)
        // Selection state comes from selectedItems rather than from the holder, so a recycled
        // holder shows the right state for its new item.
        viewHolder.selectPriority(selectedItems.contains(term))
        holder.itemView.setOnClickListener {
            if (selectedItems.contains(term)) {
                selectedItems.remove(term)
            } else {
                selectedItems.add(term)
            }
            // Uses the position captured at bind time, and redraws only this row, because
            // selecting one term does not affect the others.
            notifyItemChanged(position)
            onClick(selectedItems.contains(term))
        }

        // Unlike the priority adapter, this applies to every row whether or not anything is
        // selected.
        if (validationMode) {
            viewHolder.checkValidation()
            viewHolder.setCheckboxColor(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsViewHolder {
        val binding = ItemOfficeCapacityTermBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TermsViewHolder(binding, localizedStrings, onUrlClick, policyDetailsClick, primaryColor, fontsProvider, colorsProvider)
    }

    companion object {
        private val TERMS_DIFF = object : DiffUtil.ItemCallback<OfficeAgreementEntity>() {
            override fun areItemsTheSame(
                oldItem: OfficeAgreementEntity,
                newItem: OfficeAgreementEntity
            ): Boolean {
                return oldItem.uuid == newItem.uuid
            }

            override fun areContentsTheSame(
                oldItem: OfficeAgreementEntity,
                newItem: OfficeAgreementEntity
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
