/*
 * Stand-in for the POSPrinter SDK's IConnectListener (a device SDK no registry serves).
 */
package net.posprinter;

public interface IConnectListener {

    void onStatus(int code, String connectInfo, String message);
}
