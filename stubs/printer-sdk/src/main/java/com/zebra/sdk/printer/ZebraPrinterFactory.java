/*
 * Stand-in for the Zebra Link-OS SDK's ZebraPrinterFactory (a device SDK no registry serves).
 * getInstance gives the Link-OS stand-in printer behind an open BluetoothConnection; its status is
 * that printer's live PrinterStatus, read over the connection.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

public final class ZebraPrinterFactory {

    private ZebraPrinterFactory() {
    }

    public static ZebraPrinter getInstance(Connection connection)
            throws ConnectionException, ZebraPrinterLanguageUnknownException {
        if (connection == null || !connection.isConnected()) {
            throw new ConnectionException("Connection is not open");
        }
        if (!(connection instanceof BluetoothConnection)) {
            throw new ZebraPrinterLanguageUnknownException("Unknown printer language");
        }
        final BluetoothConnection bluetooth = (BluetoothConnection) connection;
        return new ZebraPrinterLinkOs() {
            @Override
            public PrinterStatus getCurrentStatus() throws ConnectionException {
                if (!bluetooth.isConnected()) {
                    throw new ConnectionException("Connection is not open");
                }
                return PrinterStatus.forPrinter(bluetooth.getMACAddress());
            }
        };
    }

    public static ZebraPrinterLinkOs createLinkOsPrinter(ZebraPrinter printer) {
        return printer instanceof ZebraPrinterLinkOs ? (ZebraPrinterLinkOs) printer : null;
    }
}
