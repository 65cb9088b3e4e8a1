/*
 * Sets up Robolectric's Bluetooth state and wires a PrinterManager by hand for tests. Call pair
 * before using the manager, so the permission, the enabled adapter and the bonded devices are in
 * place. Inside manager, one TrampolineSchedulerProvider goes to every collaborator, and the
 * connection manager and job executor share the same PrinterSettings.
 */
package com.dortavik.zoom.printing

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import com.dortavik.zoom.printing.connection.CompositeConnectionFactory
import com.dortavik.zoom.printing.core.PrintConnectionManager
import com.dortavik.zoom.printing.core.PrintJobExecutor
import com.dortavik.zoom.printing.core.PrinterManager
import com.dortavik.zoom.printing.core.PrinterSettings
import com.dortavik.zoom.printing.core.PrnFormatter
import com.dortavik.zoom.printing.core.TrampolineSchedulerProvider
import com.dortavik.zoom.printing.di.PrinterSDKInitializer
import com.dortavik.zoom.printing.discovery.BluetoothDiscovery
import com.dortavik.zoom.printing.ui.DialogPrinterSelector
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helper: pairs stand-in printers with Robolectric's Bluetooth adapter and builds the printing graph as PrinterModule does. */
object StandInPrinters {

    /**
     * A getter, so every access asks Robolectric for the current test's application instead of
     * holding one from an earlier test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Bluetooth on, permission granted, and these (name to MAC address) devices paired. */
    fun pair(vararg devices: Pair<String, String>) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The !! fails at once if no BluetoothManager service is found.
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        // Each MAC becomes a remote device with its shadow name set, and toSet drops repeated
        // devices.
        shadowOf(adapter).setBondedDevices(devices.map { (name, mac) -> adapter.getRemoteDevice(mac).also { shadowOf(it).setName(name) } }.toSet())
    }

    fun manager(settings: PrinterSettings = PrinterSettings(app)): PrinterManager {
        // Runs before any printing object is built.
        PrinterSDKInitializer.initialize(app)
        val schedulers = TrampolineSchedulerProvider()
        val connections = PrintConnectionManager(CompositeConnectionFactory(), settings, schedulers)
        return PrinterManager(
            discovery = BluetoothDiscovery(app, schedulers = schedulers),
            connectionManager = connections,
            jobExecutor = PrintJobExecutor(connections, PrnFormatter(), settings, schedulers),
            printerSelector = DialogPrinterSelector({ null }, schedulers),
            schedulers = schedulers
        )
    }
}
