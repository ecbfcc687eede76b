/*
 * Builds, on each invoke, a Completable that fails with NoSuchElementException, with the Branch
 * error's message (or null) in its text.
 */
package com.brilatix.modules.splash.presenter

import io.branch.referral.BranchError
import io.reactivex.Completable
import java.util.NoSuchElementException

class BranchErrorCompletable(private val error: BranchError?) : () -> Any? {
    override fun invoke(): Any {
        return Completable.error(
            NoSuchElementException("Building UUID is empty, branch error = ${error?.message}")
        )
    }
}
