package com.dortavik.finance.service.scheduleTask;

import java.util.concurrent.Callable;

/**
 * Runs one kind of ScheduleTask; a Spring bean named by the task's handlerClass. While it runs,
 * the task's payload is the "payload" attribute of the UserContext.
 *
 * @param <T> what a run returns
 */
public interface ScheduleTaskHandler<T> extends Callable<T> {
}
