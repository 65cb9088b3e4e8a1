package com.dortavik.zoom.util.rest.exception;

import com.dortavik.zoom.util.rest.enums.RestError;

import java.util.Collections;
import java.util.Map;

import org.springframework.lang.NonNull;

/**
 * This class represents a base runtime exception that carries an error code and extra metadata.
 */
public class ZoomDetailedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    @SuppressWarnings({"squid:S1948", "FieldCanBeLocal"})
    private static final Map<String, String> DEFAULT_METADATA = Collections.emptyMap();

    private final String code;

    private final Map<String, String> metadata;

    /**
     * Full constructor.
     *
     * @param code     the rest error of the exception.
     * @param metadata a set of extra data to be attached to the exception.
     * @param cause    the initial cause to be preserved.
     */
    public ZoomDetailedException(RestError code, Map<String, String> metadata, Throwable cause) {
        // The message uses the code's toString() while the field keeps name(), so the two can
        // differ. A null code throws NullPointerException at name().
        super("Error code: " + code, cause);
        this.code = code.name();
        // The map is stored as given, not copied, and null is not rejected.
        this.metadata = metadata;
    }

    /**
     * Constructor without cause.
     *
     * @param code     the rest error of the exception.
     * @param metadata a set of extra data to be attached to the exception.
     */
    public ZoomDetailedException(RestError code, Map<String, String> metadata) {
        super("Error code: " + code);
        this.code = code.name();
        this.metadata = metadata;
    }

    /**
     * Constructor without extra data.
     *
     * @param code the rest error of the exception.
     */
    public ZoomDetailedException(RestError code) {
        // One shared, immutable empty map backs every instance built without metadata.
        this(code, DEFAULT_METADATA);
    }

    @NonNull
    public String getCode() {
        return code;
    }

    @NonNull
    public Map<String, String> getMetadata() {
        return metadata;
    }
}
