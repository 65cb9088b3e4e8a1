package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientContractDTO;
import com.dortavik.cms.dtos.ZoomLaneDTO;
import com.dortavik.finance.response.Response;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ContractDetailsDTO;
import com.dortavik.zoom.billing.entity.mongo.FscDieselMetadata;
import com.dortavik.zoom.billing.entity.mysql.BasicFreight;
import com.dortavik.zoom.billing.entity.mysql.ClientCustomFieldDetail;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.OtherAdjustmentCharge;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.FailedConsignmentCause;
import com.dortavik.zoom.billing.enums.FailedConsignmentStatus;
import com.dortavik.zoom.billing.exceptions.ContractingException;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.BasicFreightService;
import com.dortavik.zoom.billing.service.ClientCustomFieldDetailService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.ConsignmentBookVasExclusionService;
import com.dortavik.zoom.billing.service.ContractingErrorPublishService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.CustomFieldDefinitionService;
import com.dortavik.zoom.billing.service.FailedConsignmentService;
import com.dortavik.zoom.billing.service.LocationService;
import com.dortavik.zoom.billing.service.MicroServicesClientHelperService;
import com.dortavik.zoom.billing.service.OtherAdjustmentChargeService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.diesel.FscDieselMetadataService;
import com.dortavik.zoom.billing.utils.ZoomBillingUtils;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

	private static final Logger log = LoggerFactory.getLogger(ConsignmentBookServiceImpl.class);

	@Autowired
	private BasicFreightService basicFreightService;

	@Autowired
	private LocationService locationService;

	@Autowired
	private PincodeService pincodeService;

	@Autowired
	private OtherAdjustmentChargeService otherAdjustmentChargeService;

	@Autowired
	private FailedConsignmentService failedConsignmentService;

	@Autowired
	private ConverterService converterService;

	@Autowired
	private ClientCustomFieldDetailService clientCustomFieldDetailService;

	@Autowired
	private CustomFieldDefinitionService customFieldDefinitionService;

	@Autowired
	private FscDieselMetadataService fscDieselMetadataService;

	@Autowired
	private ConsignmentBookVasExclusionService consignmentBookVasExclusionService;

	@Autowired
	private MicroServicesClientHelperService microServicesClientHelperService;

	@Autowired
	private ContractingErrorPublishService contractingErrorPublishService;

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public ConsignmentBook retagContractAndLane(ConsignmentBook consignmentBook,
			ClientContractDTO clientContractDTO, ZoomLaneDTO zoomLaneDTO) {
		// Retagging rebuilds a DTO from the stored book and re-runs the full pricing pipeline
		// against the given contract and lane.
		ConsignmentDTO consignmentDTO = converterService
				.cnBookDTOToCnDTO(convert(consignmentBook, null));
		return preProcessAndSave(consignmentDTO, new ContractDetailsDTO(clientContractDTO),
				zoomLaneDTO);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public ConsignmentBook fetchContractAndProcess(ConsignmentDTO consignmentDTO,
			boolean throwFscMetadataNotFoundException, boolean saveContractingError) {
		// The client code is needed to look up the active contract, so the method fails fast
		// without it.
		if (consignmentDTO.getCmsClientCode() == null)
			throw new ZoomBillingException(
					"Cms Client Code  cannot be null : " + consignmentDTO);

		// Fetch Current Active Contract
		Response<ClientContractDTO> contractResponse = null;
		try {
			// ServiceType.valueOf fails on an unknown or null service type. The generic catch
			// below takes that failure, so the consignment ends up saved as CONTRACT_NOT_FOUND.
			contractResponse = microServicesClientHelperService.getCurrentActiveContract(
					ServiceType.valueOf(consignmentDTO.getServiceType()).name(),
					consignmentDTO.getCmsClientCode(), consignmentDTO.getCnMovementType(), null,
					null, null, consignmentDTO.getBookingTimestamp());
		} catch (final ContractingException exception) {
			// Even when no error is published, the response stays null and the consignment is
			// still saved as a failed consignment below.
			if (saveContractingError) {
				contractingErrorPublishService.publish(consignmentDTO,
						FailedConsignmentCause.CONTRACT_NOT_FOUND);
			}
		} catch (final Exception e) {
			// Any other failure is only logged. It falls through to the CONTRACT_NOT_FOUND path,
			// the same as a missing contract.
			log.warn("Error in fetching contract for cnote {}. Error - {}",
					consignmentDTO.getCnote(), e);
		}

		// Tag lane and save the consignment if a contract was found
		if (contractResponse != null && contractResponse.getResponse() != null) {

			final ServiceType serviceType = ServiceType.valueOf(consignmentDTO.getServiceType());

			final ClientContractDTO currentContract = contractResponse.getResponse();
			final ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(currentContract);

			// Fetch the FSC metadata and if not found, throw an exception
			if (throwFscMetadataNotFoundException) {
				final FscDieselMetadata fscDieselMetadata = fscDieselMetadataService
						.getByContractCode(contractDetailsDTO.getCode());
				// Metadata is only required when the flag is set and the contract's fuel charge
				// basis is not NOT_APPLICABLE. Throwing here aborts the whole transaction.
				if (!ChargeBasis.NOT_APPLICABLE
						.equals(contractDetailsDTO.getFuelLinkageChargeBasis())
						&& fscDieselMetadata == null) {
					throw new ZoomBillingException(
							"FSC Diesel Metadata not found for contract code :"
									+ contractDetailsDTO.getCode() + " for cnote : "
									+ consignmentDTO.getCnote());
				}
			}

			ZoomLaneDTO zoomLane = getLaneForConsignment(consignmentDTO, contractDetailsDTO,
					serviceType);
			// If lane is not found create a Failed Consignment

			if (zoomLane == null) {
				log.info("Unable to find lane for {}", consignmentDTO);

				// The cft is only published for diagnosis. Lane lookup has already failed at this
				// point.
				final Integer cftUsedToFetchFranchiseLane = getCftUsedToFetchLaneForFranchise(
						consignmentDTO.getServiceType(), consignmentDTO.getVolume(),
						consignmentDTO.getActualWeight(), contractDetailsDTO.getLightCft(),
						contractDetailsDTO.getDenseCft());
				contractingErrorPublishService.publish(consignmentDTO,
						FailedConsignmentCause.LANE_NOT_FOUND, contractDetailsDTO.getCode(),
						cftUsedToFetchFranchiseLane);
				failedConsignmentService.saveAsFailedConsignment(consignmentDTO,
						FailedConsignmentCause.LANE_NOT_FOUND, FailedConsignmentStatus.CREATED);
				// Callers must handle null, which is returned for both a missing lane and a
				// missing contract.
				return null;
			} else {
				// Liability is copied from the contract only for corporate and air consignments.
				if (ServiceType.ZOOM_CORPORATE.equals(serviceType)
						|| ServiceType.DORTAVIK_AIR.equals(serviceType)) {
					consignmentDTO
							.setConsignmentLiability(contractDetailsDTO.getConsignmentLiability());
				}
				// Pre-process consignment
				return preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLane);
			}
		} else {
			log.info("Creating failed consignment with cnote {} as no contract could be tagged",
					consignmentDTO.getCnote());
			failedConsignmentService.saveAsFailedConsignment(consignmentDTO,
					FailedConsignmentCause.CONTRACT_NOT_FOUND, FailedConsignmentStatus.CREATED);
		}
		return null;
	}

	private Integer getCftUsedToFetchLaneForFranchise(final String serviceType,
			final BigDecimal volume, final BigDecimal actualWeight, final BigDecimal lightCft,
			final BigDecimal denseCft) {

		if (ServiceType.ZOOM_FRANCHISE.name().equals(serviceType)) {
			// Weight over volume is rounded up to 2 places and then cut to an int. For example,
			// weight 100 over volume 7 gives 14.2857..., then 14.29, then 14. A zero volume throws
			// ArithmeticException, and a null argument throws NullPointerException.
			final Integer cft = actualWeight.divide(volume, MathContext.DECIMAL64).setScale(2, 0)
					.intValue();
			// The dense cft is used when the ratio reaches it. Otherwise the light cft is used.
			// Both are rounded up to 2 places and then truncated to an int.
			if (cft >= denseCft.intValue()) {
				return denseCft.setScale(2, 0).intValue();
			}
			return lightCft.setScale(2, 0).intValue();
		}
		// Only franchise consignments get a cft value. For every other service type the published
		// error carries null.
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public ConsignmentBook preProcessAndSaveCorporateConsignmentBook(ConsignmentDTO consignmentDTO,
			ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLane,
			boolean throwFscMetadataNotFoundException) {

		// Unlike the contract-fetch path, a missing lane here saves a failed consignment without
		// publishing a contracting error.
		if (zoomLane == null) {
			log.info("Unable to find lane for {}", consignmentDTO);
			// If lane is not found create a Failed Consignment
			failedConsignmentService.saveAsFailedConsignment(consignmentDTO,
					FailedConsignmentCause.LANE_NOT_FOUND, FailedConsignmentStatus.CREATED);
			return null;
		}

		final ServiceType serviceType = ServiceType.valueOf(consignmentDTO.getServiceType());
		if (ServiceType.ZOOM_CORPORATE.equals(serviceType)
				|| ServiceType.DORTAVIK_AIR.equals(serviceType)) {
			consignmentDTO.setConsignmentLiability(contractDetailsDTO.getConsignmentLiability());
		}
		// Pre-process consignment
		return preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLane);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO,
			ClientContractDTO clientContractDTO, ZoomLaneDTO zoomLaneDTO) {
		final ContractDetailsDTO contractDetailsDTO = new ContractDetailsDTO(clientContractDTO);
		return preProcessAndSave(consignmentDTO, contractDetailsDTO, zoomLaneDTO);
	}

	/**
	 * With rollbackFor set to Exception, checked exceptions also undo every save made in this
	 * method, not only runtime ones.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,
			rollbackFor = Exception.class)
	public ConsignmentBook preProcessAndSave(ConsignmentDTO consignmentDTO,
			ContractDetailsDTO contractDetailsDTO, ZoomLaneDTO zoomLaneDTO) {

		ZoomBillingUtils.sanitizeConsignmentOdaOpaChargeBucket(consignmentDTO);
		consignmentDTO
				.setFromStateIsoCode(pincodeService.fetchStateIsoCode(consignmentDTO.getFromPincode()));
		consignmentDTO.setToStateIsoCode(pincodeService.fetchStateIsoCode(consignmentDTO.getToPincode()));

		consignmentDTO
				.setPickupCityType(pincodeService.greenTaxApplicability(consignmentDTO.getFromPincode()));
		consignmentDTO
				.setDeliveryCityType(pincodeService.greenTaxApplicability(consignmentDTO.getToPincode()));

		consignmentDTO.setOriginCity(locationService.getCityName(consignmentDTO.getFromBranchCode()));
		consignmentDTO
				.setDestinationCity(locationService.getCityName(consignmentDTO.getToBranchCode()));

		ConsignmentBook consignmentBook = getByCnote(consignmentDTO.getCnote(), false);
		log.info("Got CN Book from DB");
		Set<String> vasExemptions = new HashSet<>();
		// create the cnbook if it is missing, else update it
		if (consignmentBook == null) {
			consignmentBook = converterService.cnDtoToCreateCnBook(consignmentDTO,
					contractDetailsDTO.getCode(), zoomLaneDTO.getCode(),
					contractDetailsDTO.getClientDTO().getName(), null, null);
			log.info("Converted Cn DTO to CN Book since existing book nont found");
			// Exclusions are only computed for a newly created book. An existing book is
			// recalculated with an empty exemption set.
			vasExemptions.addAll(consignmentBookVasExclusionService.getExcludedVas(consignmentBook));
			// The book is saved before the charges are calculated so that it has an id for the
			// basic freight and custom field rows.
			consignmentBook = save(consignmentBook);
			log.info("Saved book");
		} else {
			consignmentBook.setConsignorName(consignmentDTO.getConsignorName());
			consignmentBook.setConsignorAddress(consignmentDTO.getConsignorAddress());
			consignmentBook.setConsigneeName(consignmentDTO.getConsigneeName());
			consignmentBook.setConsigneeAddress(consignmentDTO.getConsigneeAddress());
			consignmentBook.setClientCode(contractDetailsDTO.getClientDTO().getCode());
			consignmentBook.setClientName(contractDetailsDTO.getClientDTO().getName());
			consignmentBook.setToPincode(consignmentDTO.getToPincode());
			consignmentBook.setContractCode(contractDetailsDTO.getCode());
			consignmentBook.setLaneRateCode(zoomLaneDTO.getCode());
			consignmentBook.setFromStateIsoCode(consignmentDTO.getFromStateIsoCode());
			consignmentBook.setToStateIsoCode(consignmentDTO.getToStateIsoCode());
			consignmentBook.setOriginCity(consignmentDTO.getOriginCity());
			consignmentBook.setDestinationCity(consignmentDTO.getDestinationCity());
			consignmentBook.setFromBranchCode(consignmentDTO.getFromBranchCode());
			consignmentBook.setToBranchCode(consignmentDTO.getToBranchCode());
			consignmentBook.setFromPcCode(consignmentDTO.getFromPcCode());
			consignmentBook.setToPcCode(consignmentDTO.getToPcCode());
			// The delivery and completion timestamps are only overwritten when the incoming value
			// is present. The other copied fields take the incoming value even if it is null.
			Optional.ofNullable(consignmentDTO.getDeliveryTimestamp())
					.ifPresent(consignmentBook::setDeliveryTimestamp);
			consignmentBook.setConsignmentStatus(consignmentDTO.getConsignmentStatus());
			consignmentBook.setCnoteType(consignmentDTO.getCnoteType());
			consignmentBook.setServiceType(consignmentDTO.getServiceType());

			if (consignmentDTO.getCompletionTimestamp() != null) {
				consignmentBook.setCompletionTimestamp(consignmentDTO.getCompletionTimestamp());
			}
			log.info("Set CN Basic Fields");
		}

		setRetailBillToAddress(consignmentDTO, consignmentBook);
		log.info("Set Bill to Address");

		// Calculate basic freight
		BigDecimal totalCharge = BigDecimal.ZERO;

		// Reusing the existing row means a recalculation updates the same basic freight record
		// instead of adding a second one per book.
		BasicFreight basicFreight = basicFreightService.getByCnBookId(consignmentBook.getId());
		log.info("Fetched Basic Freight");
		if (basicFreight == null) {
			basicFreight = new BasicFreight();
			basicFreight.setCnBookId(consignmentBook.getId());
		}
		basicFreight.calculate(consignmentDTO, contractDetailsDTO, zoomLaneDTO,
				getLocation(consignmentDTO.getFromBranchCode()),
				getLocation(consignmentDTO.getFromPcCode()));
		log.info("basicFreight for cn {} - {}", consignmentBook.getId(), basicFreight.toString());
		basicFreightService.save(basicFreight);
		totalCharge = totalCharge.add(basicFreight.getTotal());

		// Calculate Vas charges

		BasicFreightDTO basicFreightDTO = basicFreightService.convert(basicFreight);
		Map<String, BigDecimal> chargeMap = new HashMap<>();
		// The VAS calculation receives the basic freight total under the key BASIC_FREIGHT.
		chargeMap.put("BASIC_FREIGHT", getNonNullValue(basicFreight.getTotal()));
		totalCharge = addVasCharges(consignmentDTO, contractDetailsDTO, basicFreightDTO,
				consignmentBook, totalCharge, chargeMap, vasExemptions);

		// Get all Custom Field Details related to a CnBook
		List<ClientCustomFieldDetail> clientCustomFieldDetails = clientCustomFieldDetailService
				.getByCnBookId(consignmentBook.getId());
		// Custom field definitions and entries are only created the first time a book is
		// processed. Later runs leave the existing entries as they are.
		if (CollectionUtils.isEmpty(clientCustomFieldDetails)) {
			// upsert custom field definitions
			customFieldDefinitionService.upsert(
					contractDetailsDTO.getClientCode(),
					contractDetailsDTO.getCode(),
					contractDetailsDTO.getClientFields(), false);
			// create custom field detail entries for the cnbook
			clientCustomFieldDetailService.createNewEntries(consignmentBook.getId(),
					contractDetailsDTO.getClientFields());
		}

		// In case of negative total, nullify the totalCharges but add an Other
		// Adjustment for the balance.
		if (BigDecimal.ZERO.compareTo(totalCharge) > 0) {
			// The adjustment is stored as the negated balance, so a total of -150 records an
			// adjustment of 150, and the book's total charges become 0 on the next line whatever
			// the adjustment call returns.
			totalCharge = totalCharge.add(addOtherAdjustmentToBalance(consignmentBook, totalCharge));
			totalCharge = BigDecimal.ZERO;
		}
		consignmentBook.setTotalCharges(totalCharge);

		checkAndUpdateDataMissing(Collections.singletonList(consignmentBook));

		consignmentBook = save(consignmentBook);

		// The failed consignment is marked complete only after the book is saved with its final
		// totals.
		failedConsignmentService.markComplete(consignmentBook.getCnote());

		// Return the saved book
		return consignmentBook;
	}

	private BigDecimal addOtherAdjustmentToBalance(ConsignmentBook consignmentBook,
			BigDecimal amount) {
		OtherAdjustmentCharge adjustmentCharge = otherAdjustmentChargeService.add(consignmentBook,
				amount.negate());
		return adjustmentCharge.getCharge();
	}

}
