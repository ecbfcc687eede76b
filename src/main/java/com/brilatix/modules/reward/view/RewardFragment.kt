/*
 * Shows one line of reward information, the programme, the point balance and the currency, from
 * the wallet repository's stream converted to an Rx observable. Only successful emissions reach
 * the screen, on the main thread. The subscription lasts from view creation to view destruction.
 */
package com.brilatix.modules.reward.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brilatix.app.HqoApplication
import com.brilatix.core.data.repository.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.rx2.asObservable
import timber.log.Timber

/** The Rewards tab: the user's reward programme and point balance. */
class RewardFragment : Fragment() {

    /**
     * Holds the live subscription so that onDestroyView can end it.
     */
    private var wallet: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setPadding(48, 48, 48, 48) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val repository = (requireActivity().application as HqoApplication).component.walletRepository()
        // Loading and error emissions are filtered out, so the text keeps its last value. For a
        // programme named Gold with 120 points in currency pts, the line reads "Gold: 120 pts",
        // and a missing balance shows 0.
        wallet = repository.loadWallet().asObservable()
            .filter { it.status == Resource.Status.SUCCESS }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource ->
                (view as TextView).text = resource.data?.let { "${it.rewardProgram.orEmpty()}: ${it.pointBalance ?: 0} ${it.currencyType.orEmpty()}" }
            }, { Timber.e(it) })
    }

    override fun onDestroyView() {
        // Disposed with the view, because the subscriber writes into that view.
        wallet?.dispose()
        super.onDestroyView()
    }
}
