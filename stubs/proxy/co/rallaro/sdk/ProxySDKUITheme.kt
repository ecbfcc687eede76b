package co.rallaro.sdk

/** Stand-in for the Proxy SDK's UI theme: its mode and colour. */
class ProxySDKUITheme(private val mode: ProxySDKUIThemeMode, private val color: Int) {

    enum class ProxySDKUIThemeMode { DEFAULT, BRANDED }

    fun getMode(): ProxySDKUIThemeMode = mode

    fun getColor(): Int = color
}
