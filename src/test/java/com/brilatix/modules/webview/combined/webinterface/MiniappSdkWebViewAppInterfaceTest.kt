/*
 * Checks how MiniappSdkWebViewAppInterface parses the JSON strings a page sends, by building it
 * with nineteen positional callbacks. Only init, getStorage, setStorage, tokenizeCard and
 * setHeader are wired to record a line in calls, and the other callbacks do nothing. One test
 * checks that well-formed payloads reach their callbacks in call order; the other checks that
 * null, incomplete, mistyped or non-JSON payloads reach none.
 */
package com.brilatix.modules.webview.combined.webinterface

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiniappSdkWebViewAppInterfaceTest {

    private val calls = mutableListOf<String>()
    /**
     * The callbacks are matched to bridge methods only by their position, so the order of the
     * arguments decides which call is recorded.
     */
    private val bridge = MiniappSdkWebViewAppInterface(
        { calls += "init $it" }, {}, {}, {}, {}, {}, {},
        { calls += "get $it" }, { key, value -> calls += "set $key=$value" }, {},
        { card, gateway -> calls += "tokenize $card/$gateway" }, {}, {}, {},
        { title, url, icon, mode -> calls += "header $title|$url|$icon|$mode" }, {}, {}, {}, {})

    @Test
    fun pagePayloadsReachTheirCallbacks() {
        bridge.init("""{"app_uuid":"app-1"}""")
        bridge.setStorage("""{"key":"k","value":"v"}""")
        bridge.getStorage("""{"key":"k"}""")
        bridge.tokenizeCard("""{"card_id":12,"gateway_id":3}""")
        bridge.setHeader("""{"header_title":"Menu"}""")

        // The header's missing URL, icon and mode reach the callback as empty text rather than
        // null, giving "Menu|||".
        assertEquals(listOf("init app-1", "set k=v", "get k", "tokenize 12/3", "header Menu|||"), calls)
    }

    @Test
    fun malformedOrIncompletePayloadsCallNothing() {
        // These four payloads cover the failure cases: a null payload, a missing value, a
        // non-numeric card id, and text that is not JSON.
        bridge.init(null)
        bridge.setStorage("""{"key":"k"}""")
        bridge.tokenizeCard("""{"card_id":"x","gateway_id":3}""")
        bridge.setHeader("not json")

        assertEquals(emptyList<String>(), calls)
    }
}
