/*
 * Bills retail consignments, either one at a time or in bulk, and also estimates them, bills BF
 * consignments and looks up retail rate limits. The bulk path first splits a batch into
 * sub-batches by retail type. For each sub-batch it prefetches CN books, contracts, GST details
 * and lanes through a few bulk calls, then bills each consignment with that prefetched data.
 * Invoicing and policy events go out only after every sub-batch has been billed, and the charge
 * totals are summed at the end. The prefetched maps are keyed by request DTOs rebuilt from each
 * consignment, so the builder methods must rebuild equal keys from the same consignment.
 */
package com.dortavik.zoom.billing.service.retail.impl;

import static com.google.common.collect.Lists.newArrayListWithExpectedSize;
import static com.google.common.collect.Maps.newHashMapWithExpectedSize;
import static com.google.common.collect.Sets.newHashSetWithExpectedSize;
import static com.dortavik.distributed.enums.LockNamespace.CONSIGNMENT_BOOK;
import static com.dortavik.distributed.enums.LockNamespace.SPOT_DISCOUNT;
import static com.dortavik.finance.enums.BusinessContext.ZOOM_CORPORATE;
import static com.dortavik.zoom.billing.enums.PaymentMode.TO_PAY;
import static com.dortavik.zoom.billing.utils.CommonUtils.RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_LANE_REQUEST;
import static com.dortavik.zoom.billing.utils.CommonUtils.findSlab;
import static com.dortavik.zoom.billing.utils.CommonUtils.getStartOfDayFromTimestamp;
import static com.dortavik.zoom.billing.utils.Constants.RETAIL_TYPE_BOX_BIKE;
import static java.lang.Boolean.FALSE;
import static org.apache.commons.collections.CollectionUtils.isNotEmpty;
import static org.apache.commons.lang.BooleanUtils.isTrue;
import static org.apache.commons.lang.BooleanUtils.toBoolean;
import static org.apache.commons.lang.exception.ExceptionUtils.getStackTrace;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ContractRequestDTO;
import com.dortavik.cms.dtos.ContractResponseDTO;
import com.dortavik.cms.dtos.LaneRequestDTO;
import com.dortavik.cms.dtos.LaneRequestDTOWithAndWithoutFallback;
import com.dortavik.cms.dtos.LaneResponseDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.cms.enums.RetailType;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.meta.dtos.GstDetailsDTO;
import com.dortavik.meta.dtos.GstDetailsRequestDTO;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.BoxDetailsDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailChargesBulkDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.RetailRateLimitsDTO;
import com.dortavik.zoom.billing.dto.RetailRateRequestDTO;
import com.dortavik.zoom.billing.dto.SlabDTO;
import com.dortavik.zoom.billing.entity.mongo.DynamicProperty;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.DynamicPropertyType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.RetailUpsertEventDTO;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.DynamicPropertyService;
import com.dortavik.zoom.billing.service.GSTService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.retail.RetailConsignmentBookService;
import com.dortavik.zoom.billing.service.retail.RetailHelperService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service whose collaborators arrive through the Lombok-generated constructor; it keeps no
 * mutable fields, so the working maps of a bulk call live only on that call's stack.
 */
@Slf4j
@Service
@AllArgsConstructor(onConstructor = @__({@Autowired}))
public class RetailHelperServiceImpl implements RetailHelperService {

  // Reads CN books by cnote, one at a time or in bulk, and saves the UNBILLED status that pro
  // forma invoicing sets.
  private final ConsignmentBookService consignmentBookService;

  // Supplies the flag that picks the V2 rate-limit lookup.
  private final DynamicPropertyService dynamicPropertyService;

  // Does the actual per-consignment billing, with or without a lock, and publishes the invoicing,
  // policy, invalidate and usage-count events.
  private final RetailConsignmentBookService retailConsignmentBookService;

  // CMS client for contracts fetched by code or by request, and for the four bulk lane endpoints.
  private final CmsServiceClient cmsServiceClient;

  // Maps pincodes to state ISO codes for the GST request.
  private final PincodeService pincodeService;

  // Turns state codes into state names and fetches GST details in bulk.
  private final GSTService gstService;

  // Validates before delegating, so an invalid request fails before any rate-limit lookup is made.
  @Override
  public RetailRateLimitsDTO getRetailLimits(RetailRateRequestDTO retailRateRequestDTO) {
    retailRateRequestDTO.validate();
    return retailConsignmentBookService.getRateLimitsForRetailCnote(retailRateRequestDTO);
  }

  // Takes locks in the CONSIGNMENT_BOOK and SPOT_DISCOUNT namespaces, keyed by the first
  // argument's cnote and discount code, and runs the billing and its events in one transaction.
  @Override
  @Transactional
  @Locks({
      @Lock(ns = CONSIGNMENT_BOOK, key = "#{#args[0].cnote}"),
      @Lock(ns = SPOT_DISCOUNT, key = "#{#args[0].discountCode}")
  })
  public RetailChargesDTO billRetailConsignment(RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    retailConsignmentDTO.validate();
    // Passing true for sendEvents makes the invoicing and policy events go out inside this call,
    // after billing.
    return doBillRetailConsignment(retailConsignmentDTO, toPay, true).getRetailChargesDTO();
  }

  // Estimation calls the same billing method as billRetailConsignment, but it takes no locks,
  // opens no transaction and sends no events.
  @Override
  public RetailChargesDTO estimateRetailConsignment(RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
    retailConsignmentDTO.validate();
    return doEstimateRetailConsignment(retailConsignmentDTO, toPay, true).getRetailChargesDTO();
  }

  // BF billing is handed wholly to the consignment book service once the input validates.
  @Override
  @Transactional
  public RetailChargesDTO billBFRetailConsignment(RetailConsignmentDTO retailConsignmentDTO) {
    retailConsignmentDTO.validate();
    return retailConsignmentBookService.billBFRetailConsignment(retailConsignmentDTO);
  }

  // Bulk billing in one transaction, with lock keys taken from the whole cnote list and the whole
  // discount-code list; if any sub-batch throws, no events have been sent yet, because events are
  // sent only at the end.
  @Transactional
  @Override
  @Locks({
      @Lock(ns = CONSIGNMENT_BOOK, key = "#{#args[0]}"),
      @Lock(ns = SPOT_DISCOUNT, key = "#{#args[1]}")
  })
  public RetailChargesBulkDTO doBillBulkRetail(List<String> cnotes, List<String> discountCodes,
                                                 List<RetailConsignmentDTO> retailConsignmentDTOs,
                                                 boolean toPay, String identifier) {
    // Gathers the billing results of all sub-batches so that events and totals are handled once
    // for the whole batch.
    List<RetailUpsertEventDTO> upsertEventDTOs = new ArrayList<>();

    // In prepaid mode the batch is split so each sub-batch has one lane-building path: NORMAL and
    // HOUSEHOLD share the non-box path, while BOX and BIKE run alone. An unknown type rejects the
    // whole batch before anything is billed. In to-pay mode BOX runs apart from all other types.
    if (!toPay) {
      List<RetailConsignmentDTO> normalAndHouseholdConsignments = new ArrayList<>();
      List<RetailConsignmentDTO> boxConsignments = new ArrayList<>();
      List<RetailConsignmentDTO> bikeConsignments = new ArrayList<>();

      for (RetailConsignmentDTO dto : retailConsignmentDTOs) {
        if ("NORMAL".equals(dto.getRetailType()) || "HOUSEHOLD".equals(dto.getRetailType())) {
          normalAndHouseholdConsignments.add(dto);
        } else if ("BOX".equals(dto.getRetailType())) {
          boxConsignments.add(dto);
        } else if ("BIKE".equals(dto.getRetailType())) {
          bikeConsignments.add(dto);
        } else {
          log.info("Retail type {} is invalid for cnote {}. ".toString(), dto.getRetailType(), dto.getCnote());
          throw new ZoomBillingException("Invalid retail type provided for bulk billing retail consignments. ");
        }
      }

      // Sub-batches are billed in a fixed order: NORMAL and HOUSEHOLD first, then BOX, then BIKE.
      // An empty prepaid batch bills nothing and returns totals that are all BigDecimal.ZERO.
      if (isNotEmpty(normalAndHouseholdConsignments)) {
        upsertEventDTOs.addAll(doBillBulkRetail(normalAndHouseholdConsignments, false, identifier));
      }
      if (isNotEmpty(boxConsignments)) {
        upsertEventDTOs.addAll(doBillBulkRetail(boxConsignments, false, identifier));
      }
      if (isNotEmpty(bikeConsignments)) {
        upsertEventDTOs.addAll(doBillBulkRetail(bikeConsignments, false, identifier));
      }
    } else {
      // In to-pay mode the non-box list may mix NORMAL, HOUSEHOLD and BIKE, because the non-box
      // lane builder handles each of them.
      List<RetailConsignmentDTO> toPayBoxConsignments = retailConsignmentDTOs.stream()
          .filter(dto -> RetailType.BOX.name().equals(dto.getRetailType()))
          .collect(Collectors.toList());
      List<RetailConsignmentDTO> toPayNonBoxConsignments = retailConsignmentDTOs.stream()
          .filter(dto -> !RetailType.BOX.name().equals(dto.getRetailType()))
          .collect(Collectors.toList());
      // The non-box sub-batch runs when it has entries or when there are no box entries at all. An
      // empty to-pay batch therefore still enters the private path instead of returning an empty
      // result.
      if (isNotEmpty(toPayNonBoxConsignments) || toPayBoxConsignments.isEmpty()) {
        upsertEventDTOs.addAll(doBillBulkRetail(toPayNonBoxConsignments, true, identifier));
      }
      if (isNotEmpty(toPayBoxConsignments)) {
        upsertEventDTOs.addAll(doBillBulkRetail(toPayBoxConsignments, true, identifier));
      }
    }

    log.info("{} Billed All Retail Consignment. Sending Events".toString(), identifier);

    // Runs only after every sub-batch has billed without throwing.
    return sendEventsAndAggregate(upsertEventDTOs, identifier);
  }

  // Bills one sub-batch that shares one lane-building path. Order matters here: contracts must be
  // in the map before lane requests are built from it, and lanes must be fetched before they are
  // mapped back to consignments.
  private List<RetailUpsertEventDTO> doBillBulkRetail(List<RetailConsignmentDTO> retailConsignmentDTOs, boolean toPay
      , String identifier) {
    // Rejects the whole sub-batch if any cnote already has a CN book of type NORMAL in BILLED
    // status. Cnotes with no book, or with a book of another type or status, pass. This check
    // reads one book per cnote, separately from the bulk read below.
    if (retailConsignmentDTOs.stream()
        .map(RetailConsignmentDTO::getCnote)
        .map(cnote -> consignmentBookService.getByCnote(cnote, false))
        .anyMatch(consignmentBook ->
            consignmentBook != null && CnoteType.NORMAL.equals(consignmentBook.getCnoteType()) &&
                CnBookStatus.BILLED.equals(consignmentBook.getCnBookStatus()))) {
      log.info("{} Not allowed to invalidate consignments here".toString(), identifier);
      throw new ZoomBillingException("Unsupported Operation for Bulk API");
    }

    // The size is used only as a capacity hint for the collections below.
    Integer numberOfConsignments = retailConsignmentDTOs.size();

    // Being sets, these collections send each equal request only once, as judged by the request
    // DTOs' equals. For example, two consignments with the same client, types and booking day need
    // a single contract request.
    Set<ContractRequestDTO> contractRequestDTOs =
        newHashSetWithExpectedSize(numberOfConsignments);
    Set<GstDetailsRequestDTO> gstDetailsRequestDTOs =
        newHashSetWithExpectedSize(numberOfConsignments);

    Map<String, ConsignmentBook> cnoteToExistingConsignmentBook =
        newHashMapWithExpectedSize(numberOfConsignments);

    // Keyed by the consignment DTO itself, so every later lookup depends on that DTO's equals and
    // hashCode.
    Map<RetailConsignmentDTO, ContractDetailsDTO> retailConsignmentToContractMap =
        newHashMapWithExpectedSize(retailConsignmentDTOs.size());

    // Get list of cNotes and then fetch existing CN books for those.
    // Populate a map having both (cnote -> CN book) and (retail consignment -> Contract)
    fetchContractsForExistingCnBooksAndUpdateMaps(retailConsignmentDTOs, cnoteToExistingConsignmentBook,
        retailConsignmentToContractMap);

    for (RetailConsignmentDTO retailConsignmentDTO : retailConsignmentDTOs) {

      // For client code ERETL the thread's business context is switched to ZOOM_CORPORATE and the
      // service type is overwritten before the contract and GST requests are built, so those
      // requests carry the corporate service type.
      if ("ERETL".equals(retailConsignmentDTO.getClientCode())) {
        UserContext.current().setBusinessContext(ZOOM_CORPORATE);
        retailConsignmentDTO.setServiceType(ServiceType.ZOOM_CORPORATE.name());
      }

      // If no CN book exists for the cnote, request its contract in bulk
      if (!cnoteToExistingConsignmentBook.containsKey(retailConsignmentDTO.getCnote())) {
        contractRequestDTOs.add(buildContractRequestDTO(retailConsignmentDTO));
      }

      // Collect GST details requests to fetch in bulk
      gstDetailsRequestDTOs.add(buildGstDetailsRequestDTO(retailConsignmentDTO));
    }

    // If there exists a Retail Consignment which does not have a CN book associated, fetch
    // the contracts in bulk and then put it in the retailConsignmentToContractMap.
    if (isNotEmpty(contractRequestDTOs)) {
      getContractsAndUpdateRetailConsignmentToContractMap(retailConsignmentDTOs, contractRequestDTOs,
          retailConsignmentToContractMap, cnoteToExistingConsignmentBook);
    }

    // GST details are fetched for every consignment, including those that already have a CN book.
    Map<RetailConsignmentDTO, GstDetailsDTO> retailConsignmentToGstDetailsMap =
        getRetailConsignmentToGstDetailsMap(retailConsignmentDTOs, gstDetailsRequestDTOs);

    // Box mode is decided from a single element, which works only because the caller's split keeps
    // BOX apart from every other type.
    Boolean isRetailTypeBox = isRetailTypeBox(retailConsignmentDTOs);

    // Lane requests come from the contract map's entries, so only consignments that have an entry
    // there get a lane request.
    Set<LaneRequestDTO> laneRequestDTOs = getLaneRequestDTOs(retailConsignmentToContractMap, isRetailTypeBox);

    // Throws if the request set is empty, before any CMS lane call is made.
    Map<LaneRequestDTO, ZoomLaneDTO> laneRequestToLaneMap = getBulkLanes(laneRequestDTOs, toPay);

    Map<RetailConsignmentDTO, List<ZoomLaneDTO>> retailConsignmentToLaneMap =
        getRetailConsignmentToLaneMap(retailConsignmentDTOs, laneRequestToLaneMap, retailConsignmentToContractMap,
            isRetailTypeBox);

    List<RetailUpsertEventDTO> upsertEventDTOs = newArrayListWithExpectedSize(numberOfConsignments);

    // Validation is repeated here because the ERETL step above may have changed the service type
    // after the caller's checks.
    for (RetailConsignmentDTO retailConsignmentDTO : retailConsignmentDTOs) {
      retailConsignmentDTO.validate();
      // sendEvents is false here; the caller sends the events later for the whole batch.
      upsertEventDTOs.add(
          doBillRetailConsignmentWithPreFetchedLane(
              retailConsignmentDTO,
              retailConsignmentToContractMap.get(retailConsignmentDTO),
              retailConsignmentToLaneMap.get(retailConsignmentDTO),
              retailConsignmentToGstDetailsMap.get(retailConsignmentDTO),
              toPay,
              false
          )
      );

      log.info("{} Billed Retail Consignment {}".toString(), identifier, retailConsignmentDTO.getCnote());
    }
    return upsertEventDTOs;
  }

  // Non-box mode adds one request per consignment. Box mode adds one per box, carrying that box's
  // slab sequence. The set merges equal requests, so two boxes in the same slab on the same lane
  // produce a single request.
  private Set<LaneRequestDTO> getLaneRequestDTOs(Map<RetailConsignmentDTO, ContractDetailsDTO> retailConsignmentToContractMap, Boolean isRetailTypeBox) {
    Set<LaneRequestDTO> laneRequestDTOs = new HashSet<>();
    if (!isRetailTypeBox) {
      retailConsignmentToContractMap.forEach((retailConsignmentDTO, contractDetailsDTO) ->
          // Build LaneRequests from retail consignments and contracts
          laneRequestDTOs.add(buildLaneRequestDTOForNonBoxCN(contractDetailsDTO, retailConsignmentDTO))
      );
    } else {
      retailConsignmentToContractMap.forEach((retailConsignmentDTO, contractDetailsDTO) ->
          // Build LaneRequests from retail consignments and contracts
          laneRequestDTOs.addAll(buildLaneRequestDTOForBoxCN(contractDetailsDTO, retailConsignmentDTO))
      );
    }
    return laneRequestDTOs;
  }

  // Makes one bulk read of CN books and one bulk contract read by code. A cnote that already has a
  // book takes its contract from the book's contract code, not from the client details in the
  // consignment.
  private void fetchContractsForExistingCnBooksAndUpdateMaps(
      List<RetailConsignmentDTO> retailConsignmentDTOs, Map<String, ConsignmentBook> cnoteToExistingConsignmentBook,
      Map<RetailConsignmentDTO, ContractDetailsDTO> retailConsignmentToContractMap) {
    List<ConsignmentBook> existingConsignmentBooks =
        consignmentBookService.getAllByCnotes(
            retailConsignmentDTOs.stream().map(RetailConsignmentDTO::getCnote).collect(Collectors.toSet()), false);

    // When no books exist, both maps stay empty and every consignment is later sent for a contract
    // lookup by request.
    if (isNotEmpty(existingConsignmentBooks)) {
      // If the CN book is present, then put it into a map with key as cNote
      existingConsignmentBooks.forEach(cnBook -> cnoteToExistingConsignmentBook.put(cnBook.getCnote(), cnBook));
      // And get all the contract codes for those CN books
      // and get the contract details from CMS and put them in a map
      Map<String, ContractDetailsDTO> codeToContract = getBulkContractsByCodes(
          existingConsignmentBooks.stream()
              .map(ConsignmentBook::getContractCode)
              .collect(Collectors.toSet())
      );
      for (RetailConsignmentDTO dto : retailConsignmentDTOs) {
        // Check if the retail consignment cNote is present in the existing CN book map
        // If present, then populate the retail consignment to contract map with key being
        // the retail consignment and value being the contract corresponding to the CN book
        String cnote = dto.getCnote();
        if (cnoteToExistingConsignmentBook.containsKey(cnote)) {
          String contractCode = cnoteToExistingConsignmentBook.get(cnote).getContractCode();
          retailConsignmentToContractMap.put(dto, codeToContract.get(contractCode));
        }
      }
    }
  }

  // A null response or null body throws. If CMS returns two contracts with the same code, the
  // later one is kept.
  private Map<String, ContractDetailsDTO> getBulkContractsByCodes(Set<String> contractCodes) {
    Response<List<ClientContractDTO>> clientContracts =
        cmsServiceClient.getClientContractsByCodes(contractCodes);

    if (clientContracts == null || clientContracts.getResponse() == null) {
      throw new ZoomBillingException("Empty response received while fetching bulk contracts by contract codes.");
    }

    return clientContracts.getResponse().stream()
        .collect(Collectors.toMap(
            ClientContractDTO::getCode,
            ContractDetailsDTO::new,
            (a, b) -> b
        ));
  }

  // Looks up each new cnote's contract by rebuilding its ContractRequestDTO. The rebuilt key
  // matches the one sent only because buildContractRequestDTO derives it the same way from the
  // same consignment.
  private void getContractsAndUpdateRetailConsignmentToContractMap(
      List<RetailConsignmentDTO> retailConsignmentDTOs,
      Set<ContractRequestDTO> contractRequestDTOs,
      Map<RetailConsignmentDTO, ContractDetailsDTO> retailConsignmentToContractMap,
      Map<String, ConsignmentBook> cnoteToExistingConsignmentBooks) {
    Map<ContractRequestDTO, ContractDetailsDTO> contractRequestToContractMap =
        getBulkContracts(contractRequestDTOs);
    for (RetailConsignmentDTO retailConsignmentDTO : retailConsignmentDTOs) {
      if (!cnoteToExistingConsignmentBooks.containsKey(retailConsignmentDTO.getCnote())) {
        ContractDetailsDTO contractDetailsDTO =
            contractRequestToContractMap.get(buildContractRequestDTO(retailConsignmentDTO));
        retailConsignmentToContractMap.put(retailConsignmentDTO, contractDetailsDTO);
      }
    }
  }

  // Each GST request is rebuilt per consignment to find its entry, which repeats the pincode and
  // state-name lookups made when the request set was first built.
  private Map<RetailConsignmentDTO, GstDetailsDTO> getRetailConsignmentToGstDetailsMap(
      List<RetailConsignmentDTO> retailConsignmentDTOs, Set<GstDetailsRequestDTO> gstDetailsRequestDTOs) {
    Map<GstDetailsRequestDTO, GstDetailsDTO> gstDetailsRequestToGstDetailsMap = gstService.getBulkGstDetails(gstDetailsRequestDTOs);

    Map<RetailConsignmentDTO, GstDetailsDTO> retailConsignmentToGstDetailsMap = newHashMapWithExpectedSize(retailConsignmentDTOs.size());

    for (RetailConsignmentDTO consignmentDTO : retailConsignmentDTOs) {
      GstDetailsDTO gstDetailsDTO = gstDetailsRequestToGstDetailsMap.get(buildGstDetailsRequestDTO(consignmentDTO));
      retailConsignmentToGstDetailsMap.put(consignmentDTO, gstDetailsDTO);
    }

    return retailConsignmentToGstDetailsMap;
  }

  // Returns one lane list per consignment. Non-box consignments get a one-element list. Box
  // consignments get one list entry for each box that has a matching lane.
  private Map<RetailConsignmentDTO, List<ZoomLaneDTO>> getRetailConsignmentToLaneMap(
      List<RetailConsignmentDTO> retailConsignmentDTOs, Map<LaneRequestDTO, ZoomLaneDTO> laneRequestToLaneMap,
      Map<RetailConsignmentDTO, ContractDetailsDTO> retailConsignmentToContractMap, Boolean isRetailTypeBox) {

    Map<RetailConsignmentDTO, List<ZoomLaneDTO>> retailConsignmentToLaneMap = new HashMap<>();
    if (!isRetailTypeBox) {
      // Wraps whatever the lane map holds for the rebuilt request, so a request that CMS left
      // unanswered yields a one-element list holding null. Equal consignment DTOs are merged,
      // keeping the later one.
      retailConsignmentToLaneMap = retailConsignmentDTOs.stream()
          .collect(Collectors.toMap(
              Function.identity(), retailConsignmentDTO -> Collections.singletonList(laneRequestToLaneMap.get(
                  buildLaneRequestDTOForNonBoxCN(retailConsignmentToContractMap.get(retailConsignmentDTO), retailConsignmentDTO))),
              (a, b) -> b)
          );
    } else {
      for (RetailConsignmentDTO retailConsignmentDTO : retailConsignmentDTOs) {
        List<ZoomLaneDTO> allApplicableLanesForBoxConsignment = new ArrayList<>();
        ContractDetailsDTO contractDetailsDTO = retailConsignmentToContractMap.get(retailConsignmentDTO);
        // Recomputes each box's slab the same way as buildLaneRequestDTOForBoxCN. Because that
        // method has already thrown for a box with no slab, a slab exists by this point. Example:
        // volume 2 times contract cft 10 gives 20, which exceeds weight 15, so a charge weight of
        // 20 is looked up in the slabs.
        for (BoxDetailsDTO boxDetailsDTO : retailConsignmentDTO.getBoxDetailsDTOList()) {
          BigDecimal currentVolumetricWeight = boxDetailsDTO.getVoulmePerBox()
              .multiply(contractDetailsDTO.getCft());
          BigDecimal currentChargeWeight = boxDetailsDTO.getWeightPerBox().max(currentVolumetricWeight);
          SlabDTO chargedWeightSlab = findSlab(contractDetailsDTO.getChargedWeightSlabs(), currentChargeWeight);

          // Searches every fetched lane, not just this consignment's, and adds at most one lane
          // per box. When more than one lane matches, the one taken depends on the map's iteration
          // order; a box with no matching lane adds nothing.
          laneRequestToLaneMap.values()
              .stream().filter(lane -> isLaneApplicableForBoxConsignment(lane, contractDetailsDTO.getCode(),
                  retailConsignmentDTO, chargedWeightSlab.getSequence()))
              .findFirst().ifPresent(allApplicableLanesForBoxConsignment::add);
        }
        retailConsignmentToLaneMap.put(retailConsignmentDTO, allApplicableLanesForBoxConsignment);
      }
    }
    return retailConsignmentToLaneMap;
  }

  // A lane matches when its contract code equals the given code, its origin city is the from
  // branch or from PC code, its destination is the to branch or to PC code, and its cft truncated
  // to an int equals the cft argument. Callers pass the slab sequence as that argument; for
  // example, a lane cft of 3.0 matches sequence 3.
  private Boolean isLaneApplicableForBoxConsignment(ZoomLaneDTO zoomLaneDTO, String contractCode,
                                                    RetailConsignmentDTO retailConsignmentDTO, Integer cft) {
    return contractCode.equals(zoomLaneDTO.getClientContractCode()) &&
        Lists.newArrayList(retailConsignmentDTO.getFromBranchCode(), retailConsignmentDTO.getFromPcCode()).contains(zoomLaneDTO.getOriginCity()) &&
        Lists.newArrayList(retailConsignmentDTO.getToBranchCode(), retailConsignmentDTO.getToPcCode()).contains(zoomLaneDTO.getDestinationCity()) &&
        cft.equals(zoomLaneDTO.getCft().intValue());
  }

  // Reads the type of any one element, and throws on an empty list.
  private Boolean isRetailTypeBox(List<RetailConsignmentDTO> retailConsignmentDTOs) {
    if (!retailConsignmentDTOs.isEmpty()) {
      return RetailType.BOX.name().equals(retailConsignmentDTOs.stream().findAny().get().getRetailType());
    } else {
      throw new ZoomBillingException("Empty list of consignments found while bulk billing.");
    }
  }

  // Prepaid requests are split by whether the spot-discount predicate accepts them. The split
  // picks one of three endpoints: only without fallback, only with fallback, or both in a single
  // call. To-pay requests go to the corporate to-pay endpoint.
  private Map<LaneRequestDTO, ZoomLaneDTO> getBulkLanes(Set<LaneRequestDTO> laneRequestDTOs, boolean toPay) {
    if (laneRequestDTOs.isEmpty()) {
      throw new ZoomBillingException("Empty list of consignments found while bulk billing.");
    }
    List<LaneResponseDTO> laneResponse;
    if (!toPay) {
      Set<LaneRequestDTO> laneRequestsWithFallback = new HashSet<>();
      Set<LaneRequestDTO> laneRequestsWithoutFallback = new HashSet<>();
      for (LaneRequestDTO laneRequestDTO : laneRequestDTOs) {
        if (RETAIL_BILLING_SPOT_DISCOUNT_APPLICABLE_LANE_REQUEST.test(laneRequestDTO)) {
          laneRequestsWithFallback.add(laneRequestDTO);
        } else {
          laneRequestsWithoutFallback.add(laneRequestDTO);
        }
      }
      // Get list of lanes in bulk by passing the lane requests
      if (laneRequestsWithFallback.isEmpty()) {
        laneResponse = cmsServiceClient.getRetailBulkLanes(laneRequestsWithoutFallback).getResponse();
      } else if (laneRequestsWithoutFallback.isEmpty()) {
        laneResponse = cmsServiceClient.getRetailBulkLanesWithFallbackToStandard(laneRequestsWithFallback).getResponse();
      } else {
        laneResponse = cmsServiceClient.getRetailBulkLanesWithAndWithoutFallback(
            LaneRequestDTOWithAndWithoutFallback.builder()
                .laneRequestsWithFallback(Lists.newArrayList(laneRequestsWithFallback))
                .laneRequestsWithoutFallback(Lists.newArrayList(laneRequestsWithoutFallback))
                .build()).getResponse();
      }
    } else {
      laneResponse = cmsServiceClient.getCorporateToPayBulkLanes(laneRequestDTOs).getResponse();
    }
    // Results are keyed by the lane request that CMS echoes back, so later lookups hit only if it
    // equals the request that was sent. For a duplicate key the later lane wins.
    return laneResponse.stream()
        .collect(Collectors.toMap(
            LaneResponseDTO::getLaneRequestDTO,
            LaneResponseDTO::getZoomLaneDTO,
            (a, b) -> b
        ));
  }

  // A null response or null body throws. Contracts are keyed by the echoed request, and for
  // duplicates the later one wins.
  private Map<ContractRequestDTO, ContractDetailsDTO> getBulkContracts(Set<ContractRequestDTO> contractRequestDTOs) {
    Response<List<ContractResponseDTO>> contractResponse = cmsServiceClient.fetchContracts(contractRequestDTOs);

    if (contractResponse == null || contractResponse.getResponse() == null) {
      throw new ZoomBillingException("Empty response received while fetching bulk contracts.");
    }

    return contractResponse.getResponse().stream()
        .collect(Collectors.toMap(
            ContractResponseDTO::getContractRequestDTO,
            contractResponseDTO -> new ContractDetailsDTO(contractResponseDTO.getClientContractDTO()),
            (a, b) -> b
        ));
  }

  // Makes three passes over the results. It sends invoicing events only for results whose toUpsert
  // is true, and a null counts as false. It collects every charge DTO. It sends policy events only
  // for consignments whose estimate is exactly FALSE.
  private RetailChargesBulkDTO sendEventsAndAggregate(List<RetailUpsertEventDTO> upsertEventDTOs,
                                                      String identifier) {
    // peek is there only to log each cnote before its invoicing event; an invoicing failure
    // propagates out of the bulk call.
    upsertEventDTOs.stream()
        .filter(e -> isTrue(e.getToUpsert()))
        .peek(e -> log.info("{} Sending invoicing events for cnote {}".toString(), identifier,
            e.getRetailConsignmentDTO().getCnote()))
        .forEach(this::doSendInvoicingEvent);

    List<RetailChargesDTO> retailChargesDTOS = upsertEventDTOs.stream()
        .map(RetailUpsertEventDTO::getRetailChargesDTO)
        .collect(Collectors.toList());

    upsertEventDTOs.stream()
        .map(RetailUpsertEventDTO::getRetailConsignmentDTO)
        .filter(rcd -> FALSE.equals(rcd.getEstimate()))
        .forEach(retailConsignmentDTO -> {
          // A policy-event failure is logged and swallowed, so the remaining consignments still
          // get their policy events and the billing is not undone.
          try {
            retailConsignmentBookService.sendPolicyEvent(retailConsignmentDTO);
            log.info("{} Sent policy event for cnote {}".toString(), identifier,
                retailConsignmentDTO.getCnote());
          } catch (Exception e) {
            log.error("{} Error publishing policy event for cnote {}. Error {}".toString(),
                identifier, retailConsignmentDTO.getCnote(), getStackTrace(e));
          }
        });

    return aggregateRetailCharges(retailChargesDTOS);
  }

  // Sums four amounts across all charge DTOs, starting from ZERO. For example, totals of 100.50
  // and 200.25 give 300.75, and an empty list gives zero for all four. A null amount makes
  // BigDecimal::add throw.
  private RetailChargesBulkDTO aggregateRetailCharges(List<RetailChargesDTO> retailChargesDTOS) {


    return RetailChargesBulkDTO.builder()
        .retailChargesDTOList(retailChargesDTOS)
        .tdsRoundOffAmountSum(
            retailChargesDTOS.stream().map(RetailChargesDTO::getTdsRoundOffAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
        )
        .totalAmountSum(
            retailChargesDTOS.stream().map(RetailChargesDTO::getTotalAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
        )
        .totalAmountWithoutTdsSum(
            retailChargesDTOS.stream().map(RetailChargesDTO::getTotalAmountWithoutTds)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
        )
        .totalRoundOffAmountSum(
            retailChargesDTOS.stream().map(RetailChargesDTO::getTotalRoundOffAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add)
        )
        .build();
  }

  // Every DTO is validated before delegating, so one invalid consignment aborts the batch before
  // anything is billed.
  @Override
  @Transactional
  public RetailChargesBulkDTO billBFRetailConsignmentBulk(List<RetailConsignmentDTO> retailConsignmentDTOs) {
    retailConsignmentDTOs.forEach(RetailConsignmentDTO::validate);
    return retailConsignmentBookService.billBFRetailConsignmentBulk(retailConsignmentDTOs);
  }

  // Uses the V2 rate-limit lookup only when the property for this service type exists and its
  // value converts to true; otherwise it uses the V1 lookup with the same built request.
  @Override
  public RetailRateLimitsDTO getRetailLimitsV2(ServiceType serviceType,
                                               RetailConsignmentDTO retailConsignmentDTO) {
    DynamicProperty property = dynamicPropertyService.getProperty(
        DynamicPropertyType.MICROMARKET_RATE_LIMITS_V2_ENABLED,
        null, serviceType.name());
    retailConsignmentDTO.validate();
    RetailRateRequestDTO retailRateRequestDTO = buildRetailRateRequest(retailConsignmentDTO);

    if (property != null && isTrue(toBoolean(property.getValue()))) {
      return retailConsignmentBookService.getRateLimitsForRetailCnoteV2(retailRateRequestDTO, retailConsignmentDTO);
    } else {
      return retailConsignmentBookService.getRateLimitsForRetailCnote(retailRateRequestDTO);
    }
  }

  // Copies only the rate-relevant fields, so V1 sees just these, while V2 also receives the full
  // consignment.
  private RetailRateRequestDTO buildRetailRateRequest(RetailConsignmentDTO retailConsignmentDTO) {
    return RetailRateRequestDTO.builder()
        .retailType(retailConsignmentDTO.getRetailType())
        .cft(retailConsignmentDTO.getCft())
        .clientCode(retailConsignmentDTO.getClientCode())
        .consignmentLiability(retailConsignmentDTO.getConsignmentLiability())
        .fromBranchCode(retailConsignmentDTO.getFromBranchCode())
        .fromPcCode(retailConsignmentDTO.getFromPcCode())
        .toBranchCode(retailConsignmentDTO.getToBranchCode())
        .toPcCode(retailConsignmentDTO.getToPcCode())
        .zoomMicroMarketCode(retailConsignmentDTO.getZoomMicroMarketCode())
        .zoomConsignorCode(retailConsignmentDTO.getZoomConsignorCode())
        .build();
  }

  // Bills, then, when sendEvents is set, sends the invoicing event before the policy event. Unlike
  // the bulk path, a policy-event failure here propagates to the caller.
  private RetailUpsertEventDTO doBillRetailConsignment(RetailConsignmentDTO retailConsignmentDTO, boolean toPay,
                                                       boolean sendEvents) {
    RetailUpsertEventDTO upsertEventDTO =
        retailConsignmentBookService.billRetailConsignment(retailConsignmentDTO, toPay);

    log.info("Billed retail Consignment {}".toString(),
        retailConsignmentDTO.getCnote());

    if (sendEvents) {
      log.info("Sending event for retail Consignment {}".toString(),
          retailConsignmentDTO.getCnote());
      doSendInvoicingEvent(upsertEventDTO);
      retailConsignmentBookService.sendPolicyEvent(upsertEventDTO.getRetailConsignmentDTO());
    }
    return upsertEventDTO;
  }

  // Returns the billing result without sending any events.
  private RetailUpsertEventDTO doEstimateRetailConsignment(RetailConsignmentDTO retailConsignmentDTO, boolean toPay,
                                                       boolean sendEvents) {
    return retailConsignmentBookService.billRetailConsignment(retailConsignmentDTO, toPay);
  }

  private RetailUpsertEventDTO doBillRetailConsignmentFromBulk(RetailConsignmentDTO retailConsignmentDTO, boolean toPay,
                                                               boolean sendEvents) {
    if (retailConsignmentDTO.getEstimate()) {
      return retailConsignmentBookService.billRetailConsignment(retailConsignmentDTO, toPay);
    } else {
      RetailUpsertEventDTO upsertEventDTO =
          retailConsignmentBookService.acquireLockAndBillRetailConsignment(retailConsignmentDTO, toPay);

      log.info("Billed retail Consignment {}".toString(),
          retailConsignmentDTO.getCnote());

      if (sendEvents) {
        log.info("Sending event for retail Consignment {}".toString(),
            retailConsignmentDTO.getCnote());
        doSendInvoicingEvent(upsertEventDTO);
        retailConsignmentBookService.sendPolicyEvent(upsertEventDTO.getRetailConsignmentDTO());
        log.info("Sent Events {}".toString(), retailConsignmentDTO.getCnote());
      }
      return upsertEventDTO;
    }
  }

  // Bills with the contract, lanes and GST details that were prefetched for the batch. getEstimate
  // is unboxed here, so a null estimate throws a NullPointerException.
  private RetailUpsertEventDTO doBillRetailConsignmentWithPreFetchedLane(RetailConsignmentDTO retailConsignmentDTO,
                                                                         ContractDetailsDTO contractDetailsDTO,
                                                                         List<ZoomLaneDTO> zoomLaneDTOs,
                                                                         GstDetailsDTO gstDetailsDTO, boolean toPay,
                                                                         boolean sendEvents) {
    // Estimates skip the locking variant and never send events.
    if (retailConsignmentDTO.getEstimate()) {
      return retailConsignmentBookService.billRetailConsignmentWithPreFetchedLane(retailConsignmentDTO, contractDetailsDTO,
          zoomLaneDTOs, gstDetailsDTO, toPay);
    } else {
      // Non-estimates go through the service's locking variant, one consignment at a time.
      RetailUpsertEventDTO upsertEventDTO =
          retailConsignmentBookService.acquireLockAndBillRetailConsignmentWithPreFetchedLane(retailConsignmentDTO,
              contractDetailsDTO, zoomLaneDTOs, gstDetailsDTO, toPay);

      log.info("Billed retail Consignment {}".toString(),
          retailConsignmentDTO.getCnote());

      if (sendEvents) {
        log.info("Sending event for retail Consignment {}".toString(),
            retailConsignmentDTO.getCnote());
        doSendInvoicingEvent(upsertEventDTO);
        retailConsignmentBookService.sendPolicyEvent(upsertEventDTO.getRetailConsignmentDTO());
      }
      return upsertEventDTO;
    }
  }

  // For a pro forma invoice the CN book is set to UNBILLED and saved before the pro forma events
  // are sent; otherwise the normal billing events are published. The flag is unboxed, so null
  // throws.
  private void doSendInvoicingEvent(RetailUpsertEventDTO upsertEventDTO) {
    if (upsertEventDTO.getRetailConsignmentDTO().getCreateProFormaInvoice()) {
      upsertEventDTO.getUpdatedConsignmentBook().setCnBookStatus(CnBookStatus.UNBILLED);
      consignmentBookService.save(upsertEventDTO.getUpdatedConsignmentBook());
      sendInvoiceProFormaEvent(upsertEventDTO);
    } else {
      sendInvoiceBillingEvent(upsertEventDTO);
    }
  }

  // This is reached only when createProFormaInvoice is true, so the invalidate event always
  // receives false and the create-details call always receives true.
  private void sendInvoiceProFormaEvent(RetailUpsertEventDTO upsertEventDTO) {
    RetailConsignmentDTO retailConsignmentDTO = upsertEventDTO.getRetailConsignmentDTO();
    log.info("Sending pro forma events for retail consignment {}", retailConsignmentDTO.getCnote());
    retailConsignmentBookService.sendInvalidateEvent(upsertEventDTO.getUpdatedConsignmentBook().getId(),
        upsertEventDTO.getUpdatedConsignmentBook().getServiceType(),
        !retailConsignmentDTO.getCreateProFormaInvoice());
    retailConsignmentBookService.sendCreateDetailsToInvoicing(upsertEventDTO.getUpdatedConsignmentBook(),
        retailConsignmentDTO, upsertEventDTO.getRetailChargesDTO(),
        upsertEventDTO.getGstDetailsDTO(), retailConsignmentDTO.getCreateProFormaInvoice());
  }

  // BOX and BIKE consignments use their own invoicing publisher; all others publish an upsert
  // event. A usage count is published only when discount info is present.
  private void sendInvoiceBillingEvent(RetailUpsertEventDTO upsertEventDTO) {
    log.info("Sending invoicing events for retail consignment {}",
        upsertEventDTO.getRetailConsignmentDTO().getCnote());
    if (RETAIL_TYPE_BOX_BIKE.contains(upsertEventDTO.getRetailConsignmentDTO().getRetailType())) {
      retailConsignmentBookService.publishInvoicingEventsForBoxAndBike(upsertEventDTO);
    } else {
      retailConsignmentBookService.publishUpsertEvent(upsertEventDTO);
    }
    if (upsertEventDTO.getDiscountInfoDTO() != null) {
      retailConsignmentBookService.publishUsageCount(Collections
          .singletonList(upsertEventDTO.getDiscountInfoDTO()));
    }
  }

  // Builds one lane request per box. Every request carries the same lane fields, with the booking
  // time cut to the start of the day, and its cft is set to the slab sequence of that box's charge
  // weight. No consignor code is set here, unlike the non-box builder.
  private Set<LaneRequestDTO> buildLaneRequestDTOForBoxCN(ContractDetailsDTO contractDetailsDTO,
                                                          RetailConsignmentDTO retailConsignmentDTO) {
    Set<LaneRequestDTO> laneRequestDTOs = newHashSetWithExpectedSize(retailConsignmentDTO.getBoxDetailsDTOList().size());
    for (BoxDetailsDTO boxDetailsDTO : retailConsignmentDTO.getBoxDetailsDTOList()) {
      // Build Lane Request
      LaneRequestDTO laneRequestDTO = LaneRequestDTO.builder()
          .clientCode(retailConsignmentDTO.getClientCode())
          .serviceType(ServiceType.valueOf(retailConsignmentDTO.getServiceType()))
          .retailType(RetailType.valueOf(retailConsignmentDTO.getRetailType()))
          .contractCode(contractDetailsDTO.getCode())
          .fromBranchCode(retailConsignmentDTO.getFromBranchCode())
          .toBranchCode(retailConsignmentDTO.getToBranchCode())
          .fromPcCode(retailConsignmentDTO.getFromPcCode())
          .toPcCode(retailConsignmentDTO.getToPcCode())
          .bookingTimestamp(getStartOfDayFromTimestamp(retailConsignmentDTO.getBookingTimestamp()))
          .build();

      // Find the charged weight slab of the box and use its sequence as the cft.
      BigDecimal currentVolumetricWeight = boxDetailsDTO.getVoulmePerBox()
          .multiply(contractDetailsDTO.getCft());
      // Charge weight is the larger of the actual weight and volume times contract cft. For
      // example, weight 30 and volume 2 times cft 10 (which is 20) give 30.
      BigDecimal currentChargeWeight = boxDetailsDTO.getWeightPerBox().max(currentVolumetricWeight);
      SlabDTO chargedWeightSlab = findSlab(contractDetailsDTO.getChargedWeightSlabs(), currentChargeWeight);
      // A box with no slab aborts the whole sub-batch.
      if (chargedWeightSlab == null) {
        log.warn("No slab found for box {}, micromarket {}", boxDetailsDTO,
            retailConsignmentDTO.getZoomMicroMarketCode());
        throw new ZoomBillingException("No slab found.");
      }
      laneRequestDTO.setCft((double) chargedWeightSlab.getSequence());
      laneRequestDTOs.add(laneRequestDTO);
    }
    return laneRequestDTOs;
  }

  // Builds a single lane request for a non-box consignment. Its cft field carries either the
  // consignment's own cft or, for BIKE, the sequence of the cc slab.
  private LaneRequestDTO buildLaneRequestDTOForNonBoxCN(ContractDetailsDTO contractDetailsDTO,
                                                        RetailConsignmentDTO retailConsignmentDTO) {
    // Build Lane Request
    LaneRequestDTO laneRequestDTO = LaneRequestDTO.builder()
        .clientCode(retailConsignmentDTO.getClientCode())
        .serviceType(ServiceType.valueOf(retailConsignmentDTO.getServiceType()))
        .retailType(RetailType.valueOf(retailConsignmentDTO.getRetailType()))
        .contractCode(contractDetailsDTO.getCode())
        .zoomConsignorCode(retailConsignmentDTO.getZoomConsignorCode())
        .fromBranchCode(retailConsignmentDTO.getFromBranchCode())
        .toBranchCode(retailConsignmentDTO.getToBranchCode())
        .fromPcCode(retailConsignmentDTO.getFromPcCode())
        .toPcCode(retailConsignmentDTO.getToPcCode())
        .bookingTimestamp(getStartOfDayFromTimestamp(retailConsignmentDTO.getBookingTimestamp()))
        .build();

    // Based on retail Type, set the value in CFT/CC to fetch the rates.
    switch (retailConsignmentDTO.getRetailType()) {
      // NORMAL and HOUSEHOLD pass the consignment cft through unchanged, as a double.
      case "NORMAL":
      case "HOUSEHOLD":
        laneRequestDTO.setCft(retailConsignmentDTO.getCft().doubleValue());
        break;
      // BIKE looks up the slab for the bike's cc; for example, a cc falling in the slab with
      // sequence 2 gives a cft of 2.0.
      case "BIKE":
        // Check cc of the bike and set the slab in that.
        SlabDTO chargedWeightSlab = findSlab(contractDetailsDTO.getCcSlabs(), retailConsignmentDTO.getCc());
        if (chargedWeightSlab == null) {
          log.warn("No slab found for cc {}, micromarket {}", retailConsignmentDTO.getCc(),
              retailConsignmentDTO.getZoomMicroMarketCode());
          throw new ZoomBillingException("No slab found.");
        }
        laneRequestDTO.setCft((double) chargedWeightSlab.getSequence());
        break;
      // BOX lanes are built per box by buildLaneRequestDTOForBoxCN, so BOX is rejected here.
      case "BOX":
        throw new ZoomBillingException(
            "Something went wrong while handling bulk BOX consignment.");
      default:
        throw new ZoomBillingException(
            "Invalid retail type: %s for Cnote: %s", retailConsignmentDTO.getRetailType(),
            retailConsignmentDTO.getCnote());
    }
    return laneRequestDTO;
  }

  // Builds the key for a bulk contract lookup. The movement type is always FORWARD, and the
  // booking time is cut to the start of the day so that same-day bookings share a key.
  private ContractRequestDTO buildContractRequestDTO(RetailConsignmentDTO retailConsignmentDTO) {
    return ContractRequestDTO.builder()
        .serviceType(ServiceType.valueOf(retailConsignmentDTO.getServiceType()))
        .clientCode(retailConsignmentDTO.getClientCode())
        .cnMovementType(CNMovementType.FORWARD)
        .retailType(RetailType.valueOf(retailConsignmentDTO.getRetailType()))
        .zoomMicroMarketCode(retailConsignmentDTO.getZoomMicroMarketCode())
        .zoomConsignorCode(retailConsignmentDTO.getZoomConsignorCode())
        .bookingTimestampStartOfDay(
            getStartOfDayFromTimestamp(retailConsignmentDTO.getBookingTimestamp()))
        .build();
  }

  // Turns the origin and client pincodes into state ISO codes, has GST service convert them to
  // state names, and adds the client GSTIN and PAN.
  private GstDetailsRequestDTO buildGstDetailsRequestDTO(RetailConsignmentDTO retailConsignmentDTO) {
    String dortavikState = pincodeService.fetchStateIsoCode(retailConsignmentDTO.getFromPincode());
    String clientState;
    // Client state comes from the bill-to pincode when one is given. Otherwise a to-pay
    // consignment uses the destination pincode, and any other uses the origin, which makes it the
    // same state as dortavikState.
    if ((retailConsignmentDTO.getRetailBillToAddressDTO() != null) && !StringUtils
        .isBlank(retailConsignmentDTO.getRetailBillToAddressDTO().getRetailBillToPincode())) {
      clientState = pincodeService
          .fetchStateIsoCode(retailConsignmentDTO.getRetailBillToAddressDTO().getRetailBillToPincode());
    } else {
      clientState = dortavikState;
      if (TO_PAY.name().equals(retailConsignmentDTO.getPaymentMode())) {
        clientState = pincodeService.fetchStateIsoCode(retailConsignmentDTO.getToPincode());
      }
    }

    // The first element of the pair becomes the Dortavik state and the second becomes the client
    // state.
    Pair<String, String> dortavikAndClientStateNames =
        gstService.getDortavikAndClientStateNames(dortavikState, clientState);

    return GstDetailsRequestDTO.builder()
        .dortavikState(dortavikAndClientStateNames.getFirst())
        .clientState(dortavikAndClientStateNames.getSecond())
        .clientGst(retailConsignmentDTO.getClientGstIn())
        .clientPan(retailConsignmentDTO.getClientPan())
        .build();
  }
}
