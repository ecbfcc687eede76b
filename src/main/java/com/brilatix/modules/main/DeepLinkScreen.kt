/*
 * Maps a deep link's screen parameter to one of these screens. The comparison ignores case, so
 * "Mobile_Access" gives MobileAccess, and an unknown name gives null.
 */
package com.brilatix.modules.main

/** The screens a deep link can name in its "screen" parameter. */
enum class DeepLinkScreen(val screenName: String) {
    Notifications("notifications"),
    MobileAccess("mobile_access"),
    Rewards("rewards"),
    Discover("discover"),
    Spotlight("spotlight"),
    Drawer("drawer"),
    Profile("profile"),
    ResourceBooking("resource_booking"),
    ServiceBooking("service_booking"),
    VisitorRegistration("visitor_registration"),
    WorkOrder("work_order"),
    Transit("transit"),
    Parking("parking"),
    Amenities("amenities");

    companion object {
        /**
         * Scans the values in declaration order. The names are all distinct, so at most one
         * matches.
         */
        fun forScreenName(name: String): DeepLinkScreen? = values().firstOrNull { it.screenName.equals(name, true) }
    }
}
