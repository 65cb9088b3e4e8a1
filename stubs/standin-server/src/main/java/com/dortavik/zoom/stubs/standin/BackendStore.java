package com.dortavik.zoom.stubs.standin;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * In-memory store of the stand-in logistics backend (not the company's code): the zoom users it
 * was given, by e-mail; the consignments it was given, by cnote; and the retail adjustment charges
 * sent for each consignment, the latest amount per reason.
 */
@Component
public class BackendStore {

    private final Map<String, Map<String, Object>> usersByEmail = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> consignmentsByCnote = new ConcurrentHashMap<>();
    private final Map<String, Map<String, BigDecimal>> adjustmentChargesByCnote = new ConcurrentHashMap<>();

    /** Keeps the user under its e-mail, replacing an earlier one, and numbers new users from 1. */
    public synchronized Map<String, Object> putUser(Map<String, Object> user) {
        String email = String.valueOf(user.get("email"));
        Map<String, Object> kept = new LinkedHashMap<>(user);
        Map<String, Object> earlier = usersByEmail.get(email);
        if (kept.get("id") == null) {
            kept.put("id", earlier != null ? earlier.get("id") : (long) usersByEmail.size() + 1);
        }
        usersByEmail.put(email, kept);
        return kept;
    }

    public Map<String, Object> user(String email) {
        return email == null ? null : usersByEmail.get(email);
    }

    public void putConsignment(Map<String, Object> consignment) {
        consignmentsByCnote.put(String.valueOf(consignment.get("cnote")), new LinkedHashMap<>(consignment));
    }

    public Map<String, Object> consignment(String cnote) {
        return consignmentsByCnote.get(cnote);
    }

    public void putAdjustmentCharge(String cnote, String reason, BigDecimal amount) {
        adjustmentChargesByCnote.computeIfAbsent(cnote, k -> new ConcurrentHashMap<>()).put(reason, amount);
    }

    /** Sum of the latest adjustment charge per reason sent for the consignment; zero if none. */
    public BigDecimal adjustmentTotal(String cnote) {
        return adjustmentChargesByCnote.getOrDefault(cnote, new ConcurrentHashMap<>()).values().stream()
            .reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
