package com.dortavik.zoom.stubs.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * In-memory store of the stand-in server (not the company's code): the records each stand-in
 * service was sent, kept per collection name (e.g. "mails") for as long as the server runs.
 */
@Component
public class StandinStore {

    private final Map<String, List<Map<String, Object>>> collections = new ConcurrentHashMap<>();

    /** Keeps the record and returns its position in the collection, counted from 1. */
    public int add(String collection, Map<String, Object> record) {
        List<Map<String, Object>> records = collections.computeIfAbsent(collection, k -> new ArrayList<>());
        synchronized (records) {
            records.add(record);
            return records.size();
        }
    }

    public List<Map<String, Object>> list(String collection) {
        List<Map<String, Object>> records = collections.getOrDefault(collection, new ArrayList<>());
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
