/*
 * Discards, refreshes and automatically applies client discounts across consignment books.
 * discardDiscount and applyDiscountOnCreation each take a distributed lock keyed by the discount
 * code, with a timeout of five seconds, so the two never run at once for the same code. Discarding
 * hands the affected consignment notes to an AsyncDiscountDiscarder on an executor, which
 * recalculates each note and then sets DISCARDED. When no book is affected, DISCARDED is set at
 * once instead. Batch metadata is discarded in both cases.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Sets;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.concurrent.ContextAwareExecutorFactory;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.enums.Discount.DiscountStatus;
import com.dortavik.zoom.billing.service.BatchDiscountMetadataService;
import com.dortavik.zoom.billing.service.ClientDiscountHelperService;
import com.dortavik.zoom.billing.service.ClientDiscountService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@EnableAsync
public class ClientDiscountHelperServiceImpl implements ClientDiscountHelperService {

  private static final Logger log = LoggerFactory.getLogger(ClientDiscountHelperServiceImpl.class);

  @Autowired
  private ConsignmentDiscountLogService consignmentDiscountLogService;

  @Autowired
  private ClientDiscountService clientDiscountService;

  @Autowired
  private BatchDiscountMetadataService batchDiscountMetadataService;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ContextAwareExecutorFactory executorFactory;

  @Override
  @Locks(@Lock(ns = LockNamespace.CLIENT_DISCOUNT, key = "#{#args[0]}", timeoutInSeconds = 5))
  public void discardDiscount(String discountCode) {

    // step 1: validate if discount exists
    clientDiscountService.validateDiscount(discountCode);

    // step 2: update status of discount to pending-discarded
    clientDiscountService.updateStatus(discountCode, DiscountStatus.PENDING_DISCARDED);

    // step 3: get list of consignment books where discount is applied
    Set<Long> cnBookIds = consignmentDiscountLogService.getAffectedCnBookIdsOnDiscard(discountCode);

    // PENDING_DISCARDED is set before this lookup, so applyDiscountOnCreation skips this code from
    // then on. DISCARDED is set by the async task, or directly here when there are no affected
    // books.
    if (!CollectionUtils.isEmpty(cnBookIds)) {
      // step 4: in separate thread:
      //  for all affected consignment books, remove discount code tagging
      //  update discount status to discarded
      Set<String> cnotes = consignmentBookService.getCnotesByIds(cnBookIds);
      AsyncDiscountDiscarder asyncDiscountDiscarder = new AsyncDiscountDiscarder(discountCode, cnotes, consignmentDiscountLogService, clientDiscountService);
      // The task runs after this method returns and the lock is released. The batch metadata
      // discard below can therefore finish before the affected books are recalculated.
      executorFactory.getExecutor("AsyncDiscountCalculator").submit(asyncDiscountDiscarder);
    } else {
      clientDiscountService.updateStatus(discountCode, DiscountStatus.DISCARDED);
    }

    // Step 5: discard batch metadata for the discount
    batchDiscountMetadataService.discardMetadata(discountCode);

  }

  @Override
  public void refreshDiscounts(List<Long> cnBookIds) {
    // Duplicate ids collapse through the set. Notes are refreshed one after another, and an
    // exception from one stops the rest, because nothing here catches it.
    Set<String> cnotes = consignmentBookService.getCnotesByIds(Sets.newHashSet(cnBookIds));
    cnotes.forEach(cnote -> consignmentDiscountLogService.refreshBookAndCalculateDiscount(cnote));
  }

  @Override
  @Locks(@Lock(ns = LockNamespace.CLIENT_DISCOUNT, key = "#{#args[0]}", timeoutInSeconds = 5))
  public void applyDiscountOnCreation(String discountCode) {
    ClientDiscount discount = clientDiscountService.getByCode(discountCode);
    // Both discard states are skipped, so a discount being discarded is never tagged onto new
    // books.
    if (discount.getStatus().equals(DiscountStatus.DISCARDED) || discount.getStatus().equals(DiscountStatus.PENDING_DISCARDED)) {
      log.info("Discount {} is in {} status. Omitting...", discountCode, discount.getStatus());
      return;
    }

    // One failing note is logged and skipped; the outer catch covers a failure of the eligibility
    // lookup itself, and then nothing is tagged.
    try {
        List<String> cnotes = consignmentDiscountLogService
                .getConsignmentBooksEligibleForDiscount(discount);
        if (CollectionUtils.isEmpty(cnotes)) {
          return;
        }
        for (String cnote : cnotes) {
          try {
            log.info("Auto evaluating consignment {}, if discount {} is eligible on it.", cnote,
                discountCode);
            consignmentDiscountLogService.createFlatDiscountLog(cnote, discount);
          } catch (Exception e) {
            log.error("Unable to autotag discount {} to consignment {}. Error {}",
                discount.getCode(), cnote, e);
          }

        }
      } catch (Exception e) {
        log.error("Unable to autotag consignments for discount {}. Error - {}", discount.getCode(), e);
      }

  }

  /**
   * A static nested class, so it holds its services and inputs in fields instead of using the
   * outer bean's.
   */
  public static class AsyncDiscountDiscarder implements Runnable {

    private String discountCode;
    private Set<String> cnotes;

    private ConsignmentDiscountLogService consignmentDiscountLogService;

    private ClientDiscountService clientDiscountService;

    public AsyncDiscountDiscarder(String discountCode, Set<String> cnotes,
        ConsignmentDiscountLogService consignmentDiscountLogService,
        ClientDiscountService clientDiscountService) {
      this.discountCode = discountCode;
      this.cnotes = cnotes;
      this.consignmentDiscountLogService = consignmentDiscountLogService;
      this.clientDiscountService = clientDiscountService;
    }

    @Override
    public void run() {
      // A failing note is logged and the loop goes on, so DISCARDED is set even when some notes
      // were not recalculated.
      for (String cnote : cnotes) {
        try {
          consignmentDiscountLogService.refreshBookAndCalculateDiscountOnDiscard(cnote,
              discountCode);
        } catch (Exception e) {
          log.error(
              "Unable to refresh consignment {} for discount dicard {}. Error - {}",
              cnote, discountCode, e);
        }
      }
      // all affected consignments processed, mark the discount discarded
      clientDiscountService.updateStatus(discountCode, DiscountStatus.DISCARDED);
    }
  }
}
