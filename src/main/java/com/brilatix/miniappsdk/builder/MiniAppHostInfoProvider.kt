package com.brilatix.miniappsdk.builder

import io.reactivex.Single

/** What a mini app is told about its host: locale, token, branding, proxy, as one JSON string. */
interface MiniAppHostInfoProvider {
    val hostInfo: Single<String>
}
