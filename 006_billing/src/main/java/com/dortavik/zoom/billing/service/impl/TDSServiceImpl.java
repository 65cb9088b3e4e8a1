/*
 * Chooses the retail TDS multiplier for a timestamp and decides whether TDS adjustment applies to
 * a consignment. The multiplier choice reads two billing properties by name on each call. V2 is
 * returned only when both properties are present, both parse as longs, and the timestamp falls
 * inside their inclusive range; every other path returns V1. The adjustment decision depends only
 * on whether the consignment has a non-blank TAN.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.zoom.billing.dto.BillingPropertyDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.service.BillingPropertyService;
import com.dortavik.zoom.billing.service.TDSService;
import com.dortavik.zoom.billing.utils.Constants;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TDSServiceImpl implements TDSService {

    private static final Logger log = LoggerFactory
            .getLogger(TDSServiceImpl.class);

    private static final BigDecimal tdsMultiplierV1 = Constants.RETAIL_TDS_MULTIPLIER_V1;
    private static final BigDecimal tdsMultiplierV2 = Constants.RETAIL_TDS_MULTIPLIER_V2;
    /**
     * Injected through the constructor below and used to read the V2 window's start and end
     * properties.
     */
    private final BillingPropertyService billingPropertyService;

    /**
     * Example: start 100 and end 200 give V2 for timestamps 100 through 200 and V1 for 99 or 201.
     * When both properties are present, a null timestamp throws on unboxing in the comparison.
     */
    @Override
    public BigDecimal getTdsMultiplierForTimestamp(Long timestamp) {
        Optional<BillingPropertyDTO> startDateBillingProperty = billingPropertyService
                .getByName("TDS_V2_START_DATE");
        Optional<BillingPropertyDTO> endDateBillingProperty = billingPropertyService
                .getByName("TDS_V2_END_DATE");

        if (startDateBillingProperty.isPresent() && endDateBillingProperty.isPresent()) {
            BillingPropertyDTO startDateBp = startDateBillingProperty.get();
            BillingPropertyDTO endDateBp = endDateBillingProperty.get();
            long tdsV2StartDate;
            long tdsV2EndDate;
            try {
                tdsV2StartDate = Long.parseLong(startDateBp.getValue());
                tdsV2EndDate = Long.parseLong(endDateBp.getValue());
            } catch (NumberFormatException e) {
                log.error("Exception occurred while parsing the billing property({})'s value to Long",
                        startDateBp);
                return tdsMultiplierV1;
            }

            if (tdsV2StartDate <= timestamp && tdsV2EndDate >= timestamp) {
                return tdsMultiplierV2;
            }
        }
        return tdsMultiplierV1;
    }

    /**
     * Whitespace-only or null TAN counts as blank, so no adjustment is made for it.
     */
    @Override
    public boolean shouldAdjustTDS(RetailConsignmentDTO retailConsignmentDTO) {
        return StringUtils.isNotBlank(retailConsignmentDTO.getTan());
    }

    @ConstructorProperties("billingPropertyService")
    @Autowired
    public TDSServiceImpl(
            final BillingPropertyService billingPropertyService) {
        this.billingPropertyService = billingPropertyService;
    }
}
