package com.dortavik.zoom.kawa.service;

import com.dortavik.zoom.kawa.dto.RetryTimerDTO;

import org.redisson.api.RScheduledFuture;

/**
 * Schedules a retry timer and returns the Redisson future tracking it.
 */
public interface RetryTimerService {
  RScheduledFuture<RetryTimerDTO> schedule(RetryTimerDTO timerDTO);
}
