package com.dortavik.zoom.util.configUtility.exception;

/**
 * Checked exception, so every caller of fetchValue or parseValue must catch or declare it.
 */
public class ZoomConfigException extends Exception {
    private static final long serialVersionUID = 1L;

    public ZoomConfigException() {
        super();
    }

    public ZoomConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public ZoomConfigException(String message) {
        super(message);
    }

    /**
     * Creates a new instance of {@code ZoomConfigException}.
     *
     * @param message   format string (refer {@link String#format(String, Object...)}) to set as message of the
     *                  exception
     * @param variables variables to substitute in the {@code message} while formatting
     */
    public ZoomConfigException(String message, Object... variables) {
        // Calls with (String, Throwable) or a single String bind to the non-varargs constructors,
        // so those messages are not formatted.
        super(String.format(message, variables));
    }
}
