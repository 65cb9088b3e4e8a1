package com.dortavik.zoom.billing.service.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.finance.constants.EntityType;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dao.ConsignmentBookDao;
import com.dortavik.zoom.billing.dto.CNBookStatusUpdateDTO;
import com.dortavik.zoom.billing.dto.ClientCustomFieldDetailDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDaccResponseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDocumentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentFilterRequestDTO;
import com.dortavik.zoom.billing.dto.ConsignmentPodResponseDTO;
import com.dortavik.zoom.billing.dto.DaccDTO;
import com.dortavik.zoom.billing.dto.DieselRateDTO;
import com.dortavik.zoom.billing.dto.UnbilledConsignmentDTO;
import com.dortavik.zoom.billing.dto.base.ConsignmentAttributeDTO;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.FuelSurcharge;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.DocumentType;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentBookRepository;
import com.dortavik.zoom.billing.repository.mysql.EntityActionLedgerLocalRepository;
import com.dortavik.zoom.billing.service.AppointmentDeliveryService;
import com.dortavik.zoom.billing.service.ClientCustomFieldDetailService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentDiscountLogService;
import com.dortavik.zoom.billing.service.ConsignmentDocumentService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.DaccService;
import com.dortavik.zoom.billing.service.FuelSurchargeService;
import com.dortavik.zoom.billing.service.MicroServicesClientHelperService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.MultiValueMap;

@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

  private static final Logger log = LoggerFactory.getLogger(ConsignmentBookServiceImpl.class);

  /**
   * Service types whose books are checked for missing data.
   */
  private static final Set<ServiceType> CORPORATE_LIKE_SERVICE_TYPE =
      Sets.newHashSet(ServiceType.ZOOM_CORPORATE, ServiceType.DORTAVIK_AIR);

  /**
   * The only statuses the data-missing check may switch between.
   */
  private static final Set<CnBookStatus> UNBILLED_UPDATABLE_STATUS =
      Sets.newHashSet(CnBookStatus.UNBILLED, CnBookStatus.DATA_MISSING);

  @Autowired
  private AppointmentDeliveryService appointmentDeliveryService;

  @Autowired
  private FuelSurchargeService fuelSurchargeService;

  @Autowired
  private DaccService daccService;

  @Autowired
  private ConsignmentBookRepository consignmentBookRepository;

  @Autowired
  private ConverterService converterService;

  @Autowired
  private ConsignmentBookDao consignmentBookDao;

  @Autowired
  private ConsignmentDocumentService consignmentDocumentService;

  @Autowired
  private ClientCustomFieldDetailService clientCustomFieldDetailService;

  @Autowired
  private ConsignmentDiscountLogService consignmentDiscountLogService;

  @Autowired
  private EntityActionLedgerLocalRepository entityActionLedgerLocalRepository;

  @Autowired
  private MicroServicesClientHelperService microServicesClientHelperService;

  /**
   * Bucket name used to cut the object key out of POD URLs.
   */
  @Value("${finance.aws.bucket}")
  private String FINANCE_BUCKET;

  @Override
  public Response<ZoomLaneDTO> getLaneForRetailConsignmentFallBackToStandard(
      String contractCode,
      Integer cft,
      String fromPcCode,
      String toPcCode,
      String fromBranchCode,
      String toBranchCode,
      Long timestamp) {
      Response<ZoomLaneDTO> laneResponse = microServicesClientHelperService.getCurrentActiveLaneForRetailAndFallbackToStandard(contractCode,
              cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode, timestamp);

      // Lanes whose code starts with R-ZRS keep the CFT they came with
      if(laneResponse!= null
              && laneResponse.getResponse()!=null
              && !laneResponse.getResponse().getCode().startsWith("R-ZRS")) {
        // The requested cft overrides the lane's own value; a cft of 7 becomes 7.0 on the lane.
        laneResponse.getResponse().setCft(cft.doubleValue());
      }

      return laneResponse;

  }

  @Override
  public Response<ZoomLaneDTO> getCurrentActiveLane(
      String serviceType,
      String contractCode,
      Integer cft,
      String fromPcCode,
      String toPcCode,
      String fromBranchCode,
      String toBranchCode,
      Long timestamp,
      boolean propagateLaneError) {

    Response<ZoomLaneDTO> laneResponse = null;

    log.info("Fetching lane rate with params : service type : {}, "
        + "contractCode : {}, cft : {}, fromPcCode : {}, toPcCode : {}, "
        + "fromBranchCode : {}, toBranchCode : {}, timestamp : {}",
        serviceType, contractCode, cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode,
        timestamp);
    
    // When propagateLaneError is false, any failure is swallowed and null is returned, so callers
    // must handle a null response.
    try {
      laneResponse = microServicesClientHelperService.getCurrentActiveLane(serviceType, contractCode,
              cft, fromPcCode, toPcCode, fromBranchCode, toBranchCode, timestamp);
    } catch (ContractingException exception) {
      log.warn("Error in fetching active lane. Error - ", exception);
      if (propagateLaneError) throw exception;
    } catch (Exception e) {
      log.warn("Error in fetching active lane. Error - {}", e);
      if (propagateLaneError) throw e;
    }
    return laneResponse;
  }

  @Override
  public List<UnbilledConsignmentDTO> getUnbilledConsignments(
      String clientCode,
      ServiceType serviceType) {
    List<ConsignmentBook> consignmentBooks = consignmentBookRepository
        .findByClientCodeAndServiceTypeAndCnBookStatusAndIsActiveIsTrue(clientCode,
            serviceType,
            CnBookStatus.UNBILLED);
    List<ConsignmentBookDTO> consignmentBookDTOs = convert(consignmentBooks, false);
    return converterService.convertToUnbilled(consignmentBookDTOs);
  }

  @Override
  @Transactional
  public void checkAndUpdateDataMissing(List<ConsignmentBook> consignmentBooks) {
    List<Long> cnBookIds = consignmentBooks.stream().map(BaseEntity::getId).distinct()
        .collect(Collectors.toList());
    Multimap<Long, ClientCustomFieldDetailDTO> customFieldMultiMap =
        clientCustomFieldDetailService.getClientCustomFieldDtosMultimap(cnBookIds);
    // Collectors.toMap rejects null values, so books with no missing fuel prices are dropped
    // first; a book absent from this map counts as having no missing diesel rate.
    Map<Long, List<DieselRateDTO>> missingDieselRatesMap =
        fuelSurchargeService.getByCnBookIdIn(cnBookIds).stream().filter(fsc -> fsc.getMissingFuelPrices()!=null).collect(
            Collectors.toMap(ConsignmentAttribute::getCnBookId, FuelSurcharge::getMissingFuelPrices));
    // Collectors.toMap throws on a repeated key, so there must be at most one DACC record per
    // cnBookId; an empty result from the DACC service yields an empty map.
    Map<Long, DaccDTO> idVsDacc = daccService.fetchCnBookIdAndDoc(cnBookIds).orElse(Collections.emptyList()).stream()
        .collect(Collectors.toMap(ConsignmentAttributeDTO::getCnBookId, Function.identity()));
    // Only NORMAL cnotes of corporate-like service types that are UNBILLED or DATA_MISSING are
    // re-evaluated, and they can move either way between those two statuses. Every other book is
    // left untouched. Changes are made on the entities only; this method does not save them.
    consignmentBooks.stream()
        .filter(
            (cnBook) -> UNBILLED_UPDATABLE_STATUS.contains(cnBook.getCnBookStatus()) && CORPORATE_LIKE_SERVICE_TYPE
                .contains(cnBook.getServiceType()) && CnoteType.NORMAL.equals(cnBook.getCnoteType())).forEach(cnBook -> {
                  Long cnBookId = cnBook.getId();
                  if (isDataMissing(cnBook, customFieldMultiMap.get(cnBookId),
                      missingDieselRatesMap.get(cnBookId), idVsDacc.get(cnBookId))) {
                    log.info("Changing Status to Data Missing");
                    cnBook.setCnBookStatus(CnBookStatus.DATA_MISSING);
                  } else {
                    log.info("Changing Status to Unbilled");
                    cnBook.setCnBookStatus(CnBookStatus.UNBILLED);
                  }
                }
            );
  }

  @Override
  @Transactional
  public void checkUpdateAndSaveDataMissing(List<Long> cnBookIds) {
    // Only active books are loaded, so inactive ids are neither checked nor saved.
    List<ConsignmentBook> consignmentBooks = getByIds(cnBookIds);
    checkAndUpdateDataMissing(consignmentBooks);
    save(consignmentBooks);
  }

  @Override
  @Transactional
  public void updateClientCustomFields(List<ClientCustomFieldDetailDTO> clientCustomFieldDetailDTOs) {
    // The ids are collected into a set because the same book may appear in several field entries.
    List<ConsignmentBook> consignmentBooks = getByIds(clientCustomFieldDetailDTOs.stream()
        .map(ClientCustomFieldDetailDTO::getCnBookId).collect(Collectors.toSet()));
    clientCustomFieldDetailService.updateExistingEntries(consignmentBooks, clientCustomFieldDetailDTOs);
    // Custom fields are written first so that the data-missing check, which reads custom field
    // details, sees the new values. Duplicate cnBookIds are fine because books are fetched by an
    // IN query.
    checkUpdateAndSaveDataMissing(clientCustomFieldDetailDTOs.stream().map(ClientCustomFieldDetailDTO::getCnBookId)
        .collect(Collectors.toList()));
  }

  private boolean isDataMissing(
      ConsignmentBook consignmentBook,
      Collection<ClientCustomFieldDetailDTO> clientCustomFieldDetails,
      List<DieselRateDTO> missingDieselRates,
      DaccDTO daccDTO) {
    // One failing condition is enough to mark the book DATA_MISSING. The checks short-circuit in
    // this order.
    return isAddressMissing(consignmentBook)
        || isCustomFieldDataMissing(clientCustomFieldDetails)
        || isPastDieselRateMissing(missingDieselRates)
        || isTotalChargeInvalid(consignmentBook)
        || isDaccDocumentMissing(daccDTO);
  }

  private boolean isAddressMissing(ConsignmentBook consignmentBook) {
    return StringUtils.isEmpty(consignmentBook.getClientAddressHash())
        || StringUtils.isEmpty(consignmentBook.getClientMailingAddressHash());
  }

  private boolean isCustomFieldDataMissing(Collection<ClientCustomFieldDetailDTO> customFieldDetails) {
    // A null or empty collection means the book has no custom fields, which is not missing data.
    // Only a blank value in a field that exists counts.
    return CollectionUtils.isNotEmpty(customFieldDetails) &&
        customFieldDetails.stream().map(ClientCustomFieldDetailDTO::getFieldValue)
            .anyMatch(StringUtils::isEmpty);
  }

  private boolean isPastDieselRateMissing(List<DieselRateDTO> dieselRateDTOS) {

    // A null or empty list means no missing prices were recorded.
    if(CollectionUtils.isEmpty(dieselRateDTOS)) {
      return false;
    }

    Long currentTime = DateTime.now().getMillis();
    for(DieselRateDTO dieselRateDTO : dieselRateDTOS) {
      // Only missing prices dated at or before now count. A missing price dated in the future does
      // not block billing yet.
      if(currentTime.compareTo(dieselRateDTO.getDate())>=0) {
        return true;
      }
    }

    return false;
  }

  private boolean isTotalChargeInvalid(ConsignmentBook consignmentBook) {
    return !isTotalChargeValid(consignmentBook.getTotalCharges());
  }

  private boolean isDaccDocumentMissing(DaccDTO daccDTO) {
    // Having no DACC record, or a NOT_APPLICABLE charge basis, is never a missing document. A null
    // flag is also not missing, since only an explicit TRUE/FALSE pair counts.
    if (daccDTO == null || ChargeBasis.NOT_APPLICABLE == daccDTO.getChargeBasis())
      return false;
    return Boolean.TRUE.equals(daccDTO.getDaccApplicable()) && Boolean.FALSE.equals(daccDTO.getDaccDocAvailable());
  }

  @Override
  public List<ConsignmentPodResponseDTO> getPodDetailsForConsignments(List<String> cnbookIds) {
    // Each id must parse as a long; otherwise NumberFormatException is thrown.
    List<Long> ids = cnbookIds.stream().map(Long::parseLong).collect(Collectors.toList());
    List<ConsignmentDocumentDTO> documents = consignmentDocumentService
        .getDocuments(ids, DocumentType.POD);
    // Only active books are mapped. A POD on an inactive book gets a null cnote.
    Map<Long, String> cnBookIdVsCnote = getByIds(ids).stream()
        .collect(Collectors.toMap(BaseEntity::getId, ConsignmentBook::getCnote));

    List<ConsignmentPodResponseDTO> consignmentPodResponseDTOS = Lists.newArrayList();
    documents.forEach(document -> {
      // The POD key is the URL text after the bucket name and its slash. With FINANCE_BUCKET "fin"
      // and URL "host/fin/cn/7/pod.pdf", the key is "cn/7/pod.pdf".
      String s3Url = document.getDocumentUrl();
      consignmentPodResponseDTOS.add(ConsignmentPodResponseDTO.builder()
          .cnBookId(document.getCnBookId().toString())
          .cnote(cnBookIdVsCnote.get(document.getCnBookId()))
          .podUrl(document.getDocumentUrl())
          .podKey(s3Url.substring(s3Url.indexOf(FINANCE_BUCKET) + FINANCE_BUCKET.length() + 1))
          .build());
    });

    return consignmentPodResponseDTOS;
  }

  @Override
  public List<ConsignmentDaccResponseDTO> getDaccDetailsForConsignments(List<Long> cnbookIds) {
    // An empty or null id list returns at once without querying documents.
    if(CollectionUtils.isEmpty(cnbookIds)) {
      return Collections.emptyList();
    }

    List<ConsignmentDocumentDTO> documents = consignmentDocumentService
        .getDocuments(cnbookIds, DocumentType.DACC);

    List<ConsignmentDaccResponseDTO> consignmentDaccResponseDTOS = Lists.newArrayList();

    documents.forEach(document -> {
      // The DACC key is rebuilt from the cnBookId plus the file name after the last slash. Id 42
      // with a URL ending "/dacc.pdf" gives "consignmentbook/42/dacc.pdf".
      String s3Url = document.getDocumentUrl();
      String uploadPath =
          String.format("%s/%s/", "consignmentbook",
              document.getCnBookId());
      consignmentDaccResponseDTOS.add(ConsignmentDaccResponseDTO.builder()
              .cnBookId(document.getCnBookId().toString())
              .daccUrl(document.getDocumentUrl())
              .daccKey((uploadPath + s3Url.substring(s3Url.lastIndexOf("/") + 1)))
              .build());
    });

    return consignmentDaccResponseDTOS;
  }

  @Override
  @Transactional
  public Boolean changeCnBookStatusByForce(CNBookStatusUpdateDTO cnBookStatusUpdateDTO) {
    List<Long> ids = cnBookStatusUpdateDTO.getCnBookIds()
        .stream()
        .map(Long::parseLong)
        .collect(Collectors.toList());

    List<Long> staleIds = new ArrayList<>();
    List<Long> unbilledIds = new ArrayList<>();
    // An id goes to STALE only if it has a ledger entry and is also stale. Every other id,
    // including one with no ledger entry, goes to UNBILLED.
    ids.forEach(id -> {
      if (CollectionUtils.isNotEmpty(entityActionLedgerLocalRepository.findByEntityCodeAndEntityType(id.toString(), EntityType.CONSIGNMENT_BOOK.name())) && isConsignmentStale(id))
        staleIds.add(id);
      else
        unbilledIds.add(id);
    });

    try {
      if (CnBookStatus.UNBILLED.equals(cnBookStatusUpdateDTO.getCnBookStatus())) {

        // Set status as UNBILLED for those CN Books which are to be unbilled
        if (unbilledIds.size() > 0)
          consignmentBookRepository.changeCnBookStatusByForce(
          cnBookStatusUpdateDTO.getCnBookStatus().name(), unbilledIds,
          Collections.singletonList(CnBookStatus.DORMANT.name()));

        // Set status as STALE for those CN Books which are to be unbilled, and are stale
        if (staleIds.size() > 0)
          consignmentBookRepository.changeCnBookStatusByForce(
              CnBookStatus.STALE.name(), staleIds,
              Collections.singletonList(CnBookStatus.DORMANT.name()));


        // All requested ids are reloaded, stale ones included. Only corporate, air and franchise
        // books get the address handling below.
        List<ConsignmentBook> consignmentBooks = consignmentBookRepository
            .findByIdInAndServiceTypeInAndIsActiveIsTrue(ids,
                Arrays.asList(ServiceType.ZOOM_CORPORATE, ServiceType.DORTAVIK_AIR, ServiceType.ZOOM_FRANCHISE));

        Map<ServiceType, List<ConsignmentBook>> serviceTypeVsConsignmentBooksMap =
            consignmentBooks
                .stream()
                .collect(Collectors
                    .groupingBy(ConsignmentBook::getServiceType, HashMap::new,
                        Collectors.toCollection(ArrayList::new)));

        for (Map.Entry<ServiceType, List<ConsignmentBook>> entry : serviceTypeVsConsignmentBooksMap
            .entrySet()) {
          Set<String> clientCodes = entry.getValue().stream().map(ConsignmentBook::getClientCode)
              .collect(Collectors.toSet());

          // Franchise clients skip the address reset but still get an address task.
          if(!ServiceType.ZOOM_FRANCHISE.equals(entry.getKey()))
            clientCodes.forEach(clientCode -> {
              resetClientAddress(clientCode, entry.getKey().name());
          });

          clientCodes.forEach(clientCode -> {
            createAddressTask(clientCode,entry.getKey());
          });

        }
        consignmentDiscountLogService.handleLogsForUnbillingEvent(ids);

      } else {
        // Statuses other than UNBILLED are applied to every id. There is no stale split, no
        // address handling and no discount log update.
        consignmentBookRepository.changeCnBookStatusByForce(
            cnBookStatusUpdateDTO.getCnBookStatus().name(), ids);
      }
      return true;
    } catch (Exception e) {
      log.error("Exception in changing status, error : {}", ExceptionUtils.getFullStackTrace(e));
      return false;
    }
  }

  /**
   * Failures are logged and reported as false rather than rethrown.
   */
  @Override
  @Transactional
  public Boolean markBillingInProgress(ConsignmentFilterRequestDTO consignmentFilterRequestDTO) {
    try {
      consignmentBookDao.markBillingInProgress(consignmentFilterRequestDTO);
      return true;
    } catch (Exception e) {
      log.error("Exception in marking billing as progress, error : {}",
          ExceptionUtils.getFullStackTrace(e));
      return false;
    }
  }

  @Override
  public List<ConsignmentBook> getByIds(Collection<Long> cnBookIds) {
    return consignmentBookRepository.findByIdInAndIsActiveIsTrue(cnBookIds);
  }

  @Override
  public List<ConsignmentBook> getByIdsIncludeDeleted(Collection<Long> cnBookIds) {
    return consignmentBookRepository.findByIdIn(cnBookIds);
  }

  @Override
  public Set<String> getCnotesByIds(Set<Long> cnBookIds) {
    return consignmentBookRepository.findCnotesById(cnBookIds);
  }


  private List<CnBookStatus> getStatusesForServiceType(ServiceType serviceType) {
    switch (serviceType) {
      default:
        return Lists
            .newArrayList(CnBookStatus.UNBILLED, CnBookStatus.BILLED, CnBookStatus.BILLING_IN_PROGRESS,
                CnBookStatus.DATA_MISSING, CnBookStatus.EXCLUDED, CnBookStatus.STALE);
    }

  }

  @Override
  @Locks({@Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "#{#args[0]}"),
          @Lock(ns = LockNamespace.FAILED_CONSIGNMENT_BOOK, key = "#{#args[0]}"),
          @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-1"),
          @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-2"),
          @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-3"),
          @Lock(ns = LockNamespace.CONSIGNMENT_BOOK, key = "-3")})
  public void testLock(String consignmentBookCode) {
    appointmentDeliveryService.testLock(consignmentBookCode);
  }

  @Override
  public List<ConsignmentBook> getEditableCnBooksWithClientAndAddressHashAndServiceType(
      String clientCode, String encodedAddress, String serviceType, boolean includeUnbilled,
      boolean includeFranchiseInCommon, Long cnBookWithIdGreaterThanEqual, Integer pageSize) {
    List<CnBookStatus> statuses = new ArrayList<>();
    // Franchise books get none of these statuses. For them the list holds only UNBILLED, and only
    // when includeUnbilled is set.
    if(!ServiceType.ZOOM_FRANCHISE.name().equals(serviceType)) {
      statuses.add(CnBookStatus.DATA_MISSING);
      statuses.add(CnBookStatus.REJECTED);
      statuses.add(CnBookStatus.EXCLUDED);
    }

    if (includeUnbilled) {
      statuses.add(CnBookStatus.UNBILLED);
    }
    List<ServiceType> serviceTypes = Lists.newArrayList();
    // An explicit service type wins over includeFranchiseInCommon. valueOf throws
    // IllegalArgumentException for an unknown name.
    if (!StringUtils.isEmpty(serviceType)) {
      serviceTypes.add(ServiceType.valueOf(serviceType));
    } else if (includeFranchiseInCommon) {
      serviceTypes.addAll(Arrays.asList(ServiceType.values()));
    } else {
      serviceTypes.addAll(Arrays.stream(ServiceType.values()).filter(service ->
          !ServiceType.ZOOM_FRANCHISE.equals(service)).collect(Collectors.toList()));
    }
    return consignmentBookDao.getCnBooksWithStatusInAndClientCodeAndClientAddressHash(
        statuses,
        clientCode,
        encodedAddress,
        serviceTypes,
        cnBookWithIdGreaterThanEqual,
        pageSize);
  }

  @Override
  public String getBillingState(MultiValueMap<String, Long> cnBookByState) {
    if (cnBookByState.isEmpty()) {
      return null;
    }
    // Only one key is read. When the map holds several states, the result is whichever key its key
    // set yields first.
    return (String) cnBookByState
        .keySet().toArray()[0];
  }
}
