package com.dortavik.zoom.stubs.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the company's warehouse-management service (WMS, not the company's code), under
 * {@code /wms} (the WMS client's {@code zoom.wms.url} is {@code http://host:port/wms}). It replaces
 * the WMS calls of {@code zoom-wms-client} (all of which the example makes):
 * <ul>
 * <li>{@code POST /tasks}: creates a task from a TaskCreateAssignDto and keeps it: one metadata
 * entry per entity of its entity map (with the vehicle and dock), one active user per e-mail of its
 * user map (ASSIGNED, assigned now), status ASSIGNED if it has users, else UNASSIGNED; answers the
 * task;</li>
 * <li>{@code POST /zoom-backend/get-tasks-by-ids}: the kept tasks among the ids, keyed by id;</li>
 * <li>{@code POST /tasks/pre-assign}: keeps a pre-assigned task of one entity and its users and
 * answers it as a PreAssignedTaskDto;</li>
 * <li>{@code POST /zoom-backend/get-tasks-status-by-identifiers}: the status of the task each
 * identifier (task type, entity, location) names;</li>
 * <li>{@code PUT /zoom-backend/removeConsignmentsFromTaskSync}, {@code POST
 * /zoom-backend/unAssignAllOpenTasksForOa}, {@code PUT /zoom-backend/deleteLoadingTaskIfNotStartedYet}:
 * change the kept tasks (cnote entities, OA users, the loading task) and answer whether any
 * changed;</li>
 * <li>{@code POST /zoom-backend/vehicle-utility/get-images/{entityType}}: per entity id, the
 * locations of its tasks, without images (none are ever given).</li>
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
        return StandinReplies.success(keepTask(request, (Map<String, List<Object>>) request.get("taskEntityMap"),
            (Map<String, List<String>>) request.get("taskUserEmailMap"), false));
    }

    /** Keeps a task of the request's fields, its entities and its users by type. */
    private Map<String, Object> keepTask(Map<String, Object> request, Map<String, List<Object>> entities,
                                         Map<String, List<String>> users, boolean preAssigned) {
        Map<String, Object> task = new LinkedHashMap<>();
        for (String field : new String[] {"locationCode", "taskType", "displayName", "scheduledEndTime",
            "parentTaskId"}) {
            task.put(field, request.get(field));
        }
        task.put("isPreAssignedTask", preAssigned);
        task.put("isActive", true);

        List<Map<String, Object>> metadataList = new ArrayList<>();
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
        return task;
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

    /** Takes the cnotes off each identified task: their CNOTE entities are no longer active. */
    @SuppressWarnings("unchecked")
    @PutMapping("/zoom-backend/removeConsignmentsFromTaskSync")
    public Map<String, Object> removeConsignmentsFromTaskSync(@RequestBody List<Map<String, Object>> zbTasks) {
        boolean removed = false;
        for (Map<String, Object> zbTask : zbTasks) {
            List<Object> cnotes = (List<Object>) zbTask.get("cnotes");
            for (Map<String, Object> task : identified(zbTask)) {
                for (Map<String, Object> metadata : metadataList(task)) {
                    if ("CNOTE".equals(metadata.get("entityType")) && cnotes != null
                        && cnotes.contains(metadata.get("entityId")) && Boolean.TRUE.equals(metadata.get("isActive"))) {
                        metadata.put("isActive", false);
                        removed = true;
                    }
                }
            }
        }
        return StandinReplies.success(removed);
    }

    /** Takes the OA off every task of his not yet closed; a task left without users is UNASSIGNED. */
    @PostMapping("/zoom-backend/unAssignAllOpenTasksForOa")
    public Map<String, Object> unAssignAllOpenTasksForOa(@RequestParam("userEmail") String userEmail) {
        boolean unassigned = false;
        for (Map<String, Object> task : store.tasks()) {
            if (!Boolean.TRUE.equals(task.get("isActive")) || "CLOSED".equals(task.get("status"))) {
                continue;
            }
            boolean taken = false;
            boolean active = false;
            for (Map<String, Object> user : userList(task)) {
                if (Boolean.TRUE.equals(user.get("isActive")) && userEmail.equals(user.get("userEmail"))
                    && String.valueOf(user.get("userType")).startsWith("OA")) {
                    user.put("isActive", false);
                    user.put("status", "UNASSIGNED");
                    user.put("endTime", System.currentTimeMillis());
                    taken = true;
                }
                active |= Boolean.TRUE.equals(user.get("isActive"));
            }
            if (taken && !active) {
                task.put("status", "UNASSIGNED");
            }
            unassigned |= taken;
        }
        return StandinReplies.success(unassigned);
    }

    /**
     * Per entity id, one entry per kept task of that entity (its location); no images were ever
     * sent to the stand-in, so each maps no percentages to images.
     */
    @PostMapping("/zoom-backend/vehicle-utility/get-images/{entityType}")
    public Map<String, Object> vehicleUtilityImages(@PathVariable("entityType") String entityType,
                                                    @RequestBody List<Long> entityIds) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Long entityId : entityIds) {
            List<Map<String, Object>> images = new ArrayList<>();
            for (Map<String, Object> task : store.tasks()) {
                if (hasEntity(task, entityType, String.valueOf(entityId))) {
                    Map<String, Object> image = new LinkedHashMap<>();
                    image.put("percentageToImagesMap", new LinkedHashMap<>());
                    image.put("locationCode", task.get("locationCode"));
                    image.put("entityId", entityId);
                    images.add(image);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("entityId", entityId);
            reply.put("taskImageDtoList", images);
            replies.add(reply);
        }
        return StandinReplies.success(replies);
    }

    /**
     * Deletes (deactivates) the entity's loading task at the location if no one has started it (it
     * is still UNASSIGNED or ASSIGNED); answers whether one was deleted.
     */
    @PutMapping("/zoom-backend/deleteLoadingTaskIfNotStartedYet")
    public Map<String, Object> deleteLoadingTaskIfNotStartedYet(
        @RequestParam(value = "entityId", required = false) String entityId,
        @RequestParam(value = "entityType", required = false) String entityType,
        @RequestParam(value = "locationCode", required = false) String locationCode) {
        Map<String, Object> identifier = new LinkedHashMap<>();
        identifier.put("taskType", "LOADING");
        identifier.put("entityType", entityType);
        identifier.put("entityId", entityId);
        identifier.put("locationCode", locationCode);
        boolean deleted = false;
        for (Map<String, Object> task : identified(identifier)) {
            if ("UNASSIGNED".equals(task.get("status")) || "ASSIGNED".equals(task.get("status"))) {
                task.put("isActive", false);
                deleted = true;
            }
        }
        return StandinReplies.success(deleted);
    }

    /** Keeps a pre-assigned task of the entity with its users; answers it as a pre-assigned task. */
    @SuppressWarnings("unchecked")
    @PostMapping("/tasks/pre-assign")
    public Map<String, Object> createPreAssignTask(@RequestBody Map<String, Object> request) {
        Map<String, Object> task = keepTask(request, Collections.singletonMap(String.valueOf(request.get("entityType")),
            Collections.singletonList(request.get("entityId"))),
            (Map<String, List<String>>) request.get("taskUserEmailMap"), true);
        Map<String, Object> metadata = metadataList(task).get(0);
        Map<String, Object> reply = new LinkedHashMap<>();
        for (String field : new String[] {"id", "isActive", "locationCode", "displayName", "taskType"}) {
            reply.put(field, task.get(field));
        }
        for (String field : new String[] {"entityType", "entityId", "vehicleNumber", "dockNumber"}) {
            reply.put(field, metadata.get(field));
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> user : userList(task)) {
            Map<String, Object> preAssignedUser = new LinkedHashMap<>();
            for (String field : new String[] {"userEmail", "userType", "isActive"}) {
                preAssignedUser.put(field, user.get(field));
            }
            users.add(preAssignedUser);
        }
        reply.put("userList", users);
        return StandinReplies.success(reply);
    }

    /**
     * The status of the latest active task of each identifier that has one, keyed by the
     * identifier's text form as the client reads it back (taskType=..,entityType=..,...; its unset
     * parts left out).
     */
    @PostMapping("/zoom-backend/get-tasks-status-by-identifiers")
    public Map<String, Object> tasksStatusByIdentifiers(@RequestBody List<Map<String, Object>> identifiers) {
        Map<String, Object> statuses = new LinkedHashMap<>();
        for (Map<String, Object> identifier : identifiers) {
            List<Map<String, Object>> tasks = identified(identifier);
            if (!tasks.isEmpty()) {
                StringBuilder key = new StringBuilder();
                for (String part : IDENTIFIER_PARTS) {
                    if (identifier.get(part) != null) {
                        key.append(key.length() == 0 ? "" : ",").append(part).append('=').append(identifier.get(part));
                    }
                }
                statuses.put(key.toString(), tasks.get(tasks.size() - 1).get("status"));
            }
        }
        return StandinReplies.success(statuses);
    }

    private static final String[] IDENTIFIER_PARTS = {"taskType", "entityType", "entityId", "locationCode"};

    /** The active kept tasks that an identifier's given parts (type, location, entity) name. */
    private List<Map<String, Object>> identified(Map<String, Object> identifier) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> task : store.tasks()) {
            if (Boolean.TRUE.equals(task.get("isActive"))
                && (identifier.get("taskType") == null || identifier.get("taskType").equals(task.get("taskType")))
                && (identifier.get("locationCode") == null
                    || identifier.get("locationCode").equals(task.get("locationCode")))
                && (identifier.get("entityId") == null || hasEntity(task,
                    identifier.get("entityType") == null ? null : String.valueOf(identifier.get("entityType")),
                    String.valueOf(identifier.get("entityId"))))) {
                found.add(task);
            }
        }
        return found;
    }

    /** Whether the task holds the entity (of the type, when one is given) among its active entities. */
    private static boolean hasEntity(Map<String, Object> task, String entityType, String entityId) {
        for (Map<String, Object> metadata : metadataList(task)) {
            if (Boolean.TRUE.equals(metadata.get("isActive")) && entityId.equals(metadata.get("entityId"))
                && (entityType == null || entityType.equals(metadata.get("entityType")))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> metadataList(Map<String, Object> task) {
        return (List<Map<String, Object>>) task.get("metadataList");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> userList(Map<String, Object> task) {
        return (List<Map<String, Object>>) task.get("userList");
    }

    private static <K, V> Map<K, V> nonNull(Map<K, V> map) {
        return map == null ? Collections.<K, V>emptyMap() : map;
    }
}
