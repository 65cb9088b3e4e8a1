/*
 * A checked exception for spillover processing; its varargs constructor builds the message with
 * String.format, filling the message's placeholders from the extra arguments.
 */
package com.dortavik.zoom.cpbsummary.spillover.exceptions;

public class SpillOverException extends Exception {

    public SpillOverException(String message, Throwable cause) {
        super(message, cause);
    }

    public SpillOverException(String message) {
        super(message);
    }

    public SpillOverException(String message, Object... placeHolders) {
        super(String.format(message, placeHolders));
    }
}
