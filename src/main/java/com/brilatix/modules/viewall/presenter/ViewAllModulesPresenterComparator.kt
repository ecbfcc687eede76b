package com.brilatix.modules.viewall.presenter

import com.brilatix.entities.trait.TraitEntity

/** The building's order of its traits; those without one come last, by their text. */
class ViewAllModulesPresenterComparator : Comparator<TraitEntity> {

    override fun compare(first: TraitEntity, second: TraitEntity): Int =
        compareValuesBy(first, second, { it.order ?: Int.MAX_VALUE }, { it.text })
}
