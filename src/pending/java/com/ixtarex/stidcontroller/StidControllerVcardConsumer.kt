/*
 * Dispatches each received value by a constructor-chosen target: a controller gets a vcard
 * download from the UUID response's uuid and server name, while a presenter reports the value as a
 * Throwable error.
 */
package com.ixtarex.stidcontroller

import com.brilatix.orderahead.modules.mainmenu.presenter.MainMenuPresenter
import com.ixtarex.stidcontroller.entities.UUIDResponseEntity
import io.reactivex.functions.Consumer

class StidControllerVcardConsumer : Consumer<Any> {
    private val classId: Int
    private val target: Any

    constructor(controller: StidController) {
        classId = 0
        target = controller
    }

    constructor(presenter: MainMenuPresenter) {
        classId = 1
        target = presenter
    }

    @Throws(Exception::class)
    override fun accept(any: Any) {
        // Casts depend on classId matching the constructor that set target; any non-zero id takes
        // the presenter branch.
        when (classId) {
            0 -> (target as StidController).arcBlue.downloadVcard(
                (any as UUIDResponseEntity).uuid,
                (any as UUIDResponseEntity).serverName,
                0
            )
            else -> (target as MainMenuPresenter).embraceEventsListener
                .sendError(any as Throwable, "Load order id, items failure")
        }
    }
}
