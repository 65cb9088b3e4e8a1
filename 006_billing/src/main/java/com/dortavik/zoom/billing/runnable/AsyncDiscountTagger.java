/*
 * Runnable that applies each FLAT client discount it was handed, one after another, through
 * ClientDiscountHelperService. Each discount's failure is logged and the loop moves on to the next
 * code.
 */
package com.dortavik.zoom.billing.runnable;

import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.enums.Discount.DiscountType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ClientDiscountHelperService;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsyncDiscountTagger implements Runnable {

  private static final Logger log = LoggerFactory.getLogger(AsyncDiscountTagger.class);

  private List<ClientDiscount> clientDiscounts;

  private ClientDiscountHelperService clientDiscountHelperService;


  public AsyncDiscountTagger(List<ClientDiscount> clientDiscounts,
      ClientDiscountHelperService clientDiscountHelperService) {
    // The filter runs in the constructor, so only FLAT discounts are kept, and later changes to
    // the caller's list are not seen.
    this.clientDiscounts =
        clientDiscounts.stream().filter(disc -> DiscountType.FLAT.equals(disc.getType()))
            .collect(Collectors.toList());
    this.clientDiscountHelperService = clientDiscountHelperService;
  }

  @Override
  public void run() {
    for (ClientDiscount clientDiscount : clientDiscounts) {
      try {
        clientDiscountHelperService.applyDiscountOnCreation(clientDiscount.getCode());
      } catch (ZoomBillingException e) {
        // Lock failures are matched by exact message text and logged at info, since another holder
        // of the lock is expected; any other billing error is logged at error.
        if ("Failed to obtain all locks.".equals(e.getMessage())) {
          log.info("Unable to acquire lock for discount {}", clientDiscount.getCode());
        } else {
          log.error("Exception occurred applying discount {}. Error - {}", clientDiscount.getCode(),
              e);
        }
      } catch (Exception e) {
        log.error("Exception occurred applying discount {}. Error - {}", clientDiscount.getCode(),
            e);
      }
    }
  }
}
