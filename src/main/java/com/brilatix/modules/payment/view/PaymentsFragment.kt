/*
 * Shows the user's payment cards and forwards delete, make-default and add-card actions to
 * PaymentsPresenter. The list is reloaded in every onResume, so it also refreshes after the user
 * comes back from the gateway page. Results update the adapter in place: a deletion filters the
 * current list, and a default change moves the check mark without reloading. The screen sets no
 * localized texts, colors or fonts of its own.
 */
package com.brilatix.modules.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brilatix.app.HqoApplication
import com.brilatix.core.modules.view.fragments.BaseFragment
import com.brilatix.databinding.FragmentPaymentsBinding
import com.brilatix.entities.payment.PaymentCardEntity
import com.brilatix.modules.payment.adapter.PaymentsAdapter
import com.brilatix.modules.payment.contract.PaymentsContract
import com.brilatix.modules.payment.di.DaggerPaymentsComponent
import com.brilatix.modules.payment.presenter.PaymentsPresenter

/** The user's payment cards; a new one is added on the payment gateway's page. The cards load again on each return. */
class PaymentsFragment : BaseFragment<PaymentsPresenter, PaymentsContract.View, FragmentPaymentsBinding>(), PaymentsContract.View {

    /**
     * The bound references read presenter when the adapter is first built, so the adapter must not
     * be touched before injection.
     */
    val adapter by lazy { PaymentsAdapter(presenter::deletePayment, presenter::setDefaultPayment) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentsBinding
        get() = FragmentPaymentsBinding::inflate

    override val viewForBind: PaymentsContract.View
        get() = this

    override fun injectDependencies() {
        DaggerPaymentsComponent.factory().create((requireActivity().application as HqoApplication).component, this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter outlives the view, so a recreated list is attached to the same instance and
        // its current items.
        binding.paymentsList.adapter = adapter
        binding.addCard.setOnClickListener { presenter.addNewPayment() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Loading in onResume rather than onViewCreated also refreshes the list on return from
        // another activity.
        presenter.loadPayments()
    }

    override fun showPayments(cards: List<PaymentCardEntity>, defaultPaymentId: Long) {
        // Setting the default first redraws the current rows; submitList then diffs in the new
        // cards.
        adapter.defaultPaymentId = defaultPaymentId
        adapter.submitList(cards)
    }

    /**
     * The list is changed locally by removing the deleted id; submitList diffs it against the
     * current list.
     */
    override fun onPaymentDeleted(itemId: Long) = adapter.submitList(adapter.currentList.filter { it.id != itemId })

    override fun onDefaultPaymentChanged(itemId: Long) {
        adapter.defaultPaymentId = itemId
    }

    /**
     * With no keys, setLocalization below is given nothing to apply.
     */
    override fun getLocalizationKeys(): List<String> = emptyList()

    override fun setLocalization(texts: Map<String, String>) = Unit

    override fun applyColors() = Unit

    override fun applyFonts() = Unit

    override fun showLoading() = showActivityProgress(true)

    override fun hideLoading() = showActivityProgress(false)
}
