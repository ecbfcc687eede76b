package com.brilatix.modules.main

/** Keys of a deep link's data: Branch's own ("+…") and the app's link metadata. */
enum class DeepLinkKeys(val keyName: String) {
    CLICKED_BRANCH_LINK("+clicked_branch_link"),
    IS_FIRST_SESSION("+is_first_session"),
    MATCH_GUARANTEED("+match_guaranteed"),
    REFEREE_UUID("referee_uuid"),
    APP_INSTALL("app_install"),
    REFERRAL("referral"),
    CONTENT_TYPE("content_type"),
    CONTENT_UUID("content_uuid"),
    BUILDING_UUID("building_uuid"),
    BUILDING_UUIDS("building_uuids"),
    SCREEN("screen")
}
