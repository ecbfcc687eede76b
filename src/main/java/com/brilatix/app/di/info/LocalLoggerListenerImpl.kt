/*
 * Keeps log entries in memory and forwards each one to Embrace and, when asked, to Helix
 * analytics. Both routes are gated by shared preference flags that are read on every call. log
 * appends to the list that getLogs returns, sends an info or warning to Embrace, then may fire a
 * Helix event through the track repository.
 */
package com.brilatix.app.di.info

import android.content.SharedPreferences
import com.brilatix.core.di.LocalLoggerListener
import com.brilatix.core.entities.localogger.LocalLoggerDataEntity
import com.brilatix.entities.track.TrackEntityV1
import com.brilatix.services.TrackRepository
import io.embrace.android.embracesdk.Embrace
import javax.inject.Inject
import timber.log.Timber

class LocalLoggerListenerImpl @Inject constructor(
    private val trackRepository: TrackRepository,
    private val sharedPreferences: SharedPreferences
) : LocalLoggerListener {

    private var locaLoggerData: LocalLoggerDataEntity? = null
    /**
     * Seeded with the still-null locaLoggerData, so the list starts with one null entry before any
     * log call.
     */
    private var locaLoggerDataList: ArrayList<LocalLoggerDataEntity?> = arrayListOf(locaLoggerData)

    /**
     * A missing key means enabled; the Helix flag below defaults to disabled.
     */
    override val enableEmbrace: Boolean
        get() = sharedPreferences.getBoolean("flag_enable_embrace", true)

    override val enableHelix: Boolean
        get() = sharedPreferences.getBoolean("SEND_ACCESS_ANALYTICS_TO_HELIX", false)


    /**
     * Hands out the backing list itself, so later log calls show up in it.
     */
    override fun getLogs(): List<LocalLoggerDataEntity?> = locaLoggerDataList


    override fun log(locaLoggerData: LocalLoggerDataEntity, sendToAnalytics: Boolean) {
        this.locaLoggerData = locaLoggerData
        locaLoggerDataList.add(this.locaLoggerData)

        if (enableEmbrace && locaLoggerData != null) {
            val message = locaLoggerData.message
            val properties = locaLoggerData.properties
            val throwable = locaLoggerData.error

            // An attached error turns the entry into a warning that carries its stack trace as
            // text.
            if (throwable == null) {
                Embrace.getInstance().logInfo(message, properties)
            } else {
                Embrace.getInstance().logWarning(
                    message, properties, false, throwable.stackTraceToString()
                )
            }
        }

        if (sendToAnalytics && enableHelix && locaLoggerData != null) {
            val eventType = locaLoggerData.eventType
            val properties = locaLoggerData.properties

            // A Helix event is sent only when at least one of eventType or properties is present.
            if (eventType != null || properties != null) {
                if (enableHelix) {
                    // Fire and forget: the subscription is not kept, success is ignored and
                    // failures are only logged through Timber.
                    trackRepository.sendHelixEventV1(TrackEntityV1(eventType = eventType, properties = properties))
                        .subscribe({
                        }, { error ->
                            Timber.e(error, "Unable to send helix event")
                        })
                }
            }
        }
    }

    override fun clearLogs() {}

    override fun exportLogs(logType: String): String = ""
}
