/*
 * Stand-in for the Zebra Link-OS SDK's Connection interface (a device SDK no registry serves).
 * Only what zoom-printing calls.
 */
package com.zebra.sdk.comm;

public interface Connection {

    void open() throws ConnectionException;

    void close() throws ConnectionException;

    boolean isConnected();

    void write(byte[] data) throws ConnectionException;
}
