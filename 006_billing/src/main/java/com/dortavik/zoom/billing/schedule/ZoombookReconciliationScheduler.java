/*
 * Scheduled Spring component that runs the Zoombook reconciliation of initial requests once a day,
 * logging its start and finish.
 */
package com.dortavik.zoom.billing.schedule;

import com.dortavik.zoom.billing.service.zoombook.ZoombookService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ZoombookReconciliationScheduler {

  private static final Logger log = LoggerFactory
      .getLogger(ZoombookReconciliationScheduler.class);

  @Autowired
  private ZoombookService zoombookService;

  /**
   * Runs daily at 05:30 in the Asia/Colombo time zone; the schedule is fixed in code, not read
   * from a property.
   */
  @Scheduled(cron = "0 30 5 * * *", zone = "Asia/Colombo")
  public void zombookTransactionsReconcile() {
    log.info("Starting Zoombook Reconciliation Scheduler");
    zoombookService.reconcileInitZoombookRequests();
    log.info("Finishing Zoombook Reconciliation Scheduler");
  }
}
