/*
 * Recalculates billing for a consignment after one generic field changes, and returns the
 * resulting change log without persisting it here. At startup it registers itself for every field
 * category flagged as handled by the aggregated handler. Each call loads the stored consignment
 * book and rebuilds a consignment from it. It then copies the category's named field by reflection
 * from the incoming consignment onto that rebuilt one, saves the recalculation, and diffs billing
 * components between the old book and the new one. The property change records the old and new
 * field text, and the total change is the delta over the billing component diffs.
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

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class AggregatedChangeHandler implements ChangeLogHandler {

  @Autowired
  private ChangeLogHandlerRegistry changeLogHandlerRegistry;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ConverterService converterService;

  @Autowired
  private ChangeLogService changeLogService;

  @Lazy
  @Autowired
  @Qualifier("aggregatedChangeHandler")
  private ChangeLogHandler self;

  @PostConstruct
  public void init() {
    Arrays.stream(FieldCategory.values())
      .filter(FieldCategory::getHandledByAggregatedHandler)
      .forEach(fieldCategory -> changeLogHandlerRegistry.registerHandler(fieldCategory, self));
  }

  @Override
  @Transactional
  public ChangeLogDTO handle(ConsignmentDTO consignmentDTO, FieldCategory fieldCategory) {
    log.info("Inside change handler..");

    // Loaded before the save, so it keeps the pre-change billing that the diff below compares
    // against.
    ConsignmentBookDTO existingCNBookDTO = consignmentBookService.getDTOByCnote(consignmentDTO.getCnote());
    ConsignmentDTO consignmentToRecalculate = converterService.cnBookDTOToCnDTO(
      existingCNBookDTO);

    String previousValue = "";
    String newValue = "";

    // Copy the field named by the category from the incoming consignment onto the one being recalculated
    try{
      // getDeclaredField only sees fields declared on the DTO's own class, and the category's
      // field name must match exactly, or NoSuchFieldException is thrown.
      Field declaredField = consignmentToRecalculate.getClass().getDeclaredField(
        fieldCategory.getFieldName());
      declaredField.setAccessible(true);
      // Null values become empty strings, e.g. a field going from null to 7 logs old "" and new
      // "7".
      previousValue =
        declaredField.get(consignmentToRecalculate) != null ?
          declaredField.get(consignmentToRecalculate).toString() :
          "";

      newValue =
        declaredField.get(consignmentDTO) != null ?
          declaredField.get(consignmentDTO).toString() :
          "";

      declaredField.set(consignmentToRecalculate, declaredField.get(consignmentDTO));
    }catch (NoSuchFieldException | IllegalAccessException e) {
      // The failure is only logged; recalculation still runs on the unchanged consignment, and the
      // log keeps whatever values were read before the error.
      log.error("Failed to get fields {}", ExceptionUtils.getFullStackTrace(e));
    }

    ConsignmentBook recalculatedCNBook = consignmentBookService.preProcessAndSave(
      consignmentToRecalculate,
      existingCNBookDTO.getContractCode(),
      existingCNBookDTO.getLaneRateCode(),
      false);
    List<BillingComponentChangeLog> billingComponentChangeLogs =
      consignmentBookService.getBillingComponentChanges(
        existingCNBookDTO, consignmentBookService.convert(recalculatedCNBook,null));

    List<PropertyChangeLog> propertyChangeLogs = Lists.newArrayList(
      PropertyChangeLog.builder()
        .fieldCategory(fieldCategory)
        .oldValue(previousValue)
        .newValue(newValue)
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
