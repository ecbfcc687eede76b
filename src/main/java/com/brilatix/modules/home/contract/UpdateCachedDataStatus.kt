/*
 * Each status pairs a localized text key with a platform icon and an app colour for the banner.
 * The Home presenter uses WARNING for cached content and for failures caused by a lost connection.
 */
package com.brilatix.modules.home.contract

import com.brilatix.R

/** The banner over cached home content: its text key and look. */
enum class UpdateCachedDataStatus(val textKey: String, val iconResId: Int, val colorResId: Int) {
    SUCCESS("cache_banner_success", android.R.drawable.ic_popup_sync, R.color.cache_banner_success),
    INFO("cache_banner_info", android.R.drawable.ic_dialog_info, R.color.cache_banner_info),
    WARNING("cache_banner_warning", android.R.drawable.ic_dialog_alert, R.color.cache_banner_warning),
    ERROR("cache_banner_error", android.R.drawable.ic_delete, R.color.cache_banner_error)
}
