/*
 * Stand-in for the Zebra Link-OS SDK's PrinterStatus (a device SDK no registry serves): the public
 * flags the SDK reads from the printer. The stand-in printer at each MAC address keeps one live
 * status, ready until someone changes it (forPrinter).
 */
package com.zebra.sdk.printer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrinterStatus {

    private static final Map<String, PrinterStatus> PRINTERS = new ConcurrentHashMap<>();

    public boolean isReadyToPrint = true;
    public boolean isHeadOpen;
    public boolean isPaused;
    public boolean isPaperOut;

    /** The live status of the stand-in printer at this address. */
    public static PrinterStatus forPrinter(String macAddress) {
        return PRINTERS.computeIfAbsent(macAddress, k -> new PrinterStatus());
    }
}
