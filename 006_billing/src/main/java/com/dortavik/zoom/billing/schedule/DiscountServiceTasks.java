/*
 * Scheduled Spring component that repeatedly asks ClientDiscountDao to activate and expire client
 * discounts.
 */
package com.dortavik.zoom.billing.schedule;

import com.dortavik.zoom.billing.dao.mongo.ClientDiscountDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class DiscountServiceTasks {

  private static final Logger log = LoggerFactory.getLogger(DiscountServiceTasks.class);

  @Autowired
  private ClientDiscountDao clientDiscountDao;

  /**
   * Fixed delay: each run starts 150000 ms (2.5 minutes) after the last one ends, so runs never
   * overlap; the property can override it.
   */
  @Scheduled(fixedDelayString = "${discount.auto.activate.expire.delay.millis:150000}")
  public void autoActivateExpireDiscounts() {
    clientDiscountDao.autoActivateAndExpireDiscounts();
  }
}
