/*
 * Import handler for ZOOM_CUSTOM_CLIENT_FIELDS files that writes client-defined custom field
 * values onto existing consignment books. handleRow checks the clientcode and cnote columns
 * against the template, loads the book and calls updateCustomFields through the Spring bean.
 * updateCustomFields requires a matching client code, a status of UNBILLED, EXCLUDED or
 * DATA_MISSING, and a business context. It fills only the fields already recorded for the book,
 * taking values from non-blank "client-"-prefixed columns, validates them against the client's
 * definitions and saves them. It then may recompute the client address, runs the data-missing
 * check and saves the book.
 */
package com.dortavik.zoom.billing.service.imports;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.service.ImportHandler;
import com.dortavik.finance.service.document.impl.DelimitedFileParser;
import com.dortavik.finance.service.document.impl.Row;
import com.dortavik.finance.service.imports.ErrorLogWriter;
import com.dortavik.finance.service.imports.ImportHandlerRegistry;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.zoom.billing.entity.mongo.CustomFieldDefinition;
import com.dortavik.zoom.billing.entity.mysql.ClientCustomFieldDetail;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CustomFieldInputType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.ClientAddressHashService;
import com.dortavik.zoom.billing.service.ClientCustomFieldDetailService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.CustomFieldDefinitionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("customClientFieldsImportHandler")
public class CustomClientFieldsImportHandler implements ImportHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(CustomClientFieldsImportHandler.class);

	/**
	 * The keys are already lower-case, matching the lower-cased, removeNonWordChars-normalised
	 * template column names they are looked up with.
	 */
	private static final String clientCodeKey = "clientcode";
	private static final String cnoteKey = "cnote";
	/**
	 * This prefix is joined to each custom field name, and the result is normalised the same way
	 * as template column names to find that field's column.
	 */
	private static final String clientField = "client-";
	/**
	 * DATE-typed values are read as day/month/four-digit year.
	 */
	private static final String dateFormat = "dd/MM/yyyy";


	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	private ConsignmentBookService consignmentBookService;

	@Autowired
	private ImportHandlerRegistry importJobService;

	@Autowired
	private ImportCsvService importCsvService;

	@Autowired
	private ClientCustomFieldDetailService clientCustomFieldDetailService;

	@Autowired
	private ClientAddressHashService clientAddressHashService;

	@Autowired
	private CustomFieldDefinitionService customFieldDefinitionService;

	@PostConstruct
	public void init() {
		importJobService
				.registerHandler(ImportType.ZOOM_CUSTOM_CLIENT_FIELDS, (ImportHandler) applicationContext.getBean("customClientFieldsImportHandler"));
	}


	@Override
	public void postProcess(ImportLog importLog) {
	}

	@Transactional
	@Override
	public void handleRow(Row row, ImportTemplate importTemplate, String configuration) {
		// The column map is rebuilt for every row. Collectors.toMap throws IllegalStateException
		// if two template columns normalise to the same key.
		Map<String, ImportTemplate.ImportColumn> importColumnsMap = importTemplate.getColumns().stream()
				.collect(Collectors.toMap(x -> StringUtils.removeNonWordChars(x.getName()).toLowerCase(), Function.identity()));
		validateRequiredColumns(row, importColumnsMap);
		String cnote = row.getColumnValue(cnoteKey);
		String clientCode = row.getColumnValue(clientCodeKey);
		ConsignmentBook consignmentBook = consignmentBookService.getByCnote(cnote, false);
		// A missing book fails the row. Otherwise the update is called on the bean fetched from
		// the application context rather than on this, so annotations such as @Locks on
		// updateCustomFields can take effect, which a direct self-call would skip.
		if (consignmentBook == null) {
			throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "ConsignmentBook with cnote ["
					+ row.getColumnValue(cnoteKey) + "] not found in system");
		}
		((CustomClientFieldsImportHandler) applicationContext.getBean("customClientFieldsImportHandler"))
				.updateCustomFields(consignmentBook, clientCode, row);
	}

	@Override
	public void preProcess(DelimitedFileParser.RowIterator iterator, ErrorLogWriter errorLogWriter, String additionalContexts) {

	}

	/**
	 * The lock key is the book's id, not its cnote.
	 */
	@Locks({@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0].id}")})
	public void updateCustomFields(ConsignmentBook consignmentBook, String clientCode, Row row) {
		// The comparison is exact and case-sensitive. A blank client code allowed by the template
		// still fails here unless the book's code matches it.
		if (!consignmentBook.getClientCode().equals(clientCode)) {
			throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "Client Code in file " + clientCode + " did not " +
					"match client Code of consignment book: " + consignmentBook.getClientCode());
		}
		if (!CnBookStatus.UNBILLED.equals(consignmentBook.getCnBookStatus()) && !CnBookStatus.EXCLUDED.equals(consignmentBook.getCnBookStatus()) &&
				!CnBookStatus.DATA_MISSING.equals(consignmentBook.getCnBookStatus())) {
			throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "ConsignmentBook status should only be UNBILLED/EXCLUDED/DATA_MISSING to update custom fields, cnbook id : " + row.getColumnValue(cnoteKey));
		}
		// This is checked before any field is written, because the address step below calls name()
		// on the business context.
		if (UserContext.current().getBusinessContext() == null) {
			throw new ZoomBillingException(400, "Business Context cannot be null");
		}
		List<ClientCustomFieldDetail> clientCustomFieldDetails = clientCustomFieldDetailService.getByCnBookId(consignmentBook.getId());
		// Field names must be unique per book, otherwise toMap throws IllegalStateException.
		Map<String, ClientCustomFieldDetail> clientDetailMap = clientCustomFieldDetails.stream().collect(Collectors.toMap(
				ClientCustomFieldDetail::getFieldName, Function.identity()
		));
		// The loop is driven by details the book already has. A file column for a field with no
		// existing detail is ignored, and no new details are created.
		Set<String> clientFieldNames = clientDetailMap.keySet();
		List<ClientCustomFieldDetail> toBeSaved = new ArrayList<>();
		Map<String, CustomFieldDefinition.FieldValidation> clientValidationMap = customFieldDefinitionService.getValidations(consignmentBook.getClientCode());
		for (String clientFieldName : clientFieldNames) {
			String fieldValue = row.getColumnValue(StringUtils.removeNonWordChars(clientField + clientFieldName).toLowerCase());
			// A blank cell leaves the stored value unchanged, so an import cannot clear a field.
			if (!StringUtils.isBlank(fieldValue)) {
				handleFieldUpdate(clientValidationMap, clientDetailMap, clientFieldName, fieldValue);
				toBeSaved.add(clientDetailMap.get(clientFieldName));
			}
		}
		// When no cell had a value, saveAll is called with an empty list.
		clientCustomFieldDetailService.saveAll(toBeSaved);
		// The client address is recomputed only under the ZOOM_CORPORATE or DORTAVIK_AIR business
		// context.
		if (ServiceType.ZOOM_CORPORATE.name().equals(UserContext.current().getBusinessContext().name())
				|| ServiceType.DORTAVIK_AIR.name().equals(UserContext.current().getBusinessContext().name())) {
			clientAddressHashService.setClientAddress(consignmentBook);
		}
		// This runs after the custom fields are written and before the book is saved, so any
		// change it makes to the book is persisted by the save that follows.
		consignmentBookService.checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));
		consignmentBookService.save(consignmentBook);
	}

	private void handleFieldUpdate(Map<String, CustomFieldDefinition.FieldValidation> clientValidationMap, Map<String, ClientCustomFieldDetail> clientDetailMap,
								   String fieldName, String fieldValue) {
		// The value returned by validate replaces the raw text, so DATE fields are stored as epoch
		// milliseconds and not as typed.
		fieldValue = validate(clientValidationMap, fieldName, fieldValue);
		clientDetailMap.get(fieldName).setFieldValue(fieldValue);
	}

	private String validate(Map<String, CustomFieldDefinition.FieldValidation> validationMap, String fieldName, String fieldValue) {
		CustomFieldDefinition.FieldValidation validation = validationMap.get(fieldName);
		customFieldDefinitionService.validate(validation, fieldValue, true);
		if (CustomFieldInputType.DATE.equals(validation.getInputType())) {
			DateTimeFormatter formatter = DateTimeFormat.forPattern(dateFormat);
			// Joda parses in its default time zone, giving midnight of that day as a millisecond
			// string. Text that does not fit the pattern makes parseDateTime throw
			// IllegalArgumentException.
			return String.valueOf(formatter.parseDateTime(fieldValue).getMillis());
		}
		return fieldValue;
	}

	/**
	 * A field fails only when its cell is blank and the template marks that column required. The
	 * lookup key is normalised the same way as the map's keys.
	 */
	private void validateRequiredColumns(Row row, Map<String, ImportTemplate.ImportColumn> importColumnsMap) {
		if (StringUtils.isBlank(row.getColumnValue(StringUtils.removeNonWordChars(clientCodeKey).toLowerCase())) &&
				importColumnsMap.get(StringUtils.removeNonWordChars(clientCodeKey).toLowerCase()).isRequired()) {
			throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "Missing required field [" + clientCodeKey + "]");
		}
		if (StringUtils.isBlank(row.getColumnValue(StringUtils.removeNonWordChars(cnoteKey).toLowerCase())) &&
				importColumnsMap.get(StringUtils.removeNonWordChars(cnoteKey).toLowerCase()).isRequired()) {
			throw new ZoomBillingException(ResponseStatus.BAD_REQUEST.getErrorCode(), "Missing required field [" + cnoteKey + "]");
		}
	}
}
