/*
 * Stand-in for the Zebra Link-OS SDK's ZebraPrinterLinkOs (a device SDK no registry serves).
 */
package com.zebra.sdk.printer;

public interface ZebraPrinterLinkOs extends ZebraPrinter {
}
