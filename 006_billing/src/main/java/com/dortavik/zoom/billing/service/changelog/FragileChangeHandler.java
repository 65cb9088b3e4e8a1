/*
 * Recalculates billing when a consignment's fragile flag changes and returns the change log. It
 * registers for the FRAGILE category at startup. handle rebuilds the stored consignment and
 * applies the incoming flag. It then saves a recalculation under the existing contract and lane
 * rate codes and diffs billing components between the stored and recalculated books.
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("fragileChangeHandler")
public class FragileChangeHandler implements ChangeLogHandler {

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
    // Registering the bean fetched from the context, not this, keeps calls on the proxy where
    // @Transactional takes effect.
    changeLogHandlerRegistry.registerHandler(FieldCategory.FRAGILE,
      (ChangeLogHandler) applicationContext.getBean("fragileChangeHandler"));
  }

  @Override
  @Transactional
  public ChangeLogDTO handle(ConsignmentDTO consignmentDTO, FieldCategory fieldCategory) {
    ConsignmentBookDTO existingCNBookDTO = consignmentBookService.getDTOByCnote(consignmentDTO.getCnote());
    ConsignmentDTO consignmentToRecalculate = converterService.cnBookDTOToCnDTO(
      existingCNBookDTO);

    // Saved before the setter overwrites it, so the log can show the old flag.
    Boolean originalIsFragile = consignmentToRecalculate.getIsFragile();
    consignmentToRecalculate.setIsFragile(consignmentDTO.getIsFragile());

    ConsignmentBook recalculatedCNBook = consignmentBookService.preProcessAndSave(
      consignmentToRecalculate,
      existingCNBookDTO.getContractCode(),
      existingCNBookDTO.getLaneRateCode(),
      false);
    // Diffs the stored book against the saved result converted back to a book DTO.
    List<BillingComponentChangeLog> billingComponentChangeLogs =
      consignmentBookService.getBillingComponentChanges(
        existingCNBookDTO, consignmentBookService.convert(recalculatedCNBook, null));

    // Null flags are recorded as null rather than as text, e.g. null to true logs old null and new
    // "true".
    List<PropertyChangeLog> propertyChangeLogs = Lists.newArrayList(
      PropertyChangeLog.builder()
        .fieldCategory(FieldCategory.FRAGILE)
        .oldValue(originalIsFragile != null ? originalIsFragile.toString() : null)
        .newValue(consignmentDTO.getIsFragile() != null ? consignmentDTO.getIsFragile().toString() : null)
        .build()
    );

    // consignmentBookId comes from the stored book, tying the log to the existing record.
    return ChangeLogDTO.builder()
      .consignmentBookId(existingCNBookDTO.getId())
      .billingComponentChangeLogs(billingComponentChangeLogs)
      .propertyChangeLogs(propertyChangeLogs)
      .totalChange(changeLogService.getDeltaForChanges(billingComponentChangeLogs))
      .build();
  }
}
