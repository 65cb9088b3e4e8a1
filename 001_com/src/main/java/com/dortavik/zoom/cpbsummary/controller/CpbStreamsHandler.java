/*
 * Exposes POST /streamhandler/close, which closes the streams of six stream services in parallel
 * and reports each outcome as a line of text. Each non-null service gets a task on a fresh cached
 * thread pool, and each task appends its status line to one shared StringBuffer. The method then
 * shuts the pool down, waits up to STREAM_CLOSE_TIMEOUT minutes, and returns whatever text was
 * collected. The method is synchronized because closeAsync reads the executorService field, so a
 * second request replacing the pool mid-run would send tasks to the wrong pool.
 */
package com.dortavik.zoom.cpbsummary.controller;

import com.dortavik.zoom.cpbsummary.delayedpickup.service.DelayedPickupService;
import com.dortavik.zoom.cpbsummary.deliverycooling.service.DCService;
import com.dortavik.zoom.cpbsummary.deliverypending.service.DeliveryPendingService;
import com.dortavik.zoom.cpbsummary.dispatchcooling.service.DispatchCoolingService;
import com.dortavik.zoom.cpbsummary.linehauldelay.service.LinehaulDelayService;
import com.dortavik.zoom.cpbsummary.spillover.service.SpillOverService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/streamhandler")
public class CpbStreamsHandler {
  private static final Logger log = LoggerFactory.getLogger(CpbStreamsHandler.class);

  @Autowired private DCService dcService;

  @Autowired private LinehaulDelayService linehaulDelayService;

  @Autowired private DelayedPickupService delayedPickupService;

  @Autowired private DispatchCoolingService dispatchCoolingService;

  @Autowired private DeliveryPendingService deliveryPendingService;

  @Autowired private SpillOverService spillOverService;

  /**
   * Measured in minutes; it sets the wait below and also appears in the interruption message.
   */
  public static final int STREAM_CLOSE_TIMEOUT = 5;
  private ExecutorService executorService = Executors.newCachedThreadPool();

  @PostMapping("/close")
  public synchronized String closeStreams() throws InterruptedException {
    log.info("Closing all the streams");
    // Each call needs a new pool because the previous call shut its pool down, and a shut-down
    // pool rejects new submissions.
    executorService = Executors.newCachedThreadPool();
    // Several pool threads append here at once, so lines appear in the order the tasks finish, not
    // in the order they are submitted.
    StringBuffer result = new StringBuffer();

    // A null service gets no task and adds no line; the same check guards each of the six services
    // below.
    if (dcService != null) {
      closeAsync(
          () -> {
            boolean closeStatus = dcService.closeStreams();
            result.append("Delivery Cooling Stream Close Status=").append(closeStatus).append(".\n");
          });
    }

    if (linehaulDelayService != null) {
      closeAsync(
          () -> {
            boolean closeStatus = linehaulDelayService.closeStreams();
            result
                .append("Linehaul Delay Stream Close Status=")
                .append(closeStatus)
                .append(".\n");
          });
    }

    if (delayedPickupService != null) {
      closeAsync(
          () -> {
            boolean closeStatus = delayedPickupService.closeStreams();
            result.append("Delayed Pickup Stream Close Status=").append(closeStatus).append(".\n");
          });
    }

    if (deliveryPendingService != null) {
      closeAsync(
          () -> {
            boolean closeStatus = deliveryPendingService.closeStreams();
            result
                .append("Delivery Pending Stream Close Status=")
                .append(closeStatus)
                .append(".\n");
          });
    }

    if (dispatchCoolingService != null) {
      closeAsync(
          () -> {
            boolean closeStatus = dispatchCoolingService.closeStreams();
            result
                .append("Dispatch Cooling Stream Close Status=")
                .append(closeStatus)
                .append(".\n");
          });
    }

    if (spillOverService != null) {
      closeAsync(
          () -> {
            boolean closeStatus = spillOverService.closeStreams();
            result.append("SpillOver Stream Close Status=").append(closeStatus).append(".\n");
          });
    }

    // The result is read once every close task has finished, or after the wait. A task still
    // running when the wait ends adds nothing to the returned text.
    executorService.shutdown();
    try {
      executorService.awaitTermination(STREAM_CLOSE_TIMEOUT, TimeUnit.MINUTES);
    } catch (InterruptedException e) {
      // The note is appended and the interruption is then rethrown, so the caller gets the
      // exception rather than the text.
      result
          .append("\nReceived interruption while waiting for the executor service to shutdown")
          .append("(")
          .append(STREAM_CLOSE_TIMEOUT)
          .append(" Minutes)");
      throw e;
    }

    return result.toString();
  }

  /**
   * A failing closeStreams is logged and only leaves its line out of the result.
   */
  private void closeAsync(Runnable task) {
    // Only RuntimeException is caught inside the pool thread, so an Error thrown by a close call
    // is not logged here.
    executorService.submit(
        () -> {
          try {
            task.run();
          } catch (RuntimeException e) {
            log.error("Stream close task failed", e);
          }
        });
  }
}
