package com.brilatix.modules.webview.combined.webinterface

/** How a mini app's header (setHeader's "work_mode") behaves: CLOSE makes its button close the mini app. */
enum class HeaderPayloadWorkMode(val workMode: String) {
    CLOSE("close")
}
