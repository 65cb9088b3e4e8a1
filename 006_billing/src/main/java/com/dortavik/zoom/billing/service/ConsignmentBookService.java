/*
 * Declares the operations on consignment book entities: building and saving a ConsignmentBook from
 * a ConsignmentDTO with contract and lane inputs, looking books up by id, cnote, client code or
 * filter, converting them to ConsignmentBookDTO views, and reading or recomputing charges, weights
 * and surcharges. As an interface it keeps no state and sets no call order. The chain
 * refetchContract, refetchCorporateLane and retagContractAndLane lines up by types alone, because
 * the last takes the two DTOs the first two return. Many methods come as overloads that differ by
 * which contract or lane object the caller already holds, or by an explicit flag.
 */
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

public interface ConsignmentBookService {

    /**
     * Takes the stored book plus a requestId string and returns a ClientContractDTO, the same type
     * retagContractAndLane accepts as its second argument.
     */
    ClientContractDTO refetchContract(ConsignmentBook consignmentBook, String requestId);

    /**
     * Besides the book and requestId, it needs a contract code as a plain String. Its ZoomLaneDTO
     * result fits the third argument of retagContractAndLane.
     */
    ZoomLaneDTO refetchCorporateLane(
            ConsignmentBook consignmentBook, String refetchedContractCode, String requestId);

    ConsignmentBook retagContractAndLane(
            ConsignmentBook consignmentBook, ClientContractDTO clientContractDTO,
            ZoomLaneDTO zoomLaneDTO);

    /**
     * Both trailing flags are primitive booleans of the same type, so swapping them still
     * compiles. Check the order, throwFscMetadataNotFoundException then saveContractingError, at
     * each call.
     */
    ConsignmentBook fetchContractAndProcess(
            ConsignmentDTO consignmentDTO, boolean throwFscMetadataNotFoundException, boolean saveContractingError);

    /**
     * Unlike the preProcessAndSave overloads, this one carries throwFscMetadataNotFoundException,
     * and it takes a ContractDetailsDTO rather than a ClientContractDTO.
     */
    ConsignmentBook preProcessAndSaveCorporateConsignmentBook(
            ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLane,
            boolean throwFscMetadataNotFoundException);

    /**
     * This overload and the next share the shape (ConsignmentDTO, contract object, ZoomLaneDTO)
     * and differ only in the contract type, so a cast on a null second argument settles which one
     * runs.
     */
    ConsignmentBook preProcessAndSave(
            ConsignmentDTO consignmentDTO, ClientContractDTO clientContractDTO, ZoomLaneDTO zoomLaneDTO);

    ConsignmentBook preProcessAndSave(
            ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO);

    /**
     * Takes only a contract code. The four-argument overload below adds a laneRateCode and the
     * saveContractingError flag.
     */
    ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO, String contractCode);

    ConsignmentBook preProcessAndSave(
            ConsignmentDTO consignmentDTO, String contractCode, String laneRateCode, boolean saveContractingError);

    /**
     * The only preProcessAndSave overload without a contract argument, taking just the consignment
     * and a ZoomLaneDTO.
     */
    ConsignmentBook preProcessAndSave(
            ConsignmentDTO consignmentDTO, ZoomLaneDTO zoomLaneDTO);

    /**
     * There are three save overloads. This one returns the book. The six-argument one below also
     * takes a savedCnBook and a RetailBoxFreightDTO. The list form further down returns nothing.
     */
    ConsignmentBook save(ConsignmentBook cnBook);

    ConsignmentBook save(
            ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
            ConsignmentBookDTO consignmentBookDTO, ConsignmentBook savedCnBook,
            RetailBoxFreightDTO retailBoxFreightDTO, ZoomLaneDTO zoomLaneDTO);

    /**
     * getById and getByCnBookId below both take a single Long and return a ConsignmentBook. The
     * second getById overload adds the primitive isActiveRequired flag.
     */
    ConsignmentBook getById(Long cnBookId);

    ConsignmentBook getById(Long cnBookId, boolean isActiveRequired);

    /**
     * Deprecated in favour of the overload that takes includeDormant, which makes the caller state
     * that flag explicitly.
     */
    @Deprecated
    ConsignmentBook getByCnote(String cnote);

    /**
     * Deprecated in favour of the overload that takes includeDormant explicitly.
     */
    @Deprecated
    List<ConsignmentBook> getAllByCnotes(Collection<String> cnotes);

    ConsignmentBook getByCnote(String cnote, boolean includeDormant);

    /**
     * Takes any Collection of cnotes, while getDTOByCnotes takes a Set.
     */
    List<ConsignmentBook> getAllByCnotes(Collection<String> cnotes, boolean includeDormant);

    ConsignmentBook getByCnBookId(Long id);

    ConsignmentBookDTO getDTOByCnBookId(Long id);

    /**
     * Keys the result by String, with cnotes passed as a Set, so the input cannot hold the same
     * cnote twice.
     */
    Map<String, ConsignmentBookDTO> cnBookDtoWithBasicFreightDto(Set<String> cnotes);

    /**
     * Entity form of the lookup whose DTO form follows. Both take boxed Long bounds, so a null
     * from or to compiles.
     */
    List<ConsignmentBook> getByClientCodeServiceTypeAndBookingTimestampBetween(
            String clientCode, ServiceType serviceType, Long from, Long to);

    List<ConsignmentBookDTO> getDTOByClientCodeServiceTypeAndBookingTimestampBetween(
            String clientCode, ServiceType serviceType, Long from, Long to);

    ConsignmentBookDTO getDTOByCnote(String cnote);

    List<ConsignmentBookDTO> getDTOByCnotes(Set<String> cnotes);

    /**
     * Page number and size are boxed Integer. The result wraps ConsignmentFilterResponseDTO rows
     * in a PaginatedResponse.
     */
    PaginatedResponse<ConsignmentFilterResponseDTO> getPaginatedCNBooksByFilters(
            ConsignmentFilterRequestDTO consignmentFilterRequestDTO, Integer pageNumber, Integer pageSize);

    /**
     * Adds a boxed Boolean onlyDelivered between the filter and the paging arguments, and returns
     * UnbilledConsignmentDTO rows.
     */
    PaginatedResponse<UnbilledConsignmentDTO> getPaginatedUnbilledConsignmentsByFilters(
            ConsignmentFilterRequestDTO consignmentFilterRequestDTO, Boolean onlyDelivered, Integer pageNumber,
            Integer pageSize);

    /**
     * Most filter flags are boxed Boolean and can be passed as null. addChildren is a primitive
     * boolean, so every caller must supply it.
     */
    List<ConsignmentBookDTO> getByFilters(
            List<String> clientCodes, List<CnBookStatus> statuses,
            ServiceType serviceType, List<String> consignmentNumbers, List<Long> cnBookIds,
            Long createdFrom, Long createdTo,
            List<String> fromBranchCodes, List<String> toBranchCodes,
            Boolean podAvailable, InvoicePODRequirement invoicePODRequirement,
            Integer pageNumber, Integer pageSize, Boolean addressAvailable, Boolean includeToPay,
            DateRangeBasis dateRangeBasis, CNMovementType cnMovementType,
            List<String> retailTypes, Set<ConsignmentStatus> consignmentStatuses, boolean addChildren);

    /**
     * Returns summaries keyed by String, built from the same ConsignmentFilterRequestDTO type the
     * paginated filters take.
     */
    Map<String, ConsignmentBookSummaryDTO> getSummary(
            ConsignmentFilterRequestDTO filterRequestDTO);

    /**
     * Returns a typed ChargeSummaryDTO for a book id, while fetchChargeDetails below narrows to
     * one named section.
     */
    ChargeSummaryDTO fetchChargesSummary(Long cnBookId);

    /**
     * The declared return type is Object. The concrete type depends on the implementation for the
     * given sectionName, and callers must cast it.
     */
    Object fetchChargeDetails(Long cnBookId, String sectionName);

    void save(List<ConsignmentBook> cnBooks);

    /**
     * Returns a boxed Boolean, so unboxing a null result into a primitive would throw
     * NullPointerException.
     */
    Boolean excludeUnexclude(List<Long> cnBookIds);

    /**
     * There are three convert overloads: a list with a percolate flag, a single book merged into
     * an existingDTO, and two maps keyed by Long that pair each book with its graph.
     */
    List<ConsignmentBookDTO> convert(List<ConsignmentBook> consignmentBooks, boolean percolate);

    ConsignmentBookDTO convert(ConsignmentBook cnBook, ConsignmentBookDTO existingDTO);

    List<ConsignmentBookDTO> convert(Map<Long, ConsignmentBook> idVsConsignmentBook, Map<Long, ConsignmentBookGraph> idVsConsignmentBookGraph);

    List<ConsignmentBook> getByClientCodeServiceTypeAndBookStatus(
            String clientCode, ServiceType serviceType, CnBookStatus cnBookStatus);

    /**
     * Compares two ConsignmentBookDTO values, such as ones produced by convert, and returns
     * per-component change logs. processAdjustmentCharges returns the same log type.
     */
    List<ChangeLogDTO.BillingComponentChangeLog> getBillingComponentChanges(
            ConsignmentBookDTO oldConsignment, ConsignmentBookDTO newConsignment);

    List<ConsignmentBook> getByIds(Collection<Long> cnBookIds);

    /**
     * Same signature as getByIds. The DTO lookups further down use a Boolean includeDeleted
     * parameter instead of a separate method.
     */
    List<ConsignmentBook> getByIdsIncludeDeleted(Collection<Long> cnBookIds);

    Set<String> getCnotesByIds(Set<Long> cnBookIds);

    void testLock(String consignmentBookCode);

    List<ChangeLogDTO.BillingComponentChangeLog> processAdjustmentCharges(
            Long cnBookId, OtherAdjustmentChargeDTO additionalOtherAdjustmentChargeDTO);
      
    /**
     * serviceType is a String here, not the ServiceType enum most methods take. The two inclusion
     * flags are primitive, while cnBookWithIdGreaterThanEqual and pageSize are boxed.
     */
    List<ConsignmentBook> getEditableCnBooksWithClientAndAddressHashAndServiceType(String clientCode, String encodedAddress, String serviceType,
                                                                                   boolean includeUnbilled, boolean includeFranchiseInCommon, Long cnBookWithIdGreaterThanEqual, Integer pageSize);

    /**
     * Spring's MultiValueMap maps each String key to a list of Long values, yet the result is a
     * single String.
     */
    String getBillingState(MultiValueMap<String, Long> cnBookByState);

    void validateReportGeneration(ConsignmentFilterRequestDTO consignmentFilterRequestDTO, ServiceType serviceType);

    /**
     * The ServiceType is passed separately from the update request, beside the book id.
     */
    void updateCnBook(Long cnBookId, CnBookUpdateRequestDTO cnBookUpdateRequestDTO, ServiceType serviceType);

    /**
     * Takes the same CNBookStatusUpdateDTO as changeCnBookStatusByForce further down, and both
     * return a boxed Boolean.
     */
    Boolean updateCnBookStatus(CNBookStatusUpdateDTO cnBookStatusUpdateDTO);

    /**
     * Returns the ZoomLaneDTO directly. The overload below adds propagateLaneError.
     */
    ZoomLaneDTO getLaneForConsignment(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
                                      ServiceType serviceType);

    ZoomLaneDTO getLaneForConsignment(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
            ServiceType serviceType, boolean propagateLaneError);

    /**
     * cft is a boxed Integer, and saveContractingError is a primitive flag.
     */
    ZoomLaneDTO getLaneForRetailConsignment(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
            Integer cft, boolean saveContractingError);

    /**
     * Unlike the lane lookups above, this one takes raw codes and a Long timestamp instead of DTOs
     * and wraps the lane in a Response. getCurrentActiveLane has the same keys plus a String
     * serviceType first and propagateLaneError last.
     */
    Response<ZoomLaneDTO> getLaneForRetailConsignmentFallBackToStandard(String contractCode,
                                                                        Integer cft,
                                                                        String fromPcCode,
                                                                        String toPcCode,
                                                                        String fromBranchCode,
                                                                        String toBranchCode, Long timestamp);

    /**
     * includeDeleted is a boxed Boolean here and in the two DTO lookups after it, so null compiles
     * as a value.
     */
    List<UnbilledConsignmentDTO> getUnbilledConsignmentsByIds(
            List<Long> cnBookIds, Boolean includeDeleted);

    List<ConsignmentBookDTO> getDTOByIds(
            List<Long> cnBookIds, Boolean includeDeleted);

    List<ConsignmentBookDTO> getGraphDTOByIds(List<Long> cnBookIds, Boolean includeDeleted);

    /**
     * Looks up a single cnote and returns a CalculatedConsignmentDetailsDTO.
     */
    CalculatedConsignmentDetailsDTO getCalculatedConsignmentDetailsByCnote(String cnote);

    List<ConsignmentBook> getByContractCodeAndCnBookStatusIn(
            String contractCode, List<CnBookStatus> cnBookStatuses);

    /**
     * propagateLaneError is a primitive boolean and must always be passed. The remaining lookup keys
     * are references and can be null.
     */
    Response<ZoomLaneDTO> getCurrentActiveLane(String serviceType,
                                                               String contractCode,
                                                               Integer cft,
                                                               String fromPcCode,
                                                               String toPcCode,
                                                               String fromBranchCode,
                                                               String toBranchCode, Long timestamp, boolean propagateLaneError);

    List<UnbilledConsignmentDTO> getUnbilledConsignments(String clientCode,
                                                         ServiceType serviceType);

    /**
     * Takes book ids as List<String>, whereas the DACC lookup below takes List<Long>.
     */
    List<ConsignmentPodResponseDTO> getPodDetailsForConsignments(List<String> cnbookIds);

    List<ConsignmentDaccResponseDTO> getDaccDetailsForConsignments(List<Long> cnbookIds);

    /**
     * page and size are primitive int here, unlike the boxed Integer paging elsewhere in this
     * interface.
     */
    List<ConsignmentBook> getRetaggableConsignments(List<String> clientCodes, int page, int size);

    /**
     * Three-argument simulation. ConsignmentBookSimulationService declares variants that also take
     * a RetailConsignmentDTO.
     */
    ConsignmentBookDTO simulateCalculations(ConsignmentDTO consignmentDTO, ContractDetailsDTO contractDetailsDTO,
            ZoomLaneDTO zoomLaneDTO);

    /**
     * Removes all unbilled consignments booked from address set associated to existing address hash
     */
    void resetClientAddress(String clientCode, String serviceType);

    /**
     * Works on loaded entities, while checkUpdateAndSaveDataMissing below takes ids instead.
     */
    void checkAndUpdateDataMissing(List<ConsignmentBook> consignmentBooks);

    void checkAndUpdateDependentCharges(ConsignmentBook consignmentBook);

    /**
     * The extra arguments are the same types that getBDSurchargeFromCnBookIdIn,
     * getInfrastructureDevelopmentChargeFromCnBookIdIn, getFuelSurchargeFromCnBookIdIn and
     * getBasicFreightDTOFromCnBookIdIn return in lists for a batch of ids.
     */
    void checkAndUpdateDependentCharges(ConsignmentBook consignmentBook,
                                        BusinessDevelopmentSurcharge businessDevelopmentSurcharge,
                                        InfrastructureDevelopmentCharge infrastructureDevelopmentCharge,
                                        FuelSurcharge fuelSurcharge,
                                        BasicFreightDTO basicFreightDTO);

    void checkUpdateAndSaveDataMissing(List<Long> cnBookIds);

    Boolean changeCnBookStatusByForce(CNBookStatusUpdateDTO cnBookStatusUpdateDTO);

    /**
     * Takes the same filter DTO type as the paginated lookups and returns a boxed Boolean.
     */
    Boolean markBillingInProgress(ConsignmentFilterRequestDTO consignmentFilterRequestDTO);

    void updateClientCustomFields(List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOs);

    List<RuleInputDto> convertForRuleEvaluation(List<ConsignmentBook> consignmentBooks);

    /**
     * updateCnBook is a primitive flag, passed beside the book list, the client code and the
     * ServiceType.
     */
    RuleApplicabilityHelper getApplicableStateByConsignmentBook(
            List<ConsignmentBook> consignmentBooks, String clientCode,
            ServiceType serviceType, boolean updateCnBook);

    void replayConsignmentEvents();

    FileDTO getInvoiceForConsignment(String cnote);

    /**
     * Returns a String-to-String map for the given cnotes.
     */
    Map<String, String> recalculateConsignments(List<String> cnotes);

    BigDecimal getConsignmentChargedWeight(String cnote);

    QCDetailsResponseDTO computeQualityCheckDetails(QCDetailsRequestDTO qcDetailsRequestDTO);

    /**
     * recalculateOnetime and simulateBilledRecalculations below take the same list of contract
     * codes.
     */
    void recalculateOnetime(List<String> rectifiedContractCodes);

    void simulateBilledRecalculations(List<String> rectifiedContractCodes);

    LocationDTO getLocation(String ouCode);

    /**
     * The three batch totals here and below share one parameter list, each returning BigDecimal: a
     * client code, a ServiceType, and last and current execution timestamps as boxed Long.
     */
    BigDecimal getBatchRevenue(String client, ServiceType serviceType, Long lastExecutionTimestamp, Long currentExecutionTimestamp);
    
    BigDecimal getBatchChargedWeight(String client, ServiceType serviceType, Long lastExecutionTimestamp, Long currentExecutionTimestamp);

    BigDecimal getBatchBasicFreight(String client, ServiceType serviceType, Long lastExecutionTimestamp, Long currentExecutionTimestamp);

    /**
     * Returns cnotes as Strings. The entity version below adds a status list.
     */
    List<String> getNormalCnotesWithBookingTimeBetween(String clientCode, ServiceType serviceType, Long fromTime, Long toTime);

    List<ConsignmentBook> getNormalCnBooksWithBookingTimeBetween(
            String clientCode, ServiceType serviceType, Long fromTime, Long toTime, List<CnBookStatus> statuses);

    Map<String, BigDecimal> getChargedWeightForConsignments(List<String> cnotes);

    ConsignmentBookingTimestampRangeDTO getBookingTimeRangeConsignments(List<Long> cnBookIds);

    /**
     * The two overloads accept either an id or a loaded entity.
     */
    boolean isConsignmentStale(Long id);

    boolean isConsignmentStale(ConsignmentBook consignmentBook);

    /**
     * Checks a BigDecimal total and returns a primitive boolean.
     */
    boolean isTotalChargeValid(BigDecimal totalCharge);

    List<String> searchCnoteByPattern(List<Long> cnBookIds,String pattern);

    /**
     * Takes diesel rates in a FscDieselRatesDTO and returns a ConsignmentBook.
     */
    ConsignmentBook recalculateFscLite(ConsignmentBook consignmentBook, FscDieselRatesDTO fscDieselRatesDTO);

    /**
     * FSC payloads can be paged two ways: by contract code, status list and a Set of booking-day
     * timestamps, or by filter DTO. Both take boxed Integer page arguments.
     */
    List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(String contractCode, List<CnBookStatus> cnBookStatuses, Set<Long> cnBookingTimestampDays, Integer pageNumber, Integer pageSize);

    List<FscRecalculateCnBookPayload> getFscRecalculationPayloads(ConsignmentFilterRequestDTO consignmentFilterRequestDTO, Integer pageNumber, Integer pageSize);

    /**
     * Takes a contract code and a Set of day timestamps. The update manager has a same-named
     * method that takes one Long day timestamp.
     */
    void setStatusDataMissingForRatesMissing(String contractCode, Set<Long> cnBookingTimestampDays);

    ConsignmentExpectedChargedWeightResponseDTO expectedChargedWeight(ConsignmentExpectedChargedWeightRequestDTO chargedWeightRequestDTO);

    /**
     * Builds a String-to-BigDecimal map from a ConsignmentBookDTO.
     */
    Map<String, BigDecimal> createChargeMapForFsc(ConsignmentBookDTO cnBookDTO);

    /**
     * This method and the next three each look up one kind of record for a list of book ids,
     * matching the arguments of the five-argument checkAndUpdateDependentCharges.
     */
    List<BusinessDevelopmentSurcharge> getBDSurchargeFromCnBookIdIn(List<Long> cnBookIds);

    List<InfrastructureDevelopmentCharge> getInfrastructureDevelopmentChargeFromCnBookIdIn(List<Long> cnBookIds);

    List<FuelSurcharge> getFuelSurchargeFromCnBookIdIn(List<Long> cnBookIds);

    List<BasicFreightDTO> getBasicFreightDTOFromCnBookIdIn(List<Long> cnBookIds);

    /**
     * Takes both an id list and a cnote list.
     */
    List<ConsignmentDTO> getConsignmentDTOs(List<Long> cnBookIds, List<String> cnotes);

    void recalculateDemurrageAndRelatedFieldsOfUnbilledCNs(List<String> cnotes);

    void correctBdSurchargeAmount(List<String> cnotes);

    /**
     * Takes both the entity and the ConsignmentDTO. updateDeliveryTimeAndCnStatus below takes only
     * the DTO.
     */
    void markDeliveredAndSave(ConsignmentBook cnBookToDeliver, ConsignmentDTO consignmentDTO);

    void updateDeliveryTimeAndCnStatus(ConsignmentDTO consignmentDTO);

    /**
     * Wraps the query in a ConsignmentBookRequestDTO and returns base DTOs.
     */
    List<ConsignmentBookBaseDTO> getConsignmentBookBaseDTO(ConsignmentBookRequestDTO requestDTO);
}
