/*
 * Imports per-lane discount action parameters: origin, destination, a FLAT or PERCENT type and a
 * value. The caller must call preProcess, then handleRow for each row, then postProcess on the
 * same thread, because rows build up in a per-thread batch. preProcess also loads an optional
 * per-thread cap on flat discounts from a dynamic property. handleRow checks each row before
 * adding it and saves the batch whenever it reaches 1000 rows. postProcess saves what is left and
 * clears the batch.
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
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.LaneCustomParam;
import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.retailspotdiscount.LaneCustomParamRepository;
import com.dortavik.zoom.billing.service.DynamicPropertyService;
import com.dortavik.zoom.billing.service.LocationService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;
import lombok.val;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service("retailCustomLaneActionParamsImportHandler")
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class RetailCustomLaneActionParamsImportHandler implements ImportHandler {

  private static final Logger log = LoggerFactory
      .getLogger(RetailCustomLaneActionParamsImportHandler.class);

  /**
   * Batch size. It also sets the starting capacity of the list created in preProcess.
   */
  private static final Integer persistBatch = 1000;
  private final LocationService locationService;
  private final ApplicationContext applicationContext;
  private final ImportHandlerRegistry importJobService;
  private final LaneCustomParamRepository laneCustomParamRepository;
  private final DynamicPropertyService dynamicPropertyService;
  /**
   * Holds one list per import thread. It is null until preProcess runs, so handleRow or
   * postProcess without preProcess throw NullPointerException.
   */
  ThreadLocal<List<LaneCustomParam>> paramsBatch = new ThreadLocal<>();
  /**
   * Wildcard location that passes the location check without a lookup.
   */
  private static final String allLocations = "*";
  /**
   * Flat-discount cap for the import on this thread. A null value means no cap.
   */
  private static final ThreadLocal<BigDecimal> MAX_FLAT_DISCOUNT = new ThreadLocal<>();

  @PostConstruct
  public void init() {
    importJobService.registerHandler(ImportType.RETAIL_CUSTOM_LANE_DISCOUNT_ACTION_PARAM,
        (ImportHandler) applicationContext
            .getBean("retailCustomLaneActionParamsImportHandler"));
  }

  @Override
  public void handleRow(Row row, ImportTemplate importTemplate, String additionalCaption) {
    val laneCustomParam = new LaneCustomParam();
    laneCustomParam.setOrigin(row.getColumnValue("origin"));
    laneCustomParam.setDestination(row.getColumnValue("destination"));
    // Matching by name first turns an unknown or missing type into a domain error instead of
    // valueOf's IllegalArgumentException.
    if (Arrays.stream(DiscountActionType.values())
        .anyMatch(type -> type.name().equals(row.getColumnValue("type")))) {
      laneCustomParam.setType(DiscountActionType.valueOf(row.getColumnValue("type")));
      laneCustomParam.setValue(row.getColumnValue("value"));
    } else {
      throw new ZoomBillingException("Type can only be FLAT/PERCENT");
    }
    // The caption holds pipe-separated parts, and only the first part is the param id. For
    // "P1|RETAIL" the param id is "P1".
    laneCustomParam.setParamId(additionalCaption.split("\\|")[0]);
    // Builds the key origin|destination|paramId, for example "DEL|BOM|P1".
    laneCustomParam.setHash(String
        .format("%s|%s|%s", laneCustomParam.getOrigin(), laneCustomParam.getDestination(),
            laneCustomParam.getParamId()));
    // Checking before adding keeps rejected rows out of the batch.
    validate(laneCustomParam);
    paramsBatch.get().add(laneCustomParam);

    // At 1000 rows the batch is saved and cleared, so memory stays bounded during a large import.
    if (paramsBatch.get().size() >= persistBatch) {
      laneCustomParamRepository.saveAll(paramsBatch.get());
      paramsBatch.get().clear();
    }
  }

  @Override
  public void preProcess(DelimitedFileParser.RowIterator rowIterator, ErrorLogWriter errorLogWriter,
      String additionalCaption) {
    val laneCustomActionParams = new ArrayList<LaneCustomParam>(persistBatch);
    paramsBatch.set(laneCustomActionParams);
    // The second caption part selects which flat-discount cap to read. A caption with no pipe
    // throws ArrayIndexOutOfBoundsException here.
    final String discountType = additionalCaption.split("\\|")[1];
    // Reset before the lookup, so a cap left by an earlier import on a reused thread does not
    // carry over.
    MAX_FLAT_DISCOUNT.set(null);
    final DynamicProperty dynamicProperty = dynamicPropertyService
        .getProperty(DynamicPropertyType.RETAIL_DISCOUNT_MAX_FLAT, discountType, null);
    if (Objects.nonNull(dynamicProperty) && StringUtils
        .isNotBlank(dynamicProperty.getValue())) {
      try {
        MAX_FLAT_DISCOUNT.set(new BigDecimal(dynamicProperty.getValue()));
      } catch (Exception ignored) {
        log.error("Invalid Property Value {}", dynamicProperty.getValue());
      }
    }
  }

  @Override
  public void postProcess(ImportLog importLog) {
    // Saves the rows left over from the last partial batch, then removes the thread's list.
    if (paramsBatch.get().size() > 0) {
      laneCustomParamRepository.saveAll(paramsBatch.get());
    }
    paramsBatch.remove();
  }

  private void validate(LaneCustomParam laneCustomActionParam) {
    // Fetches the location map again for each row.
    final Set<String> validLocationCodes = locationService.fetchLocationMap().keySet();
    validateLocation(laneCustomActionParam.getOrigin(), validLocationCodes);
    validateLocation(laneCustomActionParam.getDestination(), validLocationCodes);

    // compareTo(ZERO) < 1 means the value must be strictly positive, so "0" and "-2" are rejected.
    // A non-numeric value throws NumberFormatException here.
    if (new BigDecimal(laneCustomActionParam.getValue()).compareTo(BigDecimal.ZERO) < 1) {
      throw new ZoomBillingException("Discount Value must be greater than 0");
    }

    // A percent value may go up to 100 inclusive: 100 passes and 100.01 fails.
    if (DiscountActionType.PERCENT.equals(laneCustomActionParam.getType())
        && new BigDecimal(laneCustomActionParam.getValue())
        .compareTo(new BigDecimal(100)) > 0) {
      throw new ZoomBillingException("Invalid discount value for Percent Discount Type");
    }

    // Applies only to FLAT rows and only when preProcess found a valid cap. With a cap of 500, a
    // value of 500 passes and 501 fails.
    if (Objects.nonNull(MAX_FLAT_DISCOUNT.get()) && DiscountActionType.FLAT
        .equals(laneCustomActionParam.getType())
        && new BigDecimal(laneCustomActionParam.getValue())
        .compareTo(MAX_FLAT_DISCOUNT.get()) > 0) {
      throw new ZoomBillingException("Discount value greater than max amount " +
          MAX_FLAT_DISCOUNT.get());
    }

  }

  /**
   * Accepts "*" or any key of the location map. Any other code rejects the row and names the code
   * in the message.
   */
  private void validateLocation(String location, Set<String> validLocationCodes) {
    if (!allLocations.equals(location) && !validLocationCodes.contains(location)) {
      throw new ZoomBillingException("Invalid location code - ".concat(location));
    }
  }
}
