/*
 * Accepts a trait entity only when its type is "NATIVE" and its route equals the MOBILE_ACCESS
 * route name.
 */
package com.brilatix.modules.home.presenter

import com.brilatix.entities.trait.TraitEntity
import com.brilatix.modules.home.ModuleRoutes
import java.util.function.Predicate

class HomePresenterPredicate25 : Predicate<Any> {

    override fun test(entity: Any) = with(HomePresenter) {
        (entity as TraitEntity).let {
            // Both must hold, so a NATIVE entity on another route is rejected.
            it.type == "NATIVE" && it.route == ModuleRoutes.MOBILE_ACCESS.routeName
        }
    }

    companion object {
        @JvmField val INSTANCE = HomePresenterPredicate25()
    }
}
