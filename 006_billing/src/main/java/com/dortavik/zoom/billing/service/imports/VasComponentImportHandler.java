/*
 * Applies one row of a VAS component import by setting the mall delivery flag on the consignment
 * book named in the row. init registers the Spring bean with the import registry. For each row,
 * handleRow resolves the cnote to a book id and parses the yes/no column, then calls
 * handleMallDeliveryChange through the context bean so that its per-book lock applies. That method
 * re-reads the book while holding the lock and saves only when the flag differs. After a save it
 * records a change log with the old and new flag and the billing component differences the save
 * caused.
 */
package com.dortavik.zoom.billing.service.imports;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.service.ImportHandler;
import com.dortavik.finance.service.document.impl.DelimitedFileParser;
import com.dortavik.finance.service.document.impl.Row;
import com.dortavik.finance.service.imports.ErrorLogWriter;
import com.dortavik.finance.service.imports.ImportHandlerRegistry;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.ChangeLog.FieldCategory;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("vasComponentImportHandler")
public class VasComponentImportHandler implements ImportHandler {

  private static final Logger log = LoggerFactory.getLogger(VasComponentImportHandler.class);

  /**
   * Column names are looked up in the row exactly as written, in lower case without spaces.
   */
  private static final String CNOTE = "cnote";
  private static final String IS_MALL_DELIVERY = "malldeliveryyesno";

  @Autowired
  private ImportHandlerRegistry importJobService;
  @Autowired
  private ApplicationContext applicationContext;
  @Autowired
  private ConsignmentBookService consignmentBookService;
  @Autowired
  private ConverterService converterService;
  @Autowired
  private ChangeLogService changeLogService;

  @PostConstruct
  public void init() {
    this.importJobService
        .registerHandler(ImportType.VAS_COMPONENT_IMPORT, applicationContext.getBean(
            "vasComponentImportHandler", ImportHandler.class));
  }

  /**
   * No per-file setup or wrap-up is needed, because each row is handled on its own.
   */
  @Override
  public void preProcess(DelimitedFileParser.RowIterator iterator, ErrorLogWriter errorLogWriter,
      String additionalParam) {

  }

  @Override
  public void postProcess(ImportLog importLog) {

  }

  @Override
  @Transactional
  public void handleRow(Row row, ImportTemplate template, String additionalParam) {
    Long cnBookId;
    Boolean isMallDelivery;

    // Any failure here becomes the same "Invalid value for cnote" error, including a lookup that
    // returns no book and so fails on getId.
    try {
      ConsignmentBook consignmentBook = consignmentBookService
          .getByCnote(row.getColumnValue(CNOTE), false);
      cnBookId = consignmentBook.getId();
    } catch (Exception e) {
      log.warn("Error in parsing cnote. Error - {}", e);
      throw new ZoomBillingException("Invalid value for cnote");
    }

    try {
      isMallDelivery = CommonUtils.convertToBoolean(row.getColumnValue(IS_MALL_DELIVERY));
    } catch (Exception e) {
      log.warn("Error in parsing mall delivery charges. Error - {}", e);
      throw new ZoomBillingException(
          "Error in parsing mall delivery charges. (yes/true, no/false are valid values)");
    }

    // A direct this-call would bypass the proxy, so the @Locks aspect would not run; going through
    // the context bean takes the lock on the book id.
    applicationContext.getBean("vasComponentImportHandler", VasComponentImportHandler.class)
        .handleMallDeliveryChange(cnBookId, isMallDelivery);
  }

  /**
   * The lock key is the first argument, cnBookId, so changes to the same book are serialised while
   * different books proceed in parallel.
   */
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"))
  public void handleMallDeliveryChange(Long cnBookId, Boolean isMallDelivery) {
    // Reloaded by id after the lock is taken, so the comparison below sees the latest stored value
    // and not one read before locking.
    ConsignmentBookDTO cnBookDTO = consignmentBookService
        .getDTOByCnBookId(cnBookId);
    ConsignmentDTO consignmentDTO = converterService.cnBookDTOToCnDTO(cnBookDTO);
    Boolean oldValue = consignmentDTO.getMallDeliveryFulfilled();

    // Example: stored true and row "yes" gives true, so nothing is saved or logged; stored true
    // and row "no" gives false, so the flag is saved. A stored null always goes on to save.
    if (consignmentDTO.getMallDeliveryFulfilled() != null
        && consignmentDTO.getMallDeliveryFulfilled().equals(isMallDelivery)) {
      log.info("No change in mall delivery charge! Skipping");
      return;
    }

    consignmentDTO.setMallDeliveryFulfilled(isMallDelivery);
    // The save reuses the book's existing contract and lane rate codes, so only the flag differs
    // from what was stored.
    ConsignmentBookDTO newCnBookDTO = consignmentBookService
        .convert(consignmentBookService
            .preProcessAndSave(consignmentDTO, cnBookDTO.getContractCode(),
                cnBookDTO.getLaneRateCode(), false), null);

    // The billing component diff compares the book before and after the save, so the log records
    // charges that moved because of the flag.
    List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogList = consignmentBookService
        .getBillingComponentChanges(cnBookDTO, newCnBookDTO);
    // A null old value is logged as an empty string.
    changeLogService.createLogsFromBillingComponents(cnBookId, Collections.singletonList(
        ChangeLogDTO.PropertyChangeLog
            .builder().fieldCategory(FieldCategory.MALL_DELIVERY).oldValue(
                Optional.ofNullable(oldValue).map(Object::toString).orElse(""))
            .newValue(isMallDelivery.toString()).build()), billingComponentChangeLogList, Boolean.TRUE);
  }
}
