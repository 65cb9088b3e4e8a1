package com.dortavik.zoom.stubs.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's whatsapp bot service (not the company's code). It replaces the
 * key/value store of subscriptions that the whatsapp bot client ({@code zoom-whatsapp-bot-client})
 * reads with {@code POST /key-val}. Records {@code {phoneNumber, entityType, entityId, value}} are
 * put with {@code PUT /key-val} (a later record for the same phone number, entity type and id
 * replaces the earlier one, as a key/value store does).
 */
@RestController
@RequestMapping("/key-val")
public class WhatsappBotController {

    static final String KEY_VALUES = "whatsappKeyValues";

    private final StandinStore store;

    public WhatsappBotController(StandinStore store) {
        this.store = store;
    }

    @PutMapping
    public Map<String, Object> put(@RequestBody Map<String, Object> keyValue) {
        store.add(KEY_VALUES, new LinkedHashMap<>(keyValue));
        return StandinReplies.success(keyValue);
    }

    /**
     * For each phone number asked, the latest record per entity type and id: every id of the type
     * when its id list is empty, else only the ids listed.
     */
    @PostMapping
    @SuppressWarnings("unchecked")
    public ResponseEntity<Map<String, Object>> search(@RequestBody Map<String, Object> search) {
        List<Map<String, Object>> perPhoneNumber =
                (List<Map<String, Object>>) search.get("keyValueStorePerPhoneNumberRequestDtos");
        if (perPhoneNumber == null || perPhoneNumber.isEmpty()) {
            return StandinReplies.failure(HttpStatus.BAD_REQUEST, "WB400",
                    "keyValueStorePerPhoneNumberRequestDtos must not be empty");
        }
        List<Map<String, Object>> kept = store.list(KEY_VALUES);
        List<Map<String, Object>> payload = new ArrayList<>();
        for (Map<String, Object> request : perPhoneNumber) {
            Object phoneNumber = request.get("phoneNumber");
            Map<String, List<String>> idsByType = (Map<String, List<String>>) request
                    .getOrDefault("entityTypeToEntityIdListMap", Collections.emptyMap());
            Map<String, List<Map<String, Object>>> found = new LinkedHashMap<>();
            idsByType.forEach((entityType, ids) -> {
                Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
                for (Map<String, Object> record : kept) {
                    if (Objects.equals(phoneNumber, record.get("phoneNumber"))
                            && entityType.equals(record.get("entityType"))
                            && (ids == null || ids.isEmpty() || ids.contains(record.get("entityId")))) {
                        latest.put(record.get("entityId"), record);
                    }
                }
                found.put(entityType, new ArrayList<>(latest.values()));
            });
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("phoneNumber", phoneNumber);
            entry.put("entityTypeToKeyValueStoreListMap", found);
            payload.add(entry);
        }
        return ResponseEntity.ok(StandinReplies.success(payload));
    }
}
