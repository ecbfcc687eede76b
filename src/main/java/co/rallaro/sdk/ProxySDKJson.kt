/*
 * Deserializes a JSON string into an instance of the given class using a new Gson.
 */
package co.rallaro.sdk

import com.google.gson.Gson

fun parseJson(json: String?, type: Class<*>): Any? {
    return Gson().fromJson(json, type)
}
