package com.brilatix.core.entities.track

enum class TrackEventType {
    CONTENT_CLICKED,
    CONTENT_POST_CTA_CLICKED,
    UTILITY_BUTTON_CLICKED,
    SHARE_LINK_BUTTON_CLICKED,
    REFERRAL_LINK_CONSUMED,
    HID_LOG,
    OPENPATH_LOG,
    STID_LOG;

    /**
     * Sent as the v1 event_type and read back with valueOf, so it is the constant's name.
     */
    val displayName: String
        get() = name
}
