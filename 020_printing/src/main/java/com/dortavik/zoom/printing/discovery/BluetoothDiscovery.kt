package com.dortavik.zoom.printing.discovery

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import com.dortavik.zoom.printing.api.DiscoveredPrinter
import com.dortavik.zoom.printing.api.NoPrinterFoundException
import com.dortavik.zoom.printing.api.PrinterDiscovery
import com.dortavik.zoom.printing.api.PrinterType
import com.dortavik.zoom.printing.core.DefaultSchedulerProvider
import com.dortavik.zoom.printing.core.SchedulerProvider
import com.dortavik.zoom.printing.di.PrinterSDKInitializer
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Implementation of PrinterDiscovery that handles Bluetooth printer discovery.
 */
class BluetoothDiscovery(
    private val context: Context,
    private val patternProvider: PrinterPatternProvider = DefaultPrinterPatternProvider(),
    private val schedulers: SchedulerProvider = DefaultSchedulerProvider(),
) : PrinterDiscovery {
    companion object {
        private const val TAG = "BluetoothDiscovery"
        private val SPP_UUID: UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB") // Standard SPP UUID
        private const val AVAILABILITY_CHECK_TIMEOUT_MS = 3000L // 3 seconds
        private const val MAX_CONCURRENT_AVAILABILITY_CHECKS = 3 // Allow up to 3 concurrent checks

        // Android-specific constants
        private const val ANDROID_12_API_LEVEL = 31

        // Permission validation helper
        @SuppressLint("MissingPermission")
        private const val PERMISSION_BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT"
    }

    // Printer pattern matching - lazily loaded from provider
    private val zebraPatterns: List<String> by lazy { patternProvider.zebraPatterns }
    private val posPatterns: List<String> by lazy { patternProvider.POSPatterns }

    /**
     * Gets the Bluetooth adapter, handling API level differences.
     */
    @Suppress("DEPRECATION")
    private val bluetoothAdapter: BluetoothAdapter? =
        run {
            // BluetoothManager exists from API 18. The adapter is resolved once per instance, and
            // null means the device has no Bluetooth.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                bluetoothManager?.adapter
            } else {
                BluetoothAdapter.getDefaultAdapter()
            }
        }

    /**
     * Validates Bluetooth state and returns the adapter if valid.
     * @throws BluetoothException if Bluetooth is not available or enabled
     */
    private fun validateBluetoothState(): BluetoothAdapter {
        // Checks run in this order: adapter presence, then permission, then enabled state. Each
        // failure maps to a distinct PrintError.
        val adapter =
            bluetoothAdapter ?: throw BluetoothException.notAvailable()

        // Check permissions
        if (!hasBluetoothPermission()) {
            throw BluetoothException.permissionDenied()
        }

        // Check if Bluetooth is enabled
        if (!adapter.isEnabled) {
            throw BluetoothException.disabled()
        }

        return adapter
    }

    /**
     * Checks if the app has the necessary Bluetooth permissions.
     */
    private fun hasBluetoothPermission(): Boolean =
        if (Build.VERSION.SDK_INT >= ANDROID_12_API_LEVEL) {
            // Android 12+ split BLUETOOTH permissions
            ContextCompat.checkSelfPermission(context, PERMISSION_BLUETOOTH_CONNECT) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        } else {
            // Pre-Android 12 uses general BLUETOOTH permission (installation-time)
            true // Assumed granted if app is installed
        }

    @SuppressLint("MissingPermission")
    @Suppress("TooGenericExceptionCaught")
    override fun discoverPairedPrinters(): Single<List<DiscoveredPrinter>> =
        Single.fromCallable {
            // Validate Bluetooth state first
            val adapter = validateBluetoothState()

            // bondedDevices can return null, for example while the adapter is turning off. That
            // case is treated as having no paired devices.
            val pairedDevices = adapter.bondedDevices ?: emptySet()

            if (pairedDevices.isEmpty()) {
                return@fromCallable emptyList()
            }

            // Kept separate so the result lists every Zebra printer before any POS printer,
            // whatever the pairing order.
            val zebraPrinters = mutableListOf<DiscoveredPrinter>()
            val posPrinters = mutableListOf<DiscoveredPrinter>()

            // Check if POS printers are supported
            val posSupportEnabled = PrinterSDKInitializer.isPOSSupported()

            // The Zebra check runs first, so a name matching both pattern lists is only ever
            // listed as ZEBRA.
            for (device in pairedDevices) {
                // A null name or a SecurityException skips the device entirely. It is not listed
                // under its address.
                val deviceName =
                    try {
                        device.name
                    } catch (e: SecurityException) {
                        // Skip devices whose name can't be read without permission
                        continue
                    } ?: continue
                val deviceAddress = device.address
                val bluetoothClass = device.bluetoothClass
                // This is null when the device reports no class. Null never equals 0x680, so such
                // devices qualify as POS only by name.
                val deviceClass = bluetoothClass?.deviceClass

                // Check for Zebra printers first
                if (isZebraPrinter(deviceName)) {
                    zebraPrinters.add(DiscoveredPrinter(deviceName, deviceAddress, PrinterType.ZEBRA, deviceClass))
                    continue
                }

                // Check for POS printers if supported
                if (posSupportEnabled) {
                    // Check POS printer by name pattern or device class
                    if (isPOSPrinter(deviceName) || deviceClass == DiscoveredPrinter.BLUETOOTH_PRINTER_DEVICE_CLASS) {
                        // 0x680 = Imaging device class
                        posPrinters.add(DiscoveredPrinter(deviceName, deviceAddress, PrinterType.POS, deviceClass))
                    }
                }
            }

            // Return Zebra printers first, then POS printers
            zebraPrinters + posPrinters
        }

    /**
     * Any error or a check exceeding AVAILABILITY_CHECK_TIMEOUT_MS counts as unavailable rather
     * than failing the whole list. flatMap emits in completion order, so the Zebra-first order
     * from discovery is not guaranteed here.
     */
    override fun discoverAvailablePrinters(): Single<List<DiscoveredPrinter>> =
        discoverPairedPrinters()
            .flatMap { pairedPrinters ->
                if (pairedPrinters.isEmpty()) {
                    Single.just(emptyList())
                } else {
                    // Check availability concurrently with a per-printer timeout
                    Observable
                        .fromIterable(pairedPrinters)
                        .flatMap({ printer ->
                            isPrinterAvailable(printer)
                                .subscribeOn(schedulers.io())
                                .timeout(AVAILABILITY_CHECK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                                .onErrorReturnItem(false)
                                .map { isAvailable -> printer to isAvailable }
                                .toObservable()
                        }, MAX_CONCURRENT_AVAILABILITY_CHECKS) // Allow concurrent checks
                        .filter { it.second }
                        .map { it.first }
                        .toList()
                }
            }

    /**
     * Zebra is picked by isZebra rather than by position, because availability results can arrive
     * in any order. An empty list becomes NoPrinterFoundException.
     */
    override fun findBestAvailablePrinter(): Single<DiscoveredPrinter> =
        discoverAvailablePrinters()
            .flatMap { availablePrinters ->
                // Priority: Zebra printers > POS printers
                val bestPrinter = availablePrinters.firstOrNull { it.isZebra }
                    ?: availablePrinters.firstOrNull()

                if (bestPrinter != null) {
                    Single.just(bestPrinter)
                } else {
                    Single.error(NoPrinterFoundException())
                }
            }

    override fun isPrinterAvailable(printer: DiscoveredPrinter): Single<Boolean> =
        Single
            .fromCallable {
                // Only macAddress is used. An invalid address makes getRemoteDevice throw
                // IllegalArgumentException, which the IOException catch does not handle, so this
                // Single errors instead of emitting false.
                checkPrinterAvailability(printer.macAddress)
            }

    /**
     * Checks if a printer is available by attempting a Bluetooth connection.
     * Returns true if connection succeeds, false otherwise.
     */
    @SuppressLint("MissingPermission")
    @Suppress("TooGenericExceptionCaught")
    private fun checkPrinterAvailability(macAddress: String): Boolean {
        // Unlike discovery, this path reports a missing adapter, a missing permission or disabled
        // Bluetooth as false instead of throwing.
        val adapter = bluetoothAdapter ?: return false

        if (!hasBluetoothPermission() || !adapter.isEnabled) {
            return false
        }

        var socket: BluetoothSocket? = null
        // The socket is only a probe. It is closed in finally on both success and failure, so a
        // positive result leaves no open RFCOMM connection behind.
        return try {
            val device = adapter.getRemoteDevice(macAddress)
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID)

            // Cancel discovery to improve connection success rate
            if (adapter.isDiscovering) {
                adapter.cancelDiscovery()
            }

            // Attempt to connect
            socket.connect()
            Timber.tag(TAG).d("Printer %s is available", macAddress)
            true
        } catch (e: IOException) {
            Timber.tag(TAG).d("Printer %s is not available: %s", macAddress, e.message)
            false
        } finally {
            try {
                socket?.close()
            } catch (e: IOException) {
                // Ignore close exception - we've already determined availability
            }
        }
    }

    /**
     * Checks if a device name matches Zebra printer patterns.
     * @param deviceName The name of the Bluetooth device
     * @return true if it's likely a Zebra printer
     */
    private fun isZebraPrinter(deviceName: String): Boolean =
        zebraPatterns.any {
            // Matching is a case-insensitive substring test. An empty pattern list never matches.
            deviceName.contains(it, ignoreCase = true)
        }

    /**
     * Checks if a device name matches POS/thermal printer patterns.
     * @param deviceName The name of the Bluetooth device
     * @return true if it's likely a POS printer
     */
    private fun isPOSPrinter(deviceName: String): Boolean =
        posPatterns.any {
            deviceName.contains(it, ignoreCase = true)
        }
}
