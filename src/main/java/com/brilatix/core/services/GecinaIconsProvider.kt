package com.brilatix.core.services

/** Icons some buildings use in place of their content's own, by the name of the thing they stand for. */
interface GecinaIconsProvider {

    fun getIcon(name: String): Int?
}
