/*
 * Turns a batch of BLE scan results into WifiScanRecord values and hands the collected batch to a
 * producer channel. invoke reads one epoch time up front, then builds each record while holding
 * the shared mutex, so concurrent collectors take turns reading the registration timestamp and
 * calling the builder. A result whose build throws SecurityException or returns null is dropped.
 */
package app.scan

import android.bluetooth.le.ScanResult
import app.core.TaskDispatcher
import app.crypto.RegistrationStatus
import app.device.DeviceUtils
import app.sensor.WifiLocationSource
import app.wifi.model.WifiScanRecord
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import scanner.ScanRecordFormatter

import kotlinx.coroutines.channels.ProducerScope
class BleScanCollector(
    private val timeSource: WifiLocationSource,
    private val scanResults: List<ScanResult>,
    private val dispatcher: ProducerScope<Any?>,
    private val lock: Mutex,
    private val sinkHandle: TaskDispatcher,
    private val timeoutMillis: Long
) {
    suspend operator fun invoke() {
        // The clock is read once, so every record in the batch shares this nowEpochMillis, while
        // currentTimeMillis inside the loop is sampled again for each record.
        val clock = timeSource.installationId as CurrentTimeProvider
        val nowEpochMillis = clock.currentTimeMillis()
        val results = mutableListOf<WifiScanRecord>()
        for (sr in scanResults) {
            // Each record is built under the lock; a SecurityException skips the result.
            val built = try {
                lock.withLock {
                    val registrationTimestamp = (timeSource.registrationStatus as RegistrationStatus).timestamp
                    val currentTimeMillis = System.currentTimeMillis()
                    DeviceUtils.buildScanResultSuspend(
                        sr,
                        nowEpochMillis,
                        registrationTimestamp,
                        timeoutMillis,
                        true,
                        "download_time",
                        ScanRecordFormatter(sinkHandle.target as WifiLocationSource, null),
                        currentTimeMillis
                    )
                }
            } catch (ignored: SecurityException) {
                null
            }
            if (built != null) {
                results.add(built)
            }
        }
        // trySend does not suspend and its result is ignored, so a batch the channel cannot accept
        // is dropped; an empty batch is never sent.
        if (results.isNotEmpty()) {
            dispatcher.trySend(results)
        }
    }
}
