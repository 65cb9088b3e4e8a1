/*
 * Stand-in for the Zebra Link-OS SDK's SGD (a device SDK no registry serves): SET sends the
 * Set-Get-Do command to the printer as the SDK does.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.nio.charset.StandardCharsets;

public final class SGD {

    private SGD() {
    }

    public static void SET(String setting, String value, Connection connection) throws ConnectionException {
        String command = "! U1 setvar \"" + setting + "\" \"" + value + "\"\r\n";
        connection.write(command.getBytes(StandardCharsets.UTF_8));
    }
}
