/*
 * Groups several no-argument callbacks into one Action. Each public constructor records a classId
 * with its target, and run casts the target back by that id. Ids 0 and 2 hide a loading state,
 * either on a view or on a presenter's view. Id 1 shows an error on the invitation code view. The
 * remaining id animates the company details app bar into an initial partial scroll.
 */
package com.brilatix.core.utils.extensions

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.brilatix.R
import com.brilatix.core.modules.view.BaseView
import com.brilatix.mobileaccess.modules.invitationcode.view.InvitationCodeFragment
import com.brilatix.mobileaccess.modules.requestaccess.presenter.RequestAccessPresenter
import com.brilatix.modules.companydetails.view.CompanyDetailsFragment
import com.brilatix.modules.companydetails.view.CompanyDetailsFragmentMakeInitialScroll111

import io.reactivex.functions.Action

// One Action type shared by several callers; classId selects which action runs on the captured target.
class DataExtensionLambda2 private constructor(private val classId: Int, private val target: Any?) : Action {
    constructor(view: BaseView?) : this(0, view)

    constructor(fragment: InvitationCodeFragment) : this(1, fragment)

    constructor(presenter: RequestAccessPresenter) : this(2, presenter)

    constructor(fragment: CompanyDetailsFragment) : this(3, fragment)

    override fun run() {
        // Only the constructors set classId, so the else branch is reached only with a
        // CompanyDetailsFragment target.
        when (classId) {
            0 -> {
                val view = target as BaseView?
                view?.hideLoading()
            }
            1 -> {
                val fragment = target as InvitationCodeFragment
                // The error state is switched on and drawn with the fragment's body font.
                fragment.binding.invitationCodeView
                        .displayError(true, fragment.fontsProvider.bodyFont)
            }
            2 -> {
                val presenter = target as RequestAccessPresenter
                presenter.view?.hideLoading()
            }
            else -> {
                val fragment = target as CompanyDetailsFragment
                // The offset can only be driven through an AppBarLayout.Behavior, so with any
                // other behavior or none this branch does nothing.
                val layoutParams = fragment.binding.appbar.layoutParams as CoordinatorLayout.LayoutParams
                (layoutParams.behavior as? AppBarLayout.Behavior)?.let {
                    // Cancels any earlier animation before replacing the field, so a second run
                    // does not leave the first one still moving the bar.
                    fragment.initialAnimation?.cancel()
                    fragment.initialAnimation = AnimatorSet().apply {
                        // The duration and the delay of the inner animator both come from integer
                        // resources.
                        duration = fragment.resources.getLong(R.integer.initial_scroll_animation_duration)
                        interpolator = LinearInterpolator()

                        // Animates from the full app bar height to a third of it. A 600 px bar
                        // goes from an offset of -600 to -200.
                        playTogether(ValueAnimator.ofInt(-fragment.binding.appbar.height, -fragment.binding.appbar.height / 3).apply {
                            startDelay = fragment.resources.getLong(R.integer.initial_scroll_animation_delay)
                            // The behavior is looked up again on each frame, and the safe cast
                            // skips a frame whose behavior is no longer an AppBarLayout.Behavior.
                            addUpdateListener { animation: ValueAnimator -> (layoutParams.behavior as? AppBarLayout.Behavior?)?.topAndBottomOffset = animation.animatedValue as Int }
                        })

                        // The listener gets the fragment itself, not the animator set.
                        addListener(CompanyDetailsFragmentMakeInitialScroll111(fragment))
                    }
                    // Starts the set through the field, which now holds the new animation.
                    fragment.initialAnimation?.start()
                }
            }
        }
    }
}
