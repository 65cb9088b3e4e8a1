package com.dortavik.zoom.billing.service;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.PaginatedResponse;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.CNBookStatusUpdateDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.ChargeSummaryDTO;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.CnBookUpdateRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookBaseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookSummaryDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookingTimestampRangeDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDaccResponseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentExpectedChargedWeightRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentExpectedChargedWeightResponseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterResponseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentPodResponseDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.FileDTO;
import com.dortavik.zoom.billing.dto.FscDieselRatesDTO;
import com.dortavik.zoom.billing.dto.FscRecalculateCnBookPayload;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.dto.RetailBoxFreightDTO;
import com.dortavik.zoom.billing.dto.RuleInputDto;
import com.dortavik.zoom.billing.dto.UnbilledConsignmentDTO;
import com.dortavik.zoom.billing.dto.zoomtech.CalculatedConsignmentDetailsDTO;
import com.dortavik.zoom.billing.dto.zoomtech.QCDetailsRequestDTO;
import com.dortavik.zoom.billing.dto.zoomtech.QCDetailsResponseDTO;
import com.dortavik.zoom.billing.entity.mysql.BusinessDevelopmentSurcharge;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBookGraph;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.InfrastructureDevelopmentCharge;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.DateRangeBasis;
import com.dortavik.zoom.billing.enums.InvoicePODRequirement;
import com.dortavik.zoom.billing.pojo.RuleApplicabilityHelper;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.MultiValueMap;

/**
 * Every method is abstract, so adding a method or changing a signature forces a matching change in
 * each implementing class and each caller.
 */
public interface ConsignmentBookService {

    ClientContractDTO refetchContract(ConsignmentBook consignmentBook, String clientCode);

    ZoomLaneDTO refetchCorporateLane(
            ConsignmentBook consignmentBook, String originCode, String destinationCode);

    ConsignmentBook retagContractAndLane(
            ConsignmentBook consignmentBook, ClientContractDTO clientContractDTO,
            ZoomLaneDTO zoomLaneDTO);

    ConsignmentBook fetchContractAndProcess(
            ConsignmentDTO consignmentDTO, boolean processBasicFreight, boolean isExisting);

    ConsignmentBook preProcessAndSaveCorporateConsignmentBook(
            ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO,
            boolean processBasicFreight);

    ConsignmentBook preProcessAndSave(
            ConsignmentDTO consignmentDTO, ClientContractDTO clientContractDTO, ZoomLaneDTO zoomLaneDTO);

    /**
     * This differs from the overload above only in its second parameter type. A bare null literal
     * there makes the call ambiguous and will not compile without a cast.
     */
    ConsignmentBook preProcessAndSave(
            ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO);

    /**
     * Overloads of preProcessAndSave are told apart by arity and parameter types alone, so callers
     * pick one by the exact argument list they pass.
     */
    ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO, String version);

    ConsignmentBook preProcessAndSave(
            ConsignmentDTO consignmentDTO, String cnote, String spoc, boolean isExisting);

    ConsignmentBook preProcessAndSave(
            ConsignmentDTO consignmentDTO, ZoomLaneDTO zoomLaneDTO);

    ConsignmentBook save(ConsignmentBook consignmentBook);

    /**
     * This save takes six arguments, and consecutive ones share no types, so the compiler rejects
     * swapped arguments except where a null literal is passed.
     */
    ConsignmentBook save(
            ConsignmentDTO consignmentDTO, ContractDetailsDTO clientDetails,
            ConsignmentBookDTO consignmentBookDTO, ConsignmentBook consignmentBook,
            RetailBoxFreightDTO retailBoxFreightDTO, ZoomLaneDTO zoomLaneDTO);

    ConsignmentBook getById(Long id);

    ConsignmentBook getById(Long id, boolean isFetchDeleted);

    /**
     * Deprecated in favour of the overload that takes isFetchDeleted, which makes the caller state
     * that flag explicitly.
     */
    @Deprecated
    ConsignmentBook getByCnote(String cnote);

    /**
     * Deprecated in favour of the overload that takes isFetchDeleted explicitly.
     */
    @Deprecated
    List<ConsignmentBook> getAllByCnotes(Collection<String> cnotes);

    ConsignmentBook getByCnote(String cnote, boolean isFetchDeleted);

    List<ConsignmentBook> getAllByCnotes(Collection<String> cnotes, boolean isFetchDeleted);

    ConsignmentBook getByCnBookId(Long cnBookId);

    ConsignmentBookDTO getDTOByCnBookId(Long cnBookId);

    Map<String, ConsignmentBookDTO> cnBookDtoWithBasicFreightDto(Set<String> cnotes);

    List<ConsignmentBook> getByClientCodeServiceTypeAndBookingTimestampBetween(
            String clientCode, ServiceType serviceType, Long startTimestamp, Long endTimestamp);

    List<ConsignmentBookDTO> getDTOByClientCodeServiceTypeAndBookingTimestampBetween(
            String clientCode, ServiceType serviceType, Long startTimestamp, Long endTimestamp);

    ConsignmentBookDTO getDTOByCnote(String cnote);

    List<ConsignmentBookDTO> getDTOByCnotes(Set<String> cnotes);

    PaginatedResponse<ConsignmentFilterResponseDTO> getPaginatedCNBooksByFilters(
            ConsignmentFilterRequestDTO consignmentFilterRequestDTO, Integer pageNumber, Integer size);

    PaginatedResponse<UnbilledConsignmentDTO> getPaginatedUnbilledConsignmentsByFilters(
            ConsignmentFilterRequestDTO consignmentFilterRequestDTO, Boolean includeClientCustomFields, Integer pageNumber,
            Integer size);

    /**
     * Most filter flags are boxed Boolean and can be passed as null. includeDeleted is a primitive
     * boolean, so every caller must supply it.
     */
    List<ConsignmentBookDTO> getByFilters(
            List<String> clientCodes, List<CnBookStatus> cnBookStatusList,
            ServiceType serviceType, List<String> lanes, List<Long> branchIds,
            Long intervalStartTime, Long intervalEndTime,
            List<String> originCityCodes, List<String> destinationCityCodes,
            Boolean isExcluded, InvoicePODRequirement invoicePODRequirement,
            Integer pageNumber, Integer size, Boolean isPodUploaded, Boolean isDaccApplicable,
            DateRangeBasis dateRangeBasis, CNMovementType cnMovementType,
            List<String> cnotes, Set<ConsignmentStatus> consignmentStatusSet, boolean includeDeleted);

    Map<String, ConsignmentBookSummaryDTO> getSummary(
            ConsignmentFilterRequestDTO filterRequest);

    ChargeSummaryDTO fetchChargesSummary(Long cnBookId);

    /**
     * The declared return type is Object. The concrete type depends on the implementation for the
     * given chargeType, and callers must cast it.
     */
    Object fetchChargeDetails(Long cnBookId, String chargeType);

    /**
     * Unlike the single-entity save, this returns nothing, so no saved instances come back to the
     * caller.
     */
    void save(List<ConsignmentBook> consignmentBooks);

    Boolean excludeUnexclude(List<Long> input);

    /**
     * Overloads of convert differ in input shape. There is a list with a display flag, a single
     * book with a DTO argument, and two Long-keyed maps of books and graphs.
     */
    List<ConsignmentBookDTO> convert(List<ConsignmentBook> consignmentBooks, boolean showPriceZoomsOnLogin);

    ConsignmentBookDTO convert(ConsignmentBook consignmentBook, ConsignmentBookDTO consignmentBookDTO);

    List<ConsignmentBookDTO> convert(Map<Long, ConsignmentBook> consignmentBooksById, Map<Long, ConsignmentBookGraph> consignmentBookGraphById);

    List<ConsignmentBook> getByClientCodeServiceTypeAndBookStatus(
            String clientCode, ServiceType serviceType, CnBookStatus cnBookStatus);

    List<ChangeLogDTO.BillingComponentChangeLog> getBillingComponentChanges(
            ConsignmentBookDTO consignmentBookDTO, ConsignmentBookDTO newConsignmentBookDTO);

    List<ConsignmentBook> getByIds(Collection<Long> cnBookIds);

    List<ConsignmentBook> getByIdsIncludeDeleted(Collection<Long> cnBookIds);

    Set<String> getCnotesByIds(Set<Long> cnBookIds);

    void testLock(String cnote);

    List<ChangeLogDTO.BillingComponentChangeLog> processAdjustmentCharges(
            Long cnBookId, OtherAdjustmentChargeDTO acDTO);
      
    List<ConsignmentBook> getEditableCnBooksWithClientAndAddressHashAndServiceType(String clientCode, String addressHash, String serviceType,
                                                                                   boolean isEditable, boolean includeGraphData, Long fromDate, Integer totalCountToFetch);

    /**
     * MultiValueMap allows several Long values per key, so one key can carry more than one id.
     */
    String getBillingState(MultiValueMap<String, Long> stateParam);

    void validateReportGeneration(ConsignmentFilterRequestDTO consignmentFilterRequestDTO, ServiceType serviceType);

    void updateCnBook(Long cnBookId, CnBookUpdateRequestDTO cnBook, ServiceType serviceType);

    Boolean updateCnBookStatus(CNBookStatusUpdateDTO cnBookStatusUpdateDTO);

    ZoomLaneDTO getLaneForConsignment(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
                                      ServiceType serviceType);

    ZoomLaneDTO getLaneForConsignment(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
            ServiceType serviceType, boolean processBasicFreight);

    ZoomLaneDTO getLaneForRetailConsignment(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
            Integer destinationPinCode, boolean retagLane);

    /**
     * The lane comes wrapped in Response rather than as a bare ZoomLaneDTO, unlike
     * getLaneForRetailConsignment.
     */
    Response<ZoomLaneDTO> getLaneForRetailConsignmentFallBackToStandard(String clientCode,
                                                                        Integer pinCode,
                                                                        String originCityCode,
                                                                        String serviceCode,
                                                                        String lineItemCode,
                                                                        String destinationCityCode, Long consignmentBookingTime);

    List<UnbilledConsignmentDTO> getUnbilledConsignmentsByIds(
            List<Long> ids, Boolean isRunSheet);

    List<ConsignmentBookDTO> getDTOByIds(
            List<Long> ids, Boolean showPriceZoomsBoolean);

    List<ConsignmentBookDTO> getGraphDTOByIds(List<Long> ids, Boolean isRunSheet);

    CalculatedConsignmentDetailsDTO getCalculatedConsignmentDetailsByCnote(String cnote);

    List<ConsignmentBook> getByContractCodeAndCnBookStatusIn(
            String contractCode, List<CnBookStatus> statuses);

    /**
     * isTempBooking is a primitive boolean and must always be passed. The remaining lookup keys
     * are references and can be null.
     */
    Response<ZoomLaneDTO> getCurrentActiveLane(String clientCode,
                                                               String fromCityCode,
                                                               Integer pinCode,
                                                               String serviceCode,
                                                               String productCode,
                                                               String fromBranchCode,
                                                               String toBranchCode, Long bookingTime, boolean isTempBooking);

    List<UnbilledConsignmentDTO> getUnbilledConsignments(String clientCode,
                                                         ServiceType serviceType);

    List<ConsignmentPodResponseDTO> getPodDetailsForConsignments(List<String> cnotes);

    List<ConsignmentDaccResponseDTO> getDaccDetailsForConsignments(List<Long> cnoteIds);

    List<ConsignmentBook> getRetaggableConsignments(List<String> retaggingReasonCode, int pageNumber, int size);

    ConsignmentBookDTO simulateCalculations(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
            ZoomLaneDTO zoomLaneDTO);

    /**
     * Removes all unbilled consignments booked from address set associated to existing address hash
     */
    void resetClientAddress(String clientCode, String addressHash);

    void checkAndUpdateDataMissing(List<ConsignmentBook> consignmentBooks);

    void checkAndUpdateDependentCharges(ConsignmentBook consignmentBook);

    /**
     * This overload receives the three surcharge rows and the basic freight as arguments, in
     * addition to the book.
     */
    void checkAndUpdateDependentCharges(ConsignmentBook consignmentBook,
                                        BusinessDevelopmentSurcharge businessDevelopmentSurcharge,
                                        InfrastructureDevelopmentCharge infrastructureDevelopmentCharge,
                                        FuelSurcharge fuelSurcharge,
                                        BasicFreightDTO basicFreightDTO);

    void checkUpdateAndSaveDataMissing(List<Long> cnBookIds);

    Boolean changeCnBookStatusByForce(CNBookStatusUpdateDTO cnBookStatusMap);

    Boolean markBillingInProgress(ConsignmentFilterRequestDTO consignmentFilterRequestDTO);

    void updateClientCustomFields(List<ClientCustomFieldDetailDTO> payloads);

    List<RuleInputDto> convertForRuleEvaluation(List<ConsignmentBook> consignmentBooks);

    RuleApplicabilityHelper getApplicableStateByConsignmentBook(
            List<ConsignmentBook> consignmentBooks, String clientCode,
            ServiceType serviceType, boolean includeDiscountRule);

    void replayConsignmentEvents();

    FileDTO getInvoiceForConsignment(String cnote);

    Map<String, String> recalculateConsignments(List<String> cnotes);

    BigDecimal getConsignmentChargedWeight(String cnote);

    QCDetailsResponseDTO computeQualityCheckDetails(QCDetailsRequestDTO qcDetailsRequest);

    void recalculateOnetime(List<String> recalculateLrList);

    void simulateBilledRecalculations(List<String> cnotes);

    LocationDTO getLocation(String code);

    BigDecimal getBatchRevenue(String clientFksId, ServiceType serviceType, Long startTime, Long endTime);
    
    BigDecimal getBatchChargedWeight(String clientFksId, ServiceType serviceType, Long startTime, Long endTime);

    BigDecimal getBatchBasicFreight(String clientFksId, ServiceType serviceType, Long startTime, Long endTime);

    List<String> getNormalCnotesWithBookingTimeBetween(String clientFksId, ServiceType serviceType, Long startTimestamp, Long endTimestamp);

    List<ConsignmentBook> getNormalCnBooksWithBookingTimeBetween(
            String clientFksId, ServiceType serviceType, Long startTimestamp, Long endTimestamp, List<CnBookStatus> statuses);

    Map<String, BigDecimal> getChargedWeightForConsignments(List<String> cnotes);

    ConsignmentBookingTimestampRangeDTO getBookingTimeRangeConsignments(List<Long> cnotes);

    /**
     * Staleness can be checked either by id or on an already loaded entity.
     */
    boolean isConsignmentStale(Long cnBookId);

    boolean isConsignmentStale(ConsignmentBook consignmentBook);

    boolean isTotalChargeValid(BigDecimal amount);

    List<String> searchCnoteByPattern(List<Long> includedIds,String cnotePattern);

    ConsignmentBook recalculateFscLite(ConsignmentBook consignmentBook, FscDieselRatesDTO fscDieselRatesDTO);

    /**
     * The window is given as two Integer day counts before today rather than as timestamps.
     */
    List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(String clientCode, List<CnBookStatus> includedCnBookStatuses, Set<Long> excludedCnBookIds, Integer startDaysBeforeToday, Integer endDaysBeforeToday);

    List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(ConsignmentFilterRequestDTO consignmentFilterRequestDTO, Integer startDaysBeforeToday, Integer endDaysBeforeToday);

    void setStatusDataMissingForRatesMissing(String clientCode, Set<Long> excludedCnBookIds);

    ConsignmentExpectedChargedWeightResponseDTO expectedChargedWeight(ConsignmentExpectedChargedWeightRequestDTO consignmentExpectedChargedWeightRequestDTO);

    Map<String, BigDecimal> createChargeMapForFsc(ConsignmentBookDTO consignmentBookDTO);

    /**
     * The four batch fetches below each take a list of book ids and return one list per charge
     * kind.
     */
    List<BusinessDevelopmentSurcharge> getBDSurchargeFromCnBookIdIn(List<Long> cnBookId);

    List<InfrastructureDevelopmentCharge> getInfrastructureDevelopmentChargeFromCnBookIdIn(List<Long> cnBookId);

    List<FuelSurcharge> getFuelSurchargeFromCnBookIdIn(List<Long> cnBookId);

    List<BasicFreightDTO> getBasicFreightDTOFromCnBookIdIn(List<Long> cnBookId);

    List<ConsignmentDTO> getConsignmentDTOs(List<Long> uids, List<String> cnotes);

    void recalculateDemurrageAndRelatedFieldsOfUnbilledCNs(List<String> recalculateLrList);

    void correctBdSurchargeAmount(List<String> recalculateLrList);

    void markDeliveredAndSave(ConsignmentBook consignmentBook, ConsignmentDTO consignmentDTO);

    void updateDeliveryTimeAndCnStatus(ConsignmentDTO consignmentDTO);

    List<ConsignmentBookBaseDTO> getConsignmentBookBaseDTO(ConsignmentBookRequestDTO consignmentBookRequest);
}
