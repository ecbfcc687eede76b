package co.rallaro.sdk

import com.google.gson.Gson

/**
 * Builds a new Gson on each call; a null json yields null.
 */
fun parseJson(json: String?, c: Class<*>): Any? {
    return Gson().fromJson(json, c)
}
