/*
 * Bills a list of retail consignments as one bulk run tagged with a fresh UUID. Every DTO is
 * validated first, then the cnotes, the non-blank discount codes and the DTOs are passed to the
 * retail helper service.
 */
package com.dortavik.zoom.billing.service.retail.impl;

import com.dortavik.zoom.billing.dto.RetailChargesBulkDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.service.retail.RetailHelperService;
import com.dortavik.zoom.billing.service.retail.RetailHelperWrapper;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class RetailHelperWrapperImpl implements RetailHelperWrapper {

  private static final Logger log = LoggerFactory.getLogger(RetailHelperWrapperImpl.class);

  private final RetailHelperService retailHelperService;

  @Override
  public RetailChargesBulkDTO doBillRetailConsignmentBulk(List<RetailConsignmentDTO> dtoList,
      boolean toPay) {
    // The UUID appears in the log line and is passed on as the run identifier, so the log lines of
    // one bulk call can be matched.
    String uuid = UUID.randomUUID().toString();
    log.info("{} Bulk Billing Retail Consignments. ToPay {}", uuid, toPay);
    // Validation runs over the whole list before any billing request is made.
    dtoList.forEach(RetailConsignmentDTO::validate);

    // Example: DTOs whose discount codes are "A", "" and "B" give three cnotes but only two
    // discount codes.
    return retailHelperService.doBillBulkRetail(dtoList.stream().map(RetailConsignmentDTO::getCnote)
            .collect(Collectors.toList()),
        dtoList.stream().map(RetailConsignmentDTO::getDiscountCode)
            .filter(StringUtils::isNotBlank).collect(Collectors.toList()), dtoList, toPay,
        uuid);
  }
}
