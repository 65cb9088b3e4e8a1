/*
 * Stand-in for the Zebra Link-OS SDK's ZebraPrinter (a device SDK no registry serves).
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

public interface ZebraPrinter {

    PrinterStatus getCurrentStatus() throws ConnectionException;
}
