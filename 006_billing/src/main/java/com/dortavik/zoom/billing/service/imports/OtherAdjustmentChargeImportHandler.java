/*
 * Imports rows of extra adjustment charges against consignment books and keeps each book's total
 * charges in step. handleRow checks the cnote, amount and reason columns and skips zero amounts.
 * It then calls addOtherAdjustmentCharge through the Spring bean, which runs under a distributed
 * lock keyed by consignment book id. That method sums the book's existing adjustments and rejects
 * a change that would make total charges negative. Otherwise it saves the charge, updates and
 * saves the book, and builds a change log from the old and new adjustment totals.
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
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.OtherAdjustmentCharge;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.ConsignmentChargeAtrribute;
import com.dortavik.zoom.billing.enums.OtherAdjustmentCharge.OtherAdjustmentChargeReason;
import com.dortavik.zoom.billing.event.producer.InvoiceUpdatesPublisher;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.OtherAdjustmentChargeService;
import com.dortavik.zoom.billing.service.changelog.ChangeLogService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("otherAdjustmentChargeImportHandler")
public class OtherAdjustmentChargeImportHandler implements ImportHandler {

  private static final Logger log =
      LoggerFactory.getLogger(OtherAdjustmentChargeImportHandler.class);

  /**
   * Column names that handleRow reads from each imported row.
   */
  private static final String CNOTE = "cnote";
  private static final String CHARGES = "charges";
  private static final String REASON = "reason";
  private static final String COMMENTS = "comments";

  @Autowired
  private ImportHandlerRegistry importJobService;

  @Autowired
  private ApplicationContext applicationContext;

  @Autowired
  private ConsignmentBookService consignmentBookService;

  @Autowired
  private ChangeLogService changeLogService;

  @Autowired
  private InvoiceUpdatesPublisher invoiceUpdatesPublisher;

  @Autowired
  private OtherAdjustmentChargeService otherAdjustmentChargeService;

  @PostConstruct
  public void init() {
    // Registers the container-managed bean rather than this, so registry calls go through any
    // Spring proxy, such as the one applying @Transactional to handleRow.
    importJobService.registerHandler(ImportType.OTHER_ADJUSTMENT_CHARGES_IMPORT,
        (ImportHandler) applicationContext.getBean("otherAdjustmentChargeImportHandler"));
  }

  /**
   * Not used by this import: there is no per-file setup.
   */
  @Override
  public void preProcess(DelimitedFileParser.RowIterator rowIterator, ErrorLogWriter errorLogWriter,
      String additionalCaption) {

  }

  @Override
  public void postProcess(ImportLog importLog) {

  }

  /**
   * Any ZoomBillingException thrown here rejects only the current row, and its message is the one
   * the user sees.
   */
  @Override
  @Transactional
  public void handleRow(Row row, ImportTemplate importTemplate, String additionalCaption) {
    final OtherAdjustmentCharge newCharge = new OtherAdjustmentCharge();
    try {
      // Every failure is reported as an invalid cnote, including a lookup that returns null,
      // because getId then throws inside the same try.
      final ConsignmentBook consignmentCnote =
          consignmentBookService.getByCnote(row.getColumnValue(CNOTE), false);
      newCharge.setCnBookId(consignmentCnote.getId());
    } catch (Exception e) {
      log.warn("Error in parsing cnote. Error - {}", e);
      throw new ZoomBillingException("Invalid value for cnote.");
    }
    try {
      // The text must parse as a BigDecimal: "12.50" and "-5" are accepted, "abc" or an empty
      // value is not. Negative amounts are allowed and reduce the total.
      newCharge.setCharge(new BigDecimal(row.getColumnValue(CHARGES)));
    } catch (Exception e) {
      log.warn("Error in parsing charges. Error - {}", e);
      throw new ZoomBillingException("Invalid value for charges");
    }
    try {
      // valueOf needs the exact, case-sensitive constant name, and a null value also fails, so the
      // error message lists the accepted names.
      newCharge.setSupportedReason(
          OtherAdjustmentChargeReason.valueOf(row.getColumnValue(REASON)));
    } catch (Exception e) {
      log.warn("Error in parsing reason. Error - {}", e);
      throw new ZoomBillingException("Invalid value for reason. Valid values - "
          + OtherAdjustmentChargeReason.supportedValues());
    }
    newCharge.setComment(row.getColumnValue(COMMENTS));

    // compareTo ignores scale, so "0.00" counts as zero here, whereas BigDecimal.equals would
    // treat it as different from ZERO.
    if (newCharge.getCharge().compareTo(BigDecimal.ZERO) == 0) {
      log.info("Skipping addition of zero adjustment change for consignment book {}",
          newCharge.getCnBookId());
      return;
    }

    // Called through the Spring proxy so the lock on addOtherAdjustmentCharge applies.
    applicationContext.getBean(OtherAdjustmentChargeImportHandler.class)
        .addOtherAdjustmentCharge(newCharge);
  }

  /**
   * The lock key is the cnBookId of the first argument, so two imports adjusting the same book
   * take turns while reading its total and writing it back.
   */
  @Locks(@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].cnBookId}"))
  public void addOtherAdjustmentCharge(OtherAdjustmentCharge newCharge) {
    final ConsignmentBook consignmentBook =
        consignmentBookService.getByCnBookId(newCharge.getCnBookId());

    // fetch pre-existing charges for this consignment book
    final List<OtherAdjustmentCharge> exisAdjustCharges =
        otherAdjustmentChargeService.getOtherAdjustmentCharges(newCharge.getCnBookId());
    // calculate total added already
    BigDecimal totalExisAdjustCharge = BigDecimal.ZERO;
    if (CollectionUtils.isNotEmpty(exisAdjustCharges)) {
      for (final OtherAdjustmentCharge otherAdjustmentCharge : exisAdjustCharges) {
        totalExisAdjustCharge = totalExisAdjustCharge.add(otherAdjustmentCharge.getCharge());
      }
    }
    // total charges must not become negative
    final BigDecimal newTotalCharge = consignmentBook.getTotalCharges().add(newCharge.getCharge());
    // Example: a book total of 100 with a new charge of -120 gives -20 and is rejected, while -100
    // gives 0 and is accepted.
    if (newTotalCharge.compareTo(BigDecimal.ZERO) < 0) {
      throw new ZoomBillingException("Total charges after adjustments cannot be negative.");
    }

    log.info("Adding new other adjustment charge {} for consignment book {}", newCharge,
        newCharge.getCnBookId());
    // now, save new charge
    otherAdjustmentChargeService.save(newCharge);

    // update CnBook
    consignmentBook.setTotalCharges(newTotalCharge);
    // Runs on the updated total before the book is saved, so the save also persists whatever this
    // check changes.
    consignmentBookService.checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));
    consignmentBookService.save(consignmentBook);

    // total of adjustment charges including the new one
    final BigDecimal totalAdjustmentCharge = totalExisAdjustCharge.add(newCharge.getCharge());
    // build change log; it is only logged, not published
    final List<ChangeLogDTO.BillingComponentChangeLog> billingComponentChangeLogs = new ArrayList<>();
    ChangeLogDTO.BillingComponentChangeLog changeLog =
        new ChangeLogDTO.BillingComponentChangeLog();
    changeLog
        .setFieldName(ConsignmentChargeAtrribute.OTHER_ADJUSTMENT_CHARGES.getFieldName());
    changeLog.setOldValue(totalExisAdjustCharge);
    changeLog.setNewValue(totalAdjustmentCharge);
    changeLog.getAdditional()
        .put("OTHER_ADJUSTMENT_REASON", newCharge.getReason());
    changeLog.getAdditional()
        .put("OTHER_ADJUSTMENT_COMMENT", newCharge.getComment());

    billingComponentChangeLogs.add(changeLog);
    final ChangeLogDTO changeLogDTO = changeLogService
        .createLogsFromBillingComponents(newCharge.getCnBookId(), Collections.emptyList(),
            billingComponentChangeLogs, true);
    // The change log is built for every added charge but is only written to the log when the book
    // is already billed.
    if (CnBookStatus.BILLED.equals(consignmentBook.getCnBookStatus())) {
      log.info("Did not send change logs {}", changeLogDTO);
    }
  }

}
