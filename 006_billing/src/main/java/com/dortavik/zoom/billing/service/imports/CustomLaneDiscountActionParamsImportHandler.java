/*
 * Turns each imported row into a lane custom action parameter. The parameter holds origin,
 * destination, discount type, value, the import's additionalParam as param id, and an
 * origin|destination|paramId hash. Rows are checked against the location map and the value rules,
 * then buffered in a per-thread list that is saved in batches of 1000. postProcess saves whatever
 * remains. preProcess must run on the same thread before any handleRow call, because handleRow
 * reads the list it sets.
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
import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;
import com.dortavik.zoom.billing.enums.Discount.DiscountActionType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.LaneCustomActionParamRepository;
import com.dortavik.zoom.billing.service.LocationService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service("customLaneDiscountActionParamsImportHandler")
public class CustomLaneDiscountActionParamsImportHandler
    implements ImportHandler {
  
  private static final Logger log =
      LoggerFactory.getLogger(CustomLaneDiscountActionParamsImportHandler.class);
  
  /**
   * Buffer size that triggers a save: with 2500 rows, saves happen after rows 1000 and 2000, and
   * postProcess saves the last 500.
   */
  private static final Integer persistBatch = 1000;
  
  @Autowired private LaneCustomActionParamRepository laneCustomActionParamRepository;
  
  @Autowired private ImportHandlerRegistry importJobService;
  
  @Autowired private ApplicationContext applicationContext;
  
  @Autowired private LocationService locationService;
  
  /**
   * Each thread gets its own buffer, created in preProcess and dropped in postProcess, so imports
   * running on different threads do not share rows.
   */
  ThreadLocal<List<LaneCustomActionParam>> paramsBatch = new ThreadLocal<>();
  
  /**
   * Wildcard accepted as origin or destination without a location lookup.
   */
  private static final String allLocations = "*";
  
  @PostConstruct
  public void init() {
    importJobService.registerHandler(ImportType.CUSTOM_LANE_DISCOUNT_ACTION_PARAM,
      (ImportHandler) applicationContext.getBean("customLaneDiscountActionParamsImportHandler"));
  }
  
  @Override
  public void handleRow(Row row, ImportTemplate importTemplate, String additionalParam) {
    
    LaneCustomActionParam laneCustomActionParam = new LaneCustomActionParam();
    
    laneCustomActionParam.setOrigin(row.getColumnValue("origin"));
    laneCustomActionParam.setDestination(row.getColumnValue("destination"));
    
    // The type must equal an enum constant name exactly, case included, so valueOf below cannot
    // fail; a lowercase or missing type ends here.
    if (! Arrays.stream(DiscountActionType.values()).anyMatch(type -> type.name().equals(row.getColumnValue("type")))) {
      throw new ZoomBillingException("Type can only be FLAT/PERCENT");
    }
    laneCustomActionParam.setType(DiscountActionType.valueOf(row.getColumnValue("type")));
    laneCustomActionParam.setValue(row.getColumnValue("value"));
    laneCustomActionParam.setParamId(additionalParam);
    // Type and value are not in the hash, so two rows with the same lane and param id get the same
    // hash.
    laneCustomActionParam.setHash(
        String.format("%s|%s|%s", laneCustomActionParam.getOrigin(),
          laneCustomActionParam.getDestination(), laneCustomActionParam.getParamId()));
    
    validate(laneCustomActionParam);
    
    // Only rows that passed validation reach the buffer; a row that throws is never saved.
    paramsBatch.get().add(laneCustomActionParam);
    
    if (paramsBatch.get().size() >= persistBatch) {
      laneCustomActionParamRepository.saveAll(paramsBatch.get());
      paramsBatch.get().clear();
    }
  }
  
  @Override
  public void preProcess(DelimitedFileParser.RowIterator rowIterator, ErrorLogWriter errorLogWriter,
      String additionalParam) {
    List<LaneCustomActionParam> laneCustomActionParams = new ArrayList<>(persistBatch);
    paramsBatch.set(laneCustomActionParams);
  }
  
  @Override
  public void postProcess(ImportLog importLog) {
    if (paramsBatch.get().size() > 0) {
      laneCustomActionParamRepository.saveAll(paramsBatch.get());
    }
    // Removing the value leaves no buffer on the thread once the import ends.
    paramsBatch.remove();
  }
  
  private void validate(LaneCustomActionParam laneCustomActionParam) {
    Set<String> validLocationCodes = locationService.fetchLocationMap().keySet();
    validateLocation(laneCustomActionParam.getOrigin(), validLocationCodes);
    validateLocation(laneCustomActionParam.getDestination(), validLocationCodes);
    
    // A compareTo result below 1 means the value is zero or negative, so 0 is rejected and 0.01
    // passes; text that is not a number makes the BigDecimal constructor throw
    // NumberFormatException instead.
    if (new BigDecimal(laneCustomActionParam.getValue()).compareTo(BigDecimal.ZERO) < 1) {
      throw new ZoomBillingException("Discount Value must be greater than 0");
    }
    
    if (DiscountActionType.PERCENT.equals(laneCustomActionParam.getType())) {
      // Percent values may reach 100 inclusive, so 100 passes and 100.5 fails; flat values have no
      // upper bound here.
      if (new BigDecimal(laneCustomActionParam.getValue()).compareTo(new BigDecimal(100)) > 0) {
        throw new ZoomBillingException("Invalid discount value for Percent Discount Type");
      }
    }
  }
  
  private void validateLocation(String location, Set<String> validLocationCodes) {
    if (! allLocations.equals(location) && ! validLocationCodes.contains(location)) {
      throw new ZoomBillingException("Invalid location code - ".concat(location));
    }
  }
}
