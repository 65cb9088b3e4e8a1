/*
 * Renders billing annexures as CSV. It stores client annexure templates, lists them next to a
 * built-in default, and turns a template plus one or more consignment books into a header row and
 * matching data rows. Built-in templates come from static column lists and are filled by matching
 * each header label against label constants. Client templates are filled by matching each column
 * key against field sets and charge-name substrings, and their values are read by reflection from
 * the consignment DTO and its charge DTOs. Invoice figures such as tax amounts come from a map the
 * caller supplies, not from the consignment. Shared state is static: the column lists, the key
 * sets and a city map loaded once at startup.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.cms.constants.ServiceType;
import com.dortavik.cms.dtos.ClientDTO;
import com.dortavik.cms.dtos.ContractCustomFieldDTO;
import com.dortavik.finance.context.UserContext;
import com.dortavik.finance.response.Response;
import com.dortavik.finance.utils.CollectionUtils;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.meta.dtos.CityDTO;
import com.dortavik.resource.access.dto.UrlDto;
import com.dortavik.zoom.billing.client.CmsServiceClient;
import com.dortavik.zoom.billing.client.InvoiceServiceClient;
import com.dortavik.zoom.billing.client.MetaStoreClient;
import com.dortavik.zoom.billing.constants.AnnexureConstants;
import com.dortavik.zoom.billing.dto.AnnexureCnBookDumpDTO;
import com.dortavik.zoom.billing.dto.AnnexureColumn;
import com.dortavik.zoom.billing.dto.AnnexureDTO;
import com.dortavik.zoom.billing.dto.AnnexureDataRowDTO;
import com.dortavik.zoom.billing.dto.AnnexureLiteDTO;
import com.dortavik.zoom.billing.dto.AnnexureSortBasisDTO;
import com.dortavik.zoom.billing.dto.AppointmentDeliveryDTO;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BusinessDevelopmentSurchargeDTO;
import com.dortavik.zoom.billing.dto.CanteenDeliveryDTO;
import com.dortavik.zoom.billing.dto.CodDodDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookBaseDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDocumentDTO;
import com.dortavik.zoom.billing.dto.DaccDTO;
import com.dortavik.zoom.billing.dto.DedicatedVehicleChargeDTO;
import com.dortavik.zoom.billing.dto.DeliveryReattemptDTO;
import com.dortavik.zoom.billing.dto.DemurrageDTO;
import com.dortavik.zoom.billing.dto.FodDTO;
import com.dortavik.zoom.billing.dto.FovDTO;
import com.dortavik.zoom.billing.dto.FuelSurchargeDTO;
import com.dortavik.zoom.billing.dto.GovernmentCompoundDeliveryDTO;
import com.dortavik.zoom.billing.dto.GreenTaxDTO;
import com.dortavik.zoom.billing.dto.HandlingChargesDTO;
import com.dortavik.zoom.billing.dto.HardCopyPodDTO;
import com.dortavik.zoom.billing.dto.HazardousHandlingDTO;
import com.dortavik.zoom.billing.dto.HigherFloorDTO;
import com.dortavik.zoom.billing.dto.LiquidHandlingDTO;
import com.dortavik.zoom.billing.dto.MallDeliveryDTO;
import com.dortavik.zoom.billing.dto.MaterialHandlingEquipmentChargeDTO;
import com.dortavik.zoom.billing.dto.MetroCongestionDTO;
import com.dortavik.zoom.billing.dto.OdaDTO;
import com.dortavik.zoom.billing.dto.OpaDTO;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.dto.SundayDeliveryDTO;
import com.dortavik.zoom.billing.dto.UnionWaraiMathadiChargeDTO;
import com.dortavik.zoom.billing.entity.mongo.ClientAnnexureTemplate;
import com.dortavik.zoom.billing.entity.mongo.SourceAnnexureTemplate;
import com.dortavik.zoom.billing.entity.mysql.ClientCustomFieldDetail;
import com.dortavik.zoom.billing.entity.mysql.ConsignmentBook;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.DocumentType;
import com.dortavik.zoom.billing.enums.TemplateType;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.pojo.Pincode;
import com.dortavik.zoom.billing.repository.mongo.ClientAnnexureRepository;
import com.dortavik.zoom.billing.repository.mongo.SourceAnnexureRepository;
import com.dortavik.zoom.billing.service.AnnexureService;
import com.dortavik.zoom.billing.service.ClientCustomFieldDetailService;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.PincodeService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds annexure templates and the CSV header and data rows for them. There are two template
 * sources: the built-in DORTAVIK_DEFAULT_TEMPLATE and DORTAVIK_INTERNAL_TEMPLATE, whose columns live
 * in the static lists below, and client templates stored in ClientAnnexureRepository under
 * generated codes. Every data row must have exactly as many cells as its header row, because the
 * CSV has no other way to line them up.
 */
@Service
public class AnnexureServiceImpl implements AnnexureService {

   private static final Logger log = LoggerFactory.getLogger(AnnexureServiceImpl.class);

   /**
    * Monitor for the block in generateClientAnnexure that counts templates and then saves one.
    * String literals are interned, so every use of this same literal in the JVM locks the same
    * object.
    */
   private static final String ANNEXURE_WRITE_LOCK = "annexure_write_lock";

   /**
    * Joins a section prefix to a field name when doBuild creates sub-column keys. Readers of those
    * keys take everything after the first dot as the field name.
    */
   private static final String prefixFieldSeperator = ".";

   /**
    * Key of the parent column that doBuild adds to a source template. The actual custom fields sit
    * in that column's sub-columns, under keys built from clientCustomFieldkeyPrefix.
    */
   private static final String customClientFieldSectionKey = "Custom Client Fields";

   private static final String customClientFieldSectionDisplayKey = "Custom Client Fields";

   /**
    * getClientAnnexureDataRow finds custom-field columns by testing whether the key contains this
    * prefix. It then uses the text after the first dot as the field name, so "clientCustomField.PO
    * Ref" is looked up as "PO Ref" in ClientCustomFieldDetail.
    */
   private static final String clientCustomFieldkeyPrefix = "clientCustomField";

   /**
    * This name and the ones that follow, down to rto, are substring needles for
    * getClientAnnexureDataRow. A column key goes to the first branch whose needle it contains,
    * tested in that method's order. For example "fov.total" is read from FovDTO and
    * "fuelSurcharge.fuelLinkage" from FuelSurchargeDTO.
    */
   private static final String basicFreight = "basicFreight";

   private static final String fov = "fov";

   private static final String fuelSurcharge = "fuelSurcharge";

   private static final String processingCharges = "processingCharges";

   private static final String appointmentDelivery = "appointmentDelivery";

   private static final String codDod = "codDod";

   private static final String fod = "fod";

   private static final String greenTax = "greenTax";

   private static final String metroCongestion = "metroCongestion";

   private static final String liquidHandling = "liquidHandling";

   private static final String hazardousHandling = "hazardousHandling";

   private static final String bdSurcharge = "bdSurcharge";

   private static final String handlingCharges = "handlingCharges";

   private static final String hardCopyPod = "hardCopyPod";

   private static final String mallDelivery = "mallDelivery";

   private static final String canteenDelivery = "canteenDelivery";

   private static final String oda = "oda";

   private static final String sundayDelivery = "sundayDelivery";

   private static final String dacc = "dacc";

   private static final String demurrage = "demurrage";

   private static final String opa = "opa";

   private static final String deliveryReattempt = "deliveryReattempt";

   private static final String higherFloor = "higherFloor";

   private static final String sezDelivery = "sezDelivery";

   private static final String railwayDelivery = "railwayDelivery";

   private static final String governmentCompoundDelivery = "governmentCompoundDelivery";

   private static final String unionWaraiMathadi = "unionWaraiMathadi";

   private static final String materialHandlingEquipment = "materialHandlingEquipment";

   private static final String dedicatedVehicle = "dedicatedVehicle";

   private static final String otherAdjustmentCharge = "otherAdjustmentCharge";

   /**
    * For keys containing discount or rto, the value is read from ConsignmentBookDTO itself rather
    * than from a charge DTO. The key part after the first dot names the property, or the whole key
    * when it has no dot.
    */
   private static final String discount = "discount";

   private static final String rto = "rto";

   /**
    * Names of consignment-level fields that getClientAnnexureDataRow reads straight off
    * ConsignmentBookDTO or ConsignmentBookBaseDTO. A client column whose key is in this set is
    * filled from those fields before any charge lookup is tried.
    */
   private static final Set<String> staticTripFields = new HashSet<>();

   /**
    * Keys whose values handleExclusion computes from timestamps, pincodes, documents or several
    * properties, instead of a single bean getter. Keys in this set need no matching bean property,
    * because getObjectValue and appendToStringBuilder skip the PropertyDescriptor for them.
    */
   private static final Set<String> exclusionConsignmentFields = new HashSet<>();

   private static final Set<String> filledInInvoicingFields = new HashSet<>();

   /**
    * Columns of DORTAVIK_DEFAULT_TEMPLATE for every service type except DORTAVIK_AIR. getHeaderRow
    * uses them directly, and buildDortavikCustomDTO hands them out as the default template's
    * columns.
    */
   private static final List<AnnexureColumn> dortavikAnnexureColumns = new ArrayList<>();

   /**
    * Columns of DORTAVIK_INTERNAL_TEMPLATE. They also build the internal header row in
    * getAnnexureDataAndCnBookDumpRows, which is produced without the includeInHeader filter.
    */
   private static final List<AnnexureColumn> dortavikInternalAnnexureColumns = new ArrayList<>();

   /**
    * Columns of DORTAVIK_DEFAULT_TEMPLATE when getHeaderRow is called with DORTAVIK_AIR.
    */
   private static final List<AnnexureColumn> dortavikAirAnnexureColumns = new ArrayList<>();

   /**
    * getDortavikAnnexureDataRow splits the built-in header on commas and switches on each text. So
    * every alias, or every displayKey without an alias, in the built-in lists must equal one of
    * these constants exactly and must contain no comma.
    */
   private static final String dortavikCnote = "Cnote No";
   private static final String dortavikCnoteDate = "Cnote Date";
   private static final String dortavikOrigin = "Origin";
   private static final String dortavikDestination = "Destination";
   private static final String dortavikBoxes = "Boxes";
   private static final String dortavikActualWeight = "Actual Wt. (Kg)";
   private static final String dortavikVolumetricWeight = "Vol. Wt. (Kg)";
   private static final String dortavikChargedWeight = "Charged Wt. (Kg)";
   private static final String dortavikCustomerInvoiceValue = "Customer Invoice Value";
   private static final String dortavikBaseRate = "Base Rate";
   private static final String dortavikBasicFreight = "Basic Freight";
   private static final String dortavikGreenTax = "Green Tax";
   private static final String dortavikBDSurcharge = "Business Development Surcharge";
   private static final String dortavikFov = "Liability";
   private static final String dortavikProcessingCharges = "Processing Charges";
   private static final String dortavikFuelSurcharge = "Fuel Surcharge";
   private static final String dortavikFuelLinkage = "Fuel Linkage";
   private static final String dortavikOnlineCodDod = "Online COD/DOD Charges";
   private static final String dortavikCodDod = "COD/DOD Charges";
   private static final String dortavikOda = "ODA Charges";
   private static final String dortavikMallDelivery = "Mall Delivery";
   private static final String dortavikCanteenDelivery = "Canteen Delivery";
   private static final String dortavikAppointmentDelivery = "Appointment Delivery";
   private static final String dortavikSpecialDeliveryCharges = "Special Delivery Charges";
   private static final String dortavikFod = "FOD Charges";
   private static final String dortavikMetroCongestion = "Metro Charges";
   private static final String dortavikHandlingCharges = "Handling Charges";
   private static final String dortavikManualAdjustments = "Manual Adj.";
   private static final String dortavikVASCharges = "VAS Charges";
   private static final String dortavikPreTaxBillingAmount = "Pre Tax Billing Amount";
   private static final String dortavikGst = "GST";
   private static final String dortavikIgstAmount = "IGST Amount";
   private static final String dortavikCgstAmount = "CGST Amount";
   private static final String dortavikSgstAmount = "SGST Amount";
   private static final String dortavikUgstAmount = "UGST Amount";
   private static final String dortavikGstAmount = "GST Amount";
   private static final String dortavikGstPercent = "GST Percent";
   private static final String dortavikPostTaxBillingAmount = "Post Tax Billing Amount";
   private static final String dortavikDeliveryReattempt = "Delivery Reattempt Charges";
   private static final String dortavikSundayDelivery = "Holiday Delivery Charges";
   private static final String dortavikLiquidHandling = "Liquid Handling Charges";
   private static final String dortavikHazardousMaterial = "Hazardous Material Charges";
   private static final String dortavikGovernmentCompoundDelivery = "Government Compound Delivery Charges";
   private static final String dortavikRailwayDelivery = "Railway Delivery Charges";
   private static final String dortavikSEZDelivery = "SEZ Delivery Charges";
   private static final String dortavikHigherFloorDelivery = "Higher Floor Delivery Charges";
   private static final String dortavikDACC = "DACC Charges";
   private static final String dortavikDemurrage = "Demurrage Charges";
   private static final String dortavikOpa = "OPA Charges";
   private static final String dortavikUnionWaraiMathadi = "Union/Warai/Mathadi Charges";
   private static final String dortavikMaterialHandlingEquipment = "Material Handling Equipment Charges";
   private static final String dortavikDedicatedVehicle = "Dedicated Vehicle Charges";
   private static final String dortavikOtherVAS = "Other VAS Charges";
   private static final String rivigoopaODA = "OPA / ODA Charges";
   private static final String dortavikSpecialHandlingCharges = "Special Handling Charges";
   private static final String dortavikCodDodCharges = "COD / DOD Charges";

   /**
    * These four labels are used only as display keys of columns that add several charges together
    * in getDortavikAnnexureDataRow.
    */
   private static final String dortavikFuelSurchargeTotal = "FSC";
   private static final String dortavikProcCharges = "Proc. Charges";
   private static final String dortavikHandlingAndSpecialHandlingCharges = "Handling Charge";
   private static final String dortavikGreenTaxAndMetroCharge = "Metro Charge";

   /**
    * Keys that handleExclusion switches on; each also appears in exclusionConsignmentFields. For
    * charge columns, appendToStringBuilder matches them against the text after the first dot. So a
    * client column "demurrage.startTime" goes to the demurrage branch and is then handled here as
    * "startTime".
    */
   private static final String chargeApplicabilityKey = "chargeApplicability";
   private static final String pickupDateKey = "pickupDate";
   private static final String pickupTimeKey = "pickupTime";
   private static final String deliveryDateKey = "deliveryDate";
   private static final String deliveryTimeKey = "deliveryTime";
   private static final String promisedDeliveryDateKey = "promisedDeliveryDate";
   private static final String promisedDeliveryTimeKey = "promisedDeliveryTime";
   private static final String deliveryDelayDaysKey = "deliveryDelayDays";
   private static final String bookingDateKey = "bookingDate";
   private static final String bookingTimeKey = "bookingTime";
   private static final String originStateKey = "originState";
   private static final String destinationStateKey = "destinationState";
   private static final String originRegionKey = "originRegion";
   private static final String destinationRegionKey = "destinationRegion";
   private static final String fuelLinkageFactorKey = "fuelLinkageFactor";
   private static final String podUrlKey = "podUrl";
   private static final String fovCustomerInvoiceNumberKey = "customerInvoiceNumber";
   private static final String discountTotalKey = "discountTotal";
   private static final String demurrageStartTime = "startTime";
   private static final String demurrageEndTime = "endTime";
   private static final String demurrageStartDate = "startDate";
   private static final String demurrageEndDate = "endDate";
   private static final String basicFreightVolumetricWeightKey = "basicFreightVolumetricWeight";
   private static final String sundayPickupDeliveryFulfilledKey = "sundayPickupDeliveryFulfilled";
   private static final String fovMinimumChargeKey = "fovMinimumCharge";
   private static final String fovMaximumChargeKey = "fovMaximumCharge";
   private static final String fuelLinkageApplicableKey = "fuelLinkageApplicable";
   private static final String slabsKey = "slabs";

   @Autowired
   private SourceAnnexureRepository sourceAnnexureRepository;
   @Autowired
   private ClientAnnexureRepository clientAnnexureRepository;
   @Autowired
   private CmsServiceClient cmsServiceClient;
   @Autowired
   private ConsignmentBookService consignmentBookService;
   @Autowired
   private MetaStoreClient metaStoreClient;
   @Autowired
   private ClientCustomFieldDetailService clientCustomFieldDetailService;
   @Autowired
   private PincodeService pincodeService;
   /**
    * Supplies the consignment dump row and its header line for getAnnexureDataAndCnBookDumpRows.
    */
   @Autowired
   private ConsignmentBookExportService consignmentBookExportService;
   /**
    * Called only for UNIT_INVOICE templates, to register the new template code with the invoice
    * side.
    */
   @Autowired
   private InvoiceServiceClient invoiceServiceClient;

   /**
    * Base address that handleExclusion puts in front of the encrypted POD download path for
    * podUrl.
    */
   @Value("${public.access.resource.url}")
   private String publicAccessResourceUrl;

   /**
    * Static, so every instance shares it. init fills it keyed by city code, and a later city with
    * the same code overwrites an earlier one.
    */
   private static Map<String, CityDTO> cityMap;

   static {
      // Runs once at class load. The sets and lists built here are shared by every request and
      // handed to templates and DTOs as they are.
      staticTripFields.add("clientCode");
      staticTripFields.add("clientName");
      staticTripFields.add("serviceType");
      staticTripFields.add("cnote");
      staticTripFields.add("contractCode");
      staticTripFields.add("laneRateCode");
      staticTripFields.add("bfClientName");
      staticTripFields.add("cnoteType");
      staticTripFields.add("consignorName");
      staticTripFields.add("consigneeName");
      staticTripFields.add("consignorAddress");
      staticTripFields.add("consigneeAddress");
      staticTripFields.add("fromPcCode");
      staticTripFields.add("toPcCode");
      staticTripFields.add("fromBranchCode");
      staticTripFields.add("toBranchCode");
      staticTripFields.add("fromStateIsoCode");
      staticTripFields.add("toStateIsoCode");
      staticTripFields.add("fromPincode");
      staticTripFields.add("toPincode");
      staticTripFields.add("originCity");
      staticTripFields.add("destinationCity");
      staticTripFields.add("totalCharges");
      staticTripFields.add("consignmentStatus");
      staticTripFields.add("cnBookStatus");
      staticTripFields.add("pickupDate");
      staticTripFields.add("pickupTime");
      staticTripFields.add("deliveryDate");
      staticTripFields.add("deliveryTime");
      staticTripFields.add("bookingDate");
      staticTripFields.add("bookingTime");
      staticTripFields.add("originState");
      staticTripFields.add("destinationState");
      staticTripFields.add("originRegion");
      staticTripFields.add("destinationRegion");
      staticTripFields.add("podUrl");
      staticTripFields.add("promisedDeliveryDate");
      staticTripFields.add("promisedDeliveryTime");
      staticTripFields.add("deliveryDelayDays");

      // Every key added here has a case in handleExclusion. A key added here without a case there
      // makes handleExclusion return an empty cell.
      exclusionConsignmentFields.add(chargeApplicabilityKey);
      exclusionConsignmentFields.add(pickupDateKey);
      exclusionConsignmentFields.add(pickupTimeKey);
      exclusionConsignmentFields.add(deliveryDateKey);
      exclusionConsignmentFields.add(deliveryTimeKey);
      exclusionConsignmentFields.add(promisedDeliveryDateKey);
      exclusionConsignmentFields.add(promisedDeliveryTimeKey);
      exclusionConsignmentFields.add(deliveryDelayDaysKey);
      exclusionConsignmentFields.add(sundayPickupDeliveryFulfilledKey);
      exclusionConsignmentFields.add(basicFreightVolumetricWeightKey);
      exclusionConsignmentFields.add(fovMinimumChargeKey);
      exclusionConsignmentFields.add(fovMaximumChargeKey);
      exclusionConsignmentFields.add(fuelLinkageApplicableKey);
      exclusionConsignmentFields.add(slabsKey);
      exclusionConsignmentFields.add(bookingDateKey);
      exclusionConsignmentFields.add(bookingTimeKey);
      exclusionConsignmentFields.add(originStateKey);
      exclusionConsignmentFields.add(destinationStateKey);
      exclusionConsignmentFields.add(originRegionKey);
      exclusionConsignmentFields.add(destinationRegionKey);
      exclusionConsignmentFields.add(fuelLinkageFactorKey);
      exclusionConsignmentFields.add(podUrlKey);
      exclusionConsignmentFields.add(fovCustomerInvoiceNumberKey);
      exclusionConsignmentFields.add(discountTotalKey);
      exclusionConsignmentFields.add(demurrageStartTime);
      exclusionConsignmentFields.add(demurrageEndTime);
      exclusionConsignmentFields.add(demurrageStartDate);
      exclusionConsignmentFields.add(demurrageEndDate);

      // Values come from the invoicing fields map passed in by the caller
      filledInInvoicingFields.add("gst");
      filledInInvoicingFields.add("preTaxAmount");
      filledInInvoicingFields.add("postTaxAmount");
      filledInInvoicingFields.add("invoiceNumber");
      filledInInvoicingFields.add("invoiceDate");
      filledInInvoicingFields.add("billingLocation");
      filledInInvoicingFields.add("igstAmount");
      filledInInvoicingFields.add("cgstAmount");
      filledInInvoicingFields.add("sgstAmount");
      filledInInvoicingFields.add("ugstAmount");
      filledInInvoicingFields.add("gstAmount");
      filledInInvoicingFields.add("gstPercent");

      // Each column is one instance added to one or more lists. The built-in header prints the
      // alias when one is set, so this column is headed "Cnote No", not "Consignment No", and
      // getDortavikAnnexureDataRow fills it from the cnote.
      AnnexureColumn cnote = AnnexureColumn.builder().key("cnote").displayKey("Consignment No").displayKeyAlias(dortavikCnote).build();
      dortavikAnnexureColumns.add(cnote);
      dortavikAirAnnexureColumns.add(cnote);
      AnnexureColumn cnoteDate = AnnexureColumn.builder().key("bookingDate").displayKey("Booking Date").displayKeyAlias(dortavikCnoteDate).build();
      dortavikAnnexureColumns.add(cnoteDate);
      dortavikAirAnnexureColumns.add(cnoteDate);
      // No alias here, so the displayKey "Origin" is the header text and must equal dortavikOrigin
      // for the data row to find its case.
      AnnexureColumn originCity = AnnexureColumn.builder().key("originCity").displayKey("Origin").build();
      dortavikAnnexureColumns.add(originCity);
      dortavikAirAnnexureColumns.add(originCity);
      AnnexureColumn destinationCity = AnnexureColumn.builder().key("destinationCity").displayKey("Destination").build();
      dortavikAnnexureColumns.add(destinationCity);
      dortavikAirAnnexureColumns.add(destinationCity);
      // For built-in templates the key is not used to read values; the header label decides that.
      // The key matters only to includeInHeader, which may drop the column from both header and
      // row.
      AnnexureColumn boxes = AnnexureColumn.builder().key("basicFreight.boxes").displayKey("Boxes").build();
      dortavikAnnexureColumns.add(boxes);
      dortavikAirAnnexureColumns.add(boxes);
      AnnexureColumn actualWeight = AnnexureColumn.builder().key("basicFreight.actualWeight").displayKey("Actual").displayKeyAlias(dortavikActualWeight).build();
      dortavikAnnexureColumns.add(actualWeight);
      dortavikAirAnnexureColumns.add(actualWeight);
      AnnexureColumn volumetricWeight = AnnexureColumn.builder().key("basicFreight.basicFreightVolumetricWeight").displayKey("Volumetric weight (cft*volume)").displayKeyAlias(dortavikVolumetricWeight).build();
      dortavikAnnexureColumns.add(volumetricWeight);
      dortavikAirAnnexureColumns.add(volumetricWeight);
      AnnexureColumn chargedWeight = AnnexureColumn.builder().key("basicFreight.finalChargedWeight").displayKey("Charged Weight").displayKeyAlias(dortavikChargedWeight).build();
      dortavikAnnexureColumns.add(chargedWeight);
      dortavikAirAnnexureColumns.add(chargedWeight);
      AnnexureColumn customerInvoiceValue = AnnexureColumn.builder().key("fov.customerInvoiceValue").displayKey("Customer Invoice Value").build();
      dortavikAnnexureColumns.add(customerInvoiceValue);
      dortavikAirAnnexureColumns.add(customerInvoiceValue);

      // This copies the nine common columns at this point. Columns added to dortavikAnnexureColumns
      // after this line reach the internal list only when they are added to it explicitly.
      dortavikInternalAnnexureColumns.addAll(dortavikAnnexureColumns);

      // Added to all three lists at this point, so in every built-in template it comes right after
      // the nine common columns.
      AnnexureColumn laneRate = AnnexureColumn.builder().key("basicFreight.finalLaneRate").displayKey("Final Base Rate (Rs/kg)").displayKeyAlias(dortavikBaseRate).build();
      dortavikAnnexureColumns.add(laneRate);
      dortavikInternalAnnexureColumns.add(laneRate);
      dortavikAirAnnexureColumns.add(laneRate);
      AnnexureColumn basicFreight =
         AnnexureColumn.builder().key("basicFreight.total").displayKey("Final Basic Freight (Rs)").displayKeyAlias(dortavikBasicFreight).build();
      dortavikAnnexureColumns.add(basicFreight);
      dortavikInternalAnnexureColumns.add(basicFreight);
      dortavikAirAnnexureColumns.add(basicFreight);
      // This uses the same key as the internal "Processing Charges" column. Both labels share one
      // case in getDortavikAnnexureDataRow.
      AnnexureColumn procCharges = AnnexureColumn.builder().key("processingCharges.total").displayKey(dortavikProcCharges).build();
      // On the default list only. The internal list gets its own column with the same key further
      // down, labelled "Processing Charges".
      dortavikAnnexureColumns.add(procCharges);
      // Keys without a dot, such as fuelSurchargeTotal, opaODA, codDodCharges, otherVAS and
      // vasCharges, are combined values. They are rendered by their header label in
      // getDortavikAnnexureDataRow, not by key lookup.
      AnnexureColumn fuelSurchargeTotal = AnnexureColumn.builder().key("fuelSurchargeTotal").displayKey(dortavikFuelSurchargeTotal).build();
      dortavikAnnexureColumns.add(fuelSurchargeTotal);
      AnnexureColumn daccCharges = AnnexureColumn.builder().key("daccCharges.total").displayKey("DACC Charges Billing Amount (Rs)").displayKeyAlias(dortavikDACC).build();
      dortavikAnnexureColumns.add(daccCharges);
      // Added to the default list here, after DACC. It is added to the internal list later, after
      // the BD surcharge column, so the two templates place Liability at different positions. List
      // order is column order.
      AnnexureColumn fov = AnnexureColumn.builder().key("fov.total").displayKey("Liability billing amount(Rs)").displayKeyAlias(dortavikFov).build();
      dortavikAnnexureColumns.add(fov);
      // Headed "OPA / ODA Charges". The value is the OPA total plus the ODA total, with a missing
      // DTO or total counted as zero.
      AnnexureColumn opaODA = AnnexureColumn.builder().key("opaODA").displayKey("OPA / ODA Charges").displayKeyAlias(rivigoopaODA).build();
      dortavikAnnexureColumns.add(opaODA);
      AnnexureColumn specialDeliveryVAS =
         AnnexureColumn.builder().key("specialDeliveryVAS.total").displayKey("Special Delivery VAS Amount(Rs)").displayKeyAlias(dortavikSpecialDeliveryCharges)
            .build();
      dortavikAnnexureColumns.add(specialDeliveryVAS);
      AnnexureColumn handlingAndSpecialHandlingCharges =
         AnnexureColumn.builder().key("handlingCharges.total").displayKey("Handling Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikHandlingAndSpecialHandlingCharges).build();
      dortavikAnnexureColumns.add(handlingAndSpecialHandlingCharges);
      AnnexureColumn demurrageCharges =
         AnnexureColumn.builder().key("demurrageCharges.total").displayKey("Demurrage Charges Billing Amount (Rs)").displayKeyAlias(dortavikDemurrage).build();
      dortavikAnnexureColumns.add(demurrageCharges);
      AnnexureColumn deliveryReattemptCharges = AnnexureColumn.builder().key("deliveryReattemptCharges.total")
         .displayKey("Delivery Reattempt Charges Billing Amount (Rs)")
         .displayKeyAlias(dortavikDeliveryReattempt)
         .build();
      dortavikAnnexureColumns.add(deliveryReattemptCharges);
      AnnexureColumn sundayDeliveryCharges = AnnexureColumn.builder().key("sundayDeliveryCharges.total")
         .displayKey("Sunday Delivery Charges Billing Amount (Rs)")
         .displayKeyAlias(dortavikSundayDelivery)
         .build();
      dortavikAnnexureColumns.add(sundayDeliveryCharges);
      // displayKey and alias are the same text, so the header reads "COD / DOD Charges". That text
      // selects the case that adds the online and COD/DOD charges.
      AnnexureColumn codDodCharges = AnnexureColumn.builder().key("codDodCharges").displayKey(dortavikCodDodCharges).displayKeyAlias(dortavikCodDodCharges).build();
      dortavikAnnexureColumns.add(codDodCharges);
      AnnexureColumn greenTax =
         AnnexureColumn.builder().key("greenTax.total").displayKey("Green Tax Billing Amount (Rs)").displayKeyAlias(dortavikGreenTax).build();
      // Green tax and metro congestion appear separately only in the internal template. The
      // default template instead shows the combined "Metro Charge" column below.
      dortavikInternalAnnexureColumns.add(greenTax);
      AnnexureColumn metroCongestion =
         AnnexureColumn.builder().key("metroCongestion.total").displayKey("Metro Congestion Billing Amount (Rs)").displayKeyAlias(dortavikMetroCongestion).build();
      dortavikInternalAnnexureColumns.add(metroCongestion);
      // Headed "Metro Charge". getDortavikAnnexureDataRow fills it with green tax total plus metro
      // congestion total, so its key is never read for the value.
      AnnexureColumn greenTaxAndMetroCharge = AnnexureColumn.builder().key("metroCharge.total").displayKey("Metro Charge Billing Amount (Rs)")
         .displayKeyAlias(dortavikGreenTaxAndMetroCharge).build();
      dortavikAnnexureColumns.add(greenTaxAndMetroCharge);
      AnnexureColumn bdSurcharge =
         AnnexureColumn.builder().key("bdSurcharge.total").displayKey("BD Surcharge Amount (Rs)").displayKeyAlias(dortavikBDSurcharge).build();
      dortavikInternalAnnexureColumns.add(bdSurcharge);
      dortavikInternalAnnexureColumns.add(fov);
      AnnexureColumn processingCharges =
         AnnexureColumn.builder().key("processingCharges.total").displayKey(dortavikProcessingCharges).build();
      dortavikInternalAnnexureColumns.add(processingCharges);
      // Internal-only. The default template shows "FSC" instead, which adds fuel linkage to this
      // value.
      AnnexureColumn fuelSurcharge = AnnexureColumn.builder().key("fuelSurcharge.fuelSurcharge").displayKey(dortavikFuelSurcharge).build();
      dortavikInternalAnnexureColumns.add(fuelSurcharge);
      AnnexureColumn fuelLinkage = AnnexureColumn.builder().key("fuelSurcharge.fuelLinkage").displayKey("Fuel linkage").displayKeyAlias(dortavikFuelLinkage).build();
      dortavikInternalAnnexureColumns.add(fuelLinkage);
      AnnexureColumn codDodOnlineCharge =
         AnnexureColumn.builder().key("codDod.onlineCharge").displayKey("Online COD DOD amount(Rs)").displayKeyAlias(dortavikOnlineCodDod).build();
      dortavikInternalAnnexureColumns.add(codDodOnlineCharge);
      AnnexureColumn codDod =
         AnnexureColumn.builder().key("codDod.codDodCharge").displayKey("COD DOD amount(Rs)").displayKeyAlias(dortavikCodDod).build();
      dortavikInternalAnnexureColumns.add(codDod);
      AnnexureColumn odaCharges =
         AnnexureColumn.builder().key("oda.total").displayKey("ODA billing amount(Rs)").displayKeyAlias(dortavikOda).build();
      dortavikInternalAnnexureColumns.add(odaCharges);
      // Same key as the default template's handling column but a different alias. Here the cell is
      // the handling total alone, while the default template's "Handling Charge" adds five
      // special-handling totals to it.
      AnnexureColumn handlingCharges =
         AnnexureColumn.builder().key("handlingCharges.total").displayKey("Handling Charges Billing Amount (Rs)").displayKeyAlias(dortavikHandlingCharges).build();
      dortavikInternalAnnexureColumns.add(handlingCharges);
      AnnexureColumn canteenDeliveryCharges =
         AnnexureColumn.builder().key("canteenDeliveryCharges.total").displayKey("Canteen Delivery Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikCanteenDelivery).build();
      dortavikInternalAnnexureColumns.add(canteenDeliveryCharges);
      AnnexureColumn appointmentDeliveryCharges =
         AnnexureColumn.builder().key("appointmentDeliveryCharges.total").displayKey("Appointment Delivery Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikAppointmentDelivery).build();
      dortavikInternalAnnexureColumns.add(appointmentDeliveryCharges);
      AnnexureColumn fodCharges =
         AnnexureColumn.builder().key("fodCharges.total").displayKey("FOD Charges Billing Amount (Rs)").displayKeyAlias(dortavikFod).build();
      dortavikInternalAnnexureColumns.add(fodCharges);
      AnnexureColumn mallDeliveryCharges =
         AnnexureColumn.builder().key("mallDeliveryCharges.total").displayKey("Mall Delivery Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikMallDelivery).build();
      dortavikInternalAnnexureColumns.add(mallDeliveryCharges);
      // The same instances used in the default list are reused, so both templates print identical
      // headers for these two columns.
      dortavikInternalAnnexureColumns.add(deliveryReattemptCharges);
      dortavikInternalAnnexureColumns.add(sundayDeliveryCharges);
      AnnexureColumn liquidHandlingCharges =
         AnnexureColumn.builder().key("liquidHandlingCharges.total").displayKey("Liquid Handling Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikLiquidHandling).build();
      dortavikInternalAnnexureColumns.add(liquidHandlingCharges);
      AnnexureColumn hazardousMaterialCharges =
         AnnexureColumn.builder().key("hazardousMaterialCharges.total").displayKey("Hazardous Material Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikHazardousMaterial).build();
      dortavikInternalAnnexureColumns.add(hazardousMaterialCharges);
      AnnexureColumn governmentCompoundDeliveryCharges =
         AnnexureColumn.builder().key("governmentCompoundDeliveryCharges.total")
            .displayKey("Government Compound Delivery Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikGovernmentCompoundDelivery)
            .build();
      dortavikInternalAnnexureColumns.add(governmentCompoundDeliveryCharges);
      AnnexureColumn railwayDeliveryCharges =
         AnnexureColumn.builder().key("railwayDeliveryCharges.total").displayKey("Railway Delivery Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikRailwayDelivery)
            .build();
      dortavikInternalAnnexureColumns.add(railwayDeliveryCharges);
      AnnexureColumn SEZDeliveryCharges =
         AnnexureColumn.builder().key("SEZDeliveryCharges.total").displayKey("SEZ Delivery Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikSEZDelivery)
            .build();
      dortavikInternalAnnexureColumns.add(SEZDeliveryCharges);
      AnnexureColumn HigherFloorDeliveryCharges =
         AnnexureColumn.builder().key("HigherFloorDeliveryCharges.total").displayKey("Higher Floor Delivery Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikHigherFloorDelivery)
            .build();
      dortavikInternalAnnexureColumns.add(HigherFloorDeliveryCharges);
      dortavikInternalAnnexureColumns.add(daccCharges);
      dortavikInternalAnnexureColumns.add(demurrageCharges);
      AnnexureColumn opaCharges =
         AnnexureColumn.builder().key("opaCharges.total").displayKey("OPA Charges Billing Amount (Rs)").displayKeyAlias(dortavikOpa).build();
      dortavikInternalAnnexureColumns.add(opaCharges);
      AnnexureColumn unionWaraiMathadiCharges =
         AnnexureColumn.builder().key("unionWaraiMathadiCharges.total").displayKey("Union/Warai/Mathadi Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikUnionWaraiMathadi)
            .build();
      dortavikInternalAnnexureColumns.add(unionWaraiMathadiCharges);
      AnnexureColumn materialHandlingEquipmentCharges =
         AnnexureColumn.builder().key("materialHandlingEquipmentCharges.total")
            .displayKey("Material Handling Equipment Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikMaterialHandlingEquipment)
            .build();
      dortavikInternalAnnexureColumns.add(materialHandlingEquipmentCharges);
      AnnexureColumn dedicatedVehicleCharges =
         AnnexureColumn.builder().key("dedicatedVehicleCharges.total").displayKey("Dedicated Vehicle Charges Billing Amount (Rs)")
            .displayKeyAlias(dortavikDedicatedVehicle)
            .build();
      dortavikInternalAnnexureColumns.add(dedicatedVehicleCharges);
      AnnexureColumn otherVAS =
         AnnexureColumn.builder().key("otherVAS").displayKey("Other VAS Charges Billing Amount (Rs)").displayKeyAlias(dortavikOtherVAS).build();
      dortavikAnnexureColumns.add(otherVAS);
      AnnexureColumn otherAdjustmentCharge =
         AnnexureColumn.builder().key("otherAdjustmentCharge.total").displayKey(dortavikManualAdjustments).build();
      dortavikAnnexureColumns.add(otherAdjustmentCharge);
      dortavikInternalAnnexureColumns.add(otherAdjustmentCharge);
      // Only the air list has this column. Its value is preTaxAmount from the invoicing map minus
      // the basic freight total, so rows for it need preTaxAmount present.
      AnnexureColumn vasCharges =
         AnnexureColumn.builder().key("vasCharges").displayKey(dortavikVASCharges).build();
      dortavikAirAnnexureColumns.add(vasCharges);
      AnnexureColumn preTaxAmount = AnnexureColumn.builder().key("preTaxAmount").displayKey(dortavikPreTaxBillingAmount).build();
      dortavikAnnexureColumns.add(preTaxAmount);
      dortavikAirAnnexureColumns.add(preTaxAmount);
      dortavikInternalAnnexureColumns.add(preTaxAmount);
      // The default and air lists show a single GST figure. The internal list instead shows
      // gstAmount and gstPercent, both read from the invoicing map.
      AnnexureColumn gst = AnnexureColumn.builder().key("gst").displayKey(dortavikGst).build();
      dortavikAnnexureColumns.add(gst);
      dortavikAirAnnexureColumns.add(gst);
      AnnexureColumn gstAmount = AnnexureColumn.builder().key("gstAmount").displayKey(dortavikGstAmount).build();
      dortavikInternalAnnexureColumns.add(gstAmount);
      AnnexureColumn gstPercent = AnnexureColumn.builder().key("gstPercent").displayKey(dortavikGstPercent).build();
      dortavikInternalAnnexureColumns.add(gstPercent);
      AnnexureColumn postTaxAmount = AnnexureColumn.builder().key("postTaxAmount").displayKey(dortavikPostTaxBillingAmount).build();
      dortavikAnnexureColumns.add(postTaxAmount);
      dortavikAirAnnexureColumns.add(postTaxAmount);
      dortavikInternalAnnexureColumns.add(postTaxAmount);

      // Created empty here and filled by init once the service bean is constructed.
      cityMap = new HashMap<>();
   }

   /**
    * Runs once after injection and loads all cities from the meta store into cityMap. If the
    * response or its payload is null it throws, so the bean fails to start rather than run without
    * city data.
    */
   @PostConstruct
   private void init() {
      Response<List<CityDTO>> cityResponse = metaStoreClient.get(null);
      if (cityResponse != null && cityResponse.getResponse() != null) {
         List<CityDTO> cities = cityResponse.getResponse();
         cities.forEach(c -> cityMap.put(c.getCode(), c));
      } else {
         throw new ZoomBillingException("Could not fetch city data");
      }
   }

   /**
    * Returns the first stored source template with a "Custom Client Fields" section added that
    * lists the client's contract custom fields. The service type comes from the caller's business
    * context: ServiceType.valueOf throws IllegalArgumentException when that context's name has no
    * matching ServiceType constant.
    */
   @Override
   public AnnexureDTO getSourceAnnexure(String clientCode) {
      // Takes the first document from findAll; an empty collection makes get(0) throw
      // IndexOutOfBoundsException.
      SourceAnnexureTemplate sat = sourceAnnexureRepository.findAll()
         .get(0);

      ServiceType serviceType = ServiceType.valueOf(UserContext.current().getBusinessContext().name());
      Response<ContractCustomFieldDTO> customFieldResponse = cmsServiceClient.getCustomFieldsForClient(serviceType.name(), clientCode, serviceType);
      // Only the payload is checked, so a null payload, meaning no active contract, turns into a
      // ZoomBillingException with a readable message.
      if (customFieldResponse.getResponse() == null) {
         throw new ZoomBillingException("No active contract exists for this client!");
      }
      List<String> customClientColumns = customFieldResponse.getResponse().getCustomClientFields();
      // Changes the loaded template in memory only; nothing is saved back to
      // sourceAnnexureRepository here.
      buildCustomColumns(sat, customClientColumns);

      AnnexureDTO dto = convert(sat);
      dto.setClientCode(clientCode);
      dto.setServiceType(serviceType.name());
      return dto;
   }

   /**
    * Saves a new client template under a generated code and returns it as a DTO. The client must
    * exist in CMS. For UNIT_INVOICE templates the invoice service must also accept the code, or
    * the stored template is switched off and the error is rethrown.
    */
   @Override
   public AnnexureDTO generateClientAnnexure(AnnexureDTO annexureDTO) {
      // A missing business context is passed on as null rather than failing here.
      Response<ClientDTO> response = cmsServiceClient.getClientByCode(UserContext.current().getBusinessContext() != null ?
         UserContext.current().getBusinessContext().name() : null, annexureDTO.getClientCode());
      if (response.getResponse() == null) {
         throw new ZoomBillingException("No client found with this code - " + annexureDTO.getClientCode());
      }

      ClientAnnexureTemplate template = new ClientAnnexureTemplate();
      // generateAnnexureCode counts the client's templates, and this block keeps that count and
      // the save together within this JVM. Two requests could otherwise read the same count and
      // produce the same code.
      synchronized (ANNEXURE_WRITE_LOCK) {
         template.setType(annexureDTO.getType());
         template.setColumns(annexureDTO.getColumns());
         template.setName(annexureDTO.getName());
         template.setClientCode(annexureDTO.getClientCode());
         template.setServiceType(annexureDTO.getServiceType());
         template.setCode(generateAnnexureCode(template));
         // Keeps the saved instance, so the catch block below and convertCustomAnnexure work on
         // the stored template.
         template = clientAnnexureRepository.save(template);
      }

      // Only UNIT_INVOICE templates are registered with the invoice service, and they are
      // registered after the save because the call needs the generated code.
      if (TemplateType.UNIT_INVOICE.name().equals(annexureDTO.getType())) {
         try {
            Response<Boolean> customTemplate = invoiceServiceClient.createCustomTemplate(annexureDTO.getClientCode(), annexureDTO.getServiceType(),
               annexureDTO.getName(), template.getCode());
            String errorMessage = "";
            // Failure has three forms: no response at all, a response whose flag is not true, or a
            // non-blank error message.
            if (customTemplate == null) {
               errorMessage = "Could not create custom template";
            } else if (BooleanUtils.isNotTrue(customTemplate.getResponse()) || StringUtils.isNotBlank(customTemplate.getErrorMessage())) {
               errorMessage = "Could not create custom template - " + customTemplate.getErrorMessage();
            }
            if (StringUtils.isNotBlank(errorMessage)) {
               throw new ZoomBillingException(errorMessage);
            }
         } catch (Exception e) {
            // The template is already stored, so it is marked inactive and saved again rather than
            // deleted. The active-only queries in getClientAnnexures and getClientAnnexuresLite
            // then no longer return it.
            template.setActive(false);
            clientAnnexureRepository.save(template);
            throw e;
         }

      }
      return convertCustomAnnexure(template);
   }

   /**
    * Adds the client's custom fields as one section column. When the contract has no custom
    * fields, the template is left unchanged.
    */
   private void buildCustomColumns(SourceAnnexureTemplate sat, List<String> customClientCol) {
      doBuild(sat, customClientCol, customClientFieldSectionKey, customClientFieldSectionDisplayKey, clientCustomFieldkeyPrefix);
   }

   /**
    * A null or empty column list adds nothing. Otherwise it adds one section column whose
    * sub-columns are keyed prefix, dot, field name. For the custom-field prefix, field "PO Ref"
    * becomes "clientCustomField.PO Ref" and shows "PO Ref" as its label.
    */
   private void doBuild(SourceAnnexureTemplate sat, List<String> columns, String sectionKey, String sectionDisplayKey, String prefix) {
      if (!CollectionUtils.isEmpty(columns)) {
         AnnexureColumn column = new AnnexureColumn();
         column.setDisplayKey(sectionDisplayKey);
         column.setKey(sectionKey);
         for (String field : columns) {
            AnnexureColumn subColumn = new AnnexureColumn();
            subColumn.setDisplayKey(field);
            subColumn.setKey(prefix + prefixFieldSeperator + field);
            column.getSubColumns().add(subColumn);
         }
         sat.getColumns().add(column);
      }
   }

   /**
    * Builds CLIENT-[UNIT_INVOICE-]SERVICETYPE-count in upper case. For client "abc", type
    * UNIT_INVOICE, service "DORTAVIK_AIR" and two templates already stored, the result is
    * "ABC-UNIT_INVOICE-DORTAVIK_AIR-2". Other types leave out the middle part.
    */
   private String generateAnnexureCode(ClientAnnexureTemplate template) {
      StringBuilder code = new StringBuilder();
      // Counts every stored template of the client, across types, service types and active flags,
      // so the suffix grows per client and not per type.
      Long count = clientAnnexureRepository.countByClientCode(template.getClientCode());
      code.append(template.getClientCode().toUpperCase())
         .append("-");
      if (TemplateType.UNIT_INVOICE.name().equals(template.getType())) {
         code.append(template.getType().toUpperCase())
            .append("-");
      }
      code.append(template.getServiceType().toUpperCase())
         .append("-");
      code.append(count.toString());
      return code.toString();
   }

   /**
    * Builds the CSV header line for a template code. The two built-in codes are served from the
    * static lists, with DORTAVIK_AIR choosing the air list for the default code. Any other code is
    * looked up in the repository, and an unknown code throws.
    */
   @Override
   public String getHeaderRow(ServiceType serviceType, String annexureCode) {
      ClientAnnexureTemplate clientAnnexureTemplate;
      if (annexureCode.equals("DORTAVIK_DEFAULT_TEMPLATE")) {
         clientAnnexureTemplate = new ClientAnnexureTemplate();
         switch (serviceType) {
            case DORTAVIK_AIR:
               // DORTAVIK_AIR gets its own column list; every other service type uses the default
               // list.
               clientAnnexureTemplate.setColumns(dortavikAirAnnexureColumns);
               break;
            default:
               clientAnnexureTemplate.setColumns(dortavikAnnexureColumns);
               break;
         }
      } else if (annexureCode.equals("DORTAVIK_INTERNAL_TEMPLATE")) {
         clientAnnexureTemplate = new ClientAnnexureTemplate();
         clientAnnexureTemplate.setColumns(dortavikInternalAnnexureColumns);
      } else {
         clientAnnexureTemplate = clientAnnexureRepository.findFirstByCode(annexureCode);
      }

      // Reached only for repository codes; the built-in branches always create a template.
      if (clientAnnexureTemplate == null) {
         throw new ZoomBillingException("Annexure template not found!");
      }
      StringBuilder builder = new StringBuilder();
      clientAnnexureTemplate.getColumns()
         .forEach(column -> {
            if (includeInHeader(column)) {
               // Prints the alias when set, otherwise the displayKey, each CSV-escaped. The
               // built-in data row later splits this line on commas and matches the pieces against
               // its label constants.
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(column.getDisplayKeyAlias() != null ? column.getDisplayKeyAlias() : column.getDisplayKey())))
                  .append(",");
            }
         });
      // Drops the comma after the last label. A template with no included column leaves the
      // builder empty, and substring(0, -1) throws StringIndexOutOfBoundsException, so every
      // template needs at least one included column.
      String row = builder.substring(0, builder.length() - 1);
      return row + "\n";
   }

   /**
    * Loads a single consignment book by id and renders its row for the given template. Lookup,
    * conversion and rendering run inside one transaction.
    */
   @Override
   @Transactional
   public String getAnnexureDataRow(String annexureCode, Long cnBookId, Map<String, String> invoicingFieldsInAnnexure) {
      ConsignmentBook cnBook = consignmentBookService.getByCnBookId(cnBookId);
      if (cnBook == null) {
         throw new ZoomBillingException("ConsignmentBook not found!");
      }

      // The second argument of convert is passed as null here; the batch paths below load DTOs
      // through getGraphDTOByIds instead.
      ConsignmentBookDTO consignmentBookDTO = consignmentBookService.convert(cnBook, null);
      return getAnnexureDataRow(annexureCode, consignmentBookDTO, invoicingFieldsInAnnexure);
   }

   /**
    * Anything other than the two built-in codes is treated as a client template code and must
    * exist in the repository.
    */
   private String getAnnexureDataRow(String annexureCode, ConsignmentBookDTO consignmentBookDTO, Map<String, String> invoicingFieldsInAnnexure) {
      if (!annexureCode.equals("DORTAVIK_DEFAULT_TEMPLATE") &&
          !annexureCode.equals("DORTAVIK_INTERNAL_TEMPLATE")) {
         return getClientAnnexureDataRow(annexureCode, consignmentBookDTO, invoicingFieldsInAnnexure);
      }
      return getDortavikAnnexureDataRow(consignmentBookDTO, invoicingFieldsInAnnexure, annexureCode);
   }

   /**
    * Renders one row per consignment book, each with its own template code and invoicing map, and
    * returns them keyed by book id.
    */
   @Override
   public Map<Long, String> getAnnexureDataRows(List<AnnexureDataRowDTO> annexureDataRowDTOs) {
      // Collectors.toMap throws IllegalStateException when two entries share a cnBookId, so each
      // book may appear only once per call.
      Map<Long, AnnexureDataRowDTO> cnBookIdToAnnexureDataRow = annexureDataRowDTOs.stream()
         .collect(Collectors.toMap(AnnexureDataRowDTO::getCnBookId, Function.identity()));
      List<Long> cnBookIds = new ArrayList<>(cnBookIdToAnnexureDataRow.keySet());
      // Books that getGraphDTOByIds does not return get no entry in the result map, rather than an
      // error.
      List<ConsignmentBookDTO> consignmentBookDTOS = consignmentBookService.getGraphDTOByIds(cnBookIds, true);
      Map<Long, String> cnBookIdToAnnexureRowMap = new HashMap<>();
      for (ConsignmentBookDTO consignmentBookDTO : consignmentBookDTOS) {
         AnnexureDataRowDTO annexureDataRowDTO = cnBookIdToAnnexureDataRow.get(consignmentBookDTO.getId());
         cnBookIdToAnnexureRowMap.put(consignmentBookDTO.getId(), getAnnexureDataRow(annexureDataRowDTO.getAnnexureCode(),
            consignmentBookDTO, annexureDataRowDTO.getInvoicingFieldsInAnnexure()));
      }
      return cnBookIdToAnnexureRowMap;
   }

   /**
    * For each book builds the customer row, the internal row, the consignment dump row and the
    * timestamps used for sorting. The matching header rows are returned alongside them.
    */
   @Override
   @Transactional(readOnly = true)
   public AnnexureCnBookDumpDTO getAnnexureDataAndCnBookDumpRows(List<AnnexureDataRowDTO> annexureDataRowDTOs) {
      AnnexureCnBookDumpDTO annexureCnBookDumpDTO = new AnnexureCnBookDumpDTO();
      Map<Long, AnnexureDataRowDTO> cnBookIdToAnnexureDataRow = annexureDataRowDTOs.stream()
         .collect(Collectors.toMap(AnnexureDataRowDTO::getCnBookId, Function.identity()));
      List<Long> cnBookIds = new ArrayList<>(cnBookIdToAnnexureDataRow.keySet());
      List<ConsignmentBookDTO> consignmentBookDTOS = consignmentBookService.getGraphDTOByIds(cnBookIds, true);
      Map<Long, String> cnBookIdToAnnexureRowMap = new HashMap<>();
      Map<Long, String> cnBookIdToInternalAnnexureRowMap = new HashMap<>();
      Map<Long, String> cnBookIdToCnBookDump = new HashMap<>();
      Map<Long, AnnexureSortBasisDTO> cnBookIdToSortBasisFieldsDTO = new HashMap<>();
      for (ConsignmentBookDTO consignmentBookDTO : consignmentBookDTOS) {
         AnnexureDataRowDTO annexureDataRowDTO = cnBookIdToAnnexureDataRow.get(consignmentBookDTO.getId());
         // Two rows per book, from the customer template code and from the internal template code.
         // Both use the same invoicing map.
         cnBookIdToAnnexureRowMap.put(consignmentBookDTO.getId(), getAnnexureDataRow(annexureDataRowDTO.getAnnexureCode(), consignmentBookDTO,
            annexureDataRowDTO.getInvoicingFieldsInAnnexure()));
         cnBookIdToInternalAnnexureRowMap.put(consignmentBookDTO.getId(), getAnnexureDataRow(annexureDataRowDTO.getInternalAnnexureCode(),
            consignmentBookDTO, annexureDataRowDTO.getInvoicingFieldsInAnnexure()));
         cnBookIdToCnBookDump.put(consignmentBookDTO.getId(), consignmentBookExportService.handleRow(consignmentBookDTO, null, null));
         // Booking and delivery timestamps are copied out so the caller can order rows without
         // parsing the CSV text.
         cnBookIdToSortBasisFieldsDTO.put(consignmentBookDTO.getId(),
            AnnexureSortBasisDTO.builder().bookingTimestamp(consignmentBookDTO.getBookingTimestamp()).deliveryTimestamp(consignmentBookDTO.getDeliveryTimestamp())
               .build());
      }
      annexureCnBookDumpDTO.setCnBookIdToAnnexureDataMap(cnBookIdToAnnexureRowMap);
      annexureCnBookDumpDTO.setCnBookIdToCnBookDumpMap(cnBookIdToCnBookDump);
      annexureCnBookDumpDTO.setCnBookIdToInternalAnnexureDataMap(cnBookIdToInternalAnnexureRowMap);
      annexureCnBookDumpDTO.setHeaderRow(consignmentBookExportService.addHeaderLine());
      StringBuilder builder = new StringBuilder();
      // The internal header is built straight from dortavikInternalAnnexureColumns, without
      // includeInHeader, and keeps its trailing comma.
      dortavikInternalAnnexureColumns.forEach(
         column -> builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(column.getDisplayKeyAlias() != null ? column.getDisplayKeyAlias() : column.getDisplayKey()))).append(","));
      annexureCnBookDumpDTO.setInternalAnnexureHeaderRow(builder.toString());
      annexureCnBookDumpDTO.setCnBookIdToSortBasisFieldsDTO(cnBookIdToSortBasisFieldsDTO);
      return annexureCnBookDumpDTO;
   }

   /**
    * Only DORTAVIK_DEFAULT_TEMPLATE is answered from memory; every other code is looked up in the
    * repository and throws when absent.
    */
   @Override
   public AnnexureDTO getAnnexureByCode(String annexureCode) {
      if (annexureCode.equals("DORTAVIK_DEFAULT_TEMPLATE")) {
         return buildDortavikCustomDTO();
      }
      ClientAnnexureTemplate clientAnnexureTemplate = clientAnnexureRepository.findFirstByCode(annexureCode);
      if (clientAnnexureTemplate == null) {
         log.warn("No client annexure found with code - {}.", annexureCode);
         throw new ZoomBillingException("No annexure found with code - " + annexureCode);
      }
      return convertCustomAnnexure(clientAnnexureTemplate);
   }

   /**
    * Builds one CSV row for a stored client template, one cell per column that passes
    * includeInHeader, in column order. Consignment fields are collected once by reflection. Each
    * column is then resolved by key: trip field, invoicing field, custom field, or the first
    * matching charge name.
    */
   private String getClientAnnexureDataRow(String annexureCode, ConsignmentBookDTO consignmentBookDTO, Map<String, String> invoicingFieldsInAnnexure) {
      ClientAnnexureTemplate cat = clientAnnexureRepository.findFirstByCode(annexureCode);

      if (cat == null) {
         throw new ZoomBillingException("Client's Annexure not found!");
      }
      // A template may only render consignments of its own client; a mismatch throws before any
      // value is read.
      if (!consignmentBookDTO.getClientCode()
         .equals(cat.getClientCode())) {
         throw new ZoomBillingException("ConsignmentBook " + consignmentBookDTO.getId() + " does not belong to the client " + cat.getClientCode());
      }

      Map<String, String> cnbookDTOFieldToValue = new HashMap<>();
      try {
         // getDeclaredFields lists only fields declared on the class itself, so the base DTO's
         // fields are read in a second pass against the same object. A name present in both passes
         // keeps the value from the base pass.
         for (Field field : ConsignmentBookDTO.class
            .getDeclaredFields()) {
            if (isStaticField(field.getName())) {
               // PropertyDescriptor(name, class) needs a standard getter and setter on that class,
               // or it throws IntrospectionException. Any failure in either pass ends up as a
               // ZoomBillingException.
               PropertyDescriptor pd = new PropertyDescriptor(field.getName(), field.getDeclaringClass());
               cnbookDTOFieldToValue.put(field.getName(), getObjectValue(pd, consignmentBookDTO, field.getName()));
            }
         }

         for (Field field : ConsignmentBookBaseDTO.class.getDeclaredFields()) {
            if (isStaticField(field.getName())) {
               PropertyDescriptor pd = new PropertyDescriptor(field.getName(), field.getDeclaringClass());
               cnbookDTOFieldToValue.put(field.getName(), getObjectValue(pd, consignmentBookDTO, field.getName()));
            }
         }
      } catch (Exception e) {
         log.error("Exception occurred while preparing field map. Error - {}", e);
         throw new ZoomBillingException(e.getMessage());
      }

      StringBuilder builder = new StringBuilder();
      for (AnnexureColumn column : cat.getColumns()) {
         // The same filter as getHeaderRow, so each cell skipped here matches a label skipped
         // there and the counts stay equal.
         if (!includeInHeader(column)) {
            continue;
         }
         if (isStaticField(column.getKey())) {
            // Trip fields that are not declared on the DTOs, such as pickupDate or originState,
            // have no map entry. They are computed on the spot instead.
            if (cnbookDTOFieldToValue.get(column.getKey()) != null) {
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(cnbookDTOFieldToValue.get(column.getKey()))));
            } else {
               // No descriptor is passed, so this path only works for keys in
               // exclusionConsignmentFields, which handleExclusion derives. Every such trip field,
               // pickupDate or podUrl for example, is in that set.
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getObjectValue(null, consignmentBookDTO, column.getKey()))));
            }
            builder.append(",");
         } else if (filledInInvoicingFields.contains(column.getKey())) {
            // Invoice number and billing location are copied as text. The remaining invoicing keys
            // are treated as numbers below.
            if ("invoiceNumber".equals(column.getKey()) || "billingLocation".equals(column.getKey())) {
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(invoicingFieldsInAnnexure.get(column.getKey()))));
            } else if ("invoiceDate".equals(column.getKey())) {
               // The map holds invoiceDate as epoch milliseconds in decimal text. A missing date
               // prints "-", and a non-numeric value makes Long.valueOf throw
               // NumberFormatException.
               if (invoicingFieldsInAnnexure.get(column.getKey()) == null) {
                  builder.append("-");
               } else {
                  builder.append(StringUtils
                     .esacapeNull(StringEscapeUtils.escapeCsv(CommonUtils.timestampToFormattedString(Long.valueOf(invoicingFieldsInAnnexure.get(column.getKey())),
                        "dd/MM/yyyy"))));
               }
            } else {
               // Numeric invoicing fields print at two decimals, HALF_EVEN, so "1234.5" becomes
               // "1234.50". A missing value prints "-", and non-numeric text throws
               // NumberFormatException.
               builder.append(getDortavikTemplateNumberStringFrom(invoicingFieldsInAnnexure.get(column.getKey())));
            }
            builder.append(",");
         } else if (column.getKey()
            .contains(clientCustomFieldkeyPrefix)) {
            // Custom field details are fetched again for every custom-field column of the row.
            List<ClientCustomFieldDetail> clientCustomFields = clientCustomFieldDetailService.getByCnBookId(consignmentBookDTO.getId());
            String key = column.getKey()
               .substring(column.getKey()
                  .indexOf(".") + 1);
            // Every detail with the matching name is appended with no separator, so duplicate
            // names run together in one cell. Empty values add nothing, but the comma below still
            // closes the cell.
            for (ClientCustomFieldDetail detail : clientCustomFields) {
               if (detail.getFieldName()
                  .equals(key)) {
                  if (!StringUtils.isEmpty(detail.getFieldValue())) {
                     builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(detail.getFieldValue())));
                  }
               }
            }
            builder.append(",");
         } else if (column.getKey()
            .contains(basicFreight)) {
            // From here on, contains rather than equals decides the branch, and the first needle
            // found wins. Any key that contains "basicFreight" is read from BasicFreightDTO before
            // the later needles are tried.
            appendToStringBuilder(builder, column, BasicFreightDTO.class, consignmentBookDTO.getBasicFreightDTO());
         } else if (column.getKey()
            .contains(fov)) {
            appendToStringBuilder(builder, column, FovDTO.class, consignmentBookDTO.getFovDTO());
         } else if (column.getKey()
            .contains(fuelSurcharge)) {
            appendToStringBuilder(builder, column, FuelSurchargeDTO.class, consignmentBookDTO.getFuelSurchargeDTO());
         } else if (column.getKey()
            .contains(processingCharges)) {
            // Printed as the total's plain toString, without CSV escaping, a null check or the
            // two-decimal scaling used elsewhere, so 1.5 stays "1.5".
            builder.append(consignmentBookDTO.getProcessingChargesDTO()
               .getTotal()
               .toString())
               .append(",");
         } else if (column.getKey()
            .contains(appointmentDelivery)) {
            appendToStringBuilder(builder, column, AppointmentDeliveryDTO.class, consignmentBookDTO.getAppointmentDeliveryDTO());
         } else if (column.getKey()
            .contains(codDod)) {
            appendToStringBuilder(builder, column, CodDodDTO.class, consignmentBookDTO.getCodDodDTO());
         } else if (column.getKey()
            .contains(fod)) {
            appendToStringBuilder(builder, column, FodDTO.class, consignmentBookDTO.getFodDTO());
         } else if (column.getKey()
            .contains(greenTax)) {
            appendToStringBuilder(builder, column, GreenTaxDTO.class, consignmentBookDTO.getGreenTaxDTO());
         } else if (column.getKey()
            .contains(metroCongestion)) {
            appendToStringBuilder(builder, column, MetroCongestionDTO.class, consignmentBookDTO.getMetroCongestionDTO());
         } else if (column.getKey()
            .contains(hazardousHandling)) {
            appendToStringBuilder(builder, column, HazardousHandlingDTO.class, consignmentBookDTO.getHazardousHandlingDTO());
         } else if (column.getKey()
            .contains(liquidHandling)) {
            appendToStringBuilder(builder, column, LiquidHandlingDTO.class, consignmentBookDTO.getLiquidHandlingDTO());
         } else if (column.getKey()
            .contains(bdSurcharge)) {
            appendToStringBuilder(builder, column, BusinessDevelopmentSurchargeDTO.class, consignmentBookDTO.getBusinessDevelopmentSurchargeDTO());
         } else if (column.getKey()
            .contains(handlingCharges)) {
            appendToStringBuilder(builder, column, HandlingChargesDTO.class, consignmentBookDTO.getHandlingChargesDTO());
         } else if (column.getKey()
            .contains(hardCopyPod)) {
            appendToStringBuilder(builder, column, HardCopyPodDTO.class, consignmentBookDTO.getHardCopyPodDTO());
         } else if (column.getKey()
            .contains(mallDelivery)) {
            appendToStringBuilder(builder, column, MallDeliveryDTO.class, consignmentBookDTO.getMallDeliveryDTO());
         } else if (column.getKey()
            .contains(canteenDelivery)) {
            appendToStringBuilder(builder, column, CanteenDeliveryDTO.class, consignmentBookDTO.getCanteenDeliveryDTO());
         } else if (column.getKey()
            .contains(oda)) {
            appendToStringBuilder(builder, column, OdaDTO.class, consignmentBookDTO.getOdaDTO());
         } else if (column.getKey()
            .contains(sundayDelivery)) {
            appendToStringBuilder(builder, column, SundayDeliveryDTO.class, consignmentBookDTO.getSundayDeliveryDTO());
         } else if (column.getKey()
            .contains(dacc)) {
            appendToStringBuilder(builder, column, DaccDTO.class, consignmentBookDTO.getDaccDTO());
         } else if (column.getKey()
            .contains(demurrage)) {
            appendToStringBuilder(builder, column, DemurrageDTO.class, consignmentBookDTO.getDemurrageDTO());
         } else if (column.getKey()
            .contains(opa)) {
            appendToStringBuilder(builder, column, OpaDTO.class, consignmentBookDTO.getOpaDTO());
         } else if (column.getKey()
            .contains(deliveryReattempt)) {
            appendToStringBuilder(builder, column, DeliveryReattemptDTO.class, consignmentBookDTO.getDeliveryReattemptDTO());
         } else if (column.getKey()
            .contains(higherFloor)) {
            appendToStringBuilder(builder, column, HigherFloorDTO.class, consignmentBookDTO.getHigherFloorDTO());
         } else if (column.getKey()
            .contains(sezDelivery)) {
            appendToStringBuilder(builder, column, SEZDeliveryDTO.class, consignmentBookDTO.getSezDeliveryDTO());
         } else if (column.getKey()
            .contains(railwayDelivery)) {
            appendToStringBuilder(builder, column, RailwayDeliveryDTO.class, consignmentBookDTO.getRailwayDeliveryDTO());
         } else if (column.getKey()
            .contains(governmentCompoundDelivery)) {
            appendToStringBuilder(builder, column, GovernmentCompoundDeliveryDTO.class, consignmentBookDTO.getGovernmentCompoundDeliveryDTO());
         } else if (column.getKey()
            .contains(unionWaraiMathadi)) {
            appendToStringBuilder(builder, column, UnionWaraiMathadiChargeDTO.class, consignmentBookDTO.getUnionWaraiMathadiChargeDTO());
         } else if (column.getKey()
            .contains(materialHandlingEquipment)) {
            appendToStringBuilder(builder, column, MaterialHandlingEquipmentChargeDTO.class, consignmentBookDTO.getMaterialHandlingEquipmentChargeDTO());
         } else if (column.getKey()
            .contains(dedicatedVehicle)) {
            appendToStringBuilder(builder, column, DedicatedVehicleChargeDTO.class, consignmentBookDTO.getDedicatedVehicleChargeDTO());
         } else if (column.getKey()
            .contains(otherAdjustmentCharge)) {
            // Adds up all manual adjustment charges, counting a null charge as zero. The result
            // keeps the largest scale of the inputs, so 10.50 plus 2.5 prints "13.00" and 10 plus
            // 2.5 prints "12.5".
            BigDecimal manualAdjustments = BigDecimal.ZERO;
            for (OtherAdjustmentChargeDTO otherAdjustmentChargeDTO : consignmentBookDTO.getOtherAdjustmentChargeDTO()) {
               manualAdjustments = manualAdjustments
                  .add(otherAdjustmentChargeDTO.getCharge() == null ? BigDecimal.ZERO : otherAdjustmentChargeDTO.getCharge());
            }
            builder.append(manualAdjustments.toString())
               .append(",");
         } else if (column.getKey()
            .contains(discount)) {
            // The key part after the first dot names a ConsignmentBookDTO property. A key with no
            // dot, such as "discountTotal", is used whole and is computed by handleExclusion from
            // the discount details.
            appendToStringBuilder(builder, column, ConsignmentBookDTO.class, consignmentBookDTO);
         } else if (column.getKey()
            .contains(rto)) {
            appendToStringBuilder(builder, column, ConsignmentBookDTO.class, consignmentBookDTO);
         } else {
            // An unrecognised key still gets an empty cell so later cells stay under their
            // headers.
            log.warn("[ERROR] Unknown field {}", column.getKey());
            builder.append(",");
         }
      }
      // Removes the final comma; as in getHeaderRow, a template with no included column would
      // throw here.
      String row = builder.substring(0, builder.length() - 1);
      return row + "\n";
   }

   /**
    * Fills a built-in template row by re-creating that template's header line and producing one
    * cell per label. The label decides the value, so columns that share a key can still show
    * different sums. The service type of the consignment picks the air or default list exactly as
    * the header did.
    */
   private String getDortavikAnnexureDataRow(ConsignmentBookDTO consignmentBookDTO, Map<String, String> invoicingFieldsInAnnexure, String annexureCode) {
      // The header is rebuilt for every consignment so the row walks the same labels, in the same
      // order and through the same includeInHeader filter, as the header the caller prints.
      List<String> headers = Arrays.asList(getHeaderRow(consignmentBookDTO.getServiceType(), annexureCode).replace("\n", "").split(","));
      StringBuilder builder = new StringBuilder();
      for (String header : headers) {
         // The switch has no default branch. A label without a case adds no cell and shifts every
         // later value left, so every built-in label needs a case here.
         switch (header) {
            case dortavikCnote:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(consignmentBookDTO.getCnote()))).append(",");
               break;
            // Uses the booking timestamp, formatted dd/MM/yyyy by CommonUtils.
            case dortavikCnoteDate:
               builder.append(StringUtils
                  .esacapeNull(StringEscapeUtils.escapeCsv(CommonUtils.timestampToFormattedString(consignmentBookDTO.getBookingTimestamp(), "dd/MM/yyyy"))))
                  .append(",");
               break;
            case dortavikOrigin:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(consignmentBookDTO.getOriginCity()))).append(",");
               break;
            case dortavikDestination:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(consignmentBookDTO.getDestinationCity()))).append(",");
               break;
            case dortavikBoxes:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(String.valueOf(consignmentBookDTO.getBasicFreightDTO().getBoxes())))).append(",");
               break;
            case dortavikActualWeight:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getBasicFreightDTO().getActualWeight())))).append(",");
               break;
            case dortavikVolumetricWeight:
               // Volumetric weight is volume times cft, rounded to two decimals HALF_EVEN, so
               // volume 2.5 with cft 6 prints "15.00". A missing cft prints "-".
               BigDecimal cft = consignmentBookDTO.getBasicFreightDTO().getCft();
               if (cft == null) {
                  builder.append("-").append(",");
               } else {
                  builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getBasicFreightDTO().getVolume().multiply(cft)))))
                     .append(",");
               }
               break;
            case dortavikChargedWeight:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getBasicFreightDTO().getFinalChargedWeight()))))
                  .append(",");
               break;
            case dortavikCustomerInvoiceValue:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getFovDTO().getCustomerInvoiceValue())))).append(",");
               break;
            case dortavikBaseRate:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getBasicFreightDTO().getFinalLaneRate())))).append(",");
               break;
            case dortavikBasicFreight:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getBasicFreightDTO().getTotal())))).append(",");
               break;
            case dortavikGreenTax:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getGreenTaxDTO().getTotal())))).append(",");
               break;
            case dortavikBDSurcharge:
               // A missing BD surcharge DTO is passed on as null and prints "-".
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getBusinessDevelopmentSurchargeDTO() != null ?
                  consignmentBookDTO.getBusinessDevelopmentSurchargeDTO().getTotal() : null)))).append(",");
               break;
            case dortavikMetroCongestion:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getMetroCongestionDTO() != null ?
                  consignmentBookDTO.getMetroCongestionDTO().getTotal() : null)))).append(",");
               break;
            // Green tax and metro congestion totals are added through
            // CommonUtils.getChargeTotalOrZero. 12.345 plus 7.655 gives 20.000, which prints
            // "20.00".
            case dortavikGreenTaxAndMetroCharge:
               builder.append(StringUtils
                  .esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getGreenTaxDTO())
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getMetroCongestionDTO()))))))
                  .append(",");
               break;
            case dortavikFov:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getFovDTO().getTotal())))).append(",");
               break;
            // Both the internal "Processing Charges" label and the default "Proc. Charges" label
            // print the processing total.
            case dortavikProcessingCharges:
            case dortavikProcCharges:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getProcessingChargesDTO().getTotal())))).append(",");
               break;
            case dortavikFuelSurcharge:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getFuelSurchargeDTO().getFuelSurcharge()))))
                  .append(",");
               break;
            case dortavikFuelLinkage:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getFuelSurchargeDTO().getFuelLinkage()))))
                  .append(",");
               break;
            // Fuel surcharge plus fuel linkage, with a missing DTO or part counted as zero. For
            // 100.125 plus 0 the HALF_EVEN rounding gives "100.12", because the kept digit 2 is
            // even.
            case dortavikFuelSurchargeTotal:
               builder.append(StringUtils
                  .esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(((consignmentBookDTO.getFuelSurchargeDTO() != null && consignmentBookDTO.getFuelSurchargeDTO()
                        .getFuelSurcharge() != null) ? consignmentBookDTO.getFuelSurchargeDTO().getFuelSurcharge() : BigDecimal.ZERO)
                     .add(consignmentBookDTO.getFuelSurchargeDTO() != null && consignmentBookDTO.getFuelSurchargeDTO().getFuelLinkage() != null ?
                        consignmentBookDTO.getFuelSurchargeDTO().getFuelLinkage() :
                        BigDecimal.ZERO)))))
                  .append(",");
               break;
            case dortavikFod:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getFodDTO().getTotal())))).append(",");
               break;
            case dortavikOnlineCodDod:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getCodDodDTO().getOnlineCharge())))).append(",");
               break;
            case dortavikCodDod:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getCodDodDTO().getCodDodCharge())))).append(",");
               break;
            // Online charge plus COD/DOD charge, each zero when absent; 25 and 40 print "65.00".
            case dortavikCodDodCharges:
               builder.append(StringUtils
                  .esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom((consignmentBookDTO.getCodDodDTO() != null && consignmentBookDTO.getCodDodDTO().getOnlineCharge() != null ?
                     consignmentBookDTO.getCodDodDTO().getOnlineCharge() :
                     BigDecimal.ZERO).add(consignmentBookDTO.getCodDodDTO() != null && consignmentBookDTO.getCodDodDTO().getCodDodCharge() != null ?
                     consignmentBookDTO.getCodDodDTO().getCodDodCharge() :
                     BigDecimal.ZERO)))))
                  .append(",");
               break;
            case dortavikOda:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getOdaDTO().getTotal())))).append(",");
               break;
            // OPA total plus ODA total, each zero when the DTO or its total is missing; 30 with no
            // ODA prints "30.00".
            case rivigoopaODA:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(((consignmentBookDTO.getOpaDTO() != null && consignmentBookDTO.getOpaDTO()
                     .getTotal() != null) ? consignmentBookDTO.getOpaDTO().getTotal() :
                  BigDecimal.ZERO)
                  .add(consignmentBookDTO.getOdaDTO() != null && consignmentBookDTO.getOdaDTO().getTotal() != null ?
                     consignmentBookDTO.getOdaDTO().getTotal() :
                     BigDecimal.ZERO)))))
                  .append(",");
               break;
            // Adds the totals of seven special-delivery charges: canteen, mall, appointment,
            // railway, SEZ, government compound and higher floor.
            case dortavikSpecialDeliveryCharges:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getCanteenDeliveryDTO())
                  .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getMallDeliveryDTO()))
                  .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getAppointmentDeliveryDTO()))
                  .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getRailwayDeliveryDTO()))
                  .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getSezDeliveryDTO()))
                  .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getGovernmentCompoundDeliveryDTO()))
                  .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getHigherFloorDTO()))))))
                  .append(",");
               break;
            // Adds union/warai/mathadi, hazardous, liquid, dedicated vehicle and material handling
            // equipment totals.
            case dortavikSpecialHandlingCharges:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils
                  .escapeCsv(getDortavikTemplateNumberStringFrom(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getUnionWaraiMathadiChargeDTO())
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getHazardousHandlingDTO()))
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getLiquidHandlingDTO()))
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getDedicatedVehicleChargeDTO()))
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getMaterialHandlingEquipmentChargeDTO()))))));
               builder.append(",");
               break;
            case dortavikMallDelivery:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getMallDeliveryDTO().getTotal())))).append(",");
               break;
            case dortavikCanteenDelivery:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getCanteenDeliveryDTO() != null ?
                  consignmentBookDTO.getCanteenDeliveryDTO().getTotal() : null)))).append(",");
               break;
            case dortavikAppointmentDelivery:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getAppointmentDeliveryDTO().getTotal())))).append(",");
               break;
            // The internal "Handling Charges" label prints only the handling total, and zero when
            // there is no handling DTO.
            case dortavikHandlingCharges:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getHandlingChargesDTO())))))
                  .append(",");
               break;
            // The default "Handling Charge" label prints the handling total plus the same five
            // special-handling totals summed under "Special Handling Charges".
            case dortavikHandlingAndSpecialHandlingCharges:
               builder.append(StringUtils
                  .esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getHandlingChargesDTO())
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getUnionWaraiMathadiChargeDTO()))
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getHazardousHandlingDTO()))
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getLiquidHandlingDTO()))
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getDedicatedVehicleChargeDTO()))
                     .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getMaterialHandlingEquipmentChargeDTO()))))))
                  .append(",");
               break;
            // Adds the BD surcharge, FOD and hard copy POD totals.
            case dortavikOtherVAS:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getBusinessDevelopmentSurchargeDTO())
                  .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getFodDTO()))
                  .add(CommonUtils.getChargeTotalOrZero(consignmentBookDTO.getHardCopyPodDTO()))))))
                  .append(",");
               break;
            // Same adjustment sum as the client-template row, but printed at two decimals, so 10
            // plus 2.5 shows "12.50".
            case dortavikManualAdjustments:
               BigDecimal manualAdjustments = BigDecimal.ZERO;
               for (OtherAdjustmentChargeDTO otherAdjustmentChargeDTO : consignmentBookDTO.getOtherAdjustmentChargeDTO()) {
                  manualAdjustments = manualAdjustments
                     .add(otherAdjustmentChargeDTO.getCharge() == null ? BigDecimal.ZERO : otherAdjustmentChargeDTO.getCharge());
               }
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(manualAdjustments)))).append(",");
               break;
            case dortavikVASCharges:
               // VAS is preTaxAmount from the invoicing map minus basic freight; "1500" minus
               // 1200.50 prints "299.50". The plain string is parsed again and rounded to two
               // decimals.
               BigDecimal totalVasCharges =
                  new BigDecimal(invoicingFieldsInAnnexure.get("preTaxAmount")).subtract(consignmentBookDTO.getBasicFreightDTO().getTotal());
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(totalVasCharges.toPlainString())))).append(",");
               break;
            // Invoicing figures come from the caller's map by fixed keys. A missing key prints
            // "-", and non-numeric text throws NumberFormatException.
            case dortavikPreTaxBillingAmount:
               builder.append(
                  StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(invoicingFieldsInAnnexure.get("preTaxAmount")))))
                  .append(",");
               break;
            case dortavikGst:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(invoicingFieldsInAnnexure.get("gst"))))).append(",");
               break;
            case dortavikIgstAmount:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom("igstAmount")))).append(",");
               break;
            case dortavikCgstAmount:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom("cgstAmount")))).append(",");
               break;
            case dortavikSgstAmount:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom("sgstAmount")))).append(",");
               break;
            case dortavikUgstAmount:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(invoicingFieldsInAnnexure.get("ugstAmount")))))
                  .append(",");
               break;
            case dortavikGstAmount:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(invoicingFieldsInAnnexure.get("gstAmount")))))
                  .append(",");
               break;
            case dortavikGstPercent:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(invoicingFieldsInAnnexure.get("gstPercent")))))
                  .append(",");
               break;
            case dortavikPostTaxBillingAmount:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(invoicingFieldsInAnnexure.get("postTaxAmount")))))
                  .append(",");
               break;
            // From here on, each single-charge label prints that charge's total, and "-" when its
            // DTO or total is missing.
            case dortavikDeliveryReattempt:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getDeliveryReattemptDTO() != null ?
                  consignmentBookDTO.getDeliveryReattemptDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikSundayDelivery:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getSundayDeliveryDTO() != null ?
                  consignmentBookDTO.getSundayDeliveryDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikLiquidHandling:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getLiquidHandlingDTO() != null ?
                  consignmentBookDTO.getLiquidHandlingDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikHazardousMaterial:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getHazardousHandlingDTO() != null ?
                  consignmentBookDTO.getHazardousHandlingDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikGovernmentCompoundDelivery:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getGovernmentCompoundDeliveryDTO() != null ?
                  consignmentBookDTO.getGovernmentCompoundDeliveryDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikRailwayDelivery:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getRailwayDeliveryDTO() != null ?
                  consignmentBookDTO.getRailwayDeliveryDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikSEZDelivery:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getSezDeliveryDTO() != null ?
                  consignmentBookDTO.getSezDeliveryDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikHigherFloorDelivery:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getHigherFloorDTO() != null ?
                  consignmentBookDTO.getHigherFloorDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikDACC:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getDaccDTO() != null ?
                  consignmentBookDTO.getDaccDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikDemurrage:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getDemurrageDTO() != null ?
                  consignmentBookDTO.getDemurrageDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikOpa:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getOpaDTO() != null ?
                  consignmentBookDTO.getOpaDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikUnionWaraiMathadi:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getUnionWaraiMathadiChargeDTO() != null ?
                  consignmentBookDTO.getUnionWaraiMathadiChargeDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikMaterialHandlingEquipment:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getMaterialHandlingEquipmentChargeDTO() != null ?
                  consignmentBookDTO.getMaterialHandlingEquipmentChargeDTO().getTotal() :
                  null)))).append(",");
               break;
            case dortavikDedicatedVehicle:
               builder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getDortavikTemplateNumberStringFrom(consignmentBookDTO.getDedicatedVehicleChargeDTO() != null ?
                  consignmentBookDTO.getDedicatedVehicleChargeDTO().getTotal() :
                  null)))).append(",");
               break;
         }
      }
      // Removes the trailing comma; rows end with a newline to match getHeaderRow.
      String row = builder.substring(0, builder.length() - 1);
      return row + "\n";
   }

   /**
    * Appends one cell for a charge column read from the given DTO. It always appends exactly one
    * comma, even on a null DTO or any failure, so a bad key never shifts the later cells.
    */
   private <T> void appendToStringBuilder(StringBuilder stringBuilder, AnnexureColumn column, Class<T> clazz, T object) {
      if (object == null) {
         stringBuilder.append(",");
         return;
      }
      // The property name is the text after the first dot, for example "fov.customerInvoiceValue"
      // gives "customerInvoiceValue". A key with no dot is used whole, because indexOf returns -1.
      String key = column.getKey()
         .substring(column.getKey()
            .indexOf(".") + 1);
      try {
         // Ordinary keys need a getter and setter on clazz for PropertyDescriptor. Derived keys
         // skip the descriptor and are computed by handleExclusion from the object.
         if (!exclusionConsignmentFields.contains(key)) {
            PropertyDescriptor pd = new PropertyDescriptor(key, clazz);
            stringBuilder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getObjectValue(pd, object, key)))).append(",");
         } else {
            stringBuilder.append(StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(getObjectValue(null, object, key)))).append(",");
         }
      } catch (Exception e) {
         // Errors from the descriptor or from getObjectValue, which wraps its own in
         // ZoomBillingException, are only logged here, and the cell is left empty.
         log.error("Exception occurred e - {}", e);
         stringBuilder.append(",");
      }
   }

   /**
    * Lists the active client templates of the given type for the business context's service type,
    * then always appends the built-in default. The default therefore appears even when the client
    * has none.
    */
   @Override
   public List<AnnexureLiteDTO> getClientAnnexuresLite(String clientCode, String templateType) {
      List<ClientAnnexureTemplate> cat =
         clientAnnexureRepository.findByClientCodeAndTypeAndServiceTypeAndIsActiveIsTrue(clientCode, templateType, UserContext.current().getBusinessContext().name());
      List<AnnexureLiteDTO> dtos = new ArrayList<>();
      if (!CollectionUtils.isEmpty(cat)) {
         dtos.addAll(cat.stream()
            .map(this::convertLite)
            .collect(Collectors.toList()));
      }
      dtos.add(buildDortavikCustomLiteDTO());
      return dtos;
   }

   /**
    * Downloads only the header row, as bytes in the platform default charset, named after the
    * template code with a .csv suffix.
    */
   @Override
   public ResponseEntity<byte[]> downloadClientAnnexure(ServiceType serviceType, String annexureCode) {
      return flushBytes(getHeaderRow(serviceType, annexureCode).getBytes(), annexureCode + ".csv");
   }

   /**
    * True only for names in staticTripFields; used for DTO field names and for column keys alike.
    */
   private boolean isStaticField(String name) {
      return staticTripFields.contains(name);
   }

   private AnnexureDTO convert(SourceAnnexureTemplate sat) {
      AnnexureDTO dto = new AnnexureDTO();
      dto.setColumns(sat.getColumns());
      return dto;
   }

   /**
    * Stored templates are always marked custom here, as opposed to the default entry from
    * buildDortavikCustomLiteDTO.
    */
   private AnnexureLiteDTO convertLite(ClientAnnexureTemplate cat) {
      AnnexureLiteDTO dto = new AnnexureLiteDTO();
      dto.setCode(cat.getCode());
      dto.setName(cat.getName());
      dto.setCreatedTimestamp(cat.getCreated());
      dto.setCustom(true);
      dto.setType(cat.getType());
      return dto;
   }

   private AnnexureDTO convertCustomAnnexure(ClientAnnexureTemplate cat) {
      AnnexureDTO dto = new AnnexureDTO();
      dto.setColumns(cat.getColumns());
      dto.setClientCode(cat.getClientCode());
      dto.setName(cat.getName());
      dto.setCustom(true);
      dto.setCode(cat.getCode());
      dto.setCreated(cat.getCreated());
      dto.setServiceType(cat.getServiceType());
      dto.setType(cat.getType());
      return dto;
   }

   /**
    * Without a business context it returns the client's active templates of every service type;
    * with one, only that service type's. The built-in default DTO is always appended last.
    */
   @Override
   public List<AnnexureDTO> getClientAnnexures(String clientCode, String templateType) {
      List<ClientAnnexureTemplate> clientAnnexureTemplates;
      if (UserContext.current().getBusinessContext() == null) {
         clientAnnexureTemplates =
            clientAnnexureRepository.findByClientCodeAndTypeAndIsActiveIsTrue(clientCode, templateType);
      } else {
         String serviceType = UserContext.current().getBusinessContext().name();
         clientAnnexureTemplates =
            clientAnnexureRepository.findByClientCodeAndTypeAndServiceTypeAndIsActiveIsTrue(clientCode,
               templateType, serviceType);
      }
      List<AnnexureDTO> dtos = new ArrayList<>();
      if (!CollectionUtils.isEmpty(clientAnnexureTemplates)) {
         dtos.addAll(clientAnnexureTemplates.stream()
            .map(this::convertCustomAnnexure)
            .collect(Collectors.toList()));
      }
      dtos.add(buildDortavikCustomDTO());
      return dtos;
   }

   /**
    * Unlike getAnnexureByCode, an unknown code returns an empty AnnexureDTO instead of throwing.
    */
   @Override
   public AnnexureDTO getClientAnnexuresByCode(String code) {
      log.info("get client annexure, code: {}", code);
      ClientAnnexureTemplate clientAnnexureTemplate = clientAnnexureRepository.findFirstByCode(code);
      AnnexureDTO dto = new AnnexureDTO();
      if (clientAnnexureTemplate != null) {
         dto = convertCustomAnnexure(clientAnnexureTemplate);
      }
      return dto;
   }

   /**
    * Returns the default template's columns for every service type, including DORTAVIK_AIR, whose
    * header getHeaderRow builds from the air list instead.
    */
   private AnnexureDTO buildDortavikCustomDTO() {
      AnnexureDTO dto = new AnnexureDTO();
      dto.setName("Dortavik Default Template");
      dto.setCode("DORTAVIK_DEFAULT_TEMPLATE");
      dto.setColumns(dortavikAnnexureColumns);
      return dto;
   }

   /**
    * Carries no columns or type, only the name, the code and custom=false.
    */
   private AnnexureLiteDTO buildDortavikCustomLiteDTO() {
      AnnexureLiteDTO dto = new AnnexureLiteDTO();
      dto.setName("Dortavik Default Template");
      dto.setCode("DORTAVIK_DEFAULT_TEMPLATE");
      dto.setCustom(false);
      return dto;
   }

   /**
    * Turns one property into cell text. Derived keys go to handleExclusion, enums print through
    * their getStr method when they have one, Booleans print Yes or No, and DateTime prints as an
    * India-time date. BigDecimal prints at two decimals, anything else by toString, and null as
    * empty. Any failure becomes ZoomBillingException.
    */
   private <T> String getObjectValue(PropertyDescriptor pd, T parentObject, String key) {
      try {
         Method m;
         Object o = null;
         // Checked before pd is touched, so callers may pass a null descriptor for derived keys.
         if (exclusionConsignmentFields.contains(key)) {
            return handleExclusion(pd, parentObject, key);
         } else {
            // If the enum has no getStr method the failure is only logged, and o stays null so the
            // enum's own toString is used below. The same happens when getStr itself returns null.
            if (pd.getPropertyType()
               .isEnum()) {
               try {
                  m = pd.getPropertyType()
                     .getMethod("getStr");
                  if (pd.getReadMethod()
                     .invoke(parentObject) != null) {
                     o = m.invoke(pd.getReadMethod()
                        .invoke(parentObject));
                  }
               } catch (Exception e) {
                  log.info("No method {} found for field: {}", "getStr", key);
               }
            } else if (pd.getPropertyType()
               .equals(Boolean.class)) {
               // A null Boolean prints "No", the same as false.
               Boolean b = (Boolean) pd.getReadMethod()
                  .invoke(parentObject);
               return b != null && b ? "Yes" : "No";
            } else if (pd.getPropertyType()
               .equals(DateTime.class)) {
               // On any reflection failure the helper returns o unchanged, so the raw getter value
               // is used below.
               o = extractDateInIST(pd, parentObject, key, o);
            }
            // Reached for plain properties and for enum or DateTime values that produced nothing,
            // so the getter is read again.
            if (o == null) {
               o = pd.getReadMethod()
                  .invoke(parentObject);
            }
            // HALF_EVEN at two decimals: 12.345 prints "12.34" and 12.355 prints "12.36".
            if (o instanceof BigDecimal) {
               return ((BigDecimal) o).setScale(2, RoundingMode.HALF_EVEN)
                  .toString();
            }
            return o != null ? o.toString() : "";
         }
      } catch (Exception e) {
         log.error("Exception occoured while preparing field map. Error - {}", e);
         throw new ZoomBillingException(e.getMessage());
      }
   }

   /**
    * Finds toString(String) and withZone(DateTimeZone) on the property type by reflection. Joda
    * DateTime has both. It formats the value in the Asia/Kolkata zone as dd/MM/yyyy. A null value
    * leaves o as it was.
    */
   private <T> Object extractDateInIST(PropertyDescriptor pd, T parentObject, String key, Object o) {
      try {
         Method dateToString = pd.getPropertyType()
            .getMethod("toString", String.class);
         Method dateSetZone = pd.getPropertyType()
            .getMethod("withZone", DateTimeZone.class);
         if (dateToString != null && dateSetZone != null &&
             pd.getReadMethod()
                .invoke(parentObject) != null) {
            o = dateToString.invoke(dateSetZone.invoke(pd.getReadMethod()
                  .invoke(parentObject), DateTimeZone.forID("Asia/Kolkata")),
               "dd/MM/yyyy");
         }
      } catch (Exception e) {
         // A failed lookup or call only logs and returns the o that was passed in.
         log.info("No method {} found for field: {}", "toString", key);
      }
      return o;
   }

   /**
    * Computes the value of each derived key. Each case checks the type of the parent object it
    * expects. Any other parent type falls out of the switch and gets an empty string, and so do
    * unexpected exceptions.
    */
   private <T> String handleExclusion(PropertyDescriptor pd, T parentObject, String key) {
      try {
         switch (key) {
            // Reads chargeBasis from any parent that has it: NOT_APPLICABLE prints "No", and every
            // other value, null included, prints "Yes". A parent without the property gets an
            // empty string.
            case chargeApplicabilityKey:
               try {
                  PropertyDescriptor propertyDescriptor =
                     new PropertyDescriptor("chargeBasis", parentObject.getClass());
                  ChargeBasis chargeBasis = (ChargeBasis) propertyDescriptor.getReadMethod()
                     .invoke(parentObject);
                  if (ChargeBasis.NOT_APPLICABLE.equals(chargeBasis)) {
                     return "No";
                  }
                  return "Yes";
               } catch (Exception e) {
                  return "";
               }
            case pickupDateKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(consignmentBookDTO.getPickupTimestamp(), "dd/MM/yyyy");
               }
               break;
            // Time keys use "hh:mm:ss a", a 12-hour clock with an AM or PM marker; date keys use
            // dd/MM/yyyy.
            case pickupTimeKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(consignmentBookDTO.getPickupTimestamp(), "hh:mm:ss a");
               }
               break;
            case deliveryDateKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(consignmentBookDTO.getDeliveryTimestamp(), "dd/MM/yyyy");
               }
               break;
            case deliveryTimeKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(consignmentBookDTO.getDeliveryTimestamp(), "hh:mm:ss a");
               }
               break;
            case promisedDeliveryDateKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  return CommonUtils.timestampToFormattedString(consignmentBookDTO.getClientPromisedDeliveryTimestamp(), "dd/MM/yyyy");
               }
               break;
            case promisedDeliveryTimeKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  return CommonUtils
                        .timestampToFormattedString(consignmentBookDTO.getClientPromisedDeliveryTimestamp(), "hh:mm:ss a");
               }
               break;
            // Whole days from the promised time to the delivery time, truncated toward zero.
            // Delivery 2.5 days late prints "2", and 1.5 days early prints "-1".
            case deliveryDelayDaysKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  return getDaysDifferenceBetweenTimestamps(consignmentBookDTO.getDeliveryTimestamp(), consignmentBookDTO.getClientPromisedDeliveryTimestamp());
               }
               break;
            case bookingDateKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(consignmentBookDTO.getBookingTimestamp(), "dd/MM/yyyy");
               }
               break;
            case bookingTimeKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(consignmentBookDTO.getBookingTimestamp(), "hh:mm:ss a");
               }
               break;
            // State and region come from a fresh pincode lookup on each call, and are CSV-escaped
            // here before being returned.
            case originStateKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  Pincode pincode = pincodeService.fetchDetails(consignmentBookDTO.getFromPincode());
                  return StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(pincode.getStateDisplayName()));
               }
               break;
            case destinationStateKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  Pincode pincode = pincodeService.fetchDetails(consignmentBookDTO.getToPincode());
                  return StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(pincode.getStateDisplayName()));
               }
               break;
            case originRegionKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  Pincode pincode = pincodeService.fetchDetails(consignmentBookDTO.getFromPincode());
                  return StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(pincode.getRegionName()));
               }
               break;
            case destinationRegionKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  Pincode pincode = pincodeService.fetchDetails(consignmentBookDTO.getToPincode());
                  return StringUtils.esacapeNull(StringEscapeUtils.escapeCsv(pincode.getRegionName()));
               }
               break;
            // Factor equals rounded diesel percent change times the ratio of contract surcharge
            // percent to contract diesel percent, divided in DECIMAL64. Values 5, 2 and 4 give 5 ×
            // 0.5 = 2.5, printed "2.50". Any missing input, or a zero contract diesel change,
            // prints "-".
            case fuelLinkageFactorKey:
               if (parentObject instanceof FuelSurchargeDTO) {
                  FuelSurchargeDTO fuelSurchargeDTO = (FuelSurchargeDTO) parentObject;
                  BigDecimal roundedDieselPercentChange = fuelSurchargeDTO.getRoundedDieselPercentChange();
                  BigDecimal contractSurchargePercentChange = fuelSurchargeDTO.getContractSurchargePercentChange();
                  BigDecimal contractDieselPercentChange = fuelSurchargeDTO.getContractDieselPercentChange();
                  if ((roundedDieselPercentChange != null && contractSurchargePercentChange != null &&
                       contractDieselPercentChange != null) &&
                      BigDecimal.ZERO.compareTo(contractDieselPercentChange) != 0) {
                     return getDortavikTemplateNumberStringFrom(
                        roundedDieselPercentChange.multiply(contractSurchargePercentChange.divide(contractDieselPercentChange, MathContext.DECIMAL64)));
                  }
                  return "-";
               }
               break;
            // Uses the first POD-type document only. Without one the cell is "-".
            case podUrlKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  List<ConsignmentDocumentDTO> consignmentDocumentDTOS = consignmentBookDTO.getPodDocuments();
                  consignmentDocumentDTOS = consignmentDocumentDTOS.stream()
                     .filter(c -> DocumentType.POD.equals(c.getDocumentType()))
                     .collect(Collectors.toList());
                  ConsignmentDocumentDTO podDocument = consignmentDocumentDTOS.size() == 0 ? null : consignmentDocumentDTOS.get(0);
                  if (podDocument == null) {
                     return "-";
                  }
                  // The current time is part of the value that gets encrypted, so each call
                  // produces a different link for the same document. A failed encryption prints
                  // "-".
                  UrlDto urlDto = UrlDto.builder()
                     .url(podDocument.getDocumentUrl())
                     .timestamp(DateTime.now().getMillis())
                     .build();
                  log.info("url to encrypt: {}", urlDto.toString());
                  String encryptedUrl = null;
                  try {
                     encryptedUrl = CommonUtils.encryptUrl(urlDto.toString());
                  } catch (Exception e) {
                     log.error("Unable to encrypt pod url for cnote {}", consignmentBookDTO.getCnote());
                     return "-";
                  }
                  // The extension is the text after the last dot of the document URL, so
                  // ".../scan.pdf" for cnote 123 gives the download name "123-pod.pdf". A URL
                  // without a dot yields the whole URL as the extension.
                  String fileExtension = podDocument.getDocumentUrl().substring(podDocument.getDocumentUrl().lastIndexOf('.')+1).trim();
                  return publicAccessResourceUrl + "/download/v2?url=" + encryptedUrl +
                     "&downloadfilename=" + consignmentBookDTO.getCnote() + "-" + "pod." + fileExtension;
               }
               break;
            // Commas in the stored invoice numbers become semicolons, so "A1,A2" prints "A1;A2".
            // An empty or missing value prints "-".
            case fovCustomerInvoiceNumberKey:
               if (parentObject instanceof FovDTO) {
                  FovDTO fovDTO = (FovDTO) parentObject;
                  if (StringUtils.isEmpty(fovDTO.getCustomerInvoiceNumber())) {
                     return "-";
                  }
                  return String.join(";", fovDTO.getCustomerInvoiceNumber().split(","));
               }
               break;
            // Adds every discount amount, counting a null amount as zero, and prints the raw sum
            // without rescaling. A null or empty discount list prints "-".
            case discountTotalKey:
               if (parentObject instanceof ConsignmentBookDTO) {
                  ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) parentObject;
                  if (CollectionUtils.isEmpty(consignmentBookDTO.getConsignmentDiscountDetails())) {
                     return "-";
                  }
                  return consignmentBookDTO.getConsignmentDiscountDetails().stream().map(cdd -> {
                     if (cdd.getDiscountAmount() == null) return BigDecimal.ZERO;
                     return cdd.getDiscountAmount();
                  }).reduce(BigDecimal.ZERO, BigDecimal::add).toString();
               }
               break;
            // Same volume times cft product as the built-in row, at two decimals. A missing cft
            // prints "-".
            case basicFreightVolumetricWeightKey:
               if (parentObject instanceof BasicFreightDTO) {
                  BasicFreightDTO basicFreightDTO = (BasicFreightDTO) parentObject;
                  BigDecimal cft = basicFreightDTO.getCft();
                  if (cft == null) return "-";
                  return basicFreightDTO.getVolume().multiply(cft).setScale(2, RoundingMode.HALF_EVEN).toString();
               }
               break;
            // "Yes" when either the Sunday pickup or the Sunday delivery flag is true, otherwise
            // "No".
            case sundayPickupDeliveryFulfilledKey:
               if (parentObject instanceof SundayDeliveryDTO) {
                  SundayDeliveryDTO sundayDeliveryDTO = (SundayDeliveryDTO) parentObject;
                  return (((sundayDeliveryDTO.getSundayPickupFulfilled() != null &&
                            sundayDeliveryDTO.getSundayPickupFulfilled()) ||
                           (sundayDeliveryDTO.getSundayDeliveryFulfilled() != null &&
                            sundayDeliveryDTO.getSundayDeliveryFulfilled())) ? "Yes" : "No");
               }
               break;
            // Fragile consignments print the fragile minimum as stored, and the others print the
            // normal minimum at two decimals. A stored 50 therefore shows "50" for fragile and
            // "50.00" for non-fragile; a missing value prints "-".
            case fovMinimumChargeKey:
               if (parentObject instanceof FovDTO) {
                  FovDTO fovDTO = (FovDTO) parentObject;
                  if (fovDTO.getIsFragile() != null && fovDTO.getIsFragile()) {
                     return fovDTO.getMinimumChargeFragile() == null ? "-" : fovDTO.getMinimumChargeFragile().toString();
                  } else {
                     return fovDTO.getMinimumCharge() == null ? "-" : fovDTO.getMinimumCharge()
                        .setScale(2, RoundingMode.HALF_EVEN)
                        .toString();
                  }
               }
               break;
            case fovMaximumChargeKey:
               if (parentObject instanceof FovDTO) {
                  FovDTO fovDTO = (FovDTO) parentObject;
                  if (fovDTO.getIsFragile() != null && fovDTO.getIsFragile()) {
                     return fovDTO.getMaximumChargeFragile() == null ? "-" : fovDTO.getMaximumChargeFragile().toString();
                  } else {
                     return fovDTO.getMaximumCharge() == null ? "-" : fovDTO.getMaximumCharge()
                        .setScale(2, RoundingMode.HALF_EVEN)
                        .toString();
                  }
               }
               break;
            // Demurrage start and end are formatted from their own timestamps, with the same date
            // and time patterns as the consignment keys.
            case demurrageStartDate:
               if (parentObject instanceof DemurrageDTO) {
                  DemurrageDTO demurrageDTO = (DemurrageDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(demurrageDTO.getStartTimestamp(), "dd/MM/yyyy");
               }
               break;
            case demurrageStartTime:
               if (parentObject instanceof DemurrageDTO) {
                  DemurrageDTO demurrageDTO = (DemurrageDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(demurrageDTO.getStartTimestamp(), "hh:mm:ss a");
               }
               break;
            case demurrageEndDate:
               if (parentObject instanceof DemurrageDTO) {
                  DemurrageDTO demurrageDTO = (DemurrageDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(demurrageDTO.getEndTimestamp(), "dd/MM/yyyy");
               }
               break;
            case demurrageEndTime:
               if (parentObject instanceof DemurrageDTO) {
                  DemurrageDTO demurrageDTO = (DemurrageDTO) parentObject;
                  return CommonUtils
                     .timestampToFormattedString(demurrageDTO.getEndTimestamp(), "hh:mm:ss a");
               }
               break;
            // Same rule as chargeApplicability, but it reads fuelLinkageChargeBasis instead.
            case fuelLinkageApplicableKey:
               try {
                  PropertyDescriptor propertyDescriptor =
                     new PropertyDescriptor("fuelLinkageChargeBasis", parentObject.getClass());
                  ChargeBasis chargeBasis = (ChargeBasis) propertyDescriptor.getReadMethod()
                     .invoke(parentObject);
                  if (ChargeBasis.NOT_APPLICABLE.equals(chargeBasis)) {
                     return "No";
                  }
                  return "Yes";
               } catch (Exception e) {
                  return "";
               }
            // Prints "from - to" with each bound at two decimals and a missing bound left empty.
            // Bounds 0 and 500 print "0.00 - 500.00", and a missing upper bound prints "0.00 - ".
            case slabsKey:
               try {
                  PropertyDescriptor propertyDescriptor =
                     new PropertyDescriptor("slabFrom", parentObject.getClass());
                  BigDecimal slabFrom = (BigDecimal) propertyDescriptor.getReadMethod()
                        .invoke(parentObject);
                  String result = slabFrom == null ? "" : slabFrom.setScale(2, RoundingMode.HALF_EVEN).toString();
                  result += " - ";
                  propertyDescriptor = new PropertyDescriptor("slabTo", parentObject.getClass());
                  BigDecimal slabTo = (BigDecimal) propertyDescriptor.getReadMethod()
                        .invoke(parentObject);
                  result += slabTo == null ? "" : slabTo.setScale(2, RoundingMode.HALF_EVEN).toString();
                  return result;
               } catch (Exception e) {
                  return "";
               }
         }
         // Reached when a case's parent-type check fails.
         return "";
      } catch (Exception e) {
         log.error(e.getMessage(), e);
         log.info("Error handling annexure exception cases: {}", e.getMessage());
         return "";
      }
   }

   /**
    * Returns the bytes with status 200 as an octet stream. The content length and a form-data
    * disposition carry the given file name.
    */
   private ResponseEntity<byte[]> flushBytes(byte[] bytes, String key) {
      HttpHeaders httpHeaders = new HttpHeaders();
      httpHeaders.setContentType(MediaType.APPLICATION_OCTET_STREAM);
      httpHeaders.setContentLength(bytes.length);
      httpHeaders.setContentDispositionFormData("Attachment-File-Name", key);
      return new ResponseEntity<>(bytes, httpHeaders, HttpStatus.OK);
   }

   /**
    * Shared number format for cells: null prints "-", anything else two decimals HALF_EVEN.
    */
   private String getDortavikTemplateNumberStringFrom(BigDecimal bigDecimal) {
      if (bigDecimal == null) {
         return "-";
      }
      return bigDecimal.setScale(2, RoundingMode.HALF_EVEN).toString();
   }

   /**
    * Text form of the formatter above. The text must parse as a BigDecimal, otherwise
    * NumberFormatException is thrown.
    */
   private String getDortavikTemplateNumberStringFrom(String s) {
      if (s == null) {
         return "-";
      }
      return new BigDecimal(s).setScale(2, RoundingMode.HALF_EVEN).toString();
   }

   /**
    * Returns timestamp1 minus timestamp2 in whole days as text, with "-" when either is null. Long
    * division truncates toward zero, so partial days are dropped on both sides of zero.
    */
   private String getDaysDifferenceBetweenTimestamps(Long timestamp1, Long timestamp2) {
      if (timestamp1 == null || timestamp2 == null) return "-";
      // 86400000 ms in a day
      return String.valueOf((timestamp1 - timestamp2) / 86400000L);
   }

   /**
    * A key listed in AnnexureConstants.EXCLUDE_COLUMN_KEY is dropped from the header and from
    * every data row that uses this check. The built-in rows inherit the check through
    * getHeaderRow.
    */
   private Boolean includeInHeader(AnnexureColumn column) {
      if (AnnexureConstants.EXCLUDE_COLUMN_KEY.contains(column.getKey())) {
         return Boolean.FALSE;
      }
      return Boolean.TRUE;
   }
}
