/*
 * Streams a firmware image to a BLE device over an L2CAP connection-oriented channel and reports
 * status through a BehaviorSubject of BleOtaUpdateProgress. Construction opens one BLE connection,
 * raises its priority and MTU, and caches it in a subject. runUpdate subscribes to that subject,
 * reads the PSM from a characteristic, then opens and connects the channel. It then writes a
 * 6-byte header and the image in acknowledged chunks. Failures after the connection is up close
 * the socket and schedule runUpdate again after a delay, up to MAX_AUTO_RETRIES times. The
 * disposable container lives in the companion, so creating a new updater or calling cancelUpdate
 * tears down whichever update is running.
 */
package co.rallaro.sdk.services

import android.annotation.SuppressLint
import android.bluetooth.BluetoothSocket
import android.os.Build
import androidx.annotation.RequiresApi
import co.rallaro.sdk.api.DeviceType
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import org.apache.commons.io.IOUtils
import timber.log.Timber

/**
 * Update firmware over BLE using L2CAP channels
 *
 * This requires Android 10+ (Q).
 */
@RequiresApi(Build.VERSION_CODES.Q)
class L2CapBleOtaUpdater(
    private val device: RxBleDevice,
    private val fixtureId: String,
    private val deviceType: DeviceType,
    private val currentSwVersion: String,
    private val updateImageFile: File,
) {

    companion object {
        /**
         * Upper bound on bytes per chunk; getMaxTransmitSize uses the smaller of this and the
         * socket's reported limit.
         */
        private val MAX_TRANSMIT_SIZE = 2_570
        /**
         * A 4-byte total size plus a 2-byte content format, as written by createUpdateHeader; also
         * the acknowledgement count the device must return for the header.
         */
        private val HEADER_SIZE = 6
        private const val SOFTWARE_UPDATE_CONTENT_FORMAT = 0.toShort()
        /**
         * Shared by every instance, so only one update owns subscriptions at a time; the
         * constructor replaces it and cancelUpdate clears it.
         */
        private var updateDisposable: CompositeDisposable? = null
        /**
         * Counted per instance in retryCount: errors 1 to 5 each trigger a retry, and the sixth
         * reports ERROR.
         */
        private const val MAX_AUTO_RETRIES = 5

        @JvmStatic
        fun cancelUpdate() {
            // Disposing the container also disposes the connection subscription and any pending
            // delayed retry.
            updateDisposable?.dispose()
            updateDisposable?.clear()
            updateDisposable = null
        }

        /**
         * Request high connection priority and a larger MTU, then emit the connection.
         */
        @JvmStatic
        internal fun connectionMtuObservable(connection: RxBleConnection): ObservableSource<RxBleConnection> {
            // The priority request completes before the MTU request starts; the connection is
            // emitted once both succeed, and a failure in either propagates as an error.
            return connection.requestConnectionPriority(1, 1L, TimeUnit.SECONDS)
                .andThen(connection.requestMtu(517))
                .toObservable()
                .map { connection }
        }
    }

    /**
     * A BehaviorSubject, so a subscriber that arrives late still receives the most recent status.
     */
    private val updateProgressObservable = BehaviorSubject.create<BleOtaUpdateProgress>()
    /**
     * Holds the prepared connection; retries resubscribe here and receive the cached connection
     * instead of connecting again.
     */
    private val connectionObservable: BehaviorSubject<RxBleConnection>

    /**
     * Set on every runUpdate call, including retries, so elapsed times in logs count from the
     * latest attempt.
     */
    private var updateStartTime = 0L

    private var retryCount = 0
    /**
     * Highest fraction already emitted, from 0.0 to 1.0; notifyProgress ignores anything not above
     * it.
     */
    private var progress = 0.0

    init {
        // Order matters: the old container is disposed first, and a fresh one must exist before
        // prepareConnectionObservable adds to it with a non-null assertion.
        cancelUpdate()
        updateDisposable = CompositeDisposable()
        connectionObservable = prepareConnectionObservable(device)
    }

    /**
     * Kick off the update process. Observe the returned Observable for updates to the progress of update.
     * @see BleOtaUpdateProgress for detailed update status.
     * @see cancelUpdate to stop the update.
     */
    @SuppressLint("CheckResult")
    fun runUpdate(): Observable<BleOtaUpdateProgress> {
        Timber.d("Starting L2CAP BLE OTA update for fixtureId %s to image %s", fixtureId, updateImageFile.name)
        updateStartTime = System.currentTimeMillis()

        // Each call adds another subscription; because connectionObservable replays its last
        // connection, a retry goes straight to onConnectionReady if the connection is already up.
        updateDisposable!!.add(
            connectionObservable.subscribe({ onConnectionReady(it) }, { onConnectionError(it) })
        )
        return updateProgressObservable
    }

    /**
     * Prepare a connection observable that raises the connection priority and MTU before emitting the connection.
     * @param device RxBleDevice to initiate connection observable from
     */
    private fun prepareConnectionObservable(device: RxBleDevice): BehaviorSubject<RxBleConnection> {
        val connectionObservable = BehaviorSubject.create<RxBleConnection>()
        Timber.i("L2CAP prepareConnectionObservable")
        // An error such as a dropped connection terminates the subject, so later resubscriptions
        // from retries receive the same error and end in onConnectionError.
        updateDisposable!!.add(
            device.establishConnection(false)
                .concatMap { connectionMtuObservable(it) }
                .subscribe({ connection: RxBleConnection ->
                    connectionObservable.onNext(
                        connection
                    )
                }) { throwable: Throwable? ->
                    connectionObservable.onError(throwable!!)
                })
        return connectionObservable
    }

    /**
     * Called when the connection is ready; reads the characteristic that holds the L2CAP PSM
     */
    private fun onConnectionReady(connection: RxBleConnection) {
        connection.readCharacteristic(AssignedNumbers.Characteristic.L2CAP.uuid)
            .subscribe({ characteristicValue: ByteArray? -> this.onCharacteristicValue(characteristicValue) }
            ) { throwable: Throwable? -> this.onCharacteristicError(throwable) }
    }

    /**
     * Called when a value is received for the characteristic that indicates the PSM
     * @param characteristicValue Characteristic value
     */
    private fun onCharacteristicValue(characteristicValue: ByteArray?) {
        handleCharacteristicValue(characteristicValue!!)
    }

    private fun onCharacteristicError(throwable: Throwable?) {
        notifyAndRetryFromBeginning(throwable!!)
    }

    private fun onConnectionError(throwable: Throwable) {
        notifyFailure(throwable)
    }

    @SuppressLint("CheckResult")
    private fun notifyAndRetryFromBeginning(throwable: Throwable) {
        // Pre-increment: the first error makes retryCount 1, and with MAX_AUTO_RETRIES at 5 the
        // sixth error reaches this branch, so no further retry is scheduled.
        if (++retryCount > MAX_AUTO_RETRIES) {
            notifyFailure(RuntimeException("L2CAP BLE OTA error after retrying 5 times.", throwable))
        } else {
            Timber.e(throwable, "L2CAP BLE OTA error retrying. Retry count: %s", retryCount)
            updateProgressObservable.onNext(BleOtaUpdateProgress.AUTO_RETRY(retryCount))
            retryUpdate()
        }
    }

    @SuppressLint("CheckResult")
    private fun retryUpdate(delaySec: Long = 2) {
        // Added to the shared container so cancelUpdate also cancels a pending retry; the delay
        // runs on RxJava's computation scheduler, so the blocking socket work that follows runs on
        // that thread.
        updateDisposable?.add(
            Single.just(Any())
                .delay(delaySec, TimeUnit.SECONDS)
                .subscribe { _: Any? -> runUpdate() }
        )
    }

    private fun notifyFailure(throwable: Throwable) {
        Timber.e(throwable, "L2CAP BLE OTA Failed.")
        updateProgressObservable.onNext(BleOtaUpdateProgress.ERROR(throwable.message))
    }

    private fun notifyProgress(newProgress: Double) {
        // Example: an acknowledged offset of 2570 in a 10280-byte image gives 0.25, logged as "25
        // %"; a repeat of 0.25 emits nothing.
        if (newProgress > progress) {
            Timber.d(
                "L2CAP progress write success. Progress %s. Elapsed time: %s.",
                formatProgress(newProgress),
                calculateElapsedTime(updateStartTime, System.currentTimeMillis())
            )
            progress = newProgress
            updateProgressObservable.onNext(BleOtaUpdateProgress.PROGRESS(newProgress))
        }
    }

    private fun onUpdateComplete(socket: BluetoothSocket) {
        // COMPLETE is emitted before cleanup, so observers see it even though cancelUpdate then
        // disposes the connection.
        updateProgressObservable.onNext(BleOtaUpdateProgress.COMPLETE())
        try {
            socket.close()
        } catch (e: IOException) {
            Timber.w(e)
        }
        cancelUpdate()
        Timber.d("L2CAP Update complete! time=" + calculateElapsedTime(updateStartTime, System.currentTimeMillis()))
    }

    private fun handleCharacteristicValue(characteristicValue: ByteArray) {
        val psm: Int
        try {
            // The PSM is the first byte read as unsigned, so 0x80 gives 128 rather than -128; an
            // empty value throws ArrayIndexOutOfBoundsException, a subclass caught here, and leads
            // to a retry.
            psm = characteristicValue[0].toInt() and 0xFF
        } catch (e: IndexOutOfBoundsException) {
            notifyAndRetryFromBeginning(e)
            return
        }
        Timber.i("L2CAP characteristicValue psm=$psm")
        handlePsm(psm)
    }

    private fun handlePsm(psm: Int) {
        val socket: BluetoothSocket
        try {
            // No socket exists yet when this fails, so there is nothing to close before retrying.
            socket = createChannel(psm)
        } catch (e: IOException) {
            notifyAndRetryFromBeginning(e)
            return
        }
        val channelConnected: Boolean
        try {
            // connect blocks until the channel opens or fails.
            channelConnected = connectChannel(socket)
        } catch (e: IOException) {
            closeAndRetry(socket, e)
            return
        }
        if (channelConnected) {
            writeData(socket)
        } else {
            closeAndRetry(socket, Exception("Could not create channel connection"))
        }
    }

    private fun closeAndRetry(socket: BluetoothSocket, throwable: Throwable) {
        try {
            socket.close()
        } catch (e: IOException) {
            Timber.w(e)
        }
        notifyAndRetryFromBeginning(throwable)
    }

    private fun createChannel(psm: Int): BluetoothSocket {
        val device = device.bluetoothDevice
        // Creates a socket for an L2CAP connection-oriented channel that does not require an
        // encrypted or authenticated link; it still has to be connected.
        return device.createInsecureL2capChannel(psm)
    }

    @Throws(IOException::class)
    private fun connectChannel(socket: BluetoothSocket): Boolean {
        socket.connect()
        return socket.isConnected
    }

    private fun writeData(socket: BluetoothSocket) {
        val maxTransmitSize = getMaxTransmitSize(socket)
        val dataLength = updateImageFile.length().toInt()
        // Worked example: a 5000-byte image gives 5006, encoded in the header as 8E 13 00 00
        // followed by 00 00.
        val maxSize = dataLength + HEADER_SIZE
        Timber.i("L2CAP maxSize= $maxSize")
        val header = createUpdateHeader(maxSize)
        try {
            socket.outputStream.write(header)
        } catch (e: IOException) {
            closeAndRetry(socket, e)
            return
        }

        var headerReadback = 0
        try {
            // The device answers the header with a 4-byte little-endian count; it must be 6, the
            // number of header bytes, or the attempt is closed and retried.
            headerReadback = readAckCount(socket)
        } catch (e: IOException) {
            closeAndRetry(socket, e)
            return
        }
        Timber.i("L2CAP header read= $headerReadback")
        var offset = 0
        if (headerReadback == 6) {
            // Header OK, write data
            val file = BleOtaFileSplitter.readFileChunk(updateImageFile, 0, dataLength, 0)
            while (offset < dataLength) {
                val writeBuffer = file!!.buildL2CapFilePayload(offset, maxTransmitSize, dataLength)
                Timber.i("L2CAP data being written=" + writeBuffer.size)
                try {
                    socket.outputStream.write(writeBuffer)
                } catch (e: IOException) {
                    closeAndRetry(socket, e)
                    return
                }
                var writeReadbackCount = 0
                try {
                    writeReadbackCount = readAckCount(socket)
                } catch (e: IOException) {
                    closeAndRetry(socket, e)
                    return
                }
                // The device reports how many bytes it accepted, and offset advances by exactly
                // that; the next payload is built from the new offset, and a 0 leaves the offset
                // unchanged.
                if (writeReadbackCount > 0) {
                    offset += writeReadbackCount
                    notifyProgress((offset.toDouble() / dataLength.toDouble()))
                }
                Timber.i("L2CAP offset=$offset")
            }
            // Reached only once acknowledged bytes cover the whole image.
            onUpdateComplete(socket)
        } else {
            // no good
            closeAndRetry(socket, Exception("Header was not read back correctly."))
        }
    }

    private fun createUpdateHeader(updateSize: Int): ByteArray {
        val headerBuffer = ByteBuffer.allocate(HEADER_SIZE)
        headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
        // The size counts the header itself and is followed by format 0.
        headerBuffer.putInt(updateSize)
        headerBuffer.putShort(SOFTWARE_UPDATE_CONTENT_FORMAT)
        return headerBuffer.array()
    }

    @Throws(IOException::class)
    private fun readAckCount(socket: BluetoothSocket): Int {
        val inputStream = socket.inputStream
        val offsetBuf = try {
            // Reads exactly 4 bytes and blocks until they arrive; a failure or short stream is
            // logged and yields 0, which fails the header check and makes no progress in the data
            // loop.
            IOUtils.toByteArray(inputStream, 4)
        } catch (e: IOException) {
            Timber.w(e)
            return 0
        }
        val bb = ByteBuffer.wrap(offsetBuf)
        bb.order(ByteOrder.LITTLE_ENDIAN)
        // Little-endian: bytes 06 00 00 00 decode to 6.
        return bb.int
    }

    private fun getMaxTransmitSize(socket: BluetoothSocket): Int {
        var maxTransmitSize = socket.maxTransmitPacketSize
        // Example: a socket reporting 4096 is capped to 2570, while 251 is kept.
        if (maxTransmitSize > MAX_TRANSMIT_SIZE) {
            maxTransmitSize = MAX_TRANSMIT_SIZE
        }
        Timber.i("L2CAP writeData maxTransmitSize=$maxTransmitSize")
        return maxTransmitSize
    }

    private fun formatProgress(progress: Double): String {
        // The percent suffix multiplies by 100, so 0.5 becomes "50 %" and 0.123 becomes "12.3 %".
        return DecimalFormat("#.## %").format(progress)
    }

    private fun calculateElapsedTime(before: Long, now: Long): String {
        // Integer division: 125000 ms gives "125 sec (~ 2 min)", while exactly 60 seconds still
        // prints "60 seconds".
        val seconds = (now - before) / 1000
        return if (seconds > 60) {
            "$seconds sec (~ " + seconds / 60 + " min)"
        } else seconds.toString() + " seconds"
    }
}
