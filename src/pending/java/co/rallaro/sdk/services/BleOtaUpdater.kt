/*
 * Streams a firmware image to a BLE device over RxAndroidBle, one GATT write per chunk, and
 * reports status as a stream of BleOtaUpdateProgress values. runUpdate subscribes the write loop
 * and then reads the device's stored offset. That offset enters writeFromOffsetObservable, which
 * combineLatest pairs with the connection to trigger a chunk write, and each successful write
 * pushes the next offset back into the same subject, so the loop drives itself. The device reports
 * completion, out-of-range and out-of-sync as write error statuses, which handleError turns into
 * finishing, a delayed retry, or an offset re-read followed by a rebuilt loop. Every subscription,
 * the connection included, lives in one static CompositeDisposable.
 */
package co.rallaro.sdk.services

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import androidx.core.util.Pair
import co.rallaro.sdk.api.DeviceType
import co.rallaro.sdk.services.BleOtaFileSplitter.FileChunk
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import com.vdurmont.semver4j.Semver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.DecimalFormat
import java.util.Arrays
import java.util.concurrent.TimeUnit

class BleOtaUpdater(
    device: RxBleDevice,
    private val fixtureId: String,
    private val deviceType: DeviceType,
    private val currentSwVersion: String,
    private val updateImageFile: File,
) {

    companion object {
        /**
         * Static, so creating a new updater or calling cancelUpdate disposes every subscription of
         * the previous run, including the connection.
         */
        private var updateDisposable: CompositeDisposable? = null

        /**
         * Status values compared against BleGattCharacteristicException.status in handleError.
         */
        private const val GATT_OUT_OF_RANGE = 0xFF
        private const val OTA_EXPECT = 0x9E
        private const val OTA_DONE = 0x9F
        private const val HEADER_SIZE = 6
        private const val MAX_AUTO_RETRIES = 5
        /**
         * A PROXY_EDGE reader below this version gets EDGE_DATA_MARGIN extra bytes taken off each
         * chunk.
         */
        private const val EDGE_MIN_VERSION = "1.26.0"
        private const val EDGE_DATA_MARGIN = 5

        @JvmStatic
        fun cancelUpdate() {
            updateDisposable?.run {
                dispose()
                clear()
                updateDisposable = null
            }
        }
    }

    /**
     * Must stay above the property initializers: Kotlin runs init blocks and initializers in
     * declaration order, and connectionObservable's initializer calls updateDisposable!!.
     */
    init {
        cancelUpdate()
        updateDisposable = CompositeDisposable()
    }

    private var updateStartTime: Long = 0

    /**
     * A BehaviorSubject, so a late subscriber to runUpdate's result still receives the latest
     * status.
     */
    private val updateProgressObservable: BehaviorSubject<BleOtaUpdateProgress> = BehaviorSubject.create()
    /**
     * Holds the offset of the next chunk; each new value triggers one write, and because the
     * subject replays its latest value to every rebuilt loop, a retry resends the chunk that
     * failed.
     */
    private val writeFromOffsetObservable: BehaviorSubject<Int> = BehaviorSubject.create()
    private val connectionObservable: BehaviorSubject<RxBleConnection> = prepareConnectionObservable(device)
    private var configuredDataCharacteristic: BluetoothGattCharacteristic? = null

    private var retryCount = 0

    private fun calculateDeviceMargin(deviceType: DeviceType, currentSwVersion: String): Int = when {
        isOlderEdgeReader(deviceType, currentSwVersion) -> EDGE_DATA_MARGIN
        else -> 0
    }

    /**
     * Example: 125000 ms gives "125 sec (~ 2 min)"; exactly 60 s stays "60 seconds" because the
     * test is strictly greater.
     */
    private fun calculateElapsedTime(startTime: Long, endTime: Long): String =
        (endTime - startTime).let { timeDiff ->
            val seconds = timeDiff / 1000
            when {
                seconds > 60 -> "$seconds sec (~ ${seconds / 60} min)"
                else -> "$seconds seconds"
            }
        }

    /**
     * Fraction of the file acknowledged, from the offset in the first four bytes of the write
     * result; offset 51200 in a 102400-byte file gives 0.5.
     */
    private fun calculateProgress(updateFile: File, result: ByteArray): Double = lastWrittenOffset(result).toDouble().div(
        updateFile.length()
    )

    /**
     * The percent sign in the pattern multiplies by 100, so 0.5 formats as "50 %".
     */
    private fun formatProgress(progress: Double): String = DecimalFormat("#.## %").format(progress)

    /**
     * Returns the cached characteristic when set, otherwise discovers services and looks up
     * ADMIN_OTA_DATA under the DEVICE_ADMIN service.
     */
    private fun getDataCharacteristic(connection: RxBleConnection): Single<BluetoothGattCharacteristic> = configuredDataCharacteristic?.let {
        Single.just(it)
    } ?: connection
        .discoverServices()
        .flatMap {
            it.getService(AssignedNumbers.Service.DEVICE_ADMIN.uuid)
                .map { it.getCharacteristic(AssignedNumbers.Characteristic.ADMIN_OTA_DATA.uuid) }
                .map {
                    // Write with response, so each write waits for the device's reply and a
                    // non-success status surfaces as BleGattCharacteristicException for
                    // handleError to decode.
                    it.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    it
                }
        }

    /**
     * Adds the chunk length to the offset read back from the write result; offset 1000 with a
     * 500-byte chunk yields 1500.
     */
    private fun getNextOffset(chunk: FileChunk, result: ByteArray): Int = chunk.thisChunkSize + lastWrittenOffset(result)

    private fun handleError(error: Throwable) {
        configuredDataCharacteristic = null
        // Device status codes arrive as write errors, and an error ends the update loop
        // subscription. The out-of-range path rebuilds the loop through onRetryTimeout, and the
        // out-of-sync path rebuilds it once the device offset has been read.
        when {
            isOtaCompleteResult(error) -> notifyComplete()
            isGattOutOfRangeError(error) -> notifyAndRetryFromLatest(error)
            isOutOfSyncError(error) -> {
                // Resume from the offset reported by the device
                Timber.e(error, "BLE OTA out of sync error we should be able to recover from offset.")
                rebuildLoopOnNextOffset()
                startFromDeviceOffset()
            }
            else -> notifyError(error)
        }
    }

    private fun isGattOutOfRangeError(error: Throwable): Boolean = error is BleGattCharacteristicException && error.status == GATT_OUT_OF_RANGE

    private fun isOlderEdgeReader(deviceType: DeviceType, currentSwVersion: String): Boolean =
        Semver(currentSwVersion).isLowerThan(EDGE_MIN_VERSION) && deviceType == DeviceType.PROXY_EDGE

    private fun isOtaCompleteResult(error: Throwable): Boolean = error is BleGattCharacteristicException && error.status == OTA_DONE

    private fun isOutOfSyncError(error: Throwable): Boolean =
        error is BleGattCharacteristicException && error.status == OTA_EXPECT

    /**
     * Starting a new loop makes combineLatest replay the last stored offset, so the chunk that hit
     * the out-of-range status is written again.
     */
    private fun onRetryTimeout(list: Any) {
        prepareUpdateLoop()
    }

    /**
     * The subject already holds the stale offset and replays it on subscribe; skip(1) drops it and
     * take(1) waits for the offset read from the device before a new loop is subscribed.
     * handleError calls this before startFromDeviceOffset so the subscription exists before that
     * offset arrives.
     */
    private fun rebuildLoopOnNextOffset() {
        updateDisposable?.add(
            writeFromOffsetObservable
                .skip(1)
                .take(1)
                .subscribe { prepareUpdateLoop() }
        )
    }

    /**
     * Writes one chunk for the given device offset and pairs the chunk with the bytes the write
     * emits, from which progress and the next offset are derived.
     */
    private fun writeChunk(margin: Int, offsetConnectionPair: Pair<Int, RxBleConnection>): Observable<Pair<FileChunk, ByteArray>> {
        val deviceOffset = offsetConnectionPair.first
        val connection = offsetConnectionPair.second
        // If the requested MTU of 517 is granted, the limit is 508 bytes, or 503 for an older edge
        // reader, since prepareUpdateLoop adds 9 to the margin.
        val maxChunkSize = connection.mtu.minus(margin)
        val chunk = BleOtaFileSplitter.readFileChunk(updateImageFile, 0, maxChunkSize, deviceOffset)

        return getDataCharacteristic(connection).flatMap {
            connection.writeCharacteristic(it, chunk.buildChunkOtaData(deviceOffset))
        }.toObservable()
            .concatMap { result -> Observable.just(Pair(chunk, result)) }
    }

    private fun onChunkWritten(fileChunkAndResult: Pair<FileChunk, ByteArray>) {
        notifyProgressAndContinue(fileChunkAndResult, updateStartTime)
    }

    private fun onOffsetReadError(error: Throwable) {
        Timber.e(error, "BLE OTA Read offset error.")
        startFromSpecificOffset(0)
    }

    /**
     * A first byte of 0x00 means bytes 1 to 4 hold a little-endian offset to resume from; any
     * other first byte restarts from zero.
     */
    private fun onOffsetRead(result: ByteArray) {
        val isOfE = ByteBuffer.wrap(result, 0, 1).get() == 0x00.toByte()
        if (isOfE) {
            val offset = ByteBuffer.wrap(result, 1, 4).order(ByteOrder.LITTLE_ENDIAN).int
            startFromSpecificOffset(offset)
        } else {
            startFromSpecificOffset(0)
        }

        Timber.d("BLE OTA Read offset result %s", Arrays.toString(result))
    }

    /**
     * ByteBuffer defaults to big-endian, so the order must be set to read these four bytes as
     * little-endian.
     */
    private fun lastWrittenOffset(result: ByteArray) = ByteBuffer.wrap(result, 0, 4).order(ByteOrder.LITTLE_ENDIAN).int

    @SuppressLint("CheckResult")
    private fun notifyAndRetryFromLatest(error: Throwable) {
        // Counts consecutive out-of-range failures; counts 1 to 5 schedule a retry, the sixth ends
        // the update with an error, and each successful chunk resets it.
        retryCount++
        if (retryCount > MAX_AUTO_RETRIES) {
            notifyError(RuntimeException("BLE OTA error after retrying $MAX_AUTO_RETRIES times.", error))
        } else {
            Timber.e(error, "BLE OTA error retrying from last known offset. Retry count: %s", retryCount)
            updateProgressObservable.onNext(BleOtaUpdateProgress.AUTO_RETRY(retryCount))
            // Held in the shared disposable so cancelUpdate also stops a pending retry.
            updateDisposable?.add(
                Single.just(Any())
                    .delay(2, TimeUnit.SECONDS)
                    .subscribe(Consumer<Any> { onRetryTimeout(it) })
            )
        }
    }

    private fun notifyComplete() = updateProgressObservable.onNext(BleOtaUpdateProgress.COMPLETE())

    private fun notifyError(error: Throwable?) {
        Timber.e(error, "BLE OTA write error.")
        updateProgressObservable.onNext(BleOtaUpdateProgress.ERROR(error?.message))
    }

    private fun notifyProgressAndContinue(fileChunkAndResult: Pair<FileChunk, ByteArray>, fileUpdateStartTime: Long) {
        Timber.d(
            "BLE OTA write success. Progress %s. Elapsed time: %s. Result: %s",
            formatProgress(calculateProgress(updateImageFile, fileChunkAndResult.second)),
            calculateElapsedTime(fileUpdateStartTime, System.currentTimeMillis()),
            Arrays.toString(fileChunkAndResult.second)
        )
        retryCount = 0 // Clear retry count after complete chunk write success.
        updateProgressObservable.onNext(
            BleOtaUpdateProgress.PROGRESS(
                calculateProgress(
                    updateImageFile,
                    fileChunkAndResult.second
                )
            )
        )
        // Feeding the next offset back into the subject is what triggers the next chunk write;
        // without it the loop stops after one chunk.
        writeFromOffsetObservable.onNext(getNextOffset(fileChunkAndResult.first, fileChunkAndResult.second))
    }

    /**
     * Emits the connection only after the high-priority and MTU requests finish, so the first
     * write already sees the negotiated MTU; connection errors pass through the subject into the
     * update loop.
     */
    private fun prepareConnectionObservable(device: RxBleDevice): BehaviorSubject<RxBleConnection> {
        val subject = BehaviorSubject.create<RxBleConnection>()

        updateDisposable!!.add(
            device.establishConnection(false)
                .concatMap { connection ->
                    connection.requestConnectionPriority(
                        BluetoothGatt.CONNECTION_PRIORITY_HIGH,
                        1,
                        TimeUnit.SECONDS
                    ).andThen(connection.requestMtu(517))
                        .toObservable()
                        .map { connection }
                }
                .subscribe(subject::onNext, subject::onError)
        )

        return subject
    }

    private fun prepareUpdateLoop() {
        val deviceMargin = calculateDeviceMargin(deviceType, currentSwVersion) + 9
        // combineLatest needs both an offset and a connection before writing, and concatMap keeps
        // writes strictly one at a time. An error ends this subscription, so handleError must
        // start a new loop to continue.
        updateDisposable!!.add(
            Observable
                .combineLatest(
                    writeFromOffsetObservable,
                    connectionObservable,
                    BiFunction<Int, RxBleConnection, Pair<Int, RxBleConnection>> { offset, connection ->
                        Pair(offset, connection)
                    }
                )
                .concatMap { writeChunk(deviceMargin, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onChunkWritten(it) }, { handleError(it) })
        )
    }

    @SuppressLint("CheckResult")
    private fun startFromDeviceOffset() {
        // take(1) performs a single read on the current connection.
        updateDisposable?.add(
            connectionObservable
                .take(1)
                .concatMap { connection ->
                    connection.readCharacteristic(AssignedNumbers.Characteristic.ADMIN_OTA_DATA.uuid).toObservable()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onOffsetRead(it) }, { onOffsetReadError(it) })
        )
    }

    private fun startFromSpecificOffset(offset: Int) {
        writeFromOffsetObservable.onNext(offset)
    }

    /**
     * The loop is subscribed first so it is already waiting when the offset read emits the
     * starting position.
     */
    fun runUpdate(): Observable<BleOtaUpdateProgress> {
        Timber.d("Starting BLE OTA update for fixtureId %s to image %s", fixtureId, updateImageFile.name)
        updateStartTime = System.currentTimeMillis()
        prepareUpdateLoop()
        startFromDeviceOffset()

        return updateProgressObservable
    }
}
