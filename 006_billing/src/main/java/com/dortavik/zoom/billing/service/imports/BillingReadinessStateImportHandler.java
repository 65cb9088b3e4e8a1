/*
 * Import handler for PTL_BILLING_READINESS files that turns each row into a billing-readiness
 * record. At startup it registers itself with the import registry. For each row it checks that the
 * consignment number and readiness status are present and that the status is recognised. It then
 * requires the consignment to exist and not be billed, and upserts a DTO built from the cnote, the
 * status and the optional remarks. Every rejection is a ZoomBillingException thrown from
 * handleRow, and the pre- and post-processing hooks do nothing.
 */
package com.dortavik.zoom.billing.service.imports;

import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.service.ImportHandler;
import com.dortavik.finance.service.document.impl.DelimitedFileParser;
import com.dortavik.finance.service.document.impl.Row;
import com.dortavik.finance.service.imports.ErrorLogWriter;
import com.dortavik.finance.service.imports.ImportHandlerRegistry;
import com.dortavik.zoom.billing.dto.BillingReadinessDto;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.BillingReadinessStatus;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.BillingReadinessService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service("billingReadinessStateImportHandler")
public class BillingReadinessStateImportHandler implements ImportHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(BillingReadinessStateImportHandler.class);

	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	private ImportHandlerRegistry importJobService;

	@Autowired
	private ConsignmentBookService consignmentBookService;

	@Autowired
	private BillingReadinessService billingReadinessService;

	/**
	 * These are the exact column headers looked up in each row.
	 */
	private static final String cnoteKey = "Consignment No.";
	private static final String statusKey = "Invoicing Readiness Status";
	private static final String remarksKey = "Remarks";

	@PostConstruct
	public void init() {
		// The handler is registered as the bean taken from the application context, not as this,
		// so the registry holds the container's reference to it.
		importJobService
				.registerHandler(ImportType.PTL_BILLING_READINESS, (ImportHandler) applicationContext.getBean("billingReadinessStateImportHandler"));
	}

	@Override
	public void preProcess(DelimitedFileParser.RowIterator iterator, ErrorLogWriter errorLogWriter, String additionalContexts) {

	}

	@Override
	public void postProcess(ImportLog importLog) {

	}

	@Override
	public void handleRow(Row row, ImportTemplate importTemplate, String additionalContexts) {
		// Validation runs before the lookup, so a row with an empty cnote or status never reaches
		// the consignment query.
		validate(row);

		String cnote = row.getColumnValue(cnoteKey);
		ConsignmentBook cnBook = consignmentBookService.getByCnote(cnote, false);
		if (cnBook == null) {
			throw new ZoomBillingException(String.format("No consignment exists with cnote %s", cnote));
		}
		if (CnBookStatus.BILLED.equals(cnBook.getCnBookStatus())) {
			throw new ZoomBillingException(String.format("Consignment %s is already billed", cnote));
		}

		billingReadinessService.upsert(buildDto(row));
	}

	private void validate(Row row) {
		if (StringUtils.isEmpty(row.getColumnValue(cnoteKey)) ||
				StringUtils.isEmpty(row.getColumnValue(statusKey))) {
			throw new ZoomBillingException("Cnote, Status are mandatory fields.");
		}
		// getStatus returning null means the text matched no status, and such rows are rejected
		// here.
		BillingReadinessStatus status = BillingReadinessStatus.getStatus(row.getColumnValue(statusKey));
		if (status == null) {
			throw new ZoomBillingException("Invalid Status " + row.getColumnValue(statusKey));
		}
	}

	private BillingReadinessDto buildDto(Row row) {
		String cnote = row.getColumnValue(cnoteKey);
		// Status is parsed a second time here. It is non-null because validate has already run for
		// the same row.
		BillingReadinessStatus status = BillingReadinessStatus.getStatus(row.getColumnValue(statusKey));
		// Remarks is not checked and is passed through as read, even when empty or null.
		String remarks = row.getColumnValue(remarksKey);
		return BillingReadinessDto.builder()
				.cnote(cnote)
				.readinessStatus(status)
				.remarks(remarks)
				.build();
	}
}
