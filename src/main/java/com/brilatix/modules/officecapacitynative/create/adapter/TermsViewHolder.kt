package com.brilatix.modules.officecapacitynative.create.adapter

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.brilatix.R
import com.brilatix.core.modules.adapter.BaseViewHolder
import com.brilatix.core.services.ColorsProvider
import com.brilatix.core.services.FontsProvider
import com.brilatix.core.utils.extensions.applyToViews
import com.brilatix.core.utils.extensions.setVisible
import com.brilatix.databinding.ItemOfficeCapacityTermBinding
import com.brilatix.entities.officecapacity.OfficeAgreementEntity
import com.brilatix.entities.officecapacity.OfficeAgreementPolicyEntity
import com.brilatix.modules.officecapacitynative.presenter.OfficeCapacityPresenter
import com.brilatix.modules.officecapacitynative.view.OfficeCapacityFragment

/**
 * An agreement row: its box and title, and a link under it: an agreement of the policy type opens its details, another
 * its URL when it has one.
 */
class TermsViewHolder(
    private val binding: ItemOfficeCapacityTermBinding,
    private val localizedStrings: Map<String, String>?,
    private val onUrlClick: (String) -> Unit,
    private val policyDetailsClick: (OfficeAgreementPolicyEntity) -> Unit,
    private val primaryColor: Int,
    private val fontsProvider: FontsProvider,
    private val colorsProvider: ColorsProvider
) : BaseViewHolder<OfficeAgreementEntity>(binding.root) {

    private val errorColor: Int
        get() = ContextCompat.getColor(itemView.context, R.color.office_capacity_validation)

    override fun bindView(item: OfficeAgreementEntity) {
        val isPolicy = item.type == OfficeCapacityPresenter.ATTENDANCE_AGREEMENT_TYPE_POLICY
        binding.checkbox.text = item.title
        binding.checkbox.setTextColor(colorsProvider.defaultTextColor)
        setCheckboxColor(false)
        binding.link.text = localizedStrings?.get(if (isPolicy) OfficeCapacityFragment.POLICY_DETAILS else OfficeCapacityFragment.OPEN_LINK)
        binding.link.setVisible(isPolicy || item.url != null)
        binding.link.setOnClickListener {
            if (isPolicy) policyDetailsClick(OfficeAgreementPolicyEntity(item.title, item.text, item.url)) else item.url?.let(onUrlClick)
        }
        fontsProvider.bodyFont.applyToViews(binding.checkbox, binding.link)
    }

    fun selectPriority(isSelected: Boolean) {
        binding.checkbox.isChecked = isSelected
    }

    /** An agreement not yet accepted shows its title in the error colour. */
    fun checkValidation() {
        if (!binding.checkbox.isChecked) binding.checkbox.setTextColor(errorColor)
    }

    /** In validation, an unchecked box is in the error colour; otherwise in the building's colour. */
    fun setCheckboxColor(isValidation: Boolean) {
        binding.checkbox.buttonTintList =
            ColorStateList.valueOf(if (isValidation && !binding.checkbox.isChecked) errorColor else primaryColor)
    }
}
