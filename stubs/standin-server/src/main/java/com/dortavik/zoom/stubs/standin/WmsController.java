package com.dortavik.zoom.stubs.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's warehouse-management service (WMS, not the company's code), under
 * {@code /wms} (the WMS client's {@code zoom.wms.url} is {@code http://host:port/wms}). It replaces
 * the WMS calls of {@code zoom-wms-client} that the example makes:
 * <ul>
 * <li>{@code POST /tasks}: creates a task from a TaskCreateAssignDto and keeps it: one metadata
 * entry per entity of its entity map (with the vehicle and dock), one active user per e-mail of its
 * user map (ASSIGNED, assigned now), status ASSIGNED if it has users, else UNASSIGNED; answers the
 * task;</li>
 * <li>{@code POST /zoom-backend/get-tasks-by-ids}: the kept tasks among the ids, keyed by id.</li>
 * </ul>
 * Replies use the REST library's envelope.
 */
@RestController
@RequestMapping("/wms")
public class WmsController {

    private final WmsStore store;

    public WmsController(WmsStore store) {
        this.store = store;
    }

    @SuppressWarnings("unchecked")
    @PostMapping("/tasks")
    public Map<String, Object> createTaskAndAssign(@RequestBody Map<String, Object> request) {
        Map<String, Object> task = new LinkedHashMap<>();
        for (String field : new String[] {"locationCode", "taskType", "displayName", "scheduledEndTime",
            "parentTaskId"}) {
            task.put(field, request.get(field));
        }
        task.put("isPreAssignedTask", false);
        task.put("isActive", true);

        List<Map<String, Object>> metadataList = new ArrayList<>();
        Map<String, List<Object>> entities = (Map<String, List<Object>>) request.get("taskEntityMap");
        for (Map.Entry<String, List<Object>> entry : nonNull(entities).entrySet()) {
            for (Object entityId : entry.getValue()) {
                Map<String, Object> metadata = new LinkedHashMap<>();
                metadata.put("entityType", entry.getKey());
                metadata.put("entityId", String.valueOf(entityId));
                metadata.put("vehicleType", request.get("vehicleType"));
                metadata.put("vehicleNumber", request.get("vehicleNumber"));
                metadata.put("dockNumber", request.get("dockNumber"));
                metadata.put("isActive", true);
                metadataList.add(metadata);
            }
        }
        task.put("metadataList", metadataList);

        List<Map<String, Object>> userList = new ArrayList<>();
        long now = System.currentTimeMillis();
        Map<String, List<String>> users = (Map<String, List<String>>) request.get("taskUserEmailMap");
        for (Map.Entry<String, List<String>> entry : nonNull(users).entrySet()) {
            for (String email : entry.getValue()) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userEmail", email);
                user.put("userType", entry.getKey());
                user.put("status", "ASSIGNED");
                user.put("assignedAt", now);
                user.put("isActive", true);
                userList.add(user);
            }
        }
        task.put("userList", userList);
        task.put("status", userList.isEmpty() ? "UNASSIGNED" : "ASSIGNED");
        store.addTask(task);
        return StandinReplies.success(task);
    }

    @PostMapping("/zoom-backend/get-tasks-by-ids")
    public Map<String, Object> tasksByIds(@RequestBody List<Long> taskIds) {
        Map<String, Object> tasks = new LinkedHashMap<>();
        for (Long id : taskIds) {
            Map<String, Object> task = store.task(id);
            if (task != null) {
                tasks.put(String.valueOf(id), task);
            }
        }
        return StandinReplies.success(tasks);
    }

    private static <K, V> Map<K, V> nonNull(Map<K, V> map) {
        return map == null ? Collections.<K, V>emptyMap() : map;
    }
}
