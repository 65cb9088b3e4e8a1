package com.dortavik.zoom.billing.service.impl;
import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ContractAttributeKey;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractAttributeDTO;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.dto.RetailBoxFreightDTO;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.RetailBillToAddress;
import com.dortavik.zoom.billing.entity.mysql.base.BaseEntity;
import com.dortavik.zoom.billing.entity.mysql.base.ConsignmentAttribute;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.repository.mysql.ConsignmentBookRepository;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ContractingErrorPublishService;
import com.dortavik.zoom.billing.service.MicroServicesClientHelperService;
import com.dortavik.zoom.billing.service.RetailBillToAddressService;
import com.dortavik.zoom.billing.utils.Constants;
import com.dortavik.zoom.billing.utils.EqualityUtils;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class ConsignmentBookServiceImpl implements ConsignmentBookService {


  @Autowired private RetailBillToAddressService retailBillToAddressService;

  @Autowired private BasicFreightService basicFreightService;

  @Autowired private ConsignmentBookRepository consignmentBookRepository;

  @Autowired private CmsServiceClient cmsServiceClient;

  @Autowired private MicroServicesClientHelperService microServicesClientHelperService;

  @Autowired private ContractingErrorPublishService contractingErrorPublishService;

  /** Links the charge to the book and marks it excluded when its class name is exempted. */
  private void setBasicVasDetail(
      ValueAddedServiceCharge valueAddedServiceCharge,
      ConsignmentBook consignmentBook,
      Set<String> vasExemptions) {
    // Exemption matches the runtime simple class name exactly, so a subclass with another name is
    // not exempted by its parent's name.
    valueAddedServiceCharge.setCnBookId(consignmentBook.getId());
    valueAddedServiceCharge.setIsExcluded(
        vasExemptions.contains(valueAddedServiceCharge.getClass().getSimpleName()));
  }

  @Override
  public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO, String contractCode) {
    // This overload publishes no contracting error when the contract or lane lookup fails.
    ClientContractDTO clientContractDTO =
        cmsServiceClient.getContractByCode(contractCode).getResponse();
    ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);
    ZoomLaneDTO zoomLane =
        getLaneForConsignment(
            consignmentDTO, contractDetailsDTO, ServiceType.valueOf(consignmentDTO.getServiceType()));
    return preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLane);
  }

  @Override
  @Transactional
  public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO,
        String contractCode,String laneRateCode,boolean saveContractingError){
    ClientContractDTO clientContractDTO;
    ZoomLaneDTO zoomLaneDTO;
    try {
      // The contract is fetched before the lane, so a missing contract stops the call before any
      // lane lookup and is the error reported.
      clientContractDTO =
        microServicesClientHelperService.getContractByCode(contractCode).getResponse();
      zoomLaneDTO =
        microServicesClientHelperService.getLaneByCode(laneRateCode).getResponse();
    } catch (ContractingException exception) {
      if (saveContractingError) {
        if (com.dortavik.cms.constants.Constants.LANE_NOT_FOUND_ERROR_CODE.equals(
            exception.getAppErrorCode())) {
          // Only the lane failure carries the contract code, since the contract itself was found.
          contractingErrorPublishService.publish(
                  consignmentDTO, FailedConsignmentCause.LANE_NOT_FOUND, contractCode, null);
        } else if (com.dortavik.cms.constants.Constants.CONTRACT_NOT_FOUND_ERROR_CODE.equals(
            exception.getAppErrorCode())) {
          contractingErrorPublishService.publish(
              consignmentDTO, FailedConsignmentCause.CONTRACT_NOT_FOUND);
        }
      }
      // The failure is always rethrown with the same code and message, even after it was
      // published, so the caller still sees the error. Only the two not-found codes are published.
      // Any other code skips publishing.
      throw new ZoomBillingException(
          exception.getAppErrorCode(), exception.getAppErrorMessage());
    }
    return preProcessAndSave(consignmentDTO, clientContractDTO, zoomLaneDTO);
  }

  @Override
  public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO, ZoomLaneDTO zoomLaneDTO) {
    log.info(
        "Processing and saving- cnote: {}, lane code: {}",
        consignmentDTO.getCnote(),
        zoomLaneDTO.getCode());
    ClientContractDTO clientContractDTO =
        cmsServiceClient.getContractByCode(zoomLaneDTO.getClientContractCode()).getResponse();
    log.info("Received Contract: {}", clientContractDTO.getCode());
    if (Constants.RTO_SERVICES.contains(clientContractDTO.getServiceType())) {
      // This changes the caller's DTO. A null movement type counts as FORWARD from here on,
      // including in the later save.
      if (consignmentDTO.getCnMovementType() == null) {
        consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
      }

      // If the contract has no movement attribute, it defaults to FORWARD. With several such
      // attributes, findAny may return any one of them.
      String contractCnMovement =
          clientContractDTO
              .getAttributes()
              .stream()
              .filter(
                  clientContractAttributeDTO ->
                      ContractAttributeKey.CN_MOVEMENT_TYPE
                          .name()
                          .equals(clientContractAttributeDTO.getName()))
              .map(ClientContractAttributeDTO::getValue)
              .findAny()
              .orElse(CNMovementType.FORWARD.name());
      // The names are compared as strings, so the attribute value must equal the enum name
      // exactly, case included.
      if (!consignmentDTO.getCnMovementType().name().equals(contractCnMovement)) {
        throw new ZoomBillingException("Consignment and lane movement types don't match");
      }
    }
    return preProcessAndSave(consignmentDTO, clientContractDTO, zoomLaneDTO);
  }

  @Override
  public ConsignmentBook save(ConsignmentBook cnBook) {
    return consignmentBookRepository.save(cnBook);
  }

  @Override
  public ConsignmentBook save(
      ConsignmentDTO consignmentDTO,
      ContractDetailsDTO contractDetailsDTO,
      ConsignmentBookDTO consignmentBookDTO,
      ConsignmentBook savedCnBook,
      RetailBoxFreightDTO retailBoxFreightDTO,
      ZoomLaneDTO zoomLaneDTO) {
    // A non-null savedCnBook is updated in place. Otherwise a new book is created.
    ConsignmentBook consignmentBook = savedCnBook;

    if (savedCnBook == null) {
      consignmentBook = new ConsignmentBook();
    }

    consignmentBook.setBfClientName(consignmentBookDTO.getBfClientName());
    consignmentBook.setRetailType(consignmentBookDTO.getRetailType());
    consignmentBook.setBookingTimestamp(consignmentBookDTO.getBookingTimestamp());
    consignmentBook.setClientCode(consignmentBookDTO.getClientCode());
    consignmentBook.setClientName(consignmentBookDTO.getClientName());
    // valueOf throws on a null or unknown name. The status and consignment status must be set,
    // while the cnote type below may be null.
    consignmentBook.setCnBookStatus(CnBookStatus.valueOf(consignmentBookDTO.getCnBookStatus()));
    consignmentBook.setCnote(consignmentBookDTO.getCnote());
    consignmentBook.setReferenceCnote(consignmentBookDTO.getReferenceCnote());
    consignmentBook.setCnoteType(
        consignmentBookDTO.getCnoteType() != null
            ? CnoteType.valueOf(consignmentBookDTO.getCnoteType())
            : null);
    consignmentBook.setCnMovementType(consignmentBookDTO.getCnMovementType());
    consignmentBook.setCrossedSourceCluster(consignmentBookDTO.getCrossedSourceCluster());
    consignmentBook.setConsigneeAddress(consignmentBookDTO.getConsigneeAddress());
    consignmentBook.setConsigneeName(consignmentBookDTO.getConsigneeName());
    consignmentBook.setGstin(consignmentBookDTO.getGstin());
    consignmentBook.setConsignmentStatus(
        ConsignmentStatus.valueOf(consignmentBookDTO.getConsignmentStatus()));
    consignmentBook.setConsignorAddress(consignmentBookDTO.getConsignorAddress());
    consignmentBook.setConsignorName(consignmentBookDTO.getConsignorName());
    consignmentBook.setContractCode(consignmentBookDTO.getContractCode());
    consignmentBook.setCreationTimestamp(consignmentBookDTO.getCreationTimestamp());
    // Only a non-null delivery time is copied, so an update without one keeps the stored value.
    // Every other field here is overwritten, even with null.
    Optional.ofNullable(consignmentBookDTO.getDeliveryTimestamp())
        .ifPresent(consignmentBook::setDeliveryTimestamp);
    consignmentBook.setClientPromisedDeliveryTimestamp(
        consignmentBookDTO.getClientPromisedDeliveryTimestamp());
    consignmentBook.setCompletionTimestamp(consignmentBookDTO.getCompletionTimestamp());
    consignmentBook.setFromBranchCode(consignmentBookDTO.getFromBranchCode());
    consignmentBook.setFromPcCode(consignmentBookDTO.getFromPcCode());
    consignmentBook.setFromStateIsoCode(consignmentBookDTO.getFromStateIsoCode());
    consignmentBook.setFromPincode(consignmentBookDTO.getFromPincode());
    consignmentBook.setToPincode(consignmentBookDTO.getToPincode());
    consignmentBook.setLaneRateCode(consignmentBookDTO.getLaneRateCode());
    // The service type must not be null, or name() throws.
    consignmentBook.setServiceType(consignmentBookDTO.getServiceType().name());
    consignmentBook.setToBranchCode(consignmentBookDTO.getToBranchCode());
    consignmentBook.setToPcCode(consignmentBookDTO.getToPcCode());
    consignmentBook.setToStateIsoCode(consignmentBookDTO.getToStateIsoCode());
    consignmentBook.setTotalCharges(consignmentBookDTO.getTotalCharges());
    consignmentBook.setClientAddressHash(consignmentBookDTO.getClientAddressHash());
    consignmentBook.setInvoiceGroup(consignmentBookDTO.getInvoiceGroup());
    consignmentBook.setUpdatedTimestamp(consignmentBookDTO.getUpdatedTimestamp());
    consignmentBook.setOriginCity(consignmentBookDTO.getOriginCity());
    consignmentBook.setDestinationCity(consignmentBookDTO.getDestinationCity());
    // The book is saved before the freight, bill-to address and charges because they are keyed by
    // the saved book's id.
    consignmentBook = consignmentBookRepository.save(consignmentBook);

    BigDecimal totalCharge = BigDecimal.ZERO;

    // Reusing an existing freight row keyed by the book id means repeated saves update one row
    // instead of adding another.
    BasicFreight basicFreight = basicFreightService.getByCnBookId(consignmentBook.getId());
    if (basicFreight == null) {
      basicFreight = new BasicFreight();
      basicFreight.setCnBookId(consignmentBook.getId());
    }
    // A retail box rate, when given, takes the place of the lane rate for the basic freight.
    if (retailBoxFreightDTO != null) {
      basicFreight.calculate(
          consignmentDTO,
          contractDetailsDTO,
          getLocation(consignmentDTO.getFromBranchCode()),
          getLocation(consignmentDTO.getFromPcCode()),
          retailBoxFreightDTO);
    } else {
      basicFreight.calculate(
          consignmentDTO,
          contractDetailsDTO,
          zoomLaneDTO,
          getLocation(consignmentDTO.getFromBranchCode()),
          getLocation(consignmentDTO.getFromPcCode()));
    }
    log.info("basicFreight for cn {} - {}", consignmentBook.getId(), basicFreight.toString());
    basicFreightService.save(basicFreight);
    // The freight total is added unguarded here and may not be null. The charge map entry below
    // goes through getNonNullValue.
    totalCharge = totalCharge.add(basicFreight.getTotal());
    BasicFreightDTO basicFreightDTO = basicFreightService.convert(basicFreight);

    Map<String, BigDecimal> chargeMap = new HashMap<>();
    chargeMap.put("BASIC_FREIGHT", getNonNullValue(basicFreight.getTotal()));

    addVasCharges(
        consignmentDTO,
        contractDetailsDTO,
        basicFreightDTO,
        consignmentBook,
        totalCharge,
        chargeMap,
        Collections.emptySet());

    setRetailBillToAddress(consignmentDTO, consignmentBook);

    return consignmentBook;
  }

  private void setRetailBillToAddress(ConsignmentDTO consignmentDTO, ConsignmentBook consignmentBook) {
    RetailBillToAddress retailBillToAddress =
        retailBillToAddressService.getByCnBookId(consignmentBook.getId());
    if (retailBillToAddress == null) {
      retailBillToAddress = new RetailBillToAddress();
      retailBillToAddress.setCnBookId(consignmentBook.getId());
    }
    // The address is written only when its stored form differs from the incoming DTO. It is
    // attached to the book either way.
    if (EqualityUtils.isNotSame(
        retailBillToAddressService.convert(retailBillToAddress),
        consignmentDTO.getRetailBillToAddressDTO())) {
      retailBillToAddress.populate(consignmentDTO);
      retailBillToAddressService.save(retailBillToAddress);
    }
    consignmentBook.setRetailBillToAddress(retailBillToAddress);
  }

  @Override
  public ConsignmentBook getById(Long cnBookId) {
    // By default only active books are returned.
    return getById(cnBookId, true);
  }

  @Override
  public ConsignmentBook getById(Long cnBookId, boolean isActiveRequired) {
    // Without the active flag, inactive books are returned too. Both paths return null when
    // nothing matches.
    return isActiveRequired
        ? consignmentBookRepository.findByIdAndIsActiveIsTrue(cnBookId)
        : consignmentBookRepository.findById(cnBookId).orElse(null);
  }

  @Override
  public ConsignmentBook getByCnote(String cnote) {
    return consignmentBookRepository.findByCnoteAndIsActiveIsTrue(cnote);
  }

  @Override
  public List<ConsignmentBook> getAllByCnotes(Collection<String> cnotes) {
    return consignmentBookRepository.findByCnoteInAndIsActiveIsTrue(cnotes);
  }

  @Override
  public ConsignmentBook getByCnote(String cnote, boolean includeDormant) {
    // Passing true keeps DORMANT books in the result and false leaves them out; both branches
    // return only active rows.
    return includeDormant
        ? consignmentBookRepository.findByCnoteAndIsActiveIsTrue(cnote)
        : consignmentBookRepository.findByCnoteAndCnBookStatusNotAndIsActiveIsTrue(
            cnote, CnBookStatus.DORMANT);
  }

  @Override
  public List<ConsignmentBook> getAllByCnotes(Collection<String> cnotes, boolean includeDormant) {
    return includeDormant
        ? consignmentBookRepository.findByCnoteInAndIsActiveIsTrue(cnotes)
        : consignmentBookRepository.findByCnoteInAndCnBookStatusNotAndIsActiveIsTrue(
            cnotes, CnBookStatus.DORMANT);
  }

  @Override
  public ConsignmentBook getByCnBookId(Long id) {
    // Unlike getById, this throws when the id is absent and ignores the active flag.
    return consignmentBookRepository
        .findById(id)
        .orElseThrow(
            () ->
                new ZoomBillingException("No Consignment book found for the given id : " + id));
  }

  @Override
  @Transactional
  public ConsignmentBookDTO getDTOByCnBookId(Long id) {
    return convert(getByCnBookId(id), null);
  }

  @Override
  public Map<String, ConsignmentBookDTO> cnBookDtoWithBasicFreightDto(Set<String> cnotes) {
    List<ConsignmentBook> consignmentBooks = getAllByCnotes(cnotes, false);
    // An empty lookup returns a fresh empty map, so no freight query is made.
    if (CollectionUtils.isEmpty(consignmentBooks)) {
      return new HashMap<>();
    }
    List<Long> cnBookIds =
        consignmentBooks.stream().map(BaseEntity::getId).collect(Collectors.toList());
    List<BasicFreight> basicFreights = basicFreightService.getByCnBookIdIn(cnBookIds);
    // toMap throws IllegalStateException if two freight rows share a book id.
    Map<Long, BasicFreightDTO> cnBookIdToBasicFreightDTOMap =
        basicFreights
            .stream()
            .collect(
                Collectors.toMap(
                    ConsignmentAttribute::getCnBookId, b -> basicFreightService.convert(b)));

    Map<String, ConsignmentBookDTO> cnoteToCnBookDTO = new HashMap<>();
    for (ConsignmentBook cnBook : consignmentBooks) {
      ConsignmentBookDTO consignmentBookDTO = new ConsignmentBookDTO();
      setConsignmentBaseFields(consignmentBookDTO, cnBook);
      // A book with no freight row gets a null freight DTO.
      consignmentBookDTO.setBasicFreightDTO(cnBookIdToBasicFreightDTOMap.get(cnBook.getId()));
      // Books sharing a cnote overwrite each other, and the last one in list order wins.
      cnoteToCnBookDTO.put(cnBook.getCnote(), consignmentBookDTO);
    }
    return cnoteToCnBookDTO;
  }

  @Override
  public List<ConsignmentBook> getByClientCodeServiceTypeAndBookingTimestampBetween(
      String clientCode, ServiceType serviceType, Long from, Long to) {
    return consignmentBookRepository
        .findByClientCodeAndServiceTypeAndBookingTimestampBetweenAndIsActiveIsTrue(
            clientCode, serviceType, from, to);
  }

  @Override
  public List<ConsignmentBookDTO> getDTOByClientCodeServiceTypeAndBookingTimestampBetween(
      String clientCode, ServiceType serviceType, Long from, Long to) {
    List<ConsignmentBook> consignmentBooks =
        getByClientCodeServiceTypeAndBookingTimestampBetween(clientCode, serviceType, from, to);
    return convert(consignmentBooks, true);
  }

  @Override
  public ConsignmentBookDTO getDTOByCnote(String cnote){
    // Dormant books are left out here, while getDTOByCnotes below keeps them.
    return convert(getByCnote(cnote, false), null);
  }

  @Override
  @Transactional
  public List<ConsignmentBookDTO> getDTOByCnotes(Set<String> cnotes) {
    // The one-argument lookup keeps DORMANT books, unlike getDTOByCnote.
    List<ConsignmentBook> cnBooks = getAllByCnotes(cnotes);
    List<ConsignmentBookDTO> cnBookDTOs = Lists.newArrayList();
    cnBooks.forEach(cnbook -> cnBookDTOs.add(convert(cnbook, null)));
    return cnBookDTOs;
  }

}
