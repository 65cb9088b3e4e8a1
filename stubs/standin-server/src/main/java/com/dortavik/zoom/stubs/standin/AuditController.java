package com.dortavik.zoom.stubs.standin;

import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.equal;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.same;
import static com.dortavik.zoom.stubs.standin.CompanyServiceRecords.text;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's audit service "audit-service" (not the company's code), under
 * {@code /audit} (the billing service's {@code audit.feign.url} is the server's root). It keeps the
 * audit logs it is given with {@code POST /audit} (an {@code AuditLog}: appId, assetClass, assetId,
 * ownerAssetId, payload of changes, createdAt, createdBy) and answers billing's
 * {@code AuditServiceClient}: the logs of the app matching the asset filters given, newest first,
 * one page of {@value #PAGE_SIZE} (pages counted from 0) as an {@code AuditTrail}, in the audit
 * envelope ({@code response}, {@code status}, {@code errorMessage}).
 */
@RestController
@RequestMapping("/audit")
public class AuditController {

  static final int PAGE_SIZE = 20;
  private static final String LOGS = "audit.logs";

  private final CompanyServiceRecords records;

  public AuditController(CompanyServiceRecords records) {
    this.records = records;
  }

  @PostMapping
  public Map<String, Object> putLog(@RequestBody Map<String, Object> log) {
    if (log.get("id") == null) {
      log.put("id", UUID.randomUUID().toString());
    }
    if (log.get("createdAt") == null) {
      log.put("createdAt", System.currentTimeMillis());
    }
    return reply(records.put(LOGS, text(log.get("id")), log));
  }

  @GetMapping
  public Map<String, Object> auditLogs(@RequestParam("appId") String appId,
                                       @RequestParam(value = "page", required = false) Integer page,
                                       @RequestParam(value = "assetClass", required = false) String assetClass,
                                       @RequestParam(value = "assetId", required = false) String assetId,
                                       @RequestParam(value = "ownerAssetId", required = false) String ownerAssetId) {
    List<Map<String, Object>> logs = records.find(LOGS, l -> equal(l.get("appId"), appId)
        && same(l.get("assetClass"), assetClass) && same(l.get("assetId"), assetId)
        && same(l.get("ownerAssetId"), ownerAssetId));
    logs.sort(Comparator.comparingLong((Map<String, Object> l) -> CompanyServiceRecords.millis(l.get("createdAt")))
        .reversed());
    int current = page == null || page < 0 ? 0 : page;
    int totalPages = (logs.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    Map<String, Object> trail = new LinkedHashMap<>();
    trail.put("auditData", logs.stream().skip((long) current * PAGE_SIZE).limit(PAGE_SIZE)
        .collect(Collectors.toList()));
    trail.put("currentPage", current);
    trail.put("totalPages", totalPages);
    trail.put("pageSize", PAGE_SIZE);
    trail.put("first", current == 0);
    trail.put("last", current >= totalPages - 1);
    trail.put("totalElements", logs.size());
    return reply(trail);
  }

  private static Map<String, Object> reply(Object payload) {
    Map<String, Object> reply = new LinkedHashMap<>();
    reply.put("response", payload);
    reply.put("status", "SUCCESS");
    reply.put("errorMessage", null);
    return reply;
  }
}
