/*
 * Maps a timer task's metric name to the callback function that the timer framework should run for
 * it.
 */
package com.dortavik.zoom.cpbsummary.deliverycooling.service;

import com.dortavik.zoom.cpbsummary.deliverycooling.dto.DeliveryCoolingTimerDTO;
import com.dortavik.zoom.cpbsummary.enums.MetricName;

import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DCCallbackFactory {

  private static final Logger log = LoggerFactory.getLogger(DCCallbackFactory.class);

  @Autowired private DCPreAndPost2AMCallback dcPreAndPost2AMCallback;

  @Autowired private DCDrsNotClosedCallback dcDrsNotClosedCallback;

  /**
   * Both 2 AM metrics share the pre/post-2AM callback, and both DRS metrics share the
   * DRS-not-closed callback.
   */
  public BiFunction<DeliveryCoolingTimerDTO, Throwable, DeliveryCoolingTimerDTO> getCallback(
      DeliveryCoolingTimerDTO dto) {
    MetricName metricName = dto.getMetricName();
    log.info("Getting callback Bifunction for metricName {}", metricName);
    // Because this is a switch on an enum, a null metric name throws NullPointerException here
    // instead of reaching the default case.
    switch (metricName) {
      case DELIVERY_COOLING_POST_2AM:
        return dcPreAndPost2AMCallback.getCallBack();
      case DELIVERY_COOLING_PRE_2AM:
        return dcPreAndPost2AMCallback.getCallBack();
      case DELIVERY_COOLING_DRS_NOT_CLOSED:
        return dcDrsNotClosedCallback.getCallBack();
      case DELIVERY_COOLING_DRS_DISPATCH:
        return dcDrsNotClosedCallback.getCallBack();
      // Any other metric yields null, so callers must check for null before applying the result.
      default:
        return null;
    }
  }
}
