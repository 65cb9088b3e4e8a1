/*
 * Tracks the status of a replay run in one ReplayContainerLog document, which get() returns or
 * creates. markRunning sets RUNNING with a start time of now, and markSuccessfulCompletion sets
 * COMPLETE with an end time of now. Each saves the same first document, so calling them in that
 * order leaves start before end.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.constants.ReplayContainerStatus;
import com.dortavik.zoom.billing.entity.mongo.ReplayContainerLog;
import com.dortavik.zoom.billing.repository.mongo.ReplayContainerLogRepository;
import com.dortavik.zoom.billing.service.ReplayContainerLogService;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReplayContainerLogServiceImpl implements ReplayContainerLogService {

  @Autowired
  private ReplayContainerLogRepository replayContainerLogRepository;

  @Override
  public void markSuccessfulCompletion() {
    ReplayContainerLog containerLog = get();
    containerLog.setStatus(ReplayContainerStatus.COMPLETE);
    containerLog.setEndTimestamp(DateTime.now().getMillis());
    replayContainerLogRepository.save(containerLog);
  }

  @Override
  public void markRunning() {
    ReplayContainerLog containerLog = get();
    containerLog.setStatus(ReplayContainerStatus.RUNNING);
    containerLog.setStartTimestamp(DateTime.now().getMillis());
    replayContainerLogRepository.save(containerLog);
  }

  @Override
  public ReplayContainerLog get() {
    List<ReplayContainerLog> containerLogList = replayContainerLogRepository.findAll();
    // With no log stored, a COMPLETE record is seeded and saved. If now is T, start is T minus 48
    // hours and end is T minus 46 hours, so it reads as a run that finished two days ago.
    if (containerLogList.isEmpty()) {
      ReplayContainerLog containerLog = new ReplayContainerLog();
      containerLog.setStatus(ReplayContainerStatus.COMPLETE);
      containerLog.setStartTimestamp(DateTime.now().minusDays(2).getMillis());
      containerLog.setEndTimestamp(DateTime.now().minusDays(2).plusHours(2).getMillis());
      return replayContainerLogRepository.save(containerLog);
    } else {
      // When several logs exist, only the first one findAll returns is read or updated.
      return containerLogList.get(0);
    }
  }
}
