package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.finance.constants.EntityType;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.zoom.billing.dao.ConsignmentBookDao;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookingTimestampRangeDTO;
import com.dortavik.zoom.billing.dto.ConsignmentChargedWeightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountLogDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentBookRepository;
import com.dortavik.zoom.billing.repository.mysql.EntityActionLedgerLocalRepository;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.BatchDiscountService;
import com.dortavik.zoom.billing.service.ClientDiscountTransactionalService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DieselRateService;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.InfrastructureDevelopmentService;
import com.dortavik.zoom.billing.service.LocationService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.Constants;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

    @Autowired
    private BasicFreightService basicFreightService;

    @Autowired
    private FuelSurchargeService fuelSurchargeService;

    @Autowired
    private InfrastructureDevelopmentService infrastructureDevelopmentService;

    @Autowired
    private BDSurchargeService bdSurchargeService;

    @Autowired
    private LocationService locationService;

    @Autowired
    private ConsignmentBookRepository consignmentBookRepository;

    @Autowired
    private ConverterService converterService;

    @Autowired
    private ConsignmentBookDao consignmentBookDao;

    @Autowired
    private DieselRateService dieselRateService;

    @Autowired
    private ConsignmentDiscountLogService consignmentDiscountLogService;

    @Autowired
    private EntityActionLedgerLocalRepository entityActionLedgerLocalRepository;

    @Autowired
    private BatchDiscountService batchDiscountService;

    @Autowired
    private ClientDiscountTransactionalService clientDiscountTransactionalService;

    /**
     * Builds the charge map used for FSC, with every key always present. A missing optional charge
     * DTO or a null total becomes zero.
     */
    @Override
    public Map<String, BigDecimal> createChargeMapForFsc(ConsignmentBookDTO cnBookDTO) {
        Map<String, BigDecimal> chargeMap = new HashMap<>();
        // The basic freight, appointment delivery, COD/DOD, FOD, FOV and green tax DTOs are
        // dereferenced directly, so they must be non-null. Only their totals may be null.
        chargeMap.put("BASIC_FREIGHT", getNonNullValue(cnBookDTO.getBasicFreightDTO().getTotal()));
        chargeMap.put("APPOINTMENT_DELIVERY",
            getNonNullValue(cnBookDTO.getAppointmentDeliveryDTO().getTotal()));
        chargeMap.put("COD_DOD", getNonNullValue(cnBookDTO.getCodDodDTO().getTotal()));
        chargeMap.put("FOD", getNonNullValue(cnBookDTO.getFodDTO().getTotal()));
        chargeMap.put("FOV", getNonNullValue(cnBookDTO.getFovDTO().getTotal()));
        chargeMap.put("GREEN_TAX", getNonNullValue(cnBookDTO.getGreenTaxDTO().getTotal()));
        chargeMap.put("HANDLING_CHARGE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getHandlingChargesDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("HARD_COPY_CHARGE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getHardCopyPodDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("MALL_DELIVERY",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getMallDeliveryDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("ODA", getNonNullValue(Optional.ofNullable(cnBookDTO.getOdaDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("PROCESSING_CHARGE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getProcessingChargesDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("SUNDAY_DELIVERY",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getSundayDeliveryDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("CANTEEN_DELIVERY",
            getNonNullValue(Optional.ofNullable(cnBookDTO.getCanteenDeliveryDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("DACC", getNonNullValue(Optional.ofNullable(cnBookDTO.getDaccDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("DEMURRAGE_CHARGE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getDemurrageDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)));
        chargeMap.put("METRO_CONGESTION",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getMetroCongestionDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)
                ));
        chargeMap.put("HARD_REGION_VAYU",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getHardRegionVayuChargeDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)
                ));
        chargeMap.put("SPECIAL_ZONE",
                getNonNullValue(Optional.ofNullable(cnBookDTO.getSpecialZoneChargeDTO())
                        .map(AbstractConsignmentChargeDTO::getTotal)
                        .orElse(BigDecimal.ZERO)
                ));
        chargeMap.put("INFRASTRUCTURE_DEVELOPMENT",
            getNonNullValue(cnBookDTO.getInfrastructureDevelopmentChargeDTO() != null
            ? cnBookDTO.getInfrastructureDevelopmentChargeDTO().getTotal()
            : BigDecimal.ZERO));
        // TOTAL_FREIGHT holds the consignment's total charges, not a sum of the entries above.
        chargeMap.put("TOTAL_FREIGHT", getNonNullValue(cnBookDTO.getTotalCharges()));
        chargeMap.put("SEZ_DELIVERY", getNonNullValue(Optional.ofNullable(cnBookDTO.getSezDeliveryDTO())
          .map(AbstractConsignmentChargeDTO::getTotal)
          .orElse(BigDecimal.ZERO)
        ));
        chargeMap.put("DELIVERY_REATTEMPT", getNonNullValue(Optional.ofNullable(cnBookDTO.getDeliveryReattemptDTO())
          .map(AbstractConsignmentChargeDTO::getTotal)
          .orElse(BigDecimal.ZERO)
        ));
        chargeMap.put("GOVERNMENT_COMPOUND_DELIVERY", getNonNullValue(Optional.ofNullable(cnBookDTO.getGovernmentCompoundDeliveryDTO())
          .map(AbstractConsignmentChargeDTO::getTotal)
          .orElse(BigDecimal.ZERO)));
        chargeMap.put("RAILWAY_DELIVERY", getNonNullValue(Optional.ofNullable(cnBookDTO.getRailwayDeliveryDTO())
          .map(AbstractConsignmentChargeDTO::getTotal)
          .orElse(BigDecimal.ZERO)));

        chargeMap.put("HIGHER_FLOOR", getNonNullValue(Optional.ofNullable(cnBookDTO.getHigherFloorDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("LIQUID_HANDLING", getNonNullValue(Optional.ofNullable(cnBookDTO.getLiquidHandlingDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("HAZARDOUS_HANDLING", getNonNullValue(Optional.ofNullable(cnBookDTO.getHazardousHandlingDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(BigDecimal.ZERO)));
        chargeMap.put("UWM_CHARGE",
            CommonUtils.getChargeTotalOrZero(cnBookDTO.getUnionWaraiMathadiChargeDTO()));
        chargeMap.put("DEDICATED_VEHICLE",
                CommonUtils.getChargeTotalOrZero(cnBookDTO.getDedicatedVehicleChargeDTO()));
        chargeMap.put("MHE_CHARGE",
                CommonUtils.getChargeTotalOrZero(cnBookDTO.getMaterialHandlingEquipmentChargeDTO()));
        return chargeMap;
    }

    @Override
    public List<BusinessDevelopmentSurcharge> getBDSurchargeFromCnBookIdIn(List<Long> cnBookIds) {
        return bdSurchargeService.getByCnBookIdIn(cnBookIds);
    }

    @Override
    public List<InfrastructureDevelopmentCharge> getInfrastructureDevelopmentChargeFromCnBookIdIn(List<Long> cnBookIds) {
        return infrastructureDevelopmentService.getByCnBookIdIn(cnBookIds);
    }

    @Override
    public List<ConsignmentDTO> getConsignmentDTOs(List<Long> cnBookIds, List<String> cnotes) {
        List<ConsignmentBookDTO> consignmentBookDTOs;
        // Cnotes take precedence, and cnBookIds are ignored whenever any cnote is given. Duplicate
        // cnotes are dropped through the set.
        if (CollectionUtils.isNotEmpty(cnotes)) {
            log.info("Request received to fetch ConsignmentDTOs for {}", cnotes);
            consignmentBookDTOs = getDTOByCnotes(Sets.newHashSet(cnotes));
        } else if (CollectionUtils.isNotEmpty(cnBookIds)) {
            log.info("Request received to fetch ConsignmentDTOs for {}", cnBookIds);
            consignmentBookDTOs = getGraphDTOByIds(cnBookIds, false);
        } else {
            // When both inputs are empty or null, an empty list is returned without querying.
            return new ArrayList<>();
        }
        return consignmentBookDTOs.stream()
            .map(cnBookDto -> converterService.cnBookDTOToCnDTO(cnBookDto))
            .collect(Collectors.toList());
    }

    @Override
    public List<FuelSurcharge> getFuelSurchargeFromCnBookIdIn(List<Long> cnBookIds) {
        return fuelSurchargeService.getByCnBookIdIn(cnBookIds);
    }

    @Override
    public List<BasicFreightDTO> getBasicFreightDTOFromCnBookIdIn(List<Long> cnBookIds) {
        return basicFreightService.getDtoByCnBookIdIn(cnBookIds);
    }

    /**
     * Maps null to zero so every map entry is non-null.
     */
    private BigDecimal getNonNullValue(BigDecimal value) {
        return value != null ? value : BigDecimal.ZERO;
    }

    @Override
    public void resetClientAddress(String clientCode, String serviceType) {
        // BILLED and BILLING_IN_PROGRESS consignments are deliberately left out, so their
        // addresses are not reset.
        List<CnBookStatus> statuses = new ArrayList<>();
        statuses.add(CnBookStatus.REJECTED);
        statuses.add(CnBookStatus.EXCLUDED);
        statuses.add(CnBookStatus.UNBILLED);
        statuses.add(CnBookStatus.DATA_MISSING);
        // ServiceType.valueOf throws IllegalArgumentException for a name that is not an enum
        // constant, before anything is updated.
        consignmentBookDao.resetClientAddress(clientCode, statuses, ServiceType.valueOf(serviceType));
        // For corporate and air clients, after the address reset, NORMAL cnotes still UNBILLED are
        // moved to DATA_MISSING. The order matters because the reset must happen before the status
        // change.
        if (ServiceType.ZOOM_CORPORATE.name().equals(serviceType) || ServiceType.DORTAVIK_AIR.name().equals(serviceType)) {
            consignmentBookDao.updateStatusToWhereStatusIn(clientCode, ServiceType.valueOf(serviceType),
                    CnBookStatus.DATA_MISSING, Collections.singletonList(CnBookStatus.UNBILLED), CnoteType.NORMAL);
        }
    }

    @Override
    public LocationDTO getLocation(String ouCode) {
        // Returns null when the ouCode is not in the location map.
        return locationService.fetchLocationMap().get(ouCode);
    }

    @Override
    @Transactional
    public BigDecimal getBatchRevenue(
        String client,
        ServiceType serviceType,
        Long lastExecutionTimestamp,
        Long currentExecutionTimestamp) {
        return consignmentBookDao.calculateBatchRevenue(client, serviceType, lastExecutionTimestamp, currentExecutionTimestamp);
    }

    @Override
    @Transactional
    public BigDecimal getBatchChargedWeight(
        String client,
        ServiceType serviceType,
        Long lastExecutionTimestamp,
        Long currentExecutionTimestamp) {
        return consignmentBookDao.calculateBatchChargedWeight(client, serviceType, lastExecutionTimestamp, currentExecutionTimestamp);
    }

    @Override
    @Transactional
    public BigDecimal getBatchBasicFreight(
        String client,
        ServiceType serviceType,
        Long lastExecutionTimestamp,
        Long currentExecutionTimestamp) {
        return consignmentBookDao.calculateBatchBasicFreight(client, serviceType, lastExecutionTimestamp, currentExecutionTimestamp);
    }

    /**
     * Includes every listed status, so billed, stale and excluded NORMAL cnotes are all returned.
     * Statuses are passed by name.
     */
    @Override
    public List<String> getNormalCnotesWithBookingTimeBetween(String clientCode, ServiceType serviceType, Long fromTime, Long toTime) {
        return consignmentBookRepository.findCnotesByClientCodeAndServiceTypeAndCnoteTypeAndCnBookStatusInAndBookingTimestampBetween(clientCode,
            serviceType.name(),
            CnoteType.NORMAL.name(),
            Lists.newArrayList(CnBookStatus.UNBILLED.name(),
                CnBookStatus.BILLED.name(),
                CnBookStatus.REJECTED.name(),
                CnBookStatus.BILLING_IN_PROGRESS.name(),
                CnBookStatus.DATA_MISSING.name(),
                CnBookStatus.EXCLUDED.name(),
                CnBookStatus.STALE.name()),
            fromTime, toTime);
    }

    /**
     * Only active NORMAL consignments in the given statuses are returned.
     */
    @Override
    public List<ConsignmentBook> getNormalCnBooksWithBookingTimeBetween(String clientCode, ServiceType serviceType,
        Long fromTime, Long toTime, List<CnBookStatus> statuses) {
        return consignmentBookRepository.findByClientCodeAndServiceTypeAndCnoteTypeAndCnBookStatusInAndBookingTimestampBetweenAndIsActiveIsTrue(clientCode, serviceType,
            CnoteType.NORMAL, statuses, fromTime, toTime);
    }

    @Override
    public Map<String, BigDecimal> getChargedWeightForConsignments(List<String> cnotes) {
        log.info("Received a request for getting charged weights for cnotes : {}", cnotes.toString());
        // Empty input is an error here rather than an empty result.
        if (CollectionUtils.isEmpty(cnotes)) {
            log.error("Empty cnote list sent in getting charged weights request");
            throw new ZoomBillingException("Empty list of cnotes sent in request");
        }
        // Lists longer than 1000 are rejected before any query runs, while exactly 1000 is
        // accepted.
        if (cnotes.size() > 1000) {
            log.error("Cnotes list size = {} is greater than max list size of 1000", cnotes.size());
            throw new ZoomBillingException("Cnote list size cannot be greater than 1000");
        }
        List<ConsignmentChargedWeightDTO> consignmentChargedWeightDTOs = consignmentBookRepository.getChargedWeightForConsignments(cnotes);
        Map<String, BigDecimal> cnoteVschargedWeightMap = new HashMap<>();
        // Finding no rows is not an error, and an empty map is returned.
        if (CollectionUtils.isEmpty(consignmentChargedWeightDTOs)) {
            log.info("Charged weight information not found for cnotes = {}", cnotes.toString());
            return cnoteVschargedWeightMap;
        }
        // Cnotes without a row are simply absent from the map. If a cnote appears in several rows,
        // the last one wins.
        consignmentChargedWeightDTOs.forEach(consignmentChargedWeightDTO -> cnoteVschargedWeightMap.put(consignmentChargedWeightDTO.getCnote(),
            consignmentChargedWeightDTO.getChargedWeight()));
        log.info("Returning response = {} for charged weights request for cnotes : {}", cnoteVschargedWeightMap.toString(), cnotes.toString());
        return cnoteVschargedWeightMap;
    }

    @Override
    public ConsignmentBookingTimestampRangeDTO getBookingTimeRangeConsignments(List<Long> cnBookIds) {
        // A null or empty id list returns an empty range DTO without querying.
        if (CollectionUtils.isNotEmpty(cnBookIds)) {
            return consignmentBookRepository.getBookingTimeRangeConsignments(cnBookIds);
         }
        return new ConsignmentBookingTimestampRangeDTO();
    }

    @Override
    public boolean isConsignmentStale(Long id) {
        ConsignmentBook consignmentBook = getByCnBookId(id);
        return isConsignmentStale(consignmentBook);
    }

    @Override
    public boolean isTotalChargeValid(BigDecimal totalCharge) {
        // A charge exactly equal to MIN_CHARGE counts as valid.
        return totalCharge.compareTo(Constants.MIN_CHARGE) >= 0;
    }

    @Override
    public boolean isConsignmentStale(ConsignmentBook consignmentBook) {
        // A null book is reported as not stale rather than failing, so an unknown id passed
        // through isConsignmentStale(Long) also yields false.
        if (consignmentBook == null) {
            return false;
        }
        // A stored STALE status settles the answer without the two ledger count queries.
        if (consignmentBook.getCnBookStatus().equals(CnBookStatus.STALE)) {
            return true;
        }
        Long getToStaleCount = entityActionLedgerLocalRepository
            .countByEntityCodeAndEntityTypeAndToStateCodeAndFromStateCodeIn(consignmentBook.getId().toString(),
                EntityType.CONSIGNMENT_BOOK.name(), CnBookStatus.STALE.getStr(), Arrays.stream(CnBookStatus.values()).map(
                    CnBookStatus::getStr).collect(Collectors.toList()));
        Long getFromStaleCount = entityActionLedgerLocalRepository
            .countByEntityCodeAndEntityTypeAndFromStateCodeAndToStateCodeIn(consignmentBook.getId().toString(),
                EntityType.CONSIGNMENT_BOOK.name(), CnBookStatus.STALE.getStr(), Arrays.stream(CnBookStatus.values()).map(
                    CnBookStatus::getStr).collect(Collectors.toList()));
        // A consignment counts as stale when the ledger holds more transitions into STALE than out
        // of it. For example, two moves into STALE and one back out means it is still stale. Equal
        // counts, including zero and zero, mean it is not stale.
        return getToStaleCount > getFromStaleCount;
    }

    @Override
    public List<String> searchCnoteByPattern(List<Long> cnBookIds, String pattern) {
        // Blank patterns and patterns shorter than PATTERN_SEARCH_MIN_LENGTH are rejected with
        // status 400.
        if (StringUtils.isBlank(pattern) || pattern.length() < Constants.PATTERN_SEARCH_MIN_LENGTH) {
            throw new ZoomBillingException(400, "Minimum 3 characters required to search by pattern");
        }
        // Wrapping the pattern in % makes the SQL LIKE match it anywhere in the cnote.
        return consignmentBookRepository.getCnoteByPattern(cnBookIds, "%"+pattern+"%");
    }

    @Override
    @Transactional
    public ConsignmentBook recalculateFscLite(ConsignmentBook consignmentBook, FscDieselRatesDTO fscDieselRatesDTO) {
        log.info("inside Recalculate FSC Lite for cnote : {}",consignmentBook.getCnote());
        BasicFreightDTO basicFreight = basicFreightService.getDtoByCnBookId(consignmentBook.getId());
        FuelSurcharge fuelSurcharge = fuelSurchargeService.getByCnBookId(consignmentBook.getId());
        log.info("Fuel Surcharge before lite recalculation : {}",fuelSurcharge);
        // The old total must be read before calculate runs, because calculate rewrites this same
        // FuelSurcharge instance and the old value is needed below to adjust the consignment
        // total.
        BigDecimal oldFscTotal = fuelSurcharge.getTotal();
        // Diesel rates are looked up by booking time only when the caller did not supply them, so
        // batch callers can pass one shared rate set.
        if(fscDieselRatesDTO == null) {
            fscDieselRatesDTO = dieselRateService.getDieselRatesDto(consignmentBook.getBookingTimestamp(),
                fuelSurcharge);
        }
        // This lite recalculation feeds in only the basic freight and the diesel rates. Other
        // charges are not recomputed here.
        fuelSurcharge.calculate(null, basicFreight, fscDieselRatesDTO, false, Maps.newHashMap());
        log.info("Fuel Surcharge after lite recalculation : {}",fuelSurcharge);
        fuelSurchargeService.save(fuelSurcharge);
        // Only the surcharge delta is applied to the total, so other charges stay untouched. For
        // example, a total of 1000 with an old FSC of 100 and a new FSC of 120 becomes 1000 - 100
        // + 120 = 1020.
        consignmentBook.setTotalCharges(consignmentBook.getTotalCharges().subtract(oldFscTotal).add(fuelSurcharge.getTotal()));
        // Data-missing checks run before the save so that the persisted status matches the new
        // total.
        checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));
        ConsignmentBook updatedCnBook = save(consignmentBook);

        // Discount reprocessing and batch marking apply only to NORMAL cnotes of ZOOM_CORPORATE or
        // DORTAVIK_AIR. Every other consignment is returned exactly as saved above.
        if ((ServiceType.ZOOM_CORPORATE.equals(consignmentBook.getServiceType())|| ServiceType.DORTAVIK_AIR.equals(consignmentBook.getServiceType())) && CnoteType.NORMAL.equals(consignmentBook.getCnoteType())) {
            if (clientDiscountTransactionalService.discountsApplicable(updatedCnBook)) {
                // The DTO is built from the saved book, so reprocessing starts from the new FSC
                // and total.
                ConsignmentDTO originalConsignmentDto = converterService.cnBookDTOToCnDTO(convert(updatedCnBook, null));
                // reprocessing to regenerate fsc and other charges
                updatedCnBook = preProcessAndSave(originalConsignmentDto, updatedCnBook.getContractCode(),
                    updatedCnBook.getLaneRateCode(), false);
                // regenerate updatedCnBookDto as fsc has been changed
                ConsignmentBookDTO updatedCnBookDto = convert(updatedCnBook, null);
                log.info("Calculating discount for cnbook id {}, cnote {} in update event.", updatedCnBook.getId(),
                    consignmentBook.getCnote());
                List<ConsignmentDiscountLogDTO> discountLogsToPush =
                    consignmentDiscountLogService.createFlatDiscountLogs(updatedCnBookDto,
                    false);
                pushDiscountLogs(discountLogsToPush, updatedCnBookDto.getServiceType().name());
            }
            // The batch is marked dirty for every eligible consignment, even when no discount
            // applied, because its charges changed.
            batchDiscountService.markBatchDirty(updatedCnBook);

        }
        // This may be the reprocessed book rather than the instance passed in, so callers should
        // use the returned value.
        return updatedCnBook;
    }
}
