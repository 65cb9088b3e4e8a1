/*
 * Every 30 minutes, decides from the stored ReplayContainerLog whether to drive the replay
 * listener container. A RUNNING replay is resumed from where it was. A COMPLETE replay is started
 * again from the beginning, once its start is at least replay.kick.off.delay.hours old. The static
 * ReplayTopicConsumer.seekToBeginning flag carries that choice to the consumer.
 */
package com.dortavik.zoom.billing.schedule;

import com.dortavik.zoom.billing.dao.mongo.ReplayLogKeyMetadataDao;
import com.dortavik.zoom.billing.entity.mongo.ReplayContainerLog;
import com.dortavik.zoom.billing.event.consumer.ReplayTopicConsumer;
import com.dortavik.zoom.billing.event.listenercontainer.ListenerContainer;
import com.dortavik.zoom.billing.service.ReplayContainerLogService;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ReplayConsumerTask {

  private static final Logger log = LoggerFactory.getLogger(ReplayConsumerTask.class);

  @Autowired
  @Qualifier("replayListener")
  private ListenerContainer listenerContainer;

  @Autowired
  private ReplayContainerLogService replayContainerLogService;

  @Autowired
  private ReplayLogKeyMetadataDao replayLogKeyMetadataDao;

  @Value("${replay.kick.off.delay.hours}")
  private int replayKickOffDelay;

  /**
   * Fixed rate of 1800000 ms (30 minutes), counted from each run's start; the synchronized block
   * keeps overlapping runs from interleaving.
   */
  @Scheduled(fixedRate = 1800000)
  public void startReplayContainer() {
    synchronized (this) {
      log.info("[ZOOM_BILLING_REPLAY] - Checking if replay container should be kicked off...");
      ReplayContainerLog replayLog = replayContainerLogService.get();
      switch (replayLog.getStatus()) {
        // RUNNING clears the seek flag before starting, so the container resumes rather than
        // rewinding.
        case RUNNING:
          ReplayTopicConsumer.seekToBeginning.set(Boolean.FALSE);
          listenerContainer.start();
          break;
        case COMPLETE:
          // Skips when the last start is newer than the delay. For example, with a 24-hour delay
          // and a start 10 hours ago, now minus 24 hours is still before the start, so the method
          // returns.
          if (DateTime.now().minusHours(replayKickOffDelay)
              .isBefore(new DateTime(replayLog.getStartTimestamp()))) {
            log.info("[ZOOM_BILLING_REPLAY] - Not the right time to trigger replay. " +
                "Replay last ran on {}. Skipping", new DateTime(replayLog.getStartTimestamp()));
            return;
          }
          log.info("[ZOOM_BILLING_REPLAY] - Yes it should..");
          // The seek flag and the chain-break reset are both done before restart, so they are in
          // place when the container comes back up.
          ReplayTopicConsumer.seekToBeginning.set(Boolean.TRUE);
          log.info("[ZOOM_BILLING_REPLAY] - Chain break reset start....");
          replayLogKeyMetadataDao.resetChainBreak();
          log.info("[ZOOM_BILLING_REPLAY] - Chain break reset complete.");
          listenerContainer.restart();
          break;
        // Any other status leaves the container as it is.
        default:
          break;
      }
    }
  }
}
