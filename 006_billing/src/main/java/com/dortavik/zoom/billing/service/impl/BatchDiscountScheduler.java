/*
 * Runs two fixed-delay jobs over batch discounts. initiateBatchDiscountTrigger walks each active
 * batch discount and applies every cycle whose end time has passed. For each cycle it advances the
 * executed count and last trigger, then persists them through ClientDiscountService.
 * fixDirtyBatches recomputes each metadata record that BatchDiscountMetadataService.markDirty
 * flagged, and flags it again if recomputation fails.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.api.client.util.Sets;
import com.google.common.collect.Lists;
import com.dortavik.zoom.billing.entity.mongo.BatchDiscountMetadata;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.service.BatchDiscountMetadataService;
import com.dortavik.zoom.billing.service.BatchDiscountService;
import com.dortavik.zoom.billing.service.ClientDiscountService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class BatchDiscountScheduler {

    private static final Logger log = LoggerFactory.getLogger(BatchDiscountScheduler.class);

    @Autowired
    private ClientDiscountService clientDiscountService;

    @Autowired
    private BatchDiscountService batchDiscountService;

    @Autowired
    private BatchDiscountMetadataService batchDiscountMetadataService;

    /**
     * With a fixed delay, each run starts the configured time after the previous run finishes. The
     * default of 1800000 ms is 30 minutes.
     */
    @Scheduled(fixedDelayString = "${batch.discount.trigger.delay.millis:1800000}")
    public Set<String> initiateBatchDiscountTrigger() {
        List<ClientDiscount> activeDiscounts = clientDiscountService.getActiveBatchDiscounts();
        Set<String> discountCodes = Sets.newHashSet();

        for (ClientDiscount discount : activeDiscounts) {
            DateTime nextExecutableTime;
            do {
                // Starting one millisecond after the last trigger keeps the cycle end just
                // processed from being returned again. The first cycle is measured from validFrom,
                // and the time zone is set before computing the next time.
                DateTime baseTime = (discount.getLastTriggerTimestamp() != null) ? new DateTime(discount.getLastTriggerTimestamp()).plus(1)
                        : new DateTime(discount.getValidFrom());
                baseTime = baseTime.withZone(DateTimeZone.forID("Asia/Kolkata"));
                nextExecutableTime = ClientDiscountUtils.getNextExecutableTime(discount, baseTime);

                // The loop stops once no next time exists, all cycles are used, or the next time
                // lies in the future. For example, with totalCycles 3 and executedCycles 3 it
                // stops even if a past time is returned.
                if (nextExecutableTime != null && discount.getExecutedCycles() < discount.getTotalCycles()
                        && !nextExecutableTime.isAfterNow()) {
                    if (nextExecutableTime.isBeforeNow()) {
                        try {
                            // The code is added before applying, so the returned set also holds
                            // discounts whose cycle failed.
                            discountCodes.add(discount.getCode());
                            // The cycle counter and last trigger advance before the apply call. A
                            // failed cycle ends this run for the discount, so the advanced counters
                            // are not saved and a later run retries it.
                            discount.setExecutedCycles(discount.getExecutedCycles() + 1);
                            discount.setLastTriggerTimestamp(nextExecutableTime.getMillis());
                            log.info("Applying Discount : {} and cycle: {}", discount.getCode(),
                                    discount.getExecutedCycles());
                            // The cycle passed is the incremented count, and the window runs from
                            // baseTime to nextExecutableTime. For example, with a last trigger of
                            // 999 and a next time of 2000, cycle n covers 1000 to 2000.
                            batchDiscountService.applyDiscountOnTrigger(discount,
                                    discount.getExecutedCycles().intValue(), baseTime.getMillis(),
                                    nextExecutableTime.getMillis());
                            // The saved discount replaces the local one, so the next iteration
                            // computes its base time from the persisted last trigger.
                            discount = clientDiscountService.updateClientBatchDiscountAfterExecution(discount);
                            log.info("Successfully Applied Batch Discount : {} and cycle: {}", discount.getCode(),
                                    discount.getExecutedCycles());
                        } catch (Exception e) {
                            log.error("Error applying batch discount {}. Error - {}", discount.getCode(), e);
                            break;
                        }
                    }
                } else {
                    break;
                }
            } while (true);
            // This logs the time that ended the loop, which after a failure is the time of the
            // cycle that failed.
            log.info("Discount {} next executable at {} is not to be executed", discount.getCode(),
                    nextExecutableTime);
        }
        return discountCodes;
    }


    /**
     * The default delay of 7200000 ms is two hours.
     */
    @Scheduled(fixedDelayString = "${batch.discount.dirty.fix.delay.millis:7200000}")
    public List<String> fixDirtyBatches() {
        List<BatchDiscountMetadata> dirtyMetadata = batchDiscountMetadataService.getDirtyMetadata();
        if (CollectionUtils.isEmpty(dirtyMetadata)) {
            log.info("No dirty metadata found.");
            return Lists.newArrayList();
        }

        for (BatchDiscountMetadata metadata : dirtyMetadata) {
            log.info("Fixing dirty metadata for discount {} and cycle {}", metadata.getDiscountCode(), metadata.getCycle());
            metadata.setDirty(Boolean.FALSE); // marking false before data cleanup as if dirty operation comes in middle,
                                              // it would remain dirty
            metadata = batchDiscountMetadataService.save(metadata);
            try {
                // The returned record replaces the local variable, so the success log reflects the
                // updated data.
                metadata = batchDiscountService.updateBatchDiscount(metadata);
                log.info("Successfully cleaned data for discount {} and cycle {}", metadata.getDiscountCode(), metadata.getCycle());
            } catch (Exception e) {
                log.error("Exception occurred while fixing data for discount {} and cycle {}. Error - {}",
                        metadata.getDiscountCode(), metadata.getCycle(), e);
                // Re-flagging and saving means the next run retries this record.
                metadata.setDirty(Boolean.TRUE);
                batchDiscountMetadataService.save(metadata);
            }
        }
        // Ids come from the originally fetched list, so every record picked up is reported whether
        // or not its cleanup succeeded.
        return dirtyMetadata.stream().map(BatchDiscountMetadata::getId).collect(Collectors.toList());
    }
}
