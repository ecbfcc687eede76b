package com.brilatix.modules.home

/** The routes of a building's NATIVE traits (utility buttons) that open one of the app's own screens. */
enum class ModuleRoutes(val routeName: String) {
    LIVESAFE("livesafe"),
    MOBILE_ACCESS("mobile-access"),
    CONCIERGE("concierge"),
    AMENITIES("amenities"),
    COMPANIES("companies"),
    MERCHANTS("merchants"),
    PROXY("proxy"),
    ATTENDANCE_REQUEST("attendance-request"),
    COMMUNITY_FORUM("community-forum"),
    ORDER_AHEAD("order-ahead"),
    SHUTTLE("shuttle")
}
