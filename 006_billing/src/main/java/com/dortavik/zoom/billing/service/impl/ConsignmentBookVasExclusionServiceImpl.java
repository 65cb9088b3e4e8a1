/*
 * Finds the VAS codes excluded for a consignment book. The invoice service is queried only when
 * CommonUtils.IS_EXCLUSION_APPLICABLE accepts the book. Otherwise, or when the response body is
 * null, an empty list is returned.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.invoicing.dtos.VasExclusionDTO;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.service.ConsignmentBookVasExclusionService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.util.Collection;
import java.util.Collections;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class ConsignmentBookVasExclusionServiceImpl implements ConsignmentBookVasExclusionService {

    private final InvoiceServiceClient invoiceServiceClient;

    @Override
    public Collection<String> getExcludedVas(ConsignmentBook consignmentBook) {
        if (CommonUtils.IS_EXCLUSION_APPLICABLE.test(consignmentBook)) {
            // The query is keyed by client code, service type name and booking timestamp, so the
            // book's service type must be non-null here. The client call's result is used without
            // a null check.
            VasExclusionDTO vasExemptionDTO = invoiceServiceClient.getVasExclusion(consignmentBook.getClientCode(),
                    consignmentBook.getServiceType().name(), consignmentBook.getBookingTimestamp()).getResponse();
            if (vasExemptionDTO != null) {
                return vasExemptionDTO.getExcludedVas();
            }
        }
        return Collections.emptyList();
    }
}
