package com.dortavik.zoom.stubs.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * In-memory store of the stand-in WMS (not the company's code): the tasks it created, by id,
 * numbered from 1.
 */
@Component
public class WmsStore {

    private final Map<Long, Map<String, Object>> tasksById = new LinkedHashMap<>();

    /** Numbers the task, keeps it and returns its id. */
    public synchronized Long addTask(Map<String, Object> task) {
        Long id = (long) tasksById.size() + 1;
        task.put("id", id);
        tasksById.put(id, task);
        return id;
    }

    public synchronized Map<String, Object> task(Long id) {
        return tasksById.get(id);
    }

    /** The kept tasks, in the order they were created. */
    public synchronized List<Map<String, Object>> tasks() {
        return new ArrayList<>(tasksById.values());
    }
}
