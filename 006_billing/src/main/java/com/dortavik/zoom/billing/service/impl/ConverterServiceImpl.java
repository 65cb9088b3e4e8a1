/*
 * Translates billing data between its many shapes: incoming ConsignmentDTOs become unbilled
 * ConsignmentBook rows, and stored ConsignmentBookDTOs are turned back into ConsignmentDTOs or
 * into rows for the unbilled listing. Retail bookings and single box lines are expanded into
 * ConsignmentDTOs ready for charge calculation, and a calculated book is then flattened into a
 * RetailChargesDTO. Smaller mappers cover transaction requests and passbook views, diesel master
 * data and rate changes, change logs, and retail spot discounts, which become ClientDiscount
 * condition trees. Most methods are plain field copies; the two retail converters also call the
 * pincode, location and surcharge services to derive state codes, green-tax city types, city names
 * and surcharge applicability. Every list overload hands each element, in input order, to the
 * matching single-item method.
 */
package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.finance.utils.EncryptionUtils;
import com.dortavik.finance.zoom.enums.CNMovementType;
import com.dortavik.meta.constants.DieselSource;
import com.dortavik.meta.dtos.DieselMasterParamsDTO;
import com.dortavik.meta.event.dto.DieselMasterPayloads;
import com.dortavik.zoom.billing.dto.AppointmentDeliveryDTO;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BoxDetailsDTO;
import com.dortavik.zoom.billing.dto.CanteenDeliveryDTO;
import com.dortavik.zoom.billing.dto.ChangeLogDTO;
import com.dortavik.zoom.billing.dto.CodDodDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDocumentDTO;
import com.dortavik.zoom.billing.dto.DaccDTO;
import com.dortavik.zoom.billing.dto.DeliveryReattemptDTO;
import com.dortavik.zoom.billing.dto.DemurrageDTO;
import com.dortavik.zoom.billing.dto.DieselRateChangeDTO;
import com.dortavik.zoom.billing.dto.DieselRateDTO;
import com.dortavik.zoom.billing.dto.DiscountDTO;
import com.dortavik.zoom.billing.dto.FieldActivityInstanceDetailDTO;
import com.dortavik.zoom.billing.dto.FodDTO;
import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.dto.GovernmentCompoundDeliveryDTO;
import com.dortavik.zoom.billing.dto.GreenTaxDTO;
import com.dortavik.zoom.billing.dto.HandlingChargesDTO;
import com.dortavik.zoom.billing.dto.HazardousHandlingDTO;
import com.dortavik.zoom.billing.dto.HigherFloorDTO;
import com.dortavik.zoom.billing.dto.LiquidHandlingDTO;
import com.dortavik.zoom.billing.dto.MallDeliveryDTO;
import com.dortavik.zoom.billing.dto.OdaDTO;
import com.dortavik.zoom.billing.dto.OpaDTO;
import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.dto.RetailConsignmentDTO;
import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.dto.SundayDeliveryDTO;
import com.dortavik.zoom.billing.dto.UnbilledConsignmentDTO;
import com.dortavik.zoom.billing.dto.base.AbstractConsignmentChargeDTO;
import com.dortavik.zoom.billing.dto.base.BaseFieldActivityInstanceChargeDTO;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotActionDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotClauseDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountDto;
import com.dortavik.zoom.billing.dto.retailspotdiscount.RetailSpotDiscountParamDto;
import com.dortavik.zoom.billing.dto.zoombook.ChangeDescription;
import com.dortavik.zoom.billing.dto.zoombook.TransactionModelDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionRequestDTO;
import com.dortavik.zoom.billing.dto.zoombook.TransactionSummaryDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookSummaryDTO;
import com.dortavik.zoom.billing.dto.zoomtech.PassbookViewDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount.DiscountCondition;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount.DiscountCondition.Clause;
import com.dortavik.zoom.billing.entity.mongo.ClientDiscount.DiscountCondition.DiscountAction;
import com.dortavik.zoom.billing.entity.mongo.LaneCustomActionParam;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.entity.mysql.retailspotdiscount.LaneCustomParam;
import com.dortavik.zoom.billing.entity.mysql.zoombook.ZoombookClientRequestMapping;
import com.dortavik.zoom.billing.enums.CnBookStatus;
import com.dortavik.zoom.billing.enums.CnoteType;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.zoombook.ClientRequestMappingStatus;
import com.dortavik.zoom.billing.service.BDSurchargeService;
import com.dortavik.zoom.billing.service.ConverterService;
import com.dortavik.zoom.billing.service.LocationService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.service.RetailBillToAddressService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Spring-managed service bean in the default singleton scope; its methods read the injected
 * services and the salt but never write a field, so calls do not depend on each other or on any
 * calling order.
 */
@Service
public class ConverterServiceImpl implements ConverterService {
    private static final Logger log = LoggerFactory.getLogger(ConverterServiceImpl.class);

    /**
     * Salt that convertToUnbilled passes to EncryptionUtils.hexDecodeAsString when it decodes a
     * book's client address hash; it is injected from the invoice.encryption.salt property and
     * nothing else in this class reads it.
     */
    @Value("${invoice.encryption.salt}")
    private String encryptionSalt;

    /**
     * Resolves a pincode to a state ISO code and to a green-tax city type; only
     * convertBoxConsignment and convertRetailConsignment call it.
     */
    @Autowired
    private PincodeService pincodeService;

    /**
     * Gives the city name for a branch code; the two retail converters use it to fill origin and
     * destination city from the branch codes they have just copied.
     */
    @Autowired
    private LocationService locationService;

    /**
     * Decides from a client's GSTIN and PAN whether the BD surcharge applies; only
     * convertRetailConsignment consults it.
     */
    @Autowired
    private BDSurchargeService bdSurchargeService;

    /**
     * Converts the retail bill-to address DTO into the value passed as the last ConsignmentBook
     * constructor argument; only cnDtoToCreateCnBook uses it.
     */
    @Autowired
    private RetailBillToAddressService retailBillToAddressService;

    /**
     * Builds a new, unbilled ConsignmentBook from a consignment plus values the caller has already
     * resolved: contract code, lane rate code, client name, stale category and client address
     * hash. The book is only constructed here, not saved, and the service type, movement type,
     * route, parties and timestamps all come straight from the DTO.
     */
    @Override
    public ConsignmentBook cnDtoToCreateCnBook(
        final ConsignmentDTO consignmentDTO,
        final String contractCode,
        final String laneRateCode,
        final String clientName,
        final String staleCategory,
        final String clientAddressHash
    ) {
        // Arguments are positional against the ConsignmentBook constructor, so adding or
        // reordering a field means editing this list in step with it. ServiceType.valueOf throws
        // if the DTO's service type string is null or is not a constant name, the single
        // BigDecimal argument starts at zero, and the client name and address hash come from the
        // parameters rather than the DTO.
        ConsignmentBook consignmentBook = new ConsignmentBook(
            consignmentDTO.getCmsClientCode(),
            clientName,
            ServiceType.valueOf(consignmentDTO.getServiceType()),
            consignmentDTO.getCnMovementType(),
            consignmentDTO.getCnote(),
            consignmentDTO.getReferenceCnote(),
            contractCode,
            laneRateCode,
            consignmentDTO.getBfClientName(),
            consignmentDTO.getRetailType(),
            consignmentDTO.getConsignorName(),
            consignmentDTO.getConsigneeName(),
            null,
            consignmentDTO.getConsignorAddress(),
            consignmentDTO.getConsigneeAddress(),
            consignmentDTO.getFromPcCode(),
            consignmentDTO.getToPcCode(),
            consignmentDTO.getFromBranchCode(),
            consignmentDTO.getToBranchCode(),
            consignmentDTO.getFromStateIsoCode(),
            consignmentDTO.getToStateIsoCode(),
            consignmentDTO.getFromPincode(),
            consignmentDTO.getToPincode(),
            consignmentDTO.getOriginCity(),
            consignmentDTO.getDestinationCity(),
            consignmentDTO.getCnoteType(),
            BigDecimal.ZERO,
            consignmentDTO.getConsignmentStatus(),
            CnBookStatus.UNBILLED,
            staleCategory,
            consignmentDTO.getBookingTimestamp(),
            consignmentDTO.getCreationTimestamp(),
            consignmentDTO.getPickupTimestamp(),
            consignmentDTO.getDeliveryTimestamp(),
            consignmentDTO.getClientPromisedDeliveryTimestamp(),
            consignmentDTO.getCompletionTimestamp(),
            clientAddressHash,
            null,
            null,
            null,
            consignmentDTO.getCrossedSourceCluster(),
            consignmentDTO.getRtoBillingFlag(),
            retailBillToAddressService.convert(consignmentDTO.getRetailBillToAddressDTO())
        );
        // Status, contract code and lane rate code are assigned again after construction, so the
        // returned book carries exactly these values whatever constructor positions they were also
        // passed in.
        consignmentBook.setCnBookStatus(CnBookStatus.UNBILLED);
        consignmentBook.setContractCode(contractCode);
        consignmentBook.setLaneRateCode(laneRateCode);
        return consignmentBook;
    }

    /**
     * Rebuilds a ConsignmentDTO from a stored book in two passes: the positional constructor fills
     * identity, parties, route, status, state codes and timestamps, then each charge DTO present
     * on the book contributes the inputs that charge was calculated from, such as weights, floors,
     * buckets and fulfilment flags.
     */
    @Override
    public ConsignmentDTO cnBookDTOToCnDTO(final ConsignmentBookDTO consignmentBookDTO) {
        // Positional call: the client code fills both the second and fourth positions, the service
        // type enum is passed by name, and the cnote type and consignment status strings are
        // turned back into enums with valueOf, which throws on a null or unknown name. Every null
        // position is either filled by a setter further down or stays unset on the result.
        ConsignmentDTO consignmentDTO = new ConsignmentDTO(
            null,
            consignmentBookDTO.getClientCode(),
            null,
            consignmentBookDTO.getClientCode(),
            consignmentBookDTO.getServiceType().name(),
            null,
            CnoteType.valueOf(consignmentBookDTO.getCnoteType()),
            consignmentBookDTO.getCnMovementType(),
            consignmentBookDTO.getCnote(),
            consignmentBookDTO.getReferenceCnote(),
            consignmentBookDTO.getCrossedSourceCluster(),
            consignmentBookDTO.getRtoBillingFlag(),
            consignmentBookDTO.getBfClientName(),
            consignmentBookDTO.getRetailType(),
            consignmentBookDTO.getConsignorName(),
            consignmentBookDTO.getConsigneeName(),
            consignmentBookDTO.getConsignorAddress(),
            consignmentBookDTO.getConsigneeAddress(),
            null,
            null,
            consignmentBookDTO.getFromPcCode(),
            consignmentBookDTO.getToPcCode(),
            consignmentBookDTO.getFromBranchCode(),
            consignmentBookDTO.getToBranchCode(),
            consignmentBookDTO.getFromPincode(),
            consignmentBookDTO.getToPincode(),
            consignmentBookDTO.getOriginCity(),
            consignmentBookDTO.getDestinationCity(),
            null,
            null,
            null,
            null,
            null,
            null,
            ConsignmentStatus.valueOf(consignmentBookDTO.getConsignmentStatus()),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            consignmentBookDTO.getBookingTimestamp(),
            consignmentBookDTO.getCreationTimestamp(),
            consignmentBookDTO.getDeliveryTimestamp(),
            null,
            consignmentBookDTO.getPickupTimestamp(),
            consignmentBookDTO.getClientPromisedDeliveryTimestamp(),
            consignmentBookDTO.getCompletionTimestamp(),
            null,
            null,
            null,
            consignmentBookDTO.getFromStateIsoCode(),
            consignmentBookDTO.getToStateIsoCode(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            consignmentBookDTO.getRetailBillToAddressDTO(),
            null,
            null,
            false,
            null,
            null,
            null
        );

        // Each block below reads one optional charge DTO from the book; when it is null the
        // matching ConsignmentDTO fields keep what the constructor gave them, so a book stored
        // without that charge yields a DTO without that charge's inputs.
        BasicFreightDTO basicFreightDTO = consignmentBookDTO.getBasicFreightDTO();
        if (basicFreightDTO != null) {
            consignmentDTO.setActualWeight(basicFreightDTO.getActualWeight());
            consignmentDTO.setVolume(basicFreightDTO.getVolume());
            // Weight, volume and box count are restored only from the basic freight charge; the
            // constructor above does not carry them.
            consignmentDTO.setBoxes(basicFreightDTO.getBoxes());
        }

        FovDTO fovDTO = consignmentBookDTO.getFovDTO();
        if (fovDTO != null) {
            // Liability, invoice value and number, fragility and the policy address exclusion all
            // live on the FOV charge, so a book without a FovDTO gives none of them.
            consignmentDTO.setConsignmentLiability(fovDTO.getConsignmentLiability());
            consignmentDTO.setCustomerInvoiceValue(fovDTO.getCustomerInvoiceValue());
            consignmentDTO.setCustomerInvoiceNumber(fovDTO.getCustomerInvoiceNumber());
            consignmentDTO.setIsFragile(fovDTO.getIsFragile());
            consignmentDTO.setAddressExcludedForPolicy(fovDTO.getAddressExcludedForPolicy());
        }

        AppointmentDeliveryDTO appointmentDeliveryDTO = consignmentBookDTO.getAppointmentDeliveryDTO();
        if (appointmentDeliveryDTO != null) {
            // The appointment delivery flag on the consignment is taken from whether the
            // appointment was fulfilled, alongside the appointment time itself.
            consignmentDTO.setAppointmentTimestamp(appointmentDeliveryDTO.getAppointmentTimestamp());
            consignmentDTO.setIsAppointmentDelivery(appointmentDeliveryDTO.getAppointmentDeliveryFulfilled());
        }

        HandlingChargesDTO handlingChargesDTO = consignmentBookDTO.getHandlingChargesDTO();
        if (handlingChargesDTO != null) {
            // ODC weight and box count come back from the handling charge DTO, not from basic
            // freight.
            consignmentDTO.setOdcActualWeight(handlingChargesDTO.getOdcActualWeight());
            consignmentDTO.setOdcBoxes(handlingChargesDTO.getOdcBoxes());
        }

        GreenTaxDTO greenTaxDTO = consignmentBookDTO.getGreenTaxDTO();
        if (greenTaxDTO != null) {
            // The green tax DTO's pickup and delivery cities become the pickup and delivery city
            // types, the same fields the retail converters fill from pincodeService.
            consignmentDTO.setPickupCityType(greenTaxDTO.getPickupCity());
            consignmentDTO.setDeliveryCityType(greenTaxDTO.getDeliveryCity());
        }

        MallDeliveryDTO mallDeliveryDTO = consignmentBookDTO.getMallDeliveryDTO();
        if (mallDeliveryDTO != null) {
            consignmentDTO.setMallDeliveryFulfilled(mallDeliveryDTO.getMallDeliveryFulfilled());
        }

        CanteenDeliveryDTO canteenDeliveryDTO = consignmentBookDTO.getCanteenDeliveryDTO();
        if (canteenDeliveryDTO != null) {
            consignmentDTO.setCanteenDeliveryFulfilled(canteenDeliveryDTO.getCanteenDeliveryFulfilled());
        }

        HazardousHandlingDTO hazardousHandlingDTO = consignmentBookDTO.getHazardousHandlingDTO();
        if (hazardousHandlingDTO != null) {
            consignmentDTO.setHazardousMaterialHandlingFulfilled(hazardousHandlingDTO.getHazardousHandlingFulfilled());
        }

        LiquidHandlingDTO liquidHandlingDTO = consignmentBookDTO.getLiquidHandlingDTO();
        if (liquidHandlingDTO != null) {
            consignmentDTO.setLiquidHandlingFulfilled(liquidHandlingDTO.getLiquidHandlingFulfilled());
        }

        CodDodDTO codDodDTO = consignmentBookDTO.getCodDodDTO();
        if (codDodDTO != null) {
            // A null fulfilled flag is turned into false, so codDodApplicable is never null once a
            // CodDod DTO exists; the other flags in this method are copied as they are, nulls
            // included.
            consignmentDTO
                .setCodDodApplicable(codDodDTO.getCodDodFulfilled() != null ? codDodDTO.getCodDodFulfilled() : false);
        }

        OdaDTO odaDTO = consignmentBookDTO.getOdaDTO();
        if (odaDTO != null) {
            // ODA and OPA keep only their charge buckets; the totals on those DTOs are not copied
            // back onto the consignment.
            consignmentDTO.setOdaChargeBucket(odaDTO.getChargeBucket());
        }

        OpaDTO opaDTO = consignmentBookDTO.getOpaDTO();
        if (opaDTO != null) {
            consignmentDTO.setOpaChargeBucket(opaDTO.getChargeBucket());
        }

        SundayDeliveryDTO sundayDeliveryDTO = consignmentBookDTO.getSundayDeliveryDTO();
        if (sundayDeliveryDTO != null) {
            // This overwrites the pickup timestamp the constructor copied from the book, so
            // whenever a Sunday delivery DTO exists its timestamp wins, even when it is null. Its
            // Sunday pickup and delivery flags map onto the holiday pickup and delivery fields.
            consignmentDTO.setPickupTimestamp(sundayDeliveryDTO.getPickupTimestamp());
            consignmentDTO.setHolidayPickupFulfilled(sundayDeliveryDTO.getSundayPickupFulfilled());
            consignmentDTO.setHolidayDeliveryFulfilled(sundayDeliveryDTO.getSundayDeliveryFulfilled());
        }

        GovernmentCompoundDeliveryDTO governmentCompoundDeliveryDTO = consignmentBookDTO.getGovernmentCompoundDeliveryDTO();
        if (governmentCompoundDeliveryDTO != null) {
            // Government compound, SEZ and railway deliveries each expose a single getIsFulfilled
            // flag that maps to their own fulfilled field.
            consignmentDTO.setGovernmentCompoundDeliveryFulfilled(governmentCompoundDeliveryDTO.getIsFulfilled());
        }

        SEZDeliveryDTO sezDeliveryDTO = consignmentBookDTO.getSezDeliveryDTO();
        if (sezDeliveryDTO != null) {
            consignmentDTO.setSezDeliveryFulfilled(sezDeliveryDTO.getIsFulfilled());
        }

        RailwayDeliveryDTO railwayDeliveryDTO = consignmentBookDTO.getRailwayDeliveryDTO();
        if (railwayDeliveryDTO != null) {
            consignmentDTO.setRailwayDeliveryFulfilled(railwayDeliveryDTO.getIsFulfilled());
        }

        FodDTO fodDTO = consignmentBookDTO.getFodDTO();
        if (fodDTO != null) {
            consignmentDTO.setFodApplicable(fodDTO.getFodFulfilled());
        }

        HigherFloorDTO higherFloorDTO = consignmentBookDTO.getHigherFloorDTO();
        if (higherFloorDTO != null) {
            // Pickup and delivery floors come from the higher floor charge; without it both floors
            // stay unset.
            consignmentDTO.setPickupFloor(higherFloorDTO.getPickupFloor());
            consignmentDTO.setDeliveryFloor(higherFloorDTO.getDeliveryFloor());
        }

        DeliveryReattemptDTO deliveryReattemptDTO = consignmentBookDTO.getDeliveryReattemptDTO();
        if (deliveryReattemptDTO != null) {
            // The delivery attempt count is restored from the reattempt charge DTO.
            consignmentDTO.setDeliveryAttempt(deliveryReattemptDTO.getDeliveryAttempt());
        }

        DaccDTO daccDTO = consignmentBookDTO.getDaccDTO();
        if (daccDTO != null) {
            consignmentDTO.setDaccApplicable(daccDTO.getDaccApplicable());
        }

        DemurrageDTO demurrageDTO = consignmentBookDTO.getDemurrageDTO();
        if (demurrageDTO != null) {
            // Demurrage start, end and OU code are restored together from one DTO, so they are
            // either all set or all left unset.
            consignmentDTO.setDemurrageStartTime(demurrageDTO.getStartTimestamp());
            consignmentDTO.setDemurrageEndTime(demurrageDTO.getEndTimestamp());
            consignmentDTO.setDemurrageOuCode(demurrageDTO.getOuCode());
        }

        // Only the first POD document is carried over; further documents on the book are not read,
        // and a null or empty list leaves the document fields unset.
        List<ConsignmentDocumentDTO> consignmentDocumentDTOS = consignmentBookDTO.getPodDocuments();
        if (!CollectionUtils.isEmpty(consignmentDocumentDTOS)) {
            ConsignmentDocumentDTO consignmentDocumentDTO = consignmentDocumentDTOS.get(0);
            consignmentDTO.setDocumentId(consignmentDocumentDTO.getDocumentId());
            consignmentDTO.setDocumentUrl(consignmentDocumentDTO.getDocumentUrl());
            consignmentDTO.setDocumentType(consignmentDocumentDTO.getDocumentType());
            // The upload time is reduced to its millisecond value through getMillis, with a null
            // upload time kept as null.
            consignmentDTO.setDocumentUploadedTimestamp(consignmentDocumentDTO.getUploadedTimestamp() != null
                                                        ? consignmentDocumentDTO.getUploadedTimestamp().getMillis() : null);
        }


        // Only the discount code is restored; the discount's total and remarks stay on the book
        // and are not copied into the consignment.
        DiscountDTO discountDTO = consignmentBookDTO.getDiscountDTO();
        if(discountDTO!=null) {
            consignmentDTO.setDiscountCode(discountDTO.getCode());
        }

        // The three field-activity charges go through getInstancePayload, so a missing charge DTO
        // gives an empty list on the consignment rather than null.
        consignmentDTO.setUnionWaraiMathadiInstancePayloads(
            getInstancePayload(consignmentBookDTO.getUnionWaraiMathadiChargeDTO())
        );
        consignmentDTO.setDedicatedVehicleInstancePayloads(
            getInstancePayload(consignmentBookDTO.getDedicatedVehicleChargeDTO())
        );
        consignmentDTO.setMaterialHandlingEquipmentInstancePayloads(
            getInstancePayload(consignmentBookDTO.getMaterialHandlingEquipmentChargeDTO())
        );

        return consignmentDTO;
    }

    /**
     * Returns the instance payload list of a field-activity charge, or a new empty ArrayList when
     * the charge DTO is absent; for a present DTO, whatever its getter returns is passed straight
     * through, null included.
     */
    private List<FieldActivityInstanceDetailDTO> getInstancePayload(
        final BaseFieldActivityInstanceChargeDTO activityChargeDTO
    ) {
        if (activityChargeDTO != null) {
            return activityChargeDTO.getInstancePayloadList();
        }
        return new ArrayList<>();
    }

    /**
     * Maps every transaction request to a request mapping carrying the same status, one mapping
     * per request in input order; an empty input list gives an empty result.
     */
    @Override
    public List<ZoombookClientRequestMapping> zbRequestToUnbilledMapping(
        List<TransactionRequestDTO> transactionRequestDTOS,
        ClientRequestMappingStatus clientRequestMappingStatus
    ) {
        List<ZoombookClientRequestMapping> zoombookClientRequestMappings = new ArrayList<>();
        for (TransactionRequestDTO transactionRequestDTO : transactionRequestDTOS) {
            zoombookClientRequestMappings.add(zbRequestToUnbilledMapping(transactionRequestDTO,
                clientRequestMappingStatus));
        }
        return zoombookClientRequestMappings;
    }

    /**
     * Creates one request mapping from a transaction request, tagged with the given status and
     * with a category built from the transaction header and sub-header; org code, function and
     * tenant types, amount, client request id and reference are copied as they are.
     */
    @Override
    public ZoombookClientRequestMapping zbRequestToUnbilledMapping(
        TransactionRequestDTO transactionRequestDTO,
        ClientRequestMappingStatus clientRequestMappingStatus
    ) {
        // The category is the header, then a space and the sub-header, each part skipped when
        // null: header "Top up" with sub-header "Online" gives "Top up Online", header alone gives
        // "Top up", sub-header alone gives " Online" with a leading space because the space
        // travels with the sub-header, and both null give the empty string.
        String category = "";
        category += transactionRequestDTO.getTransactionHeader() == null ? "" : transactionRequestDTO.getTransactionHeader();
        category += transactionRequestDTO.getTransactionSubHeader() == null ? "" : " " + transactionRequestDTO.getTransactionSubHeader();

        // Only these fields are set on the builder; any other column of the mapping keeps its
        // builder default.
        return ZoombookClientRequestMapping.builder()
                                           .orgCode(transactionRequestDTO.getOrgCode())
                                           .functionType(transactionRequestDTO.getFunctionType())
                                           .tenantType(transactionRequestDTO.getTenantType())
                                           .category(category)
                                           .amount(transactionRequestDTO.getAmount())
                                           .clientRequestId(transactionRequestDTO.getClientRequestId())
                                           .reference(transactionRequestDTO.getReference())
                                           .status(clientRequestMappingStatus)
                                           .build();
    }

    /**
     * Builds a ChangeDescription from a change log, using the field category and data of the first
     * property change and the full list of billing component changes.
     */
    @Override
    public ChangeDescription changeLogToChangeDescription(ChangeLogDTO changeLogDTO) {
        List<ChangeLogDTO.PropertyChangeLog> propertyChangeLogs = changeLogDTO.getPropertyChangeLogs();
        final ChangeDescription.ChangeDescriptionBuilder changeDescriptionBuilder = ChangeDescription.builder();

        // Only the first property change log feeds the description; later entries in that list are
        // not read.
        if (!CollectionUtils.isEmpty(propertyChangeLogs)) {
            ChangeLogDTO.PropertyChangeLog propertyChangeLog = propertyChangeLogs.get(0);
            changeDescriptionBuilder.changeCategory(propertyChangeLog.getFieldCategory())
                .changeCategoryData(propertyChangeLog);
        }

        // With no billing component change logs a fresh empty ChangeDescription is returned, so
        // the category and data set on the builder above reach the result only when at least one
        // component change exists.
        if (CollectionUtils.isEmpty(changeLogDTO.getBillingComponentChangeLogs())) {
            return new ChangeDescription();
        } else {
            return changeDescriptionBuilder.chargesChangeItemList(changeLogDTO.getBillingComponentChangeLogs()).build();
        }
    }

    /**
     * Converts each stored book to an unbilled-listing row in input order; an empty list gives an
     * empty result.
     */
    @Override
    public List<UnbilledConsignmentDTO> convertToUnbilled(final List<ConsignmentBookDTO> consignmentBookDTOS) {
        List<UnbilledConsignmentDTO> unbilledConsignmentDTOS = new ArrayList<>();
        for (ConsignmentBookDTO consignmentBookDTO : consignmentBookDTOS) {
            unbilledConsignmentDTOS.add(convertToUnbilled(consignmentBookDTO));
        }
        return unbilledConsignmentDTOS;
    }

    /**
     * Flattens one book into a row for the unbilled consignment view, decoding the client address
     * hash and reporting whether the book has POD documents.
     */
    @Override
    public UnbilledConsignmentDTO convertToUnbilled(ConsignmentBookDTO consignmentBookDTO) {
        // A null or empty hash skips decoding and gives null; otherwise the hex string is decoded
        // with the configured salt through EncryptionUtils.
        String decodedAddressHash = !StringUtils.isEmpty(consignmentBookDTO.getClientAddressHash())
                                    ? EncryptionUtils.hexDecodeAsString(consignmentBookDTO.getClientAddressHash(), encryptionSalt)
                                    : null;
        // The book id is turned into text with String.valueOf, the pre-tax amount is the book's
        // total charges, the last-edited time is the book's updated timestamp, and POD is reported
        // available when the POD document list holds at least one entry.
        return UnbilledConsignmentDTO.builder()
            .bookingTimestamp(consignmentBookDTO.getBookingTimestamp())
            .clientAddressHash(decodedAddressHash)
            .invoiceGroup(consignmentBookDTO.getInvoiceGroup())
            .clientCode(consignmentBookDTO.getClientCode())
            .clientName(consignmentBookDTO.getClientName())
            .cnBookId(String.valueOf(consignmentBookDTO.getId()))
            .cnote(consignmentBookDTO.getCnote())
            .referenceCnote(consignmentBookDTO.getReferenceCnote())
            .consigneeName(consignmentBookDTO.getConsigneeName())
            .consignorName(consignmentBookDTO.getConsignorName())
            .originCity(consignmentBookDTO.getOriginCity())
            .destinationCity(consignmentBookDTO.getDestinationCity())
            .deliveryTimestamp(consignmentBookDTO.getDeliveryTimestamp())
            .fromStateCode(consignmentBookDTO.getFromStateIsoCode())
            .lastEditedTimestamp(consignmentBookDTO.getUpdatedTimestamp())
            .preTaxAmount(consignmentBookDTO.getTotalCharges())
            .podAvailable(consignmentBookDTO.getPodDocuments().size() > 0)
            .toStateCode(consignmentBookDTO.getToStateIsoCode())
            .cnMovementType(consignmentBookDTO.getCnMovementType())
            .retailType(consignmentBookDTO.getRetailType())
            .build();
    }

    /**
     * Maps one transaction model to a passbook row, copying opening and closing balances, amount,
     * transaction number, reference, creation and effect times, header, sub-header and remarks.
     */
    @Override
    public PassbookViewDTO transactionModelToPassbookViewDto(TransactionModelDTO transactionModelDTO) {
        // Arguments are positional against the PassbookViewDTO constructor. The transaction type
        // fills two positions, and the last three arguments are null.
        return new PassbookViewDTO(
            transactionModelDTO.getOpeningBalance(),
            transactionModelDTO.getClosingBalance(),
            transactionModelDTO.getAmount(),
            transactionModelDTO.getTxnNo(),
            transactionModelDTO.getTransactionType(),
            transactionModelDTO.getReference(),
            transactionModelDTO.getTransactionType(),
            transactionModelDTO.getCreatedAt(),
            transactionModelDTO.getEffectedAt(),
            transactionModelDTO.getTransactionHeader(),
            transactionModelDTO.getTransactionSubHeader(),
            transactionModelDTO.getRemarks(),
            null,
            null,
            null
        );
    }

    /**
     * Copies opening and closing amounts, credits and debits, in that order, into the
     * PassbookSummaryDTO constructor, whose parameter order this call must keep matching.
     */
    @Override
    public PassbookSummaryDTO transactionSummaryToPassbookSummary(TransactionSummaryDTO transactionSummaryDTO) {
        return new PassbookSummaryDTO(
            transactionSummaryDTO.getOpeningAmount(),
            transactionSummaryDTO.getClosingAmount(),
            transactionSummaryDTO.getCredits(),
            transactionSummaryDTO.getDebits()
        );
    }

    /**
     * Builds a DieselRateDTO carrying only city, date and source, with no price; the source string
     * must name a DieselSource constant or valueOf throws.
     */
    @Override
    public DieselRateDTO convertToDieselRateDTO(DieselMasterParamsDTO dieselMasterParamsDTO) {
        return DieselRateDTO.builder()
            .city(dieselMasterParamsDTO.getCity())
            .date(dieselMasterParamsDTO.getDate())
            .source(DieselSource.valueOf(dieselMasterParamsDTO.getSource()))
            .build();
    }

    /**
     * Converts each params DTO through the single-item overload, keeping order, so one bad source
     * string fails the whole list.
     */
    @Override
    public List<DieselRateDTO> convertToDieselRateDTO(List<DieselMasterParamsDTO> dieselMasterParamsDTOS) {
        List<DieselRateDTO> dieselRateDTOS = Lists.newArrayList();
        for (DieselMasterParamsDTO dieselMasterParamsDTO : dieselMasterParamsDTOS) {
            dieselRateDTOS.add(convertToDieselRateDTO(dieselMasterParamsDTO));
        }
        return dieselRateDTOS;
    }

    /**
     * Converts each diesel master payload through convertToDieselRateChangeDTO in input order; an
     * empty input gives an empty mutable list.
     */
    @Override
    public List<DieselRateChangeDTO> convertToDieselRateChangeDTOs(List<DieselMasterPayloads.DieselMasterPayload> dieselMasterPayloads) {
        List<DieselRateChangeDTO> changeDTOS = Lists.newArrayList();
        for (DieselMasterPayloads.DieselMasterPayload dieselMasterPayload : dieselMasterPayloads) {
            changeDTOS.add(convertToDieselRateChangeDTO(dieselMasterPayload));
        }
        return changeDTOS;
    }

    /**
     * Builds the ConsignmentDTO for one box line of a retail booking: booking-wide fields come
     * from the retail consignment, while weight, volume and box count come from the box details.
     */
    @Override
    public ConsignmentDTO convertBoxConsignment(
        final RetailConsignmentDTO retailConsignmentDTO,
        final BoxDetailsDTO boxDetailsDTO
    ) {
        // Starts from the no-argument constructor, so every field this method does not set keeps
        // the ConsignmentDTO default.
        ConsignmentDTO consignmentDTO = new ConsignmentDTO();

        consignmentDTO.setRetailType(retailConsignmentDTO.getRetailType());
        // Actual weight and volume take the per-box figures and are not multiplied by the box
        // count: a line of 4 boxes at 2.5 kg each gives actualWeight 2.5 and boxes 4.
        consignmentDTO.setActualWeight(boxDetailsDTO.getWeightPerBox());
        consignmentDTO.setConsigneeAddress(retailConsignmentDTO.getConsigneeAddress());
        consignmentDTO.setConsigneeName(retailConsignmentDTO.getConsigneeName());
        consignmentDTO.setConsignorName(retailConsignmentDTO.getConsignorName());
        consignmentDTO.setConsignorContact(retailConsignmentDTO.getConsignorContact());
        consignmentDTO.setConsigneeContact(retailConsignmentDTO.getConsigneeContact());
        consignmentDTO.setBookingTimestamp(retailConsignmentDTO.getBookingTimestamp());
        consignmentDTO.setBoxes(boxDetailsDTO.getNumberOfBoxes());
        consignmentDTO.setClientCode(retailConsignmentDTO.getClientCode());
        // Both client code and CMS client code take the retail client code.
        consignmentDTO.setCmsClientCode(retailConsignmentDTO.getClientCode());
        consignmentDTO.setCnote(retailConsignmentDTO.getCnote());
        consignmentDTO.setConsignmentLiability(retailConsignmentDTO.getConsignmentLiability());
        consignmentDTO.setConsignmentStatus(retailConsignmentDTO.getConsignmentStatus());
        consignmentDTO.setConsignorAddress(retailConsignmentDTO.getConsignorAddress());
        consignmentDTO.setCreationTimestamp(retailConsignmentDTO.getCreationTimestamp());
        consignmentDTO.setCustomerInvoiceValue(retailConsignmentDTO.getCustomerInvoiceValue());
        consignmentDTO.setAddressExcludedForPolicy(retailConsignmentDTO.getAddressExcludedForPolicy());
        consignmentDTO.setOdaChargeBucket(retailConsignmentDTO.getOdaChargeBucket());
        consignmentDTO.setOpaChargeBucket(retailConsignmentDTO.getOpaChargeBucket());
        consignmentDTO.setIsFragile(retailConsignmentDTO.getIsFragile());
        consignmentDTO.setFromBranchCode(retailConsignmentDTO.getFromBranchCode());
        consignmentDTO.setFromPcCode(retailConsignmentDTO.getFromPcCode());
        consignmentDTO.setToBranchCode(retailConsignmentDTO.getToBranchCode());
        consignmentDTO.setToPcCode(retailConsignmentDTO.getToPcCode());
        consignmentDTO.setFromPincode(retailConsignmentDTO.getFromPincode());
        consignmentDTO.setMallDeliveryFulfilled(retailConsignmentDTO.getMallDeliveryFulfilled());
        consignmentDTO.setCanteenDeliveryFulfilled(retailConsignmentDTO.getCanteenDeliveryFulfilled());
        consignmentDTO.setHolidayPickupFulfilled(retailConsignmentDTO.getHolidayPickupFulfilled());
        consignmentDTO.setHolidayDeliveryFulfilled(retailConsignmentDTO.getHolidayDeliveryFulfilled());
        consignmentDTO.setPickupTimestamp(retailConsignmentDTO.getPickupTimestamp());
        consignmentDTO.setClientPromisedDeliveryTimestamp(retailConsignmentDTO.getClientPromisedDeliveryTimestamp());
        consignmentDTO.setServiceType(retailConsignmentDTO.getServiceType());
        consignmentDTO.setToPincode(retailConsignmentDTO.getToPincode());
        consignmentDTO.setVolume(boxDetailsDTO.getVoulmePerBox());
        // FOD applies only when the payment mode equals "TO_PAY" exactly; a null or differently
        // cased mode gives false without throwing, since the literal is the receiver of equals.
        consignmentDTO.setFodApplicable("TO_PAY".equals(retailConsignmentDTO.getPaymentMode()));
        consignmentDTO.setDiscountCode(retailConsignmentDTO.getDiscountCode());
        // Box consignments are always RETAIL and FORWARD here, whereas convertRetailConsignment
        // can choose NORMAL_TO_PAY.
        consignmentDTO.setCnoteType(CnoteType.RETAIL);
        consignmentDTO.setCodDodApplicable(retailConsignmentDTO.getCodDodApplicable());
        consignmentDTO.setIsAppointmentDelivery(retailConsignmentDTO.getAppointmentDeliveryApplicable());
        consignmentDTO.setCompletionTimestamp(retailConsignmentDTO.getCompletionTimestamp());
        consignmentDTO.setCnMovementType(CNMovementType.FORWARD);

        consignmentDTO.setSezDeliveryFulfilled(retailConsignmentDTO.getSezDeliveryFulfilled());
        consignmentDTO.setGovernmentCompoundDeliveryFulfilled(retailConsignmentDTO.getGovernmentCompoundDeliveryFulfilled());
        consignmentDTO.setRailwayDeliveryFulfilled(retailConsignmentDTO.getRailwayDeliveryFulfilled());
        consignmentDTO.setPickupFloor(retailConsignmentDTO.getPickupFloor());
        consignmentDTO.setDeliveryFloor(retailConsignmentDTO.getDeliveryFloor());
        consignmentDTO.setDeliveryAttempt(retailConsignmentDTO.getDeliveryAttempt());
        consignmentDTO.setEventName(retailConsignmentDTO.getEventName());
        consignmentDTO.setContents(retailConsignmentDTO.getContents());
        consignmentDTO.setPaymentMode(retailConsignmentDTO.getPaymentMode());
        // These lookups read the pincodes and branch codes back from consignmentDTO, so they must
        // stay after the setters that copy those codes; moved earlier, they would be handed nulls.
        consignmentDTO.setFromStateIsoCode(pincodeService.fetchStateIsoCode(consignmentDTO.getFromPincode()));
        consignmentDTO.setToStateIsoCode(pincodeService.fetchStateIsoCode(consignmentDTO.getToPincode()));
        // Pickup and delivery city types are derived from the pincodes by pincodeService, not
        // copied from the retail DTO.
        consignmentDTO.setPickupCityType(pincodeService.greenTaxApplicability(consignmentDTO.getFromPincode()));
        consignmentDTO.setDeliveryCityType(pincodeService.greenTaxApplicability(consignmentDTO.getToPincode()));
        // Origin and destination city names are looked up from the from and to branch codes.
        consignmentDTO.setOriginCity(locationService.getCityName(consignmentDTO.getFromBranchCode()));
        consignmentDTO.setDestinationCity(locationService.getCityName(consignmentDTO.getToBranchCode()));
        consignmentDTO.setHolidayDeliveryFulfilled(retailConsignmentDTO.getHolidayDeliveryFulfilled());
        consignmentDTO.setHolidayPickupFulfilled(retailConsignmentDTO.getHolidayPickupFulfilled());
        consignmentDTO.setHazardousMaterialHandlingFulfilled(retailConsignmentDTO.getHazardousMaterialHandlingFulfilled());
        consignmentDTO.setLiquidHandlingFulfilled(retailConsignmentDTO.getLiquidHandlingFulfilled());
        consignmentDTO.setRetailBillToAddressDTO(retailConsignmentDTO.getRetailBillToAddressDTO());

        // Field-activity payload lists are passed through from the retail DTO without any
        // empty-list default.
        consignmentDTO.setUnionWaraiMathadiInstancePayloads(
            retailConsignmentDTO.getUnionWaraiMathadiInstancePayloads()
        );
        consignmentDTO.setDedicatedVehicleInstancePayloads(
            retailConsignmentDTO.getDedicatedVehicleInstancePayloads()
        );
        consignmentDTO.setMaterialHandlingEquipmentInstancePayloads(
            retailConsignmentDTO.getMaterialHandlingEquipmentInstancePayloads()
        );

        // Unlike convertRetailConsignment, this path sets no ODC, DACC, demurrage, BD surcharge or
        // adjustment values, so those fields keep their ConsignmentDTO defaults.
        return consignmentDTO;
    }

    /**
     * Copies source, city, valid-since time, old price and new price, in that constructor order,
     * into a DieselRateChangeDTO.
     */
    @Override
    public DieselRateChangeDTO convertToDieselRateChangeDTO(DieselMasterPayloads.DieselMasterPayload dieselMasterPayload) {
        return new DieselRateChangeDTO(
            dieselMasterPayload.getSource(),
            dieselMasterPayload.getCity(),
            dieselMasterPayload.getValidSinceMillis(),
            dieselMasterPayload.getOldPrice(),
            dieselMasterPayload.getPrice()
        );
    }

    /**
     * Builds the ConsignmentDTO used to price a whole retail booking; toPay picks the cnote type,
     * while FOD is decided separately from the payment mode string.
     */
    @Override
    public ConsignmentDTO convertRetailConsignment(RetailConsignmentDTO retailConsignmentDTO, boolean toPay) {
        ConsignmentDTO consignmentDTO = new ConsignmentDTO();

        consignmentDTO.setRetailType(retailConsignmentDTO.getRetailType());
        // Weight, volume and boxes are the booking totals from the retail DTO, not per-box figures
        // as in convertBoxConsignment.
        consignmentDTO.setActualWeight(retailConsignmentDTO.getActualWeight());
        consignmentDTO.setConsigneeAddress(retailConsignmentDTO.getConsigneeAddress());
        consignmentDTO.setConsigneeName(retailConsignmentDTO.getConsigneeName());
        consignmentDTO.setConsignorName(retailConsignmentDTO.getConsignorName());
        consignmentDTO.setConsignorContact(retailConsignmentDTO.getConsignorContact());
        consignmentDTO.setConsigneeContact(retailConsignmentDTO.getConsigneeContact());
        consignmentDTO.setBookingTimestamp(retailConsignmentDTO.getBookingTimestamp());
        consignmentDTO.setBoxes(retailConsignmentDTO.getBoxes());
        consignmentDTO.setClientCode(retailConsignmentDTO.getClientCode());
        consignmentDTO.setCmsClientCode(retailConsignmentDTO.getClientCode());
        consignmentDTO.setCnote(retailConsignmentDTO.getCnote());
        consignmentDTO.setConsignmentLiability(retailConsignmentDTO.getConsignmentLiability());
        consignmentDTO.setConsignmentStatus(retailConsignmentDTO.getConsignmentStatus());
        consignmentDTO.setConsignorAddress(retailConsignmentDTO.getConsignorAddress());
        consignmentDTO.setCreationTimestamp(retailConsignmentDTO.getCreationTimestamp());
        consignmentDTO.setCustomerInvoiceValue(retailConsignmentDTO.getCustomerInvoiceValue());
        consignmentDTO.setOdaChargeBucket(retailConsignmentDTO.getOdaChargeBucket());
        consignmentDTO.setOpaChargeBucket(retailConsignmentDTO.getOpaChargeBucket());
        consignmentDTO.setIsFragile(retailConsignmentDTO.getIsFragile());
        consignmentDTO.setFromBranchCode(retailConsignmentDTO.getFromBranchCode());
        consignmentDTO.setFromPcCode(retailConsignmentDTO.getFromPcCode());
        consignmentDTO.setToBranchCode(retailConsignmentDTO.getToBranchCode());
        consignmentDTO.setToPcCode(retailConsignmentDTO.getToPcCode());
        consignmentDTO.setFromPincode(retailConsignmentDTO.getFromPincode());
        consignmentDTO.setMallDeliveryFulfilled(retailConsignmentDTO.getMallDeliveryFulfilled());
        consignmentDTO.setCanteenDeliveryFulfilled(retailConsignmentDTO.getCanteenDeliveryFulfilled());
        consignmentDTO.setPickupTimestamp(retailConsignmentDTO.getPickupTimestamp());
        consignmentDTO.setClientPromisedDeliveryTimestamp(retailConsignmentDTO.getClientPromisedDeliveryTimestamp());
        consignmentDTO.setServiceType(retailConsignmentDTO.getServiceType());
        consignmentDTO.setToPincode(retailConsignmentDTO.getToPincode());
        consignmentDTO.setVolume(retailConsignmentDTO.getVolume());
        // FOD and the cnote type come from different inputs: a booking whose payment mode is
        // "TO_PAY" but with toPay false becomes RETAIL yet still has FOD applicable.
        consignmentDTO.setFodApplicable("TO_PAY".equals(retailConsignmentDTO.getPaymentMode()));
        consignmentDTO.setDiscountCode(retailConsignmentDTO.getDiscountCode());
        consignmentDTO.setCnoteType(toPay ? CnoteType.NORMAL_TO_PAY : CnoteType.RETAIL);
        consignmentDTO.setCodDodApplicable(retailConsignmentDTO.getCodDodApplicable());
        consignmentDTO.setIsAppointmentDelivery(retailConsignmentDTO.getAppointmentDeliveryApplicable());
        consignmentDTO.setCompletionTimestamp(retailConsignmentDTO.getCompletionTimestamp());
        consignmentDTO.setCnMovementType(CNMovementType.FORWARD);
        // ODC boxes and ODC weight are copied only on this path; convertBoxConsignment leaves them
        // unset.
        consignmentDTO.setOdcBoxes(retailConsignmentDTO.getOdcBoxes());
        consignmentDTO.setOdcActualWeight(retailConsignmentDTO.getOdcActualWeight());

        consignmentDTO.setEventName(retailConsignmentDTO.getEventName());
        consignmentDTO.setContents(retailConsignmentDTO.getContents());
        consignmentDTO.setPaymentMode(retailConsignmentDTO.getPaymentMode());
        // As in convertBoxConsignment, state codes, city types and city names are looked up from
        // pincodes and branch codes that must already be on consignmentDTO, so these lines stay
        // after those setters.
        consignmentDTO.setFromStateIsoCode(pincodeService.fetchStateIsoCode(consignmentDTO.getFromPincode()));
        consignmentDTO.setToStateIsoCode(pincodeService.fetchStateIsoCode(consignmentDTO.getToPincode()));
        consignmentDTO.setPickupCityType(pincodeService.greenTaxApplicability(consignmentDTO.getFromPincode()));
        consignmentDTO.setDeliveryCityType(pincodeService.greenTaxApplicability(consignmentDTO.getToPincode()));
        consignmentDTO.setOriginCity(locationService.getCityName(consignmentDTO.getFromBranchCode()));
        consignmentDTO.setDestinationCity(locationService.getCityName(consignmentDTO.getToBranchCode()));
        consignmentDTO.setLiquidHandlingFulfilled(retailConsignmentDTO.getLiquidHandlingFulfilled());
        consignmentDTO.setHazardousMaterialHandlingFulfilled(retailConsignmentDTO.getHazardousMaterialHandlingFulfilled());
        consignmentDTO.setHolidayDeliveryFulfilled(retailConsignmentDTO.getHolidayDeliveryFulfilled());
        consignmentDTO.setHolidayPickupFulfilled(retailConsignmentDTO.getHolidayPickupFulfilled());
        consignmentDTO.setSezDeliveryFulfilled(retailConsignmentDTO.getSezDeliveryFulfilled());
        consignmentDTO.setRailwayDeliveryFulfilled(retailConsignmentDTO.getRailwayDeliveryFulfilled());
        consignmentDTO.setGovernmentCompoundDeliveryFulfilled(retailConsignmentDTO.getGovernmentCompoundDeliveryFulfilled());
        consignmentDTO.setPickupFloor(retailConsignmentDTO.getPickupFloor());
        consignmentDTO.setDeliveryFloor(retailConsignmentDTO.getDeliveryFloor());
        consignmentDTO.setDeliveryAttempt(retailConsignmentDTO.getDeliveryAttempt());
        // DACC and the three demurrage fields are copied only here, not on the box path.
        consignmentDTO.setDaccApplicable(retailConsignmentDTO.getDaccApplicable());
        consignmentDTO.setDemurrageStartTime(retailConsignmentDTO.getDemurrageStartTimestamp());
        consignmentDTO.setDemurrageEndTime(retailConsignmentDTO.getDemurrageEndTimestamp());
        consignmentDTO.setDemurrageOuCode(retailConsignmentDTO.getDemurrageOuCode());

        consignmentDTO.setUnionWaraiMathadiInstancePayloads(
            retailConsignmentDTO.getUnionWaraiMathadiInstancePayloads()
        );
        consignmentDTO.setDedicatedVehicleInstancePayloads(
            retailConsignmentDTO.getDedicatedVehicleInstancePayloads()
        );
        consignmentDTO.setMaterialHandlingEquipmentInstancePayloads(
            retailConsignmentDTO.getMaterialHandlingEquipmentInstancePayloads()
        );

        // Surcharge applicability is decided by bdSurchargeService from the client's GSTIN and PAN
        // rather than copied from the retail DTO.
        consignmentDTO.setBdSurchargeApplicable(
            bdSurchargeService.isApplicableForRetail(retailConsignmentDTO.getClientGstIn(), retailConsignmentDTO.getClientPan()));

        consignmentDTO.setRetailBillToAddressDTO(retailConsignmentDTO.getRetailBillToAddressDTO());

        consignmentDTO.setAddressExcludedForPolicy(retailConsignmentDTO.getAddressExcludedForPolicy());

        // Adjustment charges pass through as given; no zero default is applied at this stage.
        consignmentDTO.setAdjustmentCharges(retailConsignmentDTO.getAdjustmentCharges());

        return consignmentDTO;
    }

    /**
     * Fills the caller's RetailChargesDTO in place from a calculated book and returns that same
     * object, so the caller's instance changes even if the return value is ignored.
     */
    @Override
    public RetailChargesDTO convertToRetailCharges(
        final RetailChargesDTO retailChargesDTO,
        final ConsignmentBookDTO calculatedCnBookDTO,
        final DiscountInfoDTO discountInfoDTO
    ) {
        // Basic freight total, charged weight and, at the end, rate per kg are read without a null
        // check, so the calculated book must carry a BasicFreightDTO for this method to complete.
        retailChargesDTO.setBasicFreight(calculatedCnBookDTO.getBasicFreightDTO().getTotal());
        retailChargesDTO.setChargedWeight(calculatedCnBookDTO.getBasicFreightDTO().getFinalChargedWeight());
        // Each optional charge maps to its total, or to null when the charge DTO is absent, so a
        // charge that was not computed shows as null rather than zero.
        retailChargesDTO.setCodDod(calculatedCnBookDTO.getCodDodDTO() != null
                                   ? calculatedCnBookDTO.getCodDodDTO().getTotal() : null);
        retailChargesDTO.setFod(calculatedCnBookDTO.getFodDTO() != null
                                ? calculatedCnBookDTO.getFodDTO().getTotal() : null);
        retailChargesDTO.setFov(calculatedCnBookDTO.getFovDTO() != null
                                ? calculatedCnBookDTO.getFovDTO().getTotal() : null);
        retailChargesDTO.setFuelSurcharge(calculatedCnBookDTO.getFuelSurchargeDTO() != null
                                          ? calculatedCnBookDTO.getFuelSurchargeDTO().getTotal() : null);
        retailChargesDTO.setGreenTax(calculatedCnBookDTO.getGreenTaxDTO() != null
                                     ? calculatedCnBookDTO.getGreenTaxDTO().getTotal() : null);
        retailChargesDTO.setCanteenDeliveryCharges(calculatedCnBookDTO.getCanteenDeliveryDTO() != null
                                                   ? calculatedCnBookDTO.getCanteenDeliveryDTO().getTotal() : null);
        retailChargesDTO.setBdSurcharge(calculatedCnBookDTO.getBusinessDevelopmentSurchargeDTO() != null
                                        ? calculatedCnBookDTO.getBusinessDevelopmentSurchargeDTO().getTotal() : null);
        retailChargesDTO.setMetroCongestion(calculatedCnBookDTO.getMetroCongestionDTO() != null
                                            ? calculatedCnBookDTO.getMetroCongestionDTO().getTotal() : null);
        retailChargesDTO.setHandlingCharges(calculatedCnBookDTO.getHandlingChargesDTO() != null
                                            ? calculatedCnBookDTO.getHandlingChargesDTO().getTotal() : null);
        retailChargesDTO.setHardCopyPodCharges(calculatedCnBookDTO.getHardCopyPodDTO() != null
                                               ? calculatedCnBookDTO.getHardCopyPodDTO().getTotal() : null);
        retailChargesDTO.setMallDeliveryCharges(calculatedCnBookDTO.getMallDeliveryDTO() != null
                                                ? calculatedCnBookDTO.getMallDeliveryDTO().getTotal() : null);
        retailChargesDTO.setSezDeliveryCharges(calculatedCnBookDTO.getSezDeliveryDTO() != null
                                               ? calculatedCnBookDTO.getSezDeliveryDTO().getTotal() : null);
        retailChargesDTO.setRailwayDeliveryCharges(calculatedCnBookDTO.getRailwayDeliveryDTO() != null
                                                   ? calculatedCnBookDTO.getRailwayDeliveryDTO().getTotal() : null);
        retailChargesDTO.setGovernmentCompoundDeliveryCharges(calculatedCnBookDTO.getGovernmentCompoundDeliveryDTO() != null
                ? calculatedCnBookDTO.getGovernmentCompoundDeliveryDTO().getTotal() : null);
        // Same null-or-total rule, written with Optional and the shared
        // AbstractConsignmentChargeDTO total getter.
        retailChargesDTO.setHigherFloorCharges(Optional.ofNullable(calculatedCnBookDTO.getHigherFloorDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(null));
        retailChargesDTO.setDeliveryReattemptCharges(Optional.ofNullable(calculatedCnBookDTO.getDeliveryReattemptDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(null));
        retailChargesDTO.setDaccCharges(Optional.ofNullable(calculatedCnBookDTO.getDaccDTO())
                                                      .map(AbstractConsignmentChargeDTO::getTotal)
                                                      .orElse(null));
        retailChargesDTO.setDemurrageCharges(Optional.ofNullable(calculatedCnBookDTO.getDemurrageDTO())
                                         .map(AbstractConsignmentChargeDTO::getTotal)
                                         .orElse(null));
        retailChargesDTO.setHardRegionVayuCharges(Optional.ofNullable(calculatedCnBookDTO.getHardRegionVayuChargeDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(null));
        retailChargesDTO.setSpecialZoneCharges(Optional.ofNullable(calculatedCnBookDTO.getSpecialZoneChargeDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(null));
        retailChargesDTO.setInfrastructureDevelopmentCharges(Optional.ofNullable(calculatedCnBookDTO.getInfrastructureDevelopmentChargeDTO())
                .map(AbstractConsignmentChargeDTO::getTotal)
                .orElse(null));
        retailChargesDTO.setOdaCharge(calculatedCnBookDTO.getOdaDTO() != null
                                      ? calculatedCnBookDTO.getOdaDTO().getTotal() : null);
        // OPA differs from its neighbours: an absent OPA DTO gives zero instead of null.
        retailChargesDTO.setOpaCharge(calculatedCnBookDTO.getOpaDTO() != null
                                      ? calculatedCnBookDTO.getOpaDTO().getTotal() : BigDecimal.ZERO);
        // The waybill charge is filled from the processing charges DTO.
        retailChargesDTO.setWayBillCharge(calculatedCnBookDTO.getProcessingChargesDTO() != null
                                          ? calculatedCnBookDTO.getProcessingChargesDTO().getTotal() : null);
        retailChargesDTO.setSundayDeliveryCharges(calculatedCnBookDTO.getSundayDeliveryDTO() != null
                                                  ? calculatedCnBookDTO.getSundayDeliveryDTO().getTotal() : null);
        retailChargesDTO.setAppointmentDeliveryCharges(calculatedCnBookDTO.getAppointmentDeliveryDTO() != null
                                                       ? calculatedCnBookDTO.getAppointmentDeliveryDTO().getTotal()
                                                       : null);
        retailChargesDTO.setHazardousHandling(calculatedCnBookDTO.getHazardousHandlingDTO() != null
                                              ? calculatedCnBookDTO.getHazardousHandlingDTO().getTotal() : null);
        retailChargesDTO.setLiquidHandling(calculatedCnBookDTO.getLiquidHandlingDTO() != null
                                           ? calculatedCnBookDTO.getLiquidHandlingDTO().getTotal() : null);
        // The three field-activity charges go through CommonUtils.getChargeTotalOrZero instead of
        // the null-or-total pattern used above.
        retailChargesDTO.setUnionWaraiMathadiCharge(CommonUtils.getChargeTotalOrZero(
            calculatedCnBookDTO.getUnionWaraiMathadiChargeDTO()
        ));
        retailChargesDTO.setDedicatedVehicleCharge(CommonUtils.getChargeTotalOrZero(
            calculatedCnBookDTO.getDedicatedVehicleChargeDTO()
        ));
        retailChargesDTO.setMaterialHandlingEquipmentCharge(CommonUtils.getChargeTotalOrZero(
            calculatedCnBookDTO.getMaterialHandlingEquipmentChargeDTO()
        ));
        // A null adjustment amount on the calculated book becomes zero.
        retailChargesDTO.setAdjustmentCharges(Optional.ofNullable(calculatedCnBookDTO.getAdjustmentCharges())
                                                      .orElse(BigDecimal.ZERO));
        retailChargesDTO.setTotalAmount(calculatedCnBookDTO.getTotalCharges());
        // Discount metadata is copied only when the caller supplies a DiscountInfoDTO; otherwise
        // code, criteria, type, value and floor amount keep whatever the passed retailChargesDTO
        // already held.
        if (discountInfoDTO != null) {
            retailChargesDTO.setDiscountCode(discountInfoDTO.getCode());
            retailChargesDTO.setDiscountCriteria(discountInfoDTO.getCriteria());
            retailChargesDTO.setDiscountType(discountInfoDTO.getType());
            retailChargesDTO.setDiscountValue(discountInfoDTO.getValue());
            retailChargesDTO.setDiscountFloorAmount(discountInfoDTO.getFloorAmount());
        }
        // The total without discount is the book's total charges plus the discount total, and the
        // discount amount is that same total: total charges 900 with a discount total of 100 gives
        // 1000 without discount, 100 discount and 900 with discount. A null discount total counts
        // as zero, and a null total charges would throw on add.
        if (calculatedCnBookDTO.getDiscountDTO() != null) {
            retailChargesDTO.setTotalAmountWithoutDiscount(calculatedCnBookDTO.getTotalCharges()
                .add(getNonNull(calculatedCnBookDTO.getDiscountDTO().getTotal())));
            retailChargesDTO.setDiscountAmount(getNonNull(calculatedCnBookDTO.getDiscountDTO().getTotal()));
            retailChargesDTO.setDiscountRemarks(calculatedCnBookDTO.getDiscountDTO().getRemarks());
        } else {
            retailChargesDTO.setTotalAmountWithoutDiscount(calculatedCnBookDTO.getTotalCharges());
            retailChargesDTO.setDiscountAmount(BigDecimal.ZERO);
        }

        // The with-discount total is the book's total charges in both branches, matching
        // totalAmount set earlier.
        retailChargesDTO.setTotalAmountWithDiscount(calculatedCnBookDTO.getTotalCharges());

        // CFT falls back to null when basic freight is absent, while rate per kg comes from the
        // basic freight's final lane rate.
        retailChargesDTO.setCft((calculatedCnBookDTO.getBasicFreightDTO() != null) ? calculatedCnBookDTO.getBasicFreightDTO().getCft() : null);
        retailChargesDTO.setRatePerKg(calculatedCnBookDTO.getBasicFreightDTO().getFinalLaneRate());
        return retailChargesDTO;
    }

    /**
     * Treats a missing amount as zero so it can be added or stored without further null checks.
     */
    private BigDecimal getNonNull(final BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * Returns an immutable empty list for null or empty input, so callers can stream without a
     * null check; a non-empty list comes back as the same reference.
     */
    private <T> List<T> getNullSafe(final List<T> list) {
        if (CollectionUtils.isEmpty(list))
            return Collections.emptyList();
        return list;
    }

    /**
     * Maps a retail spot discount to a ClientDiscount tree with one condition per discount
     * parameter, each carrying its converted clauses and action; a null DTO gives null.
     */
    @Override
    public ClientDiscount convertRetailSpotDiscountToClientDiscount(
        final RetailSpotDiscountDto retailSpotDiscountDto
    ) {
        if (retailSpotDiscountDto == null) {
            return null;
        }
        ClientDiscount clientDiscount = new ClientDiscount();
        clientDiscount.setCode(retailSpotDiscountDto.getCode());
        clientDiscount.setName(retailSpotDiscountDto.getName());
        clientDiscount.setValidFrom(retailSpotDiscountDto.getEffectiveDate());
        // A missing expiry becomes Long.MAX_VALUE, giving an open-ended validTo, while validFrom
        // is copied from the effective date as is, null included.
        clientDiscount.setValidTo(Optional.ofNullable(retailSpotDiscountDto.getExpiryDate()).orElse(Long.MAX_VALUE));
        // Null or empty parameters give an empty condition list; a null entry inside a non-empty
        // list becomes a null condition, because the param mapper returns null for it.
        clientDiscount.setConditions(
            getNullSafe(retailSpotDiscountDto.getDiscountParameters()).stream()
                .map(this::convertRetailDiscountParamToDiscountCondition)
                .collect(Collectors.toList())
        );
        return clientDiscount;
    }

    /**
     * Copies origin, destination, type and value from a lane custom param into a
     * LaneCustomActionParam; null input gives null.
     */
    @Override
    public LaneCustomActionParam convert(final LaneCustomParam laneCustomParam) {
        if (laneCustomParam == null) {
            return null;
        }
        LaneCustomActionParam laneCustomActionParam = new LaneCustomActionParam();
        laneCustomActionParam.setDestination(laneCustomParam.getDestination());
        laneCustomActionParam.setOrigin(laneCustomParam.getOrigin());
        laneCustomActionParam.setType(laneCustomParam.getType());
        laneCustomActionParam.setValue(laneCustomParam.getValue());
        return laneCustomActionParam;
    }

    /**
     * Converts one discount parameter into a condition with its clauses, priority order, code and
     * action; null maps to null.
     */
    private DiscountCondition convertRetailDiscountParamToDiscountCondition(
        final RetailSpotDiscountParamDto retailSpotDiscountParamDto
    ) {
        if (retailSpotDiscountParamDto == null) return null;

        DiscountCondition condition = new DiscountCondition();
        // Clauses follow the same rule as conditions: null or empty gives an empty list, and a
        // null clause entry stays null in the list.
        condition.setClauses(
            getNullSafe(retailSpotDiscountParamDto.getClauses()).stream()
                .map(this::convertRetailDiscountClauseToDiscountConditionClause)
                .collect(Collectors.toList())
        );
        condition.setPriorityOrder(retailSpotDiscountParamDto.getPriorityOrder());
        condition.setCode(retailSpotDiscountParamDto.getCode());
        // A null action on the parameter leaves the condition's action null.
        condition.setAction(convertRetailDiscountActionToDiscountConditionAction(retailSpotDiscountParamDto.getAction()));
        return condition;
    }

    /**
     * Converts one clause; null input gives null, and the operator, params and custom clause id
     * are copied as they are.
     */
    private Clause convertRetailDiscountClauseToDiscountConditionClause(final RetailSpotClauseDto clauseDto) {
        if (clauseDto == null)
            return null;
        Clause clause = new Clause();
        // The feature code enum is stored by its constant name, so a clause whose condition
        // feature code is null throws NullPointerException here.
        clause.setFeatureCode(clauseDto.getConditionFeatureCode().name());
        clause.setOperator(clauseDto.getOperator());
        clause.setParams(clauseDto.getParams());
        clause.setCustomClauseId(clauseDto.getCustomClauseId());
        return clause;
    }

    /**
     * Converts one action in the same way as clauses: null gives null, otherwise the
     * calculate-separately flag, type, params and custom action params id are copied.
     */
    private DiscountAction convertRetailDiscountActionToDiscountConditionAction(final RetailSpotActionDto actionDto) {
        if (actionDto == null)
            return null;
        DiscountAction action = new DiscountAction();
        // The action feature code is stored by its enum constant name and must be non-null, or
        // name() throws.
        action.setFeatureCode(actionDto.getActionFeatureCode().name());
        action.setCalculateSeparately(actionDto.getCalculateSeparately());
        action.setType(actionDto.getType());
        action.setParams(actionDto.getParams());
        action.setCustomActionParamsId(actionDto.getCustomActionParamsId());
        return action;
    }

}
