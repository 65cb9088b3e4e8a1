/*
 * Turns a retry descriptor into a RetryTimerTask and schedules it through the generic
 * TimerService. It returns the Redisson scheduled future so callers can track the pending retry.
 */
package com.dortavik.zoom.kawa.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dortavik.zoom.kawa.dto.RetryTimerDTO;
import com.dortavik.zoom.kawa.service.RetryTimerService;
import com.dortavik.zoom.kawa.timer.TimerService;
import com.dortavik.zoom.kawa.timer.timertask.RetryTimerTask;

import org.redisson.api.RScheduledFuture;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RetryTimerServiceImpl implements RetryTimerService {

  private static final Logger log = LoggerFactory.getLogger(RetryTimerServiceImpl.class);

  private final TimerService<RetryTimerDTO, RetryTimerDTO> timerService;

  @Autowired
  public RetryTimerServiceImpl(
      TimerService<RetryTimerDTO, RetryTimerDTO> timerService, ObjectMapper objectMapper) {
    this.timerService = timerService;
  }

  @Override
  public RScheduledFuture<RetryTimerDTO> schedule(RetryTimerDTO timerDTO) {
    log.info("Scheduling a timer task for retry with task name {}", timerDTO.getTaskName());
    // Each call wraps the DTO in a new task, so scheduling the same DTO twice creates two
    // independent timers.
    RetryTimerTask retryTimerTask = new RetryTimerTask(timerDTO);
    RScheduledFuture<RetryTimerDTO> scheduledFuture = timerService.schedule(retryTimerTask);
    // This is the task id Redisson assigned to the scheduled future.
    log.info("Future set with id {}", scheduledFuture.getTaskId());
    return scheduledFuture;
  }
}
