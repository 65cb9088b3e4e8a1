/*
 * Keeps batch discount cycle records per client and service type in a Mongo repository. create
 * builds an active, non-dirty record with revenue and charged-weight thresholds, and update
 * reloads a record before rewriting its totals. markDirty flags active records whose time window
 * covers the given booking timestamps. BatchDiscountScheduler.fixDirtyBatches then picks those
 * records up through getDirtyMetadata. discardMetadata retires every active record of a discount
 * code by setting it inactive instead of deleting it.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.api.client.util.Maps;
import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.BatchDiscountMetadataDto;
import com.dortavik.zoom.billing.entity.mongo.BatchDiscountMetadata;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.DiscountConditionFeatureCode;
import com.dortavik.zoom.billing.repository.mongo.BatchDiscountMetadataRepository;
import com.dortavik.zoom.billing.service.BatchDiscountMetadataService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BatchDiscountMetadataServiceImpl implements BatchDiscountMetadataService {

    private static final Logger log = LoggerFactory.getLogger(BatchDiscountMetadataServiceImpl.class);

    @Autowired
    private BatchDiscountMetadataRepository batchDiscountMetadataRepository;

    @Override
    public void create(BatchDiscountMetadataDto metadataDto) {
        // A new record starts with dirty false and isActive true, so it is matched by the
        // active-window queries but not by getDirtyMetadata until markDirty flags it.
        BatchDiscountMetadata metadata = new BatchDiscountMetadata();
        metadata.setDiscountCode(metadataDto.getDiscountCode());
        metadata.setClientCode(metadataDto.getClientCode());
        metadata.setServiceType(metadataDto.getServiceType());
        metadata.setCycle(metadataDto.getCycle());
        metadata.setStartTimestamp(metadataDto.getStartTimestamp());
        metadata.setEndTimestamp(metadataDto.getEndTimestamp());
        metadata.setTotalDiscountProvided(metadataDto.getTotalDiscountProvided());
        // Both thresholds are stored under feature-code names, and update later finds them by
        // those same codes.
        metadata.setThreshold(createThreshold(metadataDto.getTotalRevenue(), metadataDto.getTotalChargedWeight()));
        metadata.setDirty(Boolean.FALSE);
        metadata.setIsActive(Boolean.TRUE);

        batchDiscountMetadataRepository.save(metadata);
    }

    @Override
    public List<BatchDiscountMetadata> getMetadataForClientAndBookingTimestamp(String clientCode,
                                                                               ServiceType serviceType, Long bookingTimestamp) {
        // The window match is inclusive on both ends and limited to active records. For example, a
        // cycle spanning 1000 to 2000 matches bookings at 1000 and at 2000 but not at 2001.
        return batchDiscountMetadataRepository
                .findByClientCodeAndServiceTypeAndStartTimestampIsLessThanEqualAndEndTimestampIsGreaterThanEqualAndIsActiveIsTrue(
                clientCode, serviceType, bookingTimestamp, bookingTimestamp);
    }

    @Override
    public BatchDiscountMetadata update(BatchDiscountMetadata metadata, BigDecimal totalRevenue,
                                        BigDecimal totalChargedWeight, BigDecimal totalDiscount) {
        // Reloading by id replaces the caller's possibly stale copy, so any other changes on the
        // passed object are discarded. Optional.get throws NoSuchElementException if the id is no
        // longer in the store.
        metadata = batchDiscountMetadataRepository.findById(metadata.getId())
                .get(); // getting latest data from db
        metadata.setTotalDiscountProvided(totalDiscount);
        // Thresholds with any other code are left untouched, and a total whose code is absent from
        // the list is not stored at all.
        metadata.getThreshold().forEach(threshold -> {
            if (DiscountConditionFeatureCode.BATCH_CHARGED_WEIGHT.name().equals(threshold.getCode())) {
                threshold.setValue(totalChargedWeight);
            } else if (DiscountConditionFeatureCode.BATCH_REVENUE.name().equals(threshold.getCode())) {
                threshold.setValue(totalRevenue);
            }
        });

        return batchDiscountMetadataRepository.save(metadata);
    }

    @Override
    public void discardMetadata(String discountCode) {
        // Only active records are touched. They stay in the store with isActive false, so every
        // query here that filters on active skips them afterwards.
        List<BatchDiscountMetadata> metadata = batchDiscountMetadataRepository
                .findByDiscountCodeAndIsActiveIsTrue(discountCode);
        metadata.forEach(m -> {
            m.setIsActive(Boolean.FALSE);
        });
        batchDiscountMetadataRepository.saveAll(metadata);
    }

    @Override
    public void save(List<BatchDiscountMetadata> metadata) {
        batchDiscountMetadataRepository.saveAll(metadata);
    }

    @Override
    public List<BatchDiscountMetadata> getDirtyMetadata() {
        return batchDiscountMetadataRepository.findByDirtyIsTrueAndIsActiveIsTrue();
    }

    @Override
    public void markDirty(ConsignmentBook cnBook) {
        // This uses the same inclusive, active-only window query as
        // getMetadataForClientAndBookingTimestamp, keyed on this booking's client, service type
        // and booking timestamp.
        List<BatchDiscountMetadata> metadata = batchDiscountMetadataRepository
                .findByClientCodeAndServiceTypeAndStartTimestampIsLessThanEqualAndEndTimestampIsGreaterThanEqualAndIsActiveIsTrue(
                        cnBook.getClientCode(), cnBook.getServiceType(), cnBook.getBookingTimestamp(),
                        cnBook.getBookingTimestamp());
        // The save is skipped when no record covers the booking.
        if (!CollectionUtils.isEmpty(metadata)) {
            metadata.forEach(m -> {
                log.info("Marking discount {} dirty for cycle : {}", m.getDiscountCode(), m.getCycle());
                m.setDirty(true);
            });
            batchDiscountMetadataRepository.saveAll(metadata);
        }
    }

    @Override
    public void markDirty(List<ConsignmentBook> cnBooks) {
        // Bookings are reduced to one minimum and one maximum booking timestamp per client, so the
        // repository is queried once per client rather than once per booking. No service type is
        // passed, unlike the single-booking markDirty.
        Map<String, Long> minBookingTimeMap = Maps.newHashMap();
        Map<String, Long> maxBookingTimeMap = Maps.newHashMap();
        // An empty list gives no client codes, so the method ends with saveAll on an empty list.
        Set<String> clientCodes = cnBooks.stream().map(ConsignmentBook::getClientCode).collect(Collectors.toSet());

        cnBooks.forEach(cnBook -> {
            // For example, client A with bookings at 500, 300 and 900 ends with a minimum of 300
            // and a maximum of 900.
            if (!minBookingTimeMap.containsKey(cnBook.getClientCode())
                    || minBookingTimeMap.get(cnBook.getClientCode()) > cnBook.getBookingTimestamp()) {
                minBookingTimeMap.put(cnBook.getClientCode(), cnBook.getBookingTimestamp());
            }

            if (!maxBookingTimeMap.containsKey(cnBook.getClientCode())
                    || maxBookingTimeMap.get(cnBook.getClientCode()) < cnBook.getBookingTimestamp()) {
                maxBookingTimeMap.put(cnBook.getClientCode(), cnBook.getBookingTimestamp());
            }
        });
        List<BatchDiscountMetadata> updatedMetadata = Lists.newArrayList();
        clientCodes.forEach(clientCode -> {
            List<BatchDiscountMetadata> metadata = batchDiscountMetadataRepository
                    .findByClientCodeAndMinimumAndMaximumBookingTime(clientCode,
                            minBookingTimeMap.get(clientCode), maxBookingTimeMap.get(clientCode));
            metadata.forEach(m -> {
                log.info("Marking discount {} dirty for cycle : {}", m.getDiscountCode(), m.getCycle());
                m.setDirty(true);
            });
            updatedMetadata.addAll(metadata);
        });
        // All flagged records from all clients are written in one saveAll after the loop.
        batchDiscountMetadataRepository.saveAll(updatedMetadata);
    }

    @Override
    public BatchDiscountMetadata save(BatchDiscountMetadata metadata) {
        return batchDiscountMetadataRepository.save(metadata);
    }

    /**
     * The revenue threshold is added first, then the charged-weight threshold. Null totals are
     * stored as given.
     */
    private List<BatchDiscountMetadata.Threshold> createThreshold(BigDecimal revenue, BigDecimal chargedWeight) {
        List<BatchDiscountMetadata.Threshold> threshold = Lists.newArrayList();
        BatchDiscountMetadata.Threshold revenueThreshold = new BatchDiscountMetadata.Threshold();
        revenueThreshold.setCode(DiscountConditionFeatureCode.BATCH_REVENUE.name());
        revenueThreshold.setValue(revenue);

        BatchDiscountMetadata.Threshold chargedWeightThreshold = new BatchDiscountMetadata.Threshold();
        chargedWeightThreshold.setCode(DiscountConditionFeatureCode.BATCH_CHARGED_WEIGHT.name());
        chargedWeightThreshold.setValue(chargedWeight);

        threshold.add(revenueThreshold);
        threshold.add(chargedWeightThreshold);
        return threshold;
    }
}
