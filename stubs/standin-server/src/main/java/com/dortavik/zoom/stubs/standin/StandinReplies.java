package com.dortavik.zoom.stubs.standin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Reply envelopes of the stand-in server (not the company's code): the company services answer in
 * the REST library's {@code Response} envelope ({@code status}, {@code statusCode}, {@code payload},
 * {@code errorMessage}, {@code errorDetails}); the datastore client's older executor reads the same
 * value from {@code response}, so a success carries both fields.
 */
public final class StandinReplies {

    private StandinReplies() {
    }

    public static Map<String, Object> success(Object payload) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "SUCCESS");
        reply.put("statusCode", 0);
        reply.put("payload", payload);
        reply.put("response", payload);
        return reply;
    }

    /** A client error (statusCode 1) with the HTTP status given, e.g. 400 for a bad request. */
    public static ResponseEntity<Map<String, Object>> failure(HttpStatus httpStatus, String code,
                                                              String message) {
        Map<String, String> detail = new LinkedHashMap<>();
        detail.put("code", code);
        detail.put("title", message);
        detail.put("description", message);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "FAILURE");
        reply.put("statusCode", 1);
        reply.put("errorMessage", message);
        reply.put("errorDetails", Collections.singletonList(detail));
        return ResponseEntity.status(httpStatus).body(reply);
    }
}
