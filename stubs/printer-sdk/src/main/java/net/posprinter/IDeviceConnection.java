/*
 * Stand-in for the POSPrinter SDK's IDeviceConnection (a device SDK no registry serves).
 */
package net.posprinter;

public interface IDeviceConnection {

    void connect(String info, IConnectListener listener);

    boolean isConnect();

    void sendData(byte[] data);

    void close();
}
