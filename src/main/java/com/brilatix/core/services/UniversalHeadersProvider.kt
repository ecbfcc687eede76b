/*
 * Gives a map of header names to their values.
 */
package com.brilatix.core.services

interface UniversalHeadersProvider {

    fun getHeaders(): Map<String, String>
}
