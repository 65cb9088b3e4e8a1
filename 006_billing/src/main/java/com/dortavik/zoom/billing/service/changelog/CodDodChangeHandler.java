/*
 * Recalculates billing when a consignment's COD_DOD applicability flag flips and returns the
 * matching change log. It registers for the COD_DOD category at startup. Each call rebuilds the
 * stored consignment and replaces only the flag. It then saves a recalculation under the existing
 * contract and lane rate codes and diffs billing components between the stored book and the
 * recalculated one.
 */
package com.dortavik.zoom.billing.service.changelog;

import com.google.common.collect.Lists;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.BillingComponentChangeLog;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.PropertyChangeLog;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;

import java.util.List;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service("codDodChangeHandler")
public class CodDodChangeHandler implements ChangeLogHandler {

  @Autowired
  private ChangeLogHandlerRegistry changeLogHandlerRegistry;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ApplicationContext applicationContext;

  @Autowired
  private ConverterService converterService;

  @Autowired
  private ChangeLogService changeLogService;

  @PostConstruct
  public void init() {
    // The bean is fetched by name rather than passing this, so the registry holds the
    // transactional proxy.
    changeLogHandlerRegistry.registerHandler(FieldCategory.COD_DOD,
      (ChangeLogHandler) applicationContext.getBean("codDodChangeHandler"));
  }

  @Override
  @Transactional
  public ChangeLogDTO handle(ConsignmentDTO consignmentDTO, FieldCategory fieldCategory) {
    log.info("Inside codDodChangeHandler..");
    // Read before preProcessAndSave, so this DTO still carries the old billing for the comparison.
    ConsignmentBookDTO existingCNBookDTO = consignmentBookService.getDTOByCnote(consignmentDTO.getCnote());
    ConsignmentDTO consignmentToRecalculate = converterService.cnBookDTOToCnDTO(
      existingCNBookDTO);

    // Kept before the setter below overwrites it, to supply the log's old value.
    Boolean originalCodDod = consignmentToRecalculate.getCodDodApplicable();
    consignmentToRecalculate.setCodDodApplicable(consignmentDTO.getCodDodApplicable());

    ConsignmentBook recalculatedCNBook = consignmentBookService.preProcessAndSave(
      consignmentToRecalculate,
      existingCNBookDTO.getContractCode(),
      existingCNBookDTO.getLaneRateCode(),
      false);

    // Compares the pre-change book with the saved result converted back to a book DTO.
    List<BillingComponentChangeLog> billingComponentChangeLogs =
      consignmentBookService.getBillingComponentChanges(
        existingCNBookDTO, consignmentBookService.convert(recalculatedCNBook, null));

    // Both flags must be non-null since toString is called; e.g. false to true logs "false" and
    // "true". fieldCategory is ignored in favour of COD_DOD.
    List<PropertyChangeLog> propertyChangeLogs = Lists.newArrayList(
      PropertyChangeLog.builder()
        .fieldCategory(FieldCategory.COD_DOD)
        .oldValue(originalCodDod.toString())
        .newValue(consignmentDTO.getCodDodApplicable().toString())
        .build()
    );

    return ChangeLogDTO.builder()
      .consignmentBookId(existingCNBookDTO.getId())
      .billingComponentChangeLogs(billingComponentChangeLogs)
      .propertyChangeLogs(propertyChangeLogs)
      .totalChange(changeLogService.getDeltaForChanges(billingComponentChangeLogs))
      .build();
  }
}
