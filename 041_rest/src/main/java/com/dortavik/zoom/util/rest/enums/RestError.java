package com.dortavik.zoom.util.rest.enums;

import org.springframework.lang.NonNull;

/**
 * It represents a rest error code that may be returned from a rest module to another in the system.
 */
public interface RestError {

    /**
     * It returns the string representation of the rest error.
     *
     * @return the name of the rest error.
     */
    @NonNull
    String name();
}
