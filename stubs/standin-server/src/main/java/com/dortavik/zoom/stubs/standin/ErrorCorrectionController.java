package com.dortavik.zoom.stubs.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's error-correction (QC) service (not the company's code). It replaces
 * the service that the error-correction client ({@code zoom-error-correction-client}) calls: it
 * keeps the measured values posted to {@code POST /qc} (entity type, id, property WEIGHT or VOLUME
 * and its box list) with the caller's {@code clientKey}, counts them per property, and keeps one
 * consignment QC record per cnote (entity type CN), numbered from 1 in the order first measured,
 * whose latest WEIGHT and VOLUME lists {@code GET /consignment/qc} returns. {@code GET
 * /consignment/qc/list} lists those records with their ids.
 */
@RestController
public class ErrorCorrectionController {

    static final String ENTITY_VALUES = "qcEntityValues";
    static final String CONSIGNMENTS = "qcConsignments";

    private final StandinStore store;

    public ErrorCorrectionController(StandinStore store) {
        this.store = store;
    }

    @GetMapping("/health")
    public Map<String, Object> health() {
        return StandinReplies.success(true);
    }

    @PostMapping("/qc")
    public synchronized ResponseEntity<Map<String, Object>> postMeasuredValues(
            @RequestBody List<Map<String, Object>> entityValues,
            @RequestHeader(value = "clientKey", required = false) String clientKey) {
        if (!hasText(clientKey)) {
            return clientKeyMissing();
        }
        for (Map<String, Object> entityValue : entityValues) {
            Map<String, Object> kept = new LinkedHashMap<>(entityValue);
            kept.put("clientKey", clientKey);
            store.add(ENTITY_VALUES, kept);
            if ("CN".equals(entityValue.get("entityType")) && consignment(entityValue.get("entityId")) == null) {
                Map<String, Object> consignment = new LinkedHashMap<>();
                consignment.put("cnote", entityValue.get("entityId"));
                consignment.put("id", store.add(CONSIGNMENTS, consignment));
            }
        }
        return ResponseEntity.ok(StandinReplies.success(true));
    }

    /** Active measured values of the entity, counted per property. */
    @GetMapping("/qc/count")
    public Map<String, Object> count(@RequestParam String entityType, @RequestParam String entityId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> value : store.list(ENTITY_VALUES)) {
            if (entityType.equals(value.get("entityType")) && entityId.equals(value.get("entityId"))
                    && !Boolean.FALSE.equals(value.get("isActive"))) {
                counts.merge(String.valueOf(value.get("property")), 1, Integer::sum);
            }
        }
        return StandinReplies.success(counts);
    }

    @GetMapping("/consignment/qc")
    public ResponseEntity<Map<String, Object>> consignmentQcData(@RequestParam long consignmentQcDataId,
            @RequestHeader(value = "clientKey", required = false) String clientKey) {
        if (!hasText(clientKey)) {
            return clientKeyMissing();
        }
        List<Map<String, Object>> consignments = store.list(CONSIGNMENTS);
        if (consignmentQcDataId < 1 || consignmentQcDataId > consignments.size()) {
            return StandinReplies.failure(HttpStatus.NOT_FOUND, "QC404",
                    "Consignment QC data not found for id " + consignmentQcDataId);
        }
        Object cnote = consignments.get((int) consignmentQcDataId - 1).get("cnote");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cnote", cnote);
        data.put("weightDTOS", latestValue(cnote, "WEIGHT"));
        data.put("qcVolumeDetailDTOS", latestValue(cnote, "VOLUME"));
        return ResponseEntity.ok(StandinReplies.success(data));
    }

    @GetMapping("/consignment/qc/list")
    public List<Map<String, Object>> consignments() {
        return store.list(CONSIGNMENTS);
    }

    private Map<String, Object> consignment(Object cnote) {
        return store.list(CONSIGNMENTS).stream().filter(c -> Objects.equals(cnote, c.get("cnote")))
                .findFirst().orElse(null);
    }

    private Object latestValue(Object cnote, String property) {
        Object latest = Collections.emptyList();
        for (Map<String, Object> value : store.list(ENTITY_VALUES)) {
            if ("CN".equals(value.get("entityType")) && Objects.equals(cnote, value.get("entityId"))
                    && property.equals(value.get("property")) && !Boolean.FALSE.equals(value.get("isActive"))) {
                latest = value.getOrDefault("value", new ArrayList<>());
            }
        }
        return latest;
    }

    private static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty() && !"null".equals(text);
    }

    private static ResponseEntity<Map<String, Object>> clientKeyMissing() {
        return StandinReplies.failure(HttpStatus.BAD_REQUEST, "QC400",
                "Client key has not been specified. Please specify client key as `clientKey` in header params");
    }
}
