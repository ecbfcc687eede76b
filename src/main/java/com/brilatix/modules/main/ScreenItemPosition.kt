package com.brilatix.modules.main

/** The order of the bottom tabs, first to last. */
enum class ScreenItemPosition {
    HOME,
    DISCOVER,
    SECONDARY_CONTENT,
    REWARDS
}
