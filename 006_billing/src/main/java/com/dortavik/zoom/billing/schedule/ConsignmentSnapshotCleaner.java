/*
 * Scheduled Spring component that asks ConsignmentBookSnapshotService once a day to expire its old
 * entries.
 */
package com.dortavik.zoom.billing.schedule;

import com.dortavik.zoom.billing.service.ConsignmentBookSnapshotService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class ConsignmentSnapshotCleaner {

  private final ConsignmentBookSnapshotService consignmentBookSnapshotService;

  /**
   * The cron comes from snapshot.cleaner.cron and defaults to 06:00 every day, read in the IST
   * zone.
   */
  @Scheduled(cron = "${snapshot.cleaner.cron:0 0 6 * * *}", zone = "IST")
  public void deleteOlderEntries(){
    consignmentBookSnapshotService.expireEntries();
  }
}
