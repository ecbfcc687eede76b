/*
 * Provides Comparator instances whose integer id, set at construction, picks the ordering that
 * compare uses; the companion keeps one shared instance each for ids 0, 1 and 2. Id 0 delegates to
 * PresenceManager.commandTokenOrder, id 1 to a static AppboyFeedFragment method that compares Card
 * objects, and any other id compares HashMaps by their "simpleName" strings.
 */
package co.rallaro.sdk.api

import com.appboy.models.cards.Card
import com.appboy.ui.AppboyFeedFragment

class PresenceManagerComparator(private val classId: Int) : Comparator<Any?> {
    companion object {
        val commandTokenOrder = PresenceManagerComparator(0)
        val cardOrder = PresenceManagerComparator(1)
        val simpleNameOrder = PresenceManagerComparator(2)
    }

    override fun compare(p0: Any?, p1: Any?): Int {
        return when (classId) {
            0 -> {
                PresenceManager.commandTokenOrder(p0 as CommandToken, p1 as CommandToken)
            }
            1 -> {
                AppboyFeedFragment.`$r8$lambda$OZmAAL3q1RS8ImWkNtJ3yez9LeE`(p0 as Card, p1 as Card)
            }
            else -> {
                // Orders maps by their "simpleName" entry; a missing name on the left side is an error.
                val map = p0 as HashMap<*, *>?
                val map1 = p1 as HashMap<*, *>
                // A missing right-side name becomes the text "null", so "Alpha" compared with an
                // unnamed map compares "Alpha" to "null".
                val simpleName = map?.get("simpleName") as String?
                simpleName?.compareTo(map1["simpleName"].toString())!!
            }
        }
    }
}
