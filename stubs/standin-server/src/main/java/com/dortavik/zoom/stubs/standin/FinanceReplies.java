package com.dortavik.zoom.stubs.standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Reply envelope of the finance services' stand-ins (not the company's code): the billing service
 * reads their replies as {@code com.dortavik.finance.response.Response} ({@code response},
 * {@code appErrorCode}, {@code errorMessage}); a failure carries the app error code its
 * {@code CustomFeignErrorDecoder} reads from the body (e.g. 1001 contract not found, 1002 lane not
 * found).
 */
public final class FinanceReplies {

  private FinanceReplies() {
  }

  public static Map<String, Object> ok(Object payload) {
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("response", payload);
    reply.put("appErrorCode", 0);
    reply.put("errorMessage", null);
    return reply;
  }

  public static ResponseEntity<Map<String, Object>> error(HttpStatus status, int appErrorCode, String message) {
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("response", null);
    reply.put("appErrorCode", appErrorCode);
    reply.put("errorMessage", message);
    return ResponseEntity.status(status).body(reply);
  }
}
