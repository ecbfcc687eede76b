/*
 * Maps a style name to one of three button layouts.
 */
package com.brilatix.modules.home.adapter.utilitybuttons

enum class UtilityButtonStyle(val styleName: String) {

    DEFAULT("Default"),
    GRID("Grid"),
    CIRCLE("Circle");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "grid", null or unknown names give DEFAULT.
         */
        fun forStyleName(styleName: String?): UtilityButtonStyle =
            when (styleName) {
                CIRCLE.styleName -> CIRCLE
                GRID.styleName -> GRID
                else -> DEFAULT
            }
    }
}
