/*
 * Stand-in for the Zebra Link-OS SDK's BluetoothConnection (a device SDK no registry serves).
 * There is no radio: open() links to a stand-in printer at the MAC address, and write() keeps the
 * bytes that printer received (and echoes them to stdout), so a run shows what was printed.
 */
package com.zebra.sdk.comm;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothConnection implements Connection {

    private static final Map<String, ByteArrayOutputStream> RECEIVED = new ConcurrentHashMap<>();

    private final String macAddress;
    private boolean connected;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
    }

    /** Everything the stand-in printer at this address has received, as text. */
    public static String received(String macAddress) {
        ByteArrayOutputStream out = RECEIVED.get(macAddress);
        return out == null ? "" : new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public String getMACAddress() {
        return macAddress;
    }

    @Override
    public void open() throws ConnectionException {
        if (macAddress == null || macAddress.isEmpty()) {
            throw new ConnectionException("No MAC address");
        }
        connected = true;
    }

    @Override
    public void close() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        if (!connected) {
            throw new ConnectionException("Connection is not open");
        }
        ByteArrayOutputStream out = RECEIVED.computeIfAbsent(macAddress, k -> new ByteArrayOutputStream());
        synchronized (out) {
            out.write(data, 0, data.length);
        }
        System.out.println("[stand-in Zebra printer " + macAddress + "] received " + data.length + " bytes:\n"
                + new String(data, StandardCharsets.UTF_8));
    }
}
