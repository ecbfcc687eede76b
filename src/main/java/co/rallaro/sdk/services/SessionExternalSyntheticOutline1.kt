/*
 * Reports whether the first of a MACResponse's params equals the given string, which may be null.
 */
package co.rallaro.sdk.services

import com.brilatix.macmanager.entities.MACResponse

object SessionExternalSyntheticOutline1 {
    @JvmStatic
    fun firstParamEquals(response: MACResponse, parameter: String?): Boolean {
        return response.params.first == parameter
    }
}
