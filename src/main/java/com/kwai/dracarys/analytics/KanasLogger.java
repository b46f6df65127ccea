/*
 * Static forwarding methods that pass page changes, task events, element-show events and custom
 * stat events to the shared instance returned by Kanas.get(). The task-event methods differ only
 * in how the event is described: by action and bundle alone, by a Task built with a status, or by
 * a Task built with an operation type. Nothing is kept here between calls.
 */
package com.kwai.dracarys.analytics;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;

import java.util.Map;

/**
 * Thin wrapper around the Kanas API.
 */
public final class KanasLogger {

    public static void setCurrentPage(Page page) {
        Kanas.get().setCurrentPage(page);
    }

    /**
     * adds a task event with operation type 1
     */
    public static void addTaskEventDefault(@NonNull String action, @Nullable Bundle params) {
        // Fixes the operation type at 1, so the event goes out as a built Task rather than through
        // the plain action-and-bundle overload.
        KanasLogger.addTaskEventWithType(action, 1, params);
    }

    /**
     * default Task type
     */
    private static void addTaskEvent(@NonNull String action, @Nullable Bundle params) {
        Kanas.get().addTaskEvent(action, params);
    }

    /**
     * add task event with status
     */
    public static void addTaskEventWithStatus(@NonNull String action, int status, @Nullable Bundle params) {
        // Only action, params and status are set, so the operation type is whatever the Task
        // builder leaves by default.
        Task task = Task.builder().action(action).params(params).status(status).build();
        Kanas.get().addTaskEvent(task);

    }

    public static void addElementShowEvent(@NonNull String tag, @Nullable Bundle params) {
        Kanas.get().addElementShowEvent(tag, params);
    }

    public static void addTaskEventWithType(@NonNull String action, int taskType, Bundle params) {
        Task task = Task.builder().action(action).params(params).operationType(taskType).build();
        Kanas.get().addTaskEvent(task);
    }


    public static void addTaskEvent(Task task) {
        Kanas.get().addTaskEvent(task);
    }


    /**
     * add custom Event to stat.
     */
    private static void addCustomStatEvent(String customEventKey, Map<String, String> map) {
        Kanas.get().addCustomStatEvent(customEventKey, map);
    }

    /**
     * Public counterpart of the private Map overload above; here the parameters arrive as a single
     * string.
     */
    public static void addCustomStatEvent(@NonNull String customEventKey, String eventParams) {
        Kanas.get().addCustomStatEvent(customEventKey, eventParams);
    }
}
