/*
 * Accepts a trait entity only when its route equals the LIVESAFE module's route name, exposed as
 * one shared instance.
 */
package com.brilatix.modules.home.presenter

import com.brilatix.entities.trait.TraitEntity
import com.brilatix.modules.home.ModuleRoutes
import java.util.function.Predicate

class HomePresenterPredicate24 : Predicate<Any> {

    /**
     * The cast is unchecked, so an argument that is not a TraitEntity throws ClassCastException.
     */
    override fun test(entity: Any) = with(HomePresenter) {
        (entity as TraitEntity).route == ModuleRoutes.LIVESAFE.routeName
    }

    companion object {
        @JvmField val INSTANCE = HomePresenterPredicate24()
    }
}
