package com.dortavik.zoom.stubs.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's logistics backend ("zoom-backend", not the company's code), under
 * {@code /backend} (the backend client's {@code zoom.backend.url} is {@code http://host:port/backend}).
 * It replaces the backend calls the billing service makes through {@code zoom-backend-client}:
 * <ul>
 * <li>{@code GET /master/user/zoomUser/ouMappings?zoomUserEmail=}: the zoom user kept under that
 * e-mail, its location mappings followed by its own location when no mapping names it;</li>
 * <li>{@code GET /operations/consignments/headers?reference=cn1,cn2}: the passbook headers of the
 * kept consignments among those cnotes, in that order, the payment amount including the
 * adjustment charges sent for each;</li>
 * <li>{@code PUT /operations/retail/collections/adjustment-charges?cnote=}: keeps the charge of
 * each reason sent (the latest per reason) for a kept consignment and answers true.</li>
 * </ul>
 * Users and consignments are given with {@code POST /master/user/zoomUser} (a ZoomUserDto) and
 * {@code POST /operations/consignments} (a list of consignments with the passbook header fields
 * and the booked {@code paymentAmount}). Replies use the REST library's envelope; an unknown user
 * or consignment gets a FAILURE reply with HTTP 404.
 */
@RestController
@RequestMapping("/backend")
public class BackendController {

    /** The fields of a consignment the passbook headers carry. */
    static final List<String> PASSBOOK_HEADER_FIELDS = Arrays.asList("client", "clientCode", "clientId",
        "cnote", "status", "actualWeight", "chargedWeight", "from", "to", "fromPincode", "toPincode",
        "invoiceValue", "createdAt", "cpd", "actualDeliveryDate", "paymentType", "paymentAmount",
        "consignorName", "consignorAddress", "consigneeName", "consigneeAddress", "prqNumber");

    private final BackendStore store;

    public BackendController(BackendStore store) {
        this.store = store;
    }

    @PostMapping("/master/user/zoomUser")
    public Map<String, Object> putUser(@RequestBody Map<String, Object> user) {
        return StandinReplies.success(store.putUser(user));
    }

    @SuppressWarnings("unchecked")
    @GetMapping("/master/user/zoomUser/ouMappings")
    public ResponseEntity<Map<String, Object>> userWithEffectiveOuMappings(@RequestParam String zoomUserEmail) {
        Map<String, Object> user = store.user(zoomUserEmail);
        if (user == null) {
            return StandinReplies.failure(HttpStatus.NOT_FOUND, "USER_NOT_FOUND",
                "No zoom user with email " + zoomUserEmail);
        }
        List<Map<String, Object>> mappings = new ArrayList<>();
        Object kept = user.get("zoomUserLocationMappingDTO");
        if (kept instanceof List) {
            for (Object mapping : (List<?>) kept) {
                mappings.add(new LinkedHashMap<>((Map<String, Object>) mapping));
            }
        }
        Object ownLocation = user.get("locationCode");
        if (ownLocation != null && mappings.stream().noneMatch(m -> ownLocation.equals(m.get("locationCode")))) {
            Map<String, Object> own = new LinkedHashMap<>();
            own.put("zoomUserId", user.get("id"));
            own.put("locationId", user.get("locationId"));
            own.put("locationCode", ownLocation);
            mappings.add(own);
        }
        Map<String, Object> reply = new LinkedHashMap<>(user);
        reply.put("zoomUserLocationMappingDTO", mappings);
        return ResponseEntity.ok(StandinReplies.success(reply));
    }

    @PostMapping("/operations/consignments")
    public Map<String, Object> putConsignments(@RequestBody List<Map<String, Object>> consignments) {
        consignments.forEach(store::putConsignment);
        return StandinReplies.success(consignments.size());
    }

    @GetMapping("/operations/consignments/headers")
    public Map<String, Object> passbookHeaders(@RequestParam String reference) {
        List<Map<String, Object>> headers = new ArrayList<>();
        for (String cnote : reference.split(",")) {
            Map<String, Object> consignment = store.consignment(cnote.trim());
            if (consignment == null) {
                continue;
            }
            Map<String, Object> header = new LinkedHashMap<>();
            for (String field : PASSBOOK_HEADER_FIELDS) {
                header.put(field, consignment.get(field));
            }
            Object booked = consignment.get("paymentAmount");
            BigDecimal amount = booked == null ? BigDecimal.ZERO : new BigDecimal(booked.toString());
            header.put("paymentAmount", amount.add(store.adjustmentTotal(cnote.trim())));
            headers.add(header);
        }
        return StandinReplies.success(headers);
    }

    @PutMapping("/operations/retail/collections/adjustment-charges")
    public ResponseEntity<Map<String, Object>> adjustmentCharges(@RequestParam String cnote,
                                                                 @RequestBody List<Map<String, Object>> charges) {
        if (store.consignment(cnote) == null) {
            return StandinReplies.failure(HttpStatus.NOT_FOUND, "CONSIGNMENT_NOT_FOUND",
                "No consignment with cnote " + cnote);
        }
        for (Map<String, Object> charge : charges) {
            Object amount = charge.get("adjustmentChargeAmount");
            store.putAdjustmentCharge(cnote, Objects.toString(charge.get("reason")),
                amount == null ? BigDecimal.ZERO : new BigDecimal(amount.toString()));
        }
        return ResponseEntity.ok(StandinReplies.success(true));
    }
}
