/*
 * An RxJava Action whose run either clears isManualBuildingSwitch on a captured MainFragment, when
 * classId is 0, or otherwise invokes the captured no-argument function.
 */
package com.brilatix.modules.main.view

import io.reactivex.functions.Action

class MainFragmentCompletionAction : Action {

    private val classId: Int
    private val target: Any

    constructor(function: Function0<Unit>, classId: Int) {
        this.classId = classId
        this.target = function
    }

    constructor(fragment: MainFragment) {
        this.classId = 0
        this.target = fragment
    }

    override fun run() {
        when (this.classId) {
            0 -> (this.target as MainFragment).isManualBuildingSwitch = false
            else -> (this.target as Function0<*>).invoke()
        }
    }
}
