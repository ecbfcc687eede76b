/*
 * Turns a tap on a trait into a module-click call on the fragment's presenter, passing the
 * fragment's arguments, a new empty map and whether that trait needs a connection.
 */
package com.brilatix.modules.home.view

import com.brilatix.entities.trait.TraitEntity
import com.brilatix.utils.entities.isConnectionRequired

class HomeFragmentOnClickHandler(private val fragment : HomeFragment) : Function1<TraitEntity, Unit> {
    override fun invoke(traitEntity : TraitEntity) {
        // A new LinkedHashMap is built on every click, so no map contents carry over from one
        // click to the next.
        fragment.presenter.handleModuleClick(traitEntity, fragment.arguments, LinkedHashMap(), isConnectionRequired(traitEntity))
    }
}
