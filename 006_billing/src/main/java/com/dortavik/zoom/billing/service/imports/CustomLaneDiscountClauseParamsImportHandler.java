/*
 * Turns each imported row into a lane custom clause parameter with origin, destination, the
 * import's additionalParam as param id, and a hash such as "A|B|P1". Each row's two locations must
 * be a known location code or "*", or the row throws before it is buffered. Valid rows collect in
 * a per-thread list created by preProcess, which must run first on the same thread. The list is
 * saved whenever it reaches 1000 entries, and postProcess saves any remainder and clears the
 * thread's list. At startup the bean registers itself under the custom lane discount clause param
 * import type.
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
import com.dortavik.zoom.billing.entity.mongo.LaneCustomClauseParam;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mongo.LaneCustomClauseParamRepository;
import com.dortavik.zoom.billing.service.LocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Saves lane custom parameters for lane discount clause
 */
@Service("customLaneDiscountClauseParamsImportHandler")
public class CustomLaneDiscountClauseParamsImportHandler implements ImportHandler {
    private static final Logger log = LoggerFactory.getLogger(CustomLaneDiscountClauseParamsImportHandler.class);

    /**
     * Save threshold: 1001 rows give one saveAll of 1000 in handleRow and one of a single row in
     * postProcess.
     */
    private static final Integer persistBatch = 1000;

    @Autowired
    private LaneCustomClauseParamRepository laneCustomClauseParamRepository;

    @Autowired
    private ImportHandlerRegistry importJobService;

    @Autowired private ApplicationContext applicationContext;

    @Autowired private LocationService locationService;

    /**
     * Buffer per thread, so the singleton handler keeps separate rows for imports on different
     * threads.
     */
    private final ThreadLocal<List<LaneCustomClauseParam>> paramsBatch = new ThreadLocal<>();

    private static final String allLocations = "*";

    @PostConstruct
    public void init() {
        importJobService.registerHandler(ImportType.CUSTOM_LANE_DISCOUNT_CLAUSE_PARAM,
                (ImportHandler) applicationContext.getBean("customLaneDiscountClauseParamsImportHandler"));
    }

    @Override
    public void handleRow(Row row, ImportTemplate importTemplate, String additionalParam) {

        LaneCustomClauseParam laneCustomClauseParam = new LaneCustomClauseParam();

        laneCustomClauseParam.setOrigin(row.getColumnValue("origin"));
        laneCustomClauseParam.setDestination(row.getColumnValue("destination"));
        laneCustomClauseParam.setParamId(additionalParam);
        laneCustomClauseParam.setHash(String.format("%s|%s|%s", laneCustomClauseParam.getOrigin(),
                laneCustomClauseParam.getDestination(), laneCustomClauseParam.getParamId()));

        validate(laneCustomClauseParam);

        paramsBatch.get().add(laneCustomClauseParam);

        if (paramsBatch.get().size() >= persistBatch) {
            laneCustomClauseParamRepository.saveAll(paramsBatch.get());
            // Clearing in place keeps the same list set on the thread for the rows that follow.
            paramsBatch.get().clear();
        }
    }

    @Override
    public void preProcess(DelimitedFileParser.RowIterator rowIterator, ErrorLogWriter errorLogWriter,
                           String additionalParam) {
        List<LaneCustomClauseParam> laneCustomClauseParams = new ArrayList<>(persistBatch);
        paramsBatch.set(laneCustomClauseParams);
    }

    @Override
    public void postProcess(ImportLog importLog) {
        // An empty remainder, as after exactly 1000 rows already flushed in handleRow, causes no
        // save.
        if (paramsBatch.get().size() > 0) {
            laneCustomClauseParamRepository.saveAll(paramsBatch.get());
        }
        paramsBatch.remove();
    }

    private void validate(LaneCustomClauseParam laneCustomClauseParam) {
        // The location map is fetched once per row and shared by both checks.
        Set<String> locationCodes = locationService.fetchLocationMap().keySet();
        validateLocation(laneCustomClauseParam.getOrigin(), locationCodes);
        validateLocation(laneCustomClauseParam.getDestination(), locationCodes);
    }

    private void validateLocation(String location, Set<String> validLocationCodes) {
        // "*" skips the lookup; any other value must be a key of the location map.
        if (! allLocations.equals(location) && ! validLocationCodes.contains(location)) {
            throw new ZoomBillingException("Invalid location code - ".concat(location));
        }
    }
}
