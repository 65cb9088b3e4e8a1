/*
 * Stand-in for the POSPrinter SDK's POSConnect (a device SDK no registry serves). There is no
 * radio: a device connects to the stand-in printer at the MAC address (status code 0) and keeps
 * the bytes it is sent (and echoes them to stdout), so a run shows what was printed.
 */
package net.posprinter;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class POSConnect {

    public static final int DEVICE_TYPE_BLUETOOTH = 2;

    private static final Map<String, ByteArrayOutputStream> RECEIVED = new ConcurrentHashMap<>();
    private static volatile Context appContext;

    private POSConnect() {
    }

    public static void init(Context context) {
        appContext = context;
    }

    /** Everything the stand-in printer at this address has received, as text. */
    public static String received(String macAddress) {
        ByteArrayOutputStream out = RECEIVED.get(macAddress);
        return out == null ? "" : new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static IDeviceConnection createDevice(int deviceType) {
        if (appContext == null) {
            throw new IllegalStateException("POSConnect.init was not called");
        }
        if (deviceType != DEVICE_TYPE_BLUETOOTH) {
            throw new IllegalArgumentException("Only Bluetooth devices: " + deviceType);
        }
        return new IDeviceConnection() {
            private String macAddress;

            @Override
            public void connect(String info, IConnectListener listener) {
                if (info == null || info.isEmpty()) {
                    listener.onStatus(-1, info, "No MAC address");
                    return;
                }
                macAddress = info;
                listener.onStatus(0, info, "Connected");
            }

            @Override
            public boolean isConnect() {
                return macAddress != null;
            }

            @Override
            public void sendData(byte[] data) {
                if (macAddress == null) {
                    throw new IllegalStateException("Not connected");
                }
                ByteArrayOutputStream out = RECEIVED.computeIfAbsent(macAddress, k -> new ByteArrayOutputStream());
                synchronized (out) {
                    out.write(data, 0, data.length);
                }
                System.out.println("[stand-in POS printer " + macAddress + "] received " + data.length + " bytes:\n"
                        + new String(data, StandardCharsets.UTF_8));
            }

            @Override
            public void close() {
                macAddress = null;
            }
        };
    }
}
