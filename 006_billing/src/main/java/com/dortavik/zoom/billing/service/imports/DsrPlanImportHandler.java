/*
 * Imports daily plan rows, one PlanDTO per row. preProcess reads every remaining row into memory
 * and checks all distinct client codes in one CmsServiceClient call. If that call reports an
 * error, preProcess logs it against every row and aborts the import. handleRow then takes the
 * service type from the current user context and checks the OU code against the location map. It
 * parses the strict dd/MM/yyyy date and six non-negative decimal columns, then saves the plan
 * through PlanService at once, so postProcess has nothing to do.
 */
package com.dortavik.zoom.billing.service.imports;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.entity.mongo.ImportLog;
import com.dortavik.finance.entity.mongo.ImportTemplate;
import com.dortavik.finance.enums.ImportType;
import com.dortavik.finance.service.ImportHandler;
import com.dortavik.finance.service.document.impl.DelimitedFileParser;
import com.dortavik.finance.service.document.impl.Row;
import com.dortavik.finance.service.imports.ErrorLogWriter;
import com.dortavik.finance.service.imports.ImportHandlerRegistry;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.PlanDTO;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.LocationService;
import com.dortavik.zoom.billing.service.PlanService;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.IteratorUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service("dsrPlanImportHandler")
public class DsrPlanImportHandler implements ImportHandler {
  
  private static final Logger log = LoggerFactory.getLogger(DsrPlanImportHandler.class);

  private static final String dateFormatter               = "dd/MM/yyyy";
  /**
   * The header names below must match the template's column names exactly, since each is passed to
   * getColumnValue as is.
   */
  private static final String dateColName                 = "Date(dd/mm/yyyy)";
  private static final String ouCodeColName               = "OU Code";
  private static final String clientCodeColName           = "Client Code";
  private static final String basicRevenueColName         = "Basic Revenue";
  private static final String vasRevenueColName           = "VAS Revenue";
  private static final String chargedWeightColName        = "Charged Weight";
  private static final String actualWeightColName         = "Actual Weight";
  private static final String basicYieldColName           = "Basic Yield";
  private static final String totalYieldColName           = "Total Yield";

  private final ImportHandlerRegistry        importJobService;
  private final PlanService                  planService;
  private final ApplicationContext           applicationContext;
  private final LocationService              locationService;
  private final CmsServiceClient             cmsServiceClient;

  @PostConstruct
  public void init() {
    importJobService.registerHandler(ImportType.ZOOM_DSR_PLAN,
        (ImportHandler) applicationContext.getBean("dsrPlanImportHandler"));
  }

  @Override
  public void handleRow(Row row, ImportTemplate template, String additionalParam) {
    
    ServiceType serviceType;
    try {
      // The business context's enum name must also be a ServiceType constant name; a missing
      // context or a name with no matching constant both end in the same exception.
      serviceType = ServiceType.valueOf(UserContext.current().getBusinessContext().name());
    } catch (Exception e) {
      throw new ZoomBillingException("Service Type cannot be null in User Context.");
    }
    // Only the OU code is checked per row; client codes were checked together in preProcess.
    validateRow(row);

    // Any failing column throws before the save call, so nothing is saved for that row.
    PlanDTO planDTO = PlanDTO.builder()
        .serviceType(serviceType)
        .ouCode(row.getColumnValue(ouCodeColName))
        .clientCode(row.getColumnValue(clientCodeColName))
        .date(parseDate(row.getColumnValue(dateColName)))
        .basicRevenue(getBigDecimalValueFromColumnName(row, basicRevenueColName))
        .vasRevenue(getBigDecimalValueFromColumnName(row, vasRevenueColName))
        .chargedWeight(getBigDecimalValueFromColumnName(row, chargedWeightColName))
        .actualWeight(getBigDecimalValueFromColumnName(row, actualWeightColName))
        .basicYield(getBigDecimalValueFromColumnName(row, basicYieldColName))
        .totalYield(getBigDecimalValueFromColumnName(row, totalYieldColName))
        .build();

    log.info("Saving Plan with Plan DTO : {}", planDTO);
    planService.save(planDTO);

  }

  private void validateRow(Row row) { validateOuCode(row); }

  private BigDecimal getBigDecimalValueFromColumnName(Row row, String columnName){
    BigDecimal bigDecimal;
    try {
      bigDecimal = new BigDecimal(row.getColumnValue(columnName));
      // Zero passes and only negatives fail, e.g. "-2" gives "Basic Revenue cannot be negative :
      // -2".
      if (BigDecimal.ZERO.compareTo(bigDecimal) > 0) {
        throw new ZoomBillingException(columnName + " cannot be negative : " + bigDecimal);
      }
    } catch (ZoomBillingException e) {
      // Rethrown as is, so the negative-value message is not replaced by the generic parse message
      // below.
      throw e;
    } catch (Exception e) {
      // Covers any other failure, such as NumberFormatException for text like "12a".
      throw new ZoomBillingException("Failed to parse " + columnName + " value: " + row.getColumnValue(columnName));
    }
    return bigDecimal;
  }

  /**
   * Nothing is buffered, because handleRow saves each plan as it goes.
   */
  @Override
  public void postProcess(ImportLog importLog) {
  }

  @Override
  public void preProcess(DelimitedFileParser.RowIterator iterator, ErrorLogWriter errorLogWriter,
                         String additionalParam) {
    // Drains the iterator, holding all remaining rows of the file in memory for the bulk check.
    List<Row> rowList = IteratorUtils.toList(iterator);

    validateClientCodes(rowList, errorLogWriter);
  }

  private void validateOuCode(Row row) {
    Set<String> ouCodes = locationService.fetchLocationMap().keySet();
    if (!ouCodes.contains(row.getColumnValue(ouCodeColName))) {
      throw new ZoomBillingException("Invaild OU Code: " + row.getColumnValue(ouCodeColName));
    }
  }

  private void validateClientCodes (List<Row> rows, ErrorLogWriter errorLogWriter) {
    // AtomicReference gives the forEach lambda below a flag it can change.
    AtomicReference<Boolean> failed = new AtomicReference<>(false);
    // Duplicate codes collapse in the set, and "OTHERS" is never sent for checking.
    Set<String> clientCodesToBeValidated = rows.stream()
            .map( row -> row.getColumnValue(clientCodeColName))
            .filter( clientCode -> !"OTHERS".equals(clientCode))
            .collect(Collectors.toSet());

    // A file whose rows all use "OTHERS" makes no remote call.
    if(!CollectionUtils.isEmpty(clientCodesToBeValidated)) {
      AtomicReference<String> errorMessage = new AtomicReference<>();
      try {
        // Only a ZoomBillingException becomes an error message; any other exception from the call
        // propagates out of preProcess.
        cmsServiceClient.validateClientCodes(new ArrayList<>(clientCodesToBeValidated));
      } catch (ZoomBillingException e) {
        errorMessage.set(e.getAppErrorMessage());
      }
      // When the call failed, the same message is written against every row, not only rows with an
      // unknown code, and the flag then makes preProcess throw.
      rows.forEach(row -> {
        if(errorMessage.get() != null) {
          errorLogWriter.writeToLog(row, errorMessage.get());
          failed.set(true);
        }
      });

      if(failed.get()) {
        throw new ZoomBillingException("Pre processing failed");
      }
    }
  }

  private Date parseDate(String dateString) {
    try {
      DateFormat formatter;
      // A new SimpleDateFormat is made per call because the class is not thread-safe. Parsing is
      // strict, so an out-of-range day or month fails, and so does text after a valid date.
      formatter = new SimpleDateFormat(dateFormatter);
      formatter.setLenient(false);
      // Starting at index 0, the position records how far parsing got, so the check below can tell
      // whether the whole string was read.
      ParsePosition position = new ParsePosition(0);
      Date date;
      date = formatter.parse(dateString, position);
      if (date == null || position.getIndex() != dateString.length()) {
        // A null result and a partial read both become ParseException, so the catch gives one
        // message for both.
        throw new ParseException(dateString, position.getErrorIndex());
      }
      return date;
    }
    catch (ParseException e) {
      throw new ZoomBillingException("Error in parsing date : " + dateString);
    }
  }

  @ConstructorProperties({"importJobService", "planService", "applicationContext", "locationService",
      "cmsServiceClient"})
  @Autowired
  public DsrPlanImportHandler(final ImportHandlerRegistry importJobService, final PlanService planService,
      final ApplicationContext applicationContext, final LocationService locationService,
      final CmsServiceClient cmsServiceClient) {
    this.importJobService = importJobService;
    this.planService = planService;
    this.applicationContext = applicationContext;
    this.locationService = locationService;
    this.cmsServiceClient = cmsServiceClient;
  }
}
