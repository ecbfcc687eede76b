/*
 * Answers whether there is a connection at the moment.
 */
package com.brilatix.core.services

interface ConnectionMonitor {

    fun isConnected(): Boolean
}
