/*
 * Holds local log entries: add, read or clear them, or export them as one String per given log
 * type.
 */
package com.brilatix.core.di

import com.brilatix.core.entities.localogger.LocalLoggerDataEntity

interface LocalLoggerListener {
    val enableEmbrace: Boolean
    val enableHelix: Boolean
    fun getLogs(): List<LocalLoggerDataEntity?>
    fun log(locaLoggerData: LocalLoggerDataEntity, sendToAnalytics: Boolean)
    fun clearLogs()
    fun exportLogs(logType: String): String
}
