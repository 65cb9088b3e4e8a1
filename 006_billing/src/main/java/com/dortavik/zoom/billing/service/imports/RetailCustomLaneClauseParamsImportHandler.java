/*
 * Imports origin and destination lane pairs for a discount clause parameter taken from the import
 * caption. The caller must call preProcess, then handleRow for each row, then postProcess on the
 * same thread, because rows build up in a per-thread batch. Each row is checked against known
 * location codes before it is added. The batch is saved at 1000 rows and once more at the end.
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
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.LaneCustomParam;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.retailspotdiscount.LaneCustomParamRepository;
import com.dortavik.zoom.billing.service.LocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import lombok.AllArgsConstructor;
import lombok.val;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service("retailCustomLaneClauseParamsImportHandler")
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class RetailCustomLaneClauseParamsImportHandler implements ImportHandler {

  private static final Logger log = LoggerFactory
      .getLogger(RetailCustomLaneClauseParamsImportHandler.class);

  /**
   * Batch size. It also sets the starting capacity of the list created in preProcess.
   */
  private static final Integer persistBatch = 1000;
  private final LocationService locationService;
  private final ApplicationContext applicationContext;
  private final ImportHandlerRegistry importJobService;
  private final LaneCustomParamRepository laneCustomParamRepository;
  /**
   * Null on a thread until preProcess runs, so handleRow or postProcess called first throw
   * NullPointerException.
   */
  private final ThreadLocal<List<LaneCustomParam>> paramsBatch = new ThreadLocal<>();
  private static final String allLocations = "*";

  @PostConstruct
  public void init() {
    importJobService.registerHandler(ImportType.RETAIL_CUSTOM_LANE_DISCOUNT_CLAUSE_PARAM,
        (ImportHandler) applicationContext
            .getBean("retailCustomLaneClauseParamsImportHandler"));
  }

  @Override
  public void handleRow(Row row, ImportTemplate importTemplate, String additionalCaption) {
    val laneCustomClauseParam = new LaneCustomParam();
    laneCustomClauseParam.setOrigin(row.getColumnValue("origin"));
    laneCustomClauseParam.setDestination(row.getColumnValue("destination"));
    // The whole caption becomes the param id. The caption is not split here.
    laneCustomClauseParam.setParamId(additionalCaption);
    // Builds the key origin|destination|paramId, for example "DEL|*|C7" for a wildcard
    // destination.
    laneCustomClauseParam.setHash(String
        .format("%s|%s|%s", laneCustomClauseParam.getOrigin(), laneCustomClauseParam.getDestination(),
            laneCustomClauseParam.getParamId()));
    // Checking before adding keeps a rejected row out of the batch, so it is never saved.
    validate(laneCustomClauseParam);
    paramsBatch.get().add(laneCustomClauseParam);

    // At 1000 rows the batch is saved and cleared, so memory stays bounded during a large import.
    if (paramsBatch.get().size() >= persistBatch) {
      laneCustomParamRepository.saveAll(paramsBatch.get());
      paramsBatch.get().clear();
    }
  }

  @Override
  public void preProcess(DelimitedFileParser.RowIterator rowIterator, ErrorLogWriter errorLogWriter,
      String additionalCaption) {
    val laneCustomClauseParams = new ArrayList<LaneCustomParam>(persistBatch);
    paramsBatch.set(laneCustomClauseParams);
  }

  @Override
  public void postProcess(ImportLog importLog) {
    // Saves the rows left over from the last partial batch, then removes the thread's list so a
    // reused thread starts empty.
    if (paramsBatch.get().size() > 0) {
      laneCustomParamRepository.saveAll(paramsBatch.get());
    }
    paramsBatch.remove();
  }

  /**
   * Checks only the locations, fetching the location map again for each row.
   */
  private void validate(LaneCustomParam laneCustomClauseParam) {
    final Set<String> locationCodes = locationService.fetchLocationMap().keySet();
    validateLocation(laneCustomClauseParam.getOrigin(), locationCodes);
    validateLocation(laneCustomClauseParam.getDestination(), locationCodes);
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
