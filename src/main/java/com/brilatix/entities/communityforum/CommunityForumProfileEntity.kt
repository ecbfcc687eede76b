/*
 * Preferences live as bit flags in one mutable Long: setPreference sets or clears a flag's bits,
 * and hasPreference tests whether any are set.
 */
package com.brilatix.entities.communityforum

/** The user's forum preferences, one bit each in preferences. */
data class CommunityForumProfileEntity(val userUuid: String?, var preferences: Long) {

    fun setPreference(field: Long, value: Boolean) {
        // E.g. preferences 3 with HIDE_MY_PROFILE false gives 3 and the inverse of 1, which is 2.
        preferences = if (value) preferences or field else preferences and field.inv()
    }

    fun hasPreference(field: Long): Boolean = preferences and field != 0L

    companion object {
        const val HIDE_MY_PROFILE = 1L
        const val ALLOW_OTHERS_TO_EMAIL = 2L
    }
}
