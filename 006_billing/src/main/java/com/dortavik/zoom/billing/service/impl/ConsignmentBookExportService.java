/*
 * Turns one ConsignmentBookDTO at a time into a single comma-separated row for a consignment
 * billing export, and addHeaderLine supplies the matching column titles. handleRow checks the
 * object's type, then calls one private appender per charge section in a fixed order. All
 * appenders write into one shared StringBuilder and end every field with a comma. Column position
 * is the only link between header and row, so the append order, the number of fields each appender
 * writes and the hyphen padding for absent sections must stay in step with the header text. Small
 * helpers turn nulls into a hyphen, booleans into Yes/No, enums into their getStr() display value
 * and epoch timestamps into date and time text, and free-text fields go through CSV escaping.
 */
package com.dortavik.zoom.billing.service.impl;

import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.service.exports.ExportService;
import com.dortavik.finance.service.exports.impl.AbstractExportService;
import com.dortavik.finance.utils.DateUtils;
import com.dortavik.meta.dtos.LocationDTO;
import com.dortavik.zoom.billing.dto.AppointmentDeliveryDTO;
import com.dortavik.zoom.billing.dto.BasicFreightDTO;
import com.dortavik.zoom.billing.dto.BusinessDevelopmentSurchargeDTO;
import com.dortavik.zoom.billing.dto.CanteenDeliveryDTO;
import com.dortavik.zoom.billing.dto.CodDodDTO;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountDetailsDTO;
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
import com.dortavik.zoom.billing.dto.ProcessingChargesDTO;
import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.dto.SundayDeliveryDTO;
import com.dortavik.zoom.billing.dto.UnionWaraiMathadiChargeDTO;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;
import com.dortavik.zoom.billing.service.LocationService;
import com.dortavik.zoom.billing.utils.CommonUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringEscapeUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Registered as the Spring bean named consignmentBookExportService. Apart from the injected
 * location service and the constants, it keeps no per-row state: each row is built in local
 * variables, so one instance can format rows for many exports one after another.
 */
@Slf4j
@Service(value = "consignmentBookExportService")
public class ConsignmentBookExportService extends AbstractExportService implements ExportService {
  /**
   * Joda pattern for a two-digit day, an abbreviated month name and a four-digit year.
   * DateTime.toString(pattern) is called without a locale, so the month name follows the JVM
   * default locale.
   */
  private static final String DATE_FORMAT = "dd/MMM/yyyy";
  /**
   * 24-hour clock with hours and minutes only, used by every time column; seconds are dropped.
   */
  private static final String TIME_FORMAT = "HH:mm";
  /**
   * Appended after every field, including the last one of a row, so each row ends with a trailing
   * comma and therefore one extra empty field.
   */
  private static final String CSV_SEPARATOR = ",";
  /**
   * Placeholder for any null or empty value and for every column of an absent optional section.
   * buildSlab also uses it to join a range, so a slab such as 10-20 and a missing value use the
   * same character.
   */
  private static final String HYPHEN = "-";
  /**
   * Prefix for an open-ended slab that has a lower bound but no upper bound, e.g. >10.
   */
  private static final String GREATER_THAN_SIGN = ">";
  private static final String YES_STRING = "Yes";
  private static final String NO_STRING = "No";
  private static final String FRAGILE = "Fragile";
  private static final String NON_FRAGILE = "Non Fragile";
  /**
   * Name of the public no-argument method that getEnumDisplayString looks up by reflection on enum
   * values. An enum without such a method is logged and printed with toString() instead.
   */
  private static final String ENUM_GET_STRING_METHOD_NAME = "getStr";
  /**
   * Replaces each comma inside customer invoice numbers, so a list of numbers stays one unquoted
   * CSV field.
   */
  private static final String SEMI_COLON_APPENDED_WITH_WHITESPACE = "; ";

  @Autowired
  private LocationService locationService;

  /**
   * Returns the column titles in exactly the order the appenders called by handleRow write their
   * fields. Adding, removing or moving a title without the matching change in an appender shifts
   * every later column. Some titles repeat, such as Charge Basis for COD/DOD and for handling
   * charges, so a consumer cannot key columns by title alone. The final separator followed by a
   * single space adds one last blank title, which lines up with the empty field left after each
   * row's trailing comma.
   */
  @Override
  public String addHeaderLine() {
    // The title counts per section are 24 consignment, 16 basic freight, 10 FOV, 13 fuel, 1
    // processing, 8 green tax, 8 ODA, 7 appointment, 7 mall, 7 Sunday, 3 POD, 4 COD/DOD, 4 FOD, 7
    // handling, 1 manual adjustment and 1 discount. After those come the optional sections, and
    // each one's title count equals the handleNullObject argument in its appender.
    return "Consignment No." + CSV_SEPARATOR
        + "Client Code" + CSV_SEPARATOR
        + "Client Name" + CSV_SEPARATOR
        + "State" + CSV_SEPARATOR
        + "BF's client name" + CSV_SEPARATOR
        + "Consignor Name" + CSV_SEPARATOR
        + "Consignor Address" + CSV_SEPARATOR
        + "Consignee Name" + CSV_SEPARATOR
        + "Consignee Address" + CSV_SEPARATOR
        + "From Pincode" + CSV_SEPARATOR
        + "To Pincode" + CSV_SEPARATOR
        + "Origin" + CSV_SEPARATOR
        + "Destination" + CSV_SEPARATOR
        + "Booking Date" + CSV_SEPARATOR
        + "Booking time" + CSV_SEPARATOR
        + "Pickup Date" + CSV_SEPARATOR
        + "Pickup time" + CSV_SEPARATOR
        + "Delivery Date" + CSV_SEPARATOR
        + "Delivery Time" + CSV_SEPARATOR
        + "Book Creation Date" + CSV_SEPARATOR
        + "Book Creation Time" + CSV_SEPARATOR
        + "Total Amount" + CSV_SEPARATOR
        + "CN Movement Type" + CSV_SEPARATOR
        + "Reference Consignment No." + CSV_SEPARATOR
        + "Actual" + CSV_SEPARATOR
        + "Volume" + CSV_SEPARATOR
        + "Boxes" + CSV_SEPARATOR
        + "Charge Weight Factor" + CSV_SEPARATOR
        + "Criteria Charge Weight" + CSV_SEPARATOR
        + "Calculated Charge Weight" + CSV_SEPARATOR
        + "Roundup Factor" + CSV_SEPARATOR
        + "Rounded Charge Weight" + CSV_SEPARATOR
        + "Min Weight" + CSV_SEPARATOR
        + "Charge Weight" + CSV_SEPARATOR
        + "Base Rate (Rs./kg)" + CSV_SEPARATOR
        + "Discount" + CSV_SEPARATOR
        + " Final Base Rate" + CSV_SEPARATOR
        + "Calculated" + CSV_SEPARATOR
        + "Min. Freight" + CSV_SEPARATOR
        + "Final Freight (Rs.)" + CSV_SEPARATOR
        + "FOV Liability" + CSV_SEPARATOR
        + "FOV Applicability " + CSV_SEPARATOR
        + "Invoice Value" + CSV_SEPARATOR
        + "Invoice No." + CSV_SEPARATOR
        + "Fragile/Non Fragile" + CSV_SEPARATOR
        + "FOV charge basis" + CSV_SEPARATOR
        + "FOV value" + CSV_SEPARATOR
        + "FOV(min)" + CSV_SEPARATOR
        + "FOV(max)" + CSV_SEPARATOR
        + "FOV billing amount(Rs.)" + CSV_SEPARATOR
        + "Fuel Surcharge %" + CSV_SEPARATOR
        + "Fuel linkage  Applicable" + CSV_SEPARATOR
        + "Fuel Linkage Basis" + CSV_SEPARATOR
        + "Base Diesel Rate" + CSV_SEPARATOR
        + "Billing Diesel Rate" + CSV_SEPARATOR
        + "Actual % change (Diesel)" + CSV_SEPARATOR
        + "Rounded % change" + CSV_SEPARATOR
        + "Fuel Surcharge" + CSV_SEPARATOR
        + "Fuel Tolerance Applicability" + CSV_SEPARATOR
        + "Fuel Tolerance Type" + CSV_SEPARATOR
        + "Fuel Tolerance Amount" + CSV_SEPARATOR
        + "Fuel linkage" + CSV_SEPARATOR
        + "Total Fuel Surcharge" + CSV_SEPARATOR
        + "Processing Charges" + CSV_SEPARATOR
        + "Green Tax Applicability" + CSV_SEPARATOR
        + "Green Tax Cities" + CSV_SEPARATOR
        + "Green Type" + CSV_SEPARATOR
        + "Green tax Criteria" + CSV_SEPARATOR
        + "Green Tax Charge/Unit" + CSV_SEPARATOR
        + "Green Tax (min.)" + CSV_SEPARATOR
        + "Green Tax (max)" + CSV_SEPARATOR
        + "Green Tax Billing Amount (Rs.)" + CSV_SEPARATOR
        + "ODA Applicability" + CSV_SEPARATOR
        + "Pincode Exempted" + CSV_SEPARATOR
        + "ODA criteria" + CSV_SEPARATOR
        + "ODA category" + CSV_SEPARATOR
        + "ODA charge/unit" + CSV_SEPARATOR
        + "ODA(min.)" + CSV_SEPARATOR
        + "ODA(max)" + CSV_SEPARATOR
        + "ODA billing amount (Rs.)" + CSV_SEPARATOR
        + "Appointment Delivery Applicability" + CSV_SEPARATOR
        + "Appointment Delivery Fulfilled" + CSV_SEPARATOR
        + "Appointment Delivery Charge basis" + CSV_SEPARATOR
        + "Appointment Delivery Charge/unit (Rs.)" + CSV_SEPARATOR
        + "Appointment Delivery Charges (min.)" + CSV_SEPARATOR
        + "Appointment Delivery Charges (Max)" + CSV_SEPARATOR
        + "Appointment Delivery Billing Amount(Rs.)" + CSV_SEPARATOR
        + "Mall Delivery Applicability" + CSV_SEPARATOR
        + "Mall Delivery Fulfilled (yes/no)" + CSV_SEPARATOR
        + "Mall Delivery Charge Basis " + CSV_SEPARATOR
        + "Mall Delivery Charge per unit" + CSV_SEPARATOR
        + "Mall Delivery Charges (min)" + CSV_SEPARATOR
        + "Mall Delivery Charges (max)" + CSV_SEPARATOR
        + "Mall Delivery Billing Amount" + CSV_SEPARATOR
        + "Sunday Delivery Charges Contractual Applicability" + CSV_SEPARATOR
        + "Sunday Pickup/Delivery Fulfilled (Yes/No)" + CSV_SEPARATOR
        + "Sunday Delivery Criteria" + CSV_SEPARATOR
        + "Sunday Charge/Unit" + CSV_SEPARATOR
        + "Sunday Delivery Charges (min.)" + CSV_SEPARATOR
        + "Sunday Delivery Charges(max)" + CSV_SEPARATOR
        + "Sunday Delivery Billing Amount(Rs.)" + CSV_SEPARATOR
        + "Hard Copy of POD Charges Applicability" + CSV_SEPARATOR
        + "Hard Copy Charge Basis (per unit)" + CSV_SEPARATOR
        + "Hard Copy POD billing amount(Rs.)" + CSV_SEPARATOR
        + "COD/DOD charges Applicablity" + CSV_SEPARATOR
        + "Charge Basis" + CSV_SEPARATOR
        + "COD/DOD charge/unit" + CSV_SEPARATOR
        + "COD/DOD billing Amount(Rs.)" + CSV_SEPARATOR
        + "FOD Charges Applicability" + CSV_SEPARATOR
        + "FOD charges basis" + CSV_SEPARATOR
        + "FOD(yes/no)" + CSV_SEPARATOR
        + "FOD Billing Amount(Rs.)" + CSV_SEPARATOR
        + "Handling Charges Applicability" + CSV_SEPARATOR
        + "Charge Basis" + CSV_SEPARATOR
        + "Handling Charge per Unit" + CSV_SEPARATOR
        + "Handling Charge Slabs" + CSV_SEPARATOR
        + "Handling Charges (min)" + CSV_SEPARATOR
        + "Handling Charges (max)" + CSV_SEPARATOR
        + "Handling Charges Billing Amount" + CSV_SEPARATOR
        + "Manual Adjustments" + CSV_SEPARATOR
        + " Client Discount" + CSV_SEPARATOR
        + " BD Applicability" + CSV_SEPARATOR
        + " BD charge basis" + CSV_SEPARATOR
        + " BD charge per unit" + CSV_SEPARATOR
        + " BD total" + CSV_SEPARATOR
        + " Metro Applicability" + CSV_SEPARATOR
        + " Metro charge basis" + CSV_SEPARATOR
        + " Metro charge per unit" + CSV_SEPARATOR
        + " Metro isMetroDelivery" + CSV_SEPARATOR
        + " Metro(min)" + CSV_SEPARATOR
        + " Metro(max)" + CSV_SEPARATOR
        + " Metro total" + CSV_SEPARATOR
        + " Canteen Applicability" + CSV_SEPARATOR
        + " Canteen Charge Basis" + CSV_SEPARATOR
        + " Canteen delivery time" + CSV_SEPARATOR
        + " Canteen canteen delivery fulfilled" + CSV_SEPARATOR
        + " Canteen charge per unit" + CSV_SEPARATOR
        + " Canteen calculated charge" + CSV_SEPARATOR
        + " Canteen minimum charge" + CSV_SEPARATOR
        + " Canteen maximum charge" + CSV_SEPARATOR
        + " Canteen total" + CSV_SEPARATOR

        + " Delivery Reattempt Applicability" + CSV_SEPARATOR
        + " Delivery Reattempt Charge Basis" + CSV_SEPARATOR
        + " Delivery Reattempt Is Per Attempt" + CSV_SEPARATOR
        + " Delivery Reattempt Delivery Attempt" + CSV_SEPARATOR
        + " Delivery Reattempt Threshold Count" + CSV_SEPARATOR
        + " Delivery Reattempt Chargeable Attempts Count" + CSV_SEPARATOR
        + " Delivery Reattempt Charge Per Unit" + CSV_SEPARATOR
        + " Delivery Reattempt Calculated Charge" + CSV_SEPARATOR
        + " Delivery Reattempt Minimum Charge" + CSV_SEPARATOR
        + " Delivery Reattempt Maximum Charge" + CSV_SEPARATOR
        + " Delivery Reattempt total" + CSV_SEPARATOR

        + " Liquid Handling Applicability" + CSV_SEPARATOR
        + " Liquid Handling Charge Basis" + CSV_SEPARATOR
        + " Liquid Handling Liquid Handling Fulfilled" + CSV_SEPARATOR
        + " Liquid Handling Charge Per Unit" + CSV_SEPARATOR
        + " Liquid Handling Calculated Charge" + CSV_SEPARATOR
        + " Liquid Handling Minimum Charge" + CSV_SEPARATOR
        + " Liquid Handling Maximum Charge" + CSV_SEPARATOR
        + " Liquid Handling total" + CSV_SEPARATOR

        + " Hazardous Applicability" + CSV_SEPARATOR
        + " Hazardous Material Charge Basis" + CSV_SEPARATOR
        + "  Hazardous Material Handling Fulfilled" + CSV_SEPARATOR
        + "  Hazardous Material Charge Per Unit" + CSV_SEPARATOR
        + "  Hazardous Material Calculated Charge" + CSV_SEPARATOR
        + "  Hazardous Material Minimum Charge" + CSV_SEPARATOR
        + "  Hazardous Material Maximum Charge" + CSV_SEPARATOR
        + "  Hazardous Material total" + CSV_SEPARATOR

        + " Government Compound Delivery Applicability" + CSV_SEPARATOR
        + " Government Compound Delivery Charge Basis" + CSV_SEPARATOR
        + "  Government Compound Delivery Is Fulfilled" + CSV_SEPARATOR
        + "  Government Compound Delivery Charge Per Unit" + CSV_SEPARATOR
        + "  Government Compound Delivery Calculated Charge" + CSV_SEPARATOR
        + "  Government Compound Delivery Minimum Charge" + CSV_SEPARATOR
        + "  Government Compound Delivery Maximum Charge" + CSV_SEPARATOR
        + "  Government Compound Delivery total" + CSV_SEPARATOR

        + " Railway Delivery Applicability" + CSV_SEPARATOR
        + " Railway Delivery Charge Basis" + CSV_SEPARATOR
        + "  Railway Delivery Is Fulfilled" + CSV_SEPARATOR
        + "  Railway Delivery Charge Per Unit" + CSV_SEPARATOR
        + "  Railway Delivery Calculated Charge" + CSV_SEPARATOR
        + "  Railway Delivery Minimum Charge" + CSV_SEPARATOR
        + "  Railway Delivery Maximum Charge" + CSV_SEPARATOR
        + "  Railway Delivery total" + CSV_SEPARATOR

        + " SEZ Delivery Applicability" + CSV_SEPARATOR
        + " SEZ Delivery Charge Basis" + CSV_SEPARATOR
        + "  SEZ Delivery Is Fulfilled" + CSV_SEPARATOR
        + "  SEZ Delivery Charge Per Unit" + CSV_SEPARATOR
        + "  SEZ Delivery Calculated Charge" + CSV_SEPARATOR
        + "  SEZ Delivery Minimum Charge" + CSV_SEPARATOR
        + "  SEZ Delivery maximum charge" + CSV_SEPARATOR
        + "  SEZ Delivery total" + CSV_SEPARATOR

        + " Higher Floor Applicability" + CSV_SEPARATOR
        + " Higher Floor Charge Basis" + CSV_SEPARATOR
        + " Higher Floor Pickup Delivery Activity Basis" + CSV_SEPARATOR
        + " Higher Floor Is Per Floor" + CSV_SEPARATOR
        + " Higher Floor Pickup Floor" + CSV_SEPARATOR
        + " Higher Floor Delivery Floor" + CSV_SEPARATOR
        + " Higher Floor Charge Per Unit" + CSV_SEPARATOR
        + " Higher Floor Slab From" + CSV_SEPARATOR
        + " Higher Floor Slab To" + CSV_SEPARATOR
        + " Higher Floor Pickup Calculated Charge" + CSV_SEPARATOR
        + " Higher Floor Delivery Calculated Charge" + CSV_SEPARATOR
        + " Higher Floor Minimum Charge" + CSV_SEPARATOR
        + " Higher Floor Maximum Charge" + CSV_SEPARATOR
        + " Higher Floor Pickup Charge" + CSV_SEPARATOR
        + " Higher Floor Delivery Charge" + CSV_SEPARATOR
        + " Higher Floor total" + CSV_SEPARATOR

        + " DACC Applicability" + CSV_SEPARATOR
        + " DACC Charge Basis" + CSV_SEPARATOR
        + " DACC Doc Availability" + CSV_SEPARATOR
        + " DACC charge per unit" + CSV_SEPARATOR
        + " DACC calculated charge" + CSV_SEPARATOR
        + " DACC minimum charge" + CSV_SEPARATOR
        + " DACC maximum charge" + CSV_SEPARATOR
        + " DACC total" + CSV_SEPARATOR

        + " Demurrage Applicability" + CSV_SEPARATOR
        + " Demurrage Charge Basis" + CSV_SEPARATOR
        + " Demurrage OU code" + CSV_SEPARATOR
        + " Demurrage charge per unit" + CSV_SEPARATOR
        + " Demurrage calculated charge" + CSV_SEPARATOR
        + " Demurrage minimum charge" + CSV_SEPARATOR
        + " Demurrage maximum charge" + CSV_SEPARATOR
        + " Demurrage start date" + CSV_SEPARATOR
        + " Demurrage start time" + CSV_SEPARATOR
        + " Demurrage end date" + CSV_SEPARATOR
        + " Demurrage end time" + CSV_SEPARATOR
        + " Demurrage cooling hours" + CSV_SEPARATOR
        + " Demurrage billable cooling hours" + CSV_SEPARATOR
        + " Demurrage exclusion hours" + CSV_SEPARATOR
        + " Demurrage total" + CSV_SEPARATOR

        + " OPA Applicability" + CSV_SEPARATOR
        + " OPA Charge Basis" + CSV_SEPARATOR
        + " OPA pickup pincode" + CSV_SEPARATOR
        + " OPA exceptional pincodes" + CSV_SEPARATOR
        + " OPA category" + CSV_SEPARATOR
        + " OPA slab from" + CSV_SEPARATOR
        + " OPA slab to" + CSV_SEPARATOR
        + " OPA charge per unit" + CSV_SEPARATOR
        + " OPA calculated charge" + CSV_SEPARATOR
        + " OPA minimum charge" + CSV_SEPARATOR
        + " OPA maximum charge" + CSV_SEPARATOR
        + " OPA total" + CSV_SEPARATOR

        + " Union/Warai/Mathadi contractual activity basis" + CSV_SEPARATOR
        + " Union/Warai/Mathadi number of instances" + CSV_SEPARATOR
        + " Union/Warai/Mathadi total actual charge" + CSV_SEPARATOR
        + " Union/Warai/Mathadi total" + CSV_SEPARATOR

        + " Material Handling contractual activity basis" + CSV_SEPARATOR
        + " Material Handling number of instances" + CSV_SEPARATOR
        + " Material Handling total actual charge" + CSV_SEPARATOR
        + " Material Handling total" + CSV_SEPARATOR

        + " Dedicated Vehicle contractual activity basis" + CSV_SEPARATOR
        + " Dedicated Vehicle number of instances" + CSV_SEPARATOR
        + " Dedicated Vehicle total actual charge" + CSV_SEPARATOR
        + " Dedicated Vehicle total" + CSV_SEPARATOR
        + " ";
  }


  /**
   * Builds one data row from a ConsignmentBookDTO. The appenders from consignment info through
   * handling charges read their DTO without a null check, so those sections must be present. The
   * consignment info also reads the pickup timestamp from the Sunday delivery DTO. Manual
   * adjustments and discounts accept null or empty lists. Each later section writes hyphen padding
   * when its DTO is null.
   */
  @Override
  public String handleRow(Object obj, String exportType, Map<String, String> contextData) {

    // instanceof is false for null as well as for any other type, so a null object also ends in
    // the ZoomBillingException. The exception carries the INTERNAL_ERROR code, and no partial row
    // is produced.
    if (!(obj instanceof ConsignmentBookDTO)) {
      log.error("Unknown object passed down to consignmentBookExportService. Returning...");
      throw new ZoomBillingException(ResponseStatus.INTERNAL_ERROR.getErrorCode(),
          "Internal error while handling rows!");
    }

    ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) obj;
    // One builder is shared by every appender below. Each appender only appends, so the call order
    // is the column order.
    StringBuilder stringBuilder = new StringBuilder();

    // Writes the 24 identity, party, location and timestamp columns that open every row.
    appendConsignmentInfo(consignmentBookDTO, stringBuilder);
    appendBasicFreightInfo(consignmentBookDTO.getBasicFreightDTO(), stringBuilder);
    appendFovInfo(consignmentBookDTO.getFovDTO(), stringBuilder);
    appendFSCinfo(consignmentBookDTO.getFuelSurchargeDTO(), stringBuilder);
    appendProcessingCharges(consignmentBookDTO.getProcessingChargesDTO(), stringBuilder);
    appendGreenTaxInfo(consignmentBookDTO.getGreenTaxDTO(), stringBuilder);
    appendOdaInfo(consignmentBookDTO.getOdaDTO(), stringBuilder);
    appendAppointmentDeliveryInfo(consignmentBookDTO.getAppointmentDeliveryDTO(), stringBuilder);
    appendMallDeliveryInfo(consignmentBookDTO.getMallDeliveryDTO(), stringBuilder);
    appendSundayDeliveryInfo(consignmentBookDTO.getSundayDeliveryDTO(), stringBuilder);
    appendPodHardCopyInfo(consignmentBookDTO.getHardCopyPodDTO(), stringBuilder);
    appendCodDodInfo(consignmentBookDTO.getCodDodDTO(), stringBuilder);
    appendFodInfo(consignmentBookDTO.getFodDTO(), stringBuilder);
    appendHandlingChargeInfo(consignmentBookDTO.getHandlingChargesDTO(), stringBuilder);
    // Folds the list of manual adjustments into one summed column, so the list's length does not
    // change the column count.
    appendManualAdjustment(consignmentBookDTO.getOtherAdjustmentChargeDTO(), stringBuilder);
    // Folds the list of discounts into one summed Client Discount column, the same way as the
    // manual adjustments.
    appendDiscountDetails(consignmentBookDTO.getConsignmentDiscountDetails(), stringBuilder);
    // From here on, each appender writes a fixed block of hyphens when its DTO is null. A
    // consignment without that surcharge therefore still keeps every later column in place.
    appendBDSurcharge(consignmentBookDTO.getBusinessDevelopmentSurchargeDTO(), stringBuilder);
    appendMetroCongestion(consignmentBookDTO.getMetroCongestionDTO(), stringBuilder);
    appendCanteenDelivery(consignmentBookDTO.getCanteenDeliveryDTO(), stringBuilder);
    appendDeliveryReattempt(consignmentBookDTO.getDeliveryReattemptDTO(), stringBuilder);
    appendLiquidHandling(consignmentBookDTO.getLiquidHandlingDTO(), stringBuilder);
    appendHazardous(consignmentBookDTO.getHazardousHandlingDTO(), stringBuilder);
    appendGovernmentCompoundDelivery(consignmentBookDTO.getGovernmentCompoundDeliveryDTO(), stringBuilder);
    appendRailwayDelivery(consignmentBookDTO.getRailwayDeliveryDTO(), stringBuilder);
    appendSEZDelivery(consignmentBookDTO.getSezDeliveryDTO(), stringBuilder);
    appendHigherFloor(consignmentBookDTO.getHigherFloorDTO(), stringBuilder);
    appendDacc(consignmentBookDTO.getDaccDTO(), stringBuilder);
    appendDemurrage(consignmentBookDTO.getDemurrageDTO(), stringBuilder);
    appendOpaInfo(consignmentBookDTO.getOpaDTO(), stringBuilder);
    appendUnionWaraiMathadiCharge(consignmentBookDTO.getUnionWaraiMathadiChargeDTO(), stringBuilder);
    appendMaterialHandlingEquipmentCharge(consignmentBookDTO.getMaterialHandlingEquipmentChargeDTO(), stringBuilder);
    appendDedicatedVehicleCharge(consignmentBookDTO.getDedicatedVehicleChargeDTO(), stringBuilder);

    // No line terminator is appended here; the row is exactly the fields followed by their commas.
    return stringBuilder.toString();
  }

  /**
   * Writes exactly 24 fields, and the DTO's Sunday delivery section must be non-null because the
   * pickup timestamp is read from it. Names, addresses, pincodes and cities go through escapeCsv,
   * so embedded commas, quotes or line breaks stay inside one field. For example, Shop 4, Main
   * Road is written wrapped in double quotes.
   */
  private void appendConsignmentInfo(ConsignmentBookDTO consignmentBookDTO, StringBuilder stringBuilder) {
    // The consignment number, client code and book status are appended as returned. A null here
    // prints as the text null through StringBuilder.append, not as a hyphen.
    stringBuilder.append(consignmentBookDTO.getCnote()).append(CSV_SEPARATOR);
    stringBuilder.append(consignmentBookDTO.getClientCode()).append(CSV_SEPARATOR);
    stringBuilder.append(escapeCsv(consignmentBookDTO.getClientName())).append(CSV_SEPARATOR);
    stringBuilder.append(consignmentBookDTO.getCnBookStatus()).append(CSV_SEPARATOR);
    stringBuilder.append(escapeCsv(consignmentBookDTO.getBfClientName())).append(CSV_SEPARATOR);
    stringBuilder
        .append(escapeCsv(consignmentBookDTO.getConsignorName()))
        .append(CSV_SEPARATOR);
    stringBuilder
        .append(escapeCsv(consignmentBookDTO.getConsignorAddress()))
        .append(CSV_SEPARATOR);
    stringBuilder
        .append(escapeCsv(consignmentBookDTO.getConsigneeName()))
        .append(CSV_SEPARATOR);
    stringBuilder
        .append(escapeCsv(consignmentBookDTO.getConsigneeAddress()))
        .append(CSV_SEPARATOR);
    // Each timestamp is written twice, through buildDate and then buildTime, to fill a date column
    // and a time column; a null timestamp gives a hyphen in both. The movement type is written by
    // its enum name(), and a null type falls to a hyphen through getNonNull(String). The total
    // charges and reference consignment also print a hyphen when missing.
    stringBuilder.append(escapeCsv(consignmentBookDTO.getFromPincode())).append(CSV_SEPARATOR)
        .append(escapeCsv(consignmentBookDTO.getToPincode())).append(CSV_SEPARATOR)
        .append(escapeCsv(consignmentBookDTO.getOriginCity())).append(CSV_SEPARATOR)
        .append(escapeCsv(consignmentBookDTO.getDestinationCity())).append(CSV_SEPARATOR)
        .append(buildDate(consignmentBookDTO.getBookingTimestamp())).append(CSV_SEPARATOR)
        .append(buildTime(consignmentBookDTO.getBookingTimestamp())).append(CSV_SEPARATOR)
        .append(buildDate(consignmentBookDTO.getSundayDeliveryDTO().getPickupTimestamp()))
        .append(CSV_SEPARATOR)
        .append(buildTime(consignmentBookDTO.getSundayDeliveryDTO().getPickupTimestamp()))
        .append(CSV_SEPARATOR)
        .append(buildDate(consignmentBookDTO.getDeliveryTimestamp())).append(CSV_SEPARATOR)
        .append(buildTime(consignmentBookDTO.getDeliveryTimestamp())).append(CSV_SEPARATOR)
        .append(buildDate(consignmentBookDTO.getBookCreatedTimestamp())).append(CSV_SEPARATOR)
        .append(buildTime(consignmentBookDTO.getBookCreatedTimestamp())).append(CSV_SEPARATOR)
        .append(getNonNull(consignmentBookDTO.getTotalCharges())).append(CSV_SEPARATOR)
        .append(getNonNull(consignmentBookDTO.getCnMovementType() != null
            ? consignmentBookDTO.getCnMovementType().name() : null)).append(CSV_SEPARATOR)
        .append(getNonNull(consignmentBookDTO.getReferenceCnote())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 16 fields in header order from Actual through Final Freight, and expects a non-null
   * DTO. The charge weight basis and the rounding factor go through getEnumDisplayString; every
   * other field goes through getNonNull, so a missing number shows as a hyphen. BigDecimal values
   * keep their own scale, so 12.50 prints as 12.50 and not 12.5.
   */
  private void appendBasicFreightInfo(BasicFreightDTO basicFreightDTO, StringBuilder stringBuilder) {

    stringBuilder.append(getNonNull(basicFreightDTO.getActualWeight())).append(CSV_SEPARATOR)
        .append(getNonNull(basicFreightDTO.getVolume())).append(CSV_SEPARATOR)
        .append(getNonNull(basicFreightDTO.getBoxes())).append(CSV_SEPARATOR)
        .append(getNonNull(basicFreightDTO.getCft())).append(CSV_SEPARATOR) // vol div factor
        .append(getEnumDisplayString(basicFreightDTO.getChargeWeightBasis())).append(CSV_SEPARATOR) // charge wt basis
        .append(getNonNull(basicFreightDTO.getCalculatedChargedWeight())).append(CSV_SEPARATOR) // calculated prior to rounding
        .append(getEnumDisplayString(basicFreightDTO.getRoundingFactor())).append(CSV_SEPARATOR) // rounding factor
        .append(getNonNull(basicFreightDTO.getRoundedChargedWeight())).append(CSV_SEPARATOR) // after rounding
        .append(getNonNull(basicFreightDTO.getMinimumChargedWeight())).append(CSV_SEPARATOR) // min weight
        .append(getNonNull(basicFreightDTO.getFinalChargedWeight())).append(CSV_SEPARATOR)  // final charged
        // weight
        .append(getNonNull(basicFreightDTO.getLaneRate())).append(CSV_SEPARATOR) // base lane rate
        .append(getNonNull(basicFreightDTO.getLaneDiscount())).append(CSV_SEPARATOR) // discount
        .append(getNonNull(basicFreightDTO.getFinalLaneRate())).append(CSV_SEPARATOR) // final base freight rate
        .append(getNonNull(basicFreightDTO.getCalculatedBasicFreight())).append(CSV_SEPARATOR) // freight charge
        // before min freight
        .append(getNonNull(basicFreightDTO.getMinimumBasicFreight())).append(CSV_SEPARATOR) // min freight charge
        .append(getNonNull(basicFreightDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 10 fields and expects a non-null DTO. The applicability column is Yes/No derived from
   * the charge basis. The minimum and maximum columns take the fragile or the non-fragile limit
   * according to isFragile. When isFragile is null, the Fragile/Non Fragile, minimum and maximum
   * columns all become a hyphen even if the limits are set.
   */
  private void appendFovInfo(FovDTO fovDTO, StringBuilder stringBuilder) {

    stringBuilder.append(getEnumDisplayString(fovDTO.getConsignmentLiability()))
        .append(CSV_SEPARATOR)
        .append(getApplicability(fovDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(fovDTO.getCustomerInvoiceValue())).append(CSV_SEPARATOR);
    // Example: INV1,INV2 becomes INV1; INV2. Once the commas are gone, escapeCsv quotes the field
    // only if it still holds a double quote or a line break. An empty or null value skips the
    // replacement and reaches escapeCsv, which prints a hyphen.
    String custInvNos = fovDTO.getCustomerInvoiceNumber();
    // Replace commas (,) in customer invoice numbers with semi colons (;) — for the sake of CSV
    if (!StringUtils.isEmpty(custInvNos)) {
      // replaceAll takes a regular expression, but a lone comma has no special meaning there, so
      // every comma is replaced literally.
      custInvNos = custInvNos.replaceAll(",", SEMI_COLON_APPENDED_WITH_WHITESPACE);
    }
    // Escape further since it could have double quotes as well
    stringBuilder.append(escapeCsv(custInvNos)).append(CSV_SEPARATOR)
        .append(conditionalString(fovDTO.getIsFragile(), FRAGILE, NON_FRAGILE)).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(fovDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(fovDTO.getFragilityValue())).append(CSV_SEPARATOR)
        // Fragile/ Non-fragile min charge
        .append(conditionalString(fovDTO.getIsFragile(), getNonNull(fovDTO.getMinimumChargeFragile()),
            getNonNull(fovDTO.getMinimumCharge()))).append(CSV_SEPARATOR)
        // Fragile/ Non-fragile max charge
        .append(conditionalString(fovDTO.getIsFragile(), getNonNull(fovDTO.getMaximumChargeFragile()),
            getNonNull(fovDTO.getMaximumCharge()))).append(CSV_SEPARATOR)
        .append(getNonNull(fovDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 13 fields and expects a non-null DTO. The linkage applicability column is Yes/No
   * derived from the fuel linkage charge basis, and that basis's display value follows in the next
   * column. The tolerance band's display value fills the tolerance applicability column, and the
   * tolerance type and amount follow it.
   */
  private void appendFSCinfo(FuelSurchargeDTO fuelSurchargeDTO, StringBuilder stringBuilder) {
    stringBuilder.append(getNonNull(fuelSurchargeDTO.getFscPercentage())).append(CSV_SEPARATOR)
        .append(getApplicability(fuelSurchargeDTO.getFuelLinkageChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(fuelSurchargeDTO.getFuelLinkageChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(fuelSurchargeDTO.getBaseDieselRate())).append(CSV_SEPARATOR)
        .append(getNonNull(fuelSurchargeDTO.getBillingDieselRate())).append(CSV_SEPARATOR)
        .append(getNonNull(fuelSurchargeDTO.getActualDieselPercentChange())).append(CSV_SEPARATOR)
        .append(getNonNull(fuelSurchargeDTO.getRoundedDieselPercentChange())).append(CSV_SEPARATOR)
        .append(getNonNull(fuelSurchargeDTO.getFuelSurcharge())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(fuelSurchargeDTO.getToleranceBand())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(fuelSurchargeDTO.getToleranceType())).append(CSV_SEPARATOR)
        .append(getNonNull(fuelSurchargeDTO.getToleranceAmount())).append(CSV_SEPARATOR)
        .append(getNonNull(fuelSurchargeDTO.getFuelLinkage())).append(CSV_SEPARATOR)
        .append(getNonNull(fuelSurchargeDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * A single column holding the processing charge total, or a hyphen when the total is null. The
   * DTO itself must be non-null.
   */
  private void appendProcessingCharges(ProcessingChargesDTO processingChargesDTO, StringBuilder stringBuilder) {
    stringBuilder.append(getNonNull(processingChargesDTO.getTotal())).append(CSV_SEPARATOR);
  }


  /**
   * Writes 8 fields and expects a non-null DTO. The charge basis is read twice: once as Yes/No
   * applicability in the first column and once as its display value in the criteria column. The
   * applicable city and applicability type go through getEnumDisplayString in between.
   */
  private void appendGreenTaxInfo(GreenTaxDTO greenTaxDTO, StringBuilder stringBuilder) {
    stringBuilder.append(getApplicability(greenTaxDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(greenTaxDTO.getApplicableCity())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(greenTaxDTO.getApplicabilityType())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(greenTaxDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(greenTaxDTO.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(greenTaxDTO.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(greenTaxDTO.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(greenTaxDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 8 fields and expects a non-null DTO. The exempted pincodes value is written as a plain
   * string, with a hyphen when empty. It is not passed through escapeCsv.
   */
  private void appendOdaInfo(OdaDTO odaDTO, StringBuilder stringBuilder) {
    stringBuilder.append(getApplicability(odaDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(odaDTO.getExemptedPincodes())).append(CSV_SEPARATOR) // TODO: should be yes/no?
        .append(getEnumDisplayString(odaDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(odaDTO.getCategory())).append(CSV_SEPARATOR)
        .append(getNonNull(odaDTO.getChargePerUnit())).append(CSV_SEPARATOR)  // oda charge/unit
        .append(getNonNull(odaDTO.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(odaDTO.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(odaDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 7 fields and expects a non-null DTO. The fulfilled flag is formatted by whichever
   * getNonNull overload matches its declared type; for a Boolean that gives Yes, No or a hyphen.
   */
  private void appendAppointmentDeliveryInfo(AppointmentDeliveryDTO appointmentDeliveryDTO,
      StringBuilder stringBuilder) {
    stringBuilder.append(getApplicability(appointmentDeliveryDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(appointmentDeliveryDTO.getAppointmentDeliveryFulfilled())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(appointmentDeliveryDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(appointmentDeliveryDTO.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(appointmentDeliveryDTO.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(appointmentDeliveryDTO.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(appointmentDeliveryDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 7 fields and expects a non-null DTO. The fulfilled value goes through
   * getEnumDisplayString, so an enum prints its getStr() text. If the value is a Boolean, it
   * prints true or false rather than Yes or No.
   */
  private void appendMallDeliveryInfo(MallDeliveryDTO mallDeliveryDTO, StringBuilder stringBuilder) {
    stringBuilder.append(getApplicability(mallDeliveryDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(mallDeliveryDTO.getMallDeliveryFulfilled())).append(CSV_SEPARATOR) // yes/no
        .append(getEnumDisplayString(mallDeliveryDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(mallDeliveryDTO.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(mallDeliveryDTO.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(mallDeliveryDTO.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(mallDeliveryDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 7 fields and expects a non-null DTO. The first column holds the charge basis display
   * value, not the Yes/No applicability used by the other sections. The fulfilled column combines
   * the delivery and pickup flags through or(), so a Sunday pickup alone is enough to print Yes.
   */
  private void appendSundayDeliveryInfo(SundayDeliveryDTO sundayDeliveryDTO, StringBuilder stringBuilder) {
    stringBuilder
        .append(getEnumDisplayString(sundayDeliveryDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(or(sundayDeliveryDTO.getSundayDeliveryFulfilled(), sundayDeliveryDTO.getSundayPickupFulfilled()))
        .append(CSV_SEPARATOR)
        .append(getEnumDisplayString(sundayDeliveryDTO.getApplicabilityType())).append(CSV_SEPARATOR)
        .append(getNonNull(sundayDeliveryDTO.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(sundayDeliveryDTO.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(sundayDeliveryDTO.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(sundayDeliveryDTO.getTotal())).append(CSV_SEPARATOR);

  }

  /**
   * Writes 3 fields and expects a non-null DTO. There is no separate Yes/No column: the first
   * column holds the charge basis display value, followed by the per-unit charge and the total.
   */
  private void appendPodHardCopyInfo(HardCopyPodDTO hardCopyPodDTO, StringBuilder stringBuilder) {
    stringBuilder.append(getEnumDisplayString(hardCopyPodDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(hardCopyPodDTO.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(hardCopyPodDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 4 fields and expects a non-null DTO: Yes/No applicability from the charge basis, the
   * basis display value, the per-unit charge and the total.
   */
  private void appendCodDodInfo(CodDodDTO codDodDto, StringBuilder stringBuilder) {
    stringBuilder.append(getApplicability(codDodDto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(codDodDto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(codDodDto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(codDodDto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 4 fields and expects a non-null DTO. The fulfilled flag is formatted by the getNonNull
   * overload for its type and sits between the charge basis and the total.
   */
  private void appendFodInfo(FodDTO fodDTO, StringBuilder stringBuilder) {
    stringBuilder.append(getApplicability(fodDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(fodDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(fodDTO.getFodFulfilled())).append(CSV_SEPARATOR)
        .append(getNonNull(fodDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Writes 7 fields and expects a non-null DTO. The slab bounds are merged into one column by
   * buildSlab, for example 10-20, >10 or a hyphen.
   */
  private void appendHandlingChargeInfo(HandlingChargesDTO handlingChargesDTO, StringBuilder stringBuilder) {
    stringBuilder.append(getApplicability(handlingChargesDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(handlingChargesDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(handlingChargesDTO.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(buildSlab(handlingChargesDTO.getSlabFrom(), handlingChargesDTO.getSlabTo())).append(CSV_SEPARATOR)
        .append(getNonNull(handlingChargesDTO.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(handlingChargesDTO.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(handlingChargesDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * A null DTO is allowed here, unlike in the sections above it: 4 hyphens stand in for the 4 BD
   * columns. The padding count must equal the number of fields written in the non-null branch.
   */
  private void appendBDSurcharge(BusinessDevelopmentSurchargeDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 4);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * A null DTO writes 7 hyphens. Otherwise, 7 fields are written, with the metro delivery flag
   * between the per-unit charge and the minimum.
   */
  private void appendMetroCongestion(MetroCongestionDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 7);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMetroDelivery())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * A null DTO writes 9 hyphens. The delivery timestamp goes through buildDate only, so this
   * column holds the date part without a time.
   */
  private void appendCanteenDelivery(CanteenDeliveryDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 9);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(buildDate(dto.getDeliveryTimestamp())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getCanteenDeliveryFulfilled())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * A null DTO writes 11 hyphens. Otherwise, the fields are the per-attempt flag, the attempt
   * count, the free threshold and the chargeable attempts, then the charge figures, all in header
   * order.
   */
  private void appendDeliveryReattempt(DeliveryReattemptDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 11);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getIsPerAttempt())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getDeliveryAttempt())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getThresholdReattemptCount())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargeableDeliveryReattempt())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * A null DTO writes 8 hyphens, matching the 8 fields of the non-null branch: two charge basis
   * columns, the fulfilled flag, then five charge figures.
   */
  private void appendLiquidHandling(LiquidHandlingDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 8);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getLiquidHandlingFulfilled())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Same 8-column layout and null padding as liquid handling, with the hazardous handling
   * fulfilled flag in the third column.
   */
  private void appendHazardous(HazardousHandlingDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 8);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getHazardousHandlingFulfilled())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Same 8-column layout and null padding as the other delivery-type sections; the generic
   * isFulfilled flag fills the third column.
   */
  private void appendGovernmentCompoundDelivery(GovernmentCompoundDeliveryDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 8);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getIsFulfilled())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Same 8-column layout and null padding as government compound delivery, read from the railway
   * delivery DTO.
   */
  private void appendRailwayDelivery(RailwayDeliveryDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 8);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getIsFulfilled())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * Same 8-column layout and null padding as the other delivery-type sections, read from the SEZ
   * delivery DTO.
   */
  private void appendSEZDelivery(SEZDeliveryDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 8);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getIsFulfilled())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }


  /**
   * A null DTO writes 16 hyphens. Otherwise, the slab bounds go into two separate columns here,
   * not merged by buildSlab as in handling charges. Pickup and delivery each get a floor, a
   * calculated charge and an adjusted charge before the shared total.
   */
  private void appendHigherFloor(HigherFloorDTO dto, StringBuilder stringBuilder) {
    if (dto == null) {
      handleNullObject(stringBuilder, 16);
      return;
    }
    stringBuilder.append(getApplicability(dto.getChargeBasis())).append(CSV_SEPARATOR) // yes/no
        .append(getEnumDisplayString(dto.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(dto.getPickupDeliveryActivityBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getIsPerFloor())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getPickupFloor())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getDeliveryFloor())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getSlabFrom()))
        .append(CSV_SEPARATOR)
        .append(getNonNull(dto.getSlabTo()))
        .append(CSV_SEPARATOR)
        .append(getNonNull(dto.getPickupCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getDeliveryCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getMinimumCharge())).append(CSV_SEPARATOR) // min
        .append(getNonNull(dto.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(dto.getPickupCharge())).append(CSV_SEPARATOR) // adj pickup
        .append(getNonNull(dto.getDeliveryCharge())).append(CSV_SEPARATOR) // adj del
        .append(getNonNull(dto.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * A null DTO writes 8 hyphens. Otherwise, the document-availability flag sits between the charge
   * basis and the per-unit charge.
   */
  private void appendDacc(DaccDTO daccDTO, StringBuilder stringBuilder) {
    if (daccDTO == null) {
      handleNullObject(stringBuilder, 8);
      return;
    }
    stringBuilder.append(getApplicability(daccDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(daccDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(daccDTO.getDaccDocAvailable())).append(CSV_SEPARATOR)
        .append(getNonNull(daccDTO.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(daccDTO.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(daccDTO.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(daccDTO.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(daccDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * A null DTO writes 15 hyphens. The start and end timestamps take four columns in all, each
   * split into a date and a time in IST. They are followed by the cooling, billable cooling and
   * exclusion hours and the total.
   */
  private void appendDemurrage(DemurrageDTO demurrageDTO, StringBuilder stringBuilder) {
    if (demurrageDTO == null) {
      handleNullObject(stringBuilder, 15);
      return;
    }
    stringBuilder.append(getApplicability(demurrageDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(demurrageDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(demurrageDTO.getOuCode())).append(CSV_SEPARATOR)
        .append(getNonNull(demurrageDTO.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(demurrageDTO.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(demurrageDTO.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(demurrageDTO.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(buildDate(demurrageDTO.getStartTimestamp())).append(CSV_SEPARATOR)
        .append(buildTime(demurrageDTO.getStartTimestamp())).append(CSV_SEPARATOR)
        .append(buildDate(demurrageDTO.getEndTimestamp())).append(CSV_SEPARATOR)
        .append(buildTime(demurrageDTO.getEndTimestamp())).append(CSV_SEPARATOR)
        .append(getNonNull(demurrageDTO.getCoolingHours())).append(CSV_SEPARATOR)
        .append(getNonNull(demurrageDTO.getBillableCoolingHours())).append(CSV_SEPARATOR)
        .append(getNonNull(demurrageDTO.getExclusionHours())).append(CSV_SEPARATOR)
        .append(getNonNull(demurrageDTO.getTotal())).append(CSV_SEPARATOR);

  }

  /**
   * A null DTO writes 12 hyphens. The pickup pincode and the category are written as plain strings
   * through getNonNull(String).
   */
  private void appendOpaInfo(OpaDTO opaDTO, StringBuilder stringBuilder) {
    if (opaDTO == null) {
      handleNullObject(stringBuilder, 12);
      return;
    }
    // Only the keys of the exceptional pincode map are printed, joined by commas and then quoted
    // as one field by escapeCsv. For example, keys 400001 and 400002 give 400001,400002 wrapped in
    // double quotes. A null or empty map joins to an empty string, which becomes a hyphen. The key
    // order is the map's own iteration order.
    stringBuilder.append(getApplicability(opaDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getEnumDisplayString(opaDTO.getChargeBasis())).append(CSV_SEPARATOR)
        .append(getNonNull(opaDTO.getPickupPincode())).append(CSV_SEPARATOR)
        .append(escapeCsv(String.join(CSV_SEPARATOR, Optional.ofNullable(opaDTO.getExceptionalPincodes())
            .orElse(Collections.emptyMap()).keySet())))
        .append(CSV_SEPARATOR)
        .append(getNonNull(opaDTO.getCategory())).append(CSV_SEPARATOR)
        .append(getNonNull(opaDTO.getSlabFrom())).append(CSV_SEPARATOR)
        .append(getNonNull(opaDTO.getSlabTo())).append(CSV_SEPARATOR)
        .append(getNonNull(opaDTO.getChargePerUnit())).append(CSV_SEPARATOR)
        .append(getNonNull(opaDTO.getCalculatedCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(opaDTO.getMinimumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(opaDTO.getMaximumCharge())).append(CSV_SEPARATOR)
        .append(getNonNull(opaDTO.getTotal())).append(CSV_SEPARATOR);
  }

  /**
   * A null DTO writes 4 hyphens. The last column comes from CommonUtils.getChargeTotalOrZero
   * rather than getNonNull, and its result is appended as returned.
   */
  private void appendUnionWaraiMathadiCharge(UnionWaraiMathadiChargeDTO unionWaraiMathadiChargeDTO, StringBuilder stringBuilder) {
    if (unionWaraiMathadiChargeDTO == null) {
      handleNullObject(stringBuilder, 4);
      return;
    }

    stringBuilder.append(getEnumDisplayString(unionWaraiMathadiChargeDTO.getContractualPickupDeliveryActivityBasis()))
        .append(CSV_SEPARATOR)
        .append(getNonNull(unionWaraiMathadiChargeDTO.getNumberOfInstances())).append(CSV_SEPARATOR)
        .append(getNonNull(unionWaraiMathadiChargeDTO.getTotalActualCharge())).append(CSV_SEPARATOR)
        .append(CommonUtils.getChargeTotalOrZero(unionWaraiMathadiChargeDTO)).append(CSV_SEPARATOR);
  }

  /**
   * Same 4-column layout, null padding and total helper as the union charge section, read from the
   * material handling equipment DTO.
   */
  private void appendMaterialHandlingEquipmentCharge(MaterialHandlingEquipmentChargeDTO
      materialHandlingEquipmentChargeDTO, StringBuilder stringBuilder) {
    if (materialHandlingEquipmentChargeDTO == null) {
      handleNullObject(stringBuilder, 4);
      return;
    }

    stringBuilder.append(getEnumDisplayString(materialHandlingEquipmentChargeDTO.getContractualPickupDeliveryActivityBasis()))
        .append(CSV_SEPARATOR)
        .append(getNonNull(materialHandlingEquipmentChargeDTO.getNumberOfInstances())).append(CSV_SEPARATOR)
        .append(getNonNull(materialHandlingEquipmentChargeDTO.getTotalActualCharge())).append(CSV_SEPARATOR)
        .append(CommonUtils.getChargeTotalOrZero(materialHandlingEquipmentChargeDTO)).append(CSV_SEPARATOR);
  }

  /**
   * Same 4-column layout, null padding and total helper as the two sections above, read from the
   * dedicated vehicle DTO.
   */
  private void appendDedicatedVehicleCharge(DedicatedVehicleChargeDTO dedicatedVehicleChargeDTO, StringBuilder stringBuilder) {
    if (dedicatedVehicleChargeDTO == null) {
      handleNullObject(stringBuilder, 4);
      return;
    }

    stringBuilder.append(getEnumDisplayString(dedicatedVehicleChargeDTO.getContractualPickupDeliveryActivityBasis()))
        .append(CSV_SEPARATOR)
        .append(getNonNull(dedicatedVehicleChargeDTO.getNumberOfInstances())).append(CSV_SEPARATOR)
        .append(getNonNull(dedicatedVehicleChargeDTO.getTotalActualCharge())).append(CSV_SEPARATOR)
        .append(CommonUtils.getChargeTotalOrZero(dedicatedVehicleChargeDTO)).append(CSV_SEPARATOR);
  }

  /**
   * Writes colCount hyphen fields, each followed by a comma; for example, colCount 4 appends
   * -,-,-,-, and zero writes nothing. Callers pass the number of fields their non-null branch
   * writes, which keeps every later column in its header position.
   */
  private void handleNullObject(StringBuilder stringBuilder, int colCount) {
    for (int i = 0; i < colCount; i++) {
      stringBuilder.append(HYPHEN).append(CSV_SEPARATOR);
    }
  }

  /**
   * Sums the charge of each adjustment and skips null charges, because BigDecimal.add would throw
   * on them. A null or empty list, or one whose charges are all null, prints 0. Example: charges
   * of 100.50, null and -20 sum to 80.50. Each list element must itself be non-null, since
   * getCharge is called on it.
   */
  private void appendManualAdjustment(List<OtherAdjustmentChargeDTO> manualAdjustments, StringBuilder stringBuilder) {
    BigDecimal charge = BigDecimal.ZERO;
    if (!CollectionUtils.isEmpty(manualAdjustments)) {
      for (OtherAdjustmentChargeDTO manualAdjustment : manualAdjustments) {
        if (manualAdjustment.getCharge() != null) {
          charge = charge.add(manualAdjustment.getCharge());
        }
      }
    }
    // charge starts at ZERO and is never reassigned to null, so this column always holds a number
    // and never a hyphen.
    stringBuilder.append(getNonNull(charge)).append(CSV_SEPARATOR);
  }

  /**
   * As with the manual adjustments, null amounts are filtered out here. BigDecimal.add throws
   * NullPointerException on a null argument, so null amounts never reach it. A null or empty list
   * prints 0.
   */
  private void appendDiscountDetails(List<ConsignmentDiscountDetailsDTO> consignmentDiscountDetails, StringBuilder stringBuilder) {
    BigDecimal charge = BigDecimal.ZERO;
    if (!CollectionUtils.isEmpty(consignmentDiscountDetails)) {
      // Each list element must be non-null, because the method reference calls getDiscountAmount
      // on it. BigDecimal.add keeps the larger of the two scales, so 10 and 2.50 sum to 12.50.
      charge = consignmentDiscountDetails.stream()
          .<BigDecimal>map(ConsignmentDiscountDetailsDTO::getDiscountAmount)
          .filter(Objects::nonNull)
          .reduce(BigDecimal.ZERO, BigDecimal::add);
    }
    stringBuilder.append(getNonNull(charge)).append(CSV_SEPARATOR);
  }

  /**
   * Prints the integer's decimal text, or a hyphen for null.
   */
  private String getNonNull(Integer value) {
    return value != null ? value.toString() : HYPHEN;
  }

  /**
   * Uses BigDecimal.toString, which keeps trailing zeros and can switch to exponent form for some
   * scales; for example, a value built from 1E+3 prints as 1E+3, not 1000.
   */
  private String getNonNull(BigDecimal value) {
    return value != null ? value.toString() : HYPHEN;
  }

  /**
   * Both null and the empty string become a hyphen; whitespace-only text is not empty for Spring's
   * StringUtils.isEmpty and is kept as is.
   */
  private String getNonNull(String input) {
    return StringUtils.isEmpty(input) ? HYPHEN : input;
  }

  /**
   * Maps true to Yes, false to No and null to a hyphen.
   */
  private String getNonNull(Boolean input) {
    if (input == null) {
      return HYPHEN;
    }

    return input ? YES_STRING : NO_STRING;
  }

  /**
   * A null-tolerant OR of two flags. Both null gives a hyphen; one null gives the other flag's
   * Yes/No. Otherwise it is Yes if either is true, e.g. true and null give Yes, and false and
   * false give No.
   */
  private String or(Boolean input1, Boolean input2) {
    if (input1 == null && input2 == null) {
      return HYPHEN;
    }

    if (input1 == null) {
      return getNonNull(input2);
    }

    if (input2 == null) {
      return getNonNull(input1);
    }

    // Both flags are non-null here, so the Boolean OR cannot unbox a null.
    return getNonNull(input1 || input2);
  }

  /**
   * Joda's DateTime(long) reads the value as epoch milliseconds, and the zone is set through
   * DateUtils.setZoneAsIST before formatting, so the date shown is the date in that zone.
   */
  private String buildDate(Long timestamp) {
    if (timestamp == null) {
      return HYPHEN;
    }

    return DateUtils.setZoneAsIST(new DateTime(timestamp)).toString(DATE_FORMAT);
  }

  /**
   * Same conversion as buildDate but formatted as hours and minutes, so a date and time pair read
   * from one timestamp always agree on the zone.
   */
  private String buildTime(Long timestamp) {
    if (timestamp == null) {
      return HYPHEN;
    }

    return DateUtils.setZoneAsIST(new DateTime(timestamp)).toString(TIME_FORMAT);
  }

  /**
   * Null or empty input becomes a hyphen before escaping. Commons-lang escapeCsv wraps the text in
   * double quotes only when it holds a comma, a double quote, a carriage return or a line feed,
   * and it doubles any inner quotes. For example, 5" box becomes "5"" box".
   */
  private String escapeCsv(String input) {
    return StringEscapeUtils.escapeCsv(getNonNull(input));
  }

  /**
   * Yes/No applicability shared by most sections: null gives a hyphen, NOT_APPLICABLE gives No,
   * and every other basis gives Yes.
   */
  private String getApplicability(ChargeBasis chargeBasis) {
    if (chargeBasis == null) {
      return HYPHEN;
    }

    return chargeBasis.equals(ChargeBasis.NOT_APPLICABLE) ? NO_STRING : YES_STRING;
  }

  /**
   * Null-safe choice between two strings that the caller has already built; both alternatives are
   * computed before the call, whichever is chosen.
   */
  private String conditionalString(Boolean condition, String stringIfTrue, String stringIfFalse) {
    if (condition == null) {
      return HYPHEN;
    }

    return condition ? stringIfTrue : stringIfFalse;
  }

  // Enums are shown through their getStr() display value; anything else falls back to toString()
  private String getEnumDisplayString(Object o) {
    // A null value prints a hyphen before any reflection is attempted.
    if (o == null) {
      return HYPHEN;
    }

    // Any exception from the lookup or the call is caught and logged, and the value falls back to
    // toString(). This covers a missing getStr, a result that is not a String, and an exception
    // thrown inside getStr. Enum constants declared with their own class body are anonymous
    // subclasses, for which isEnum() is false, so they print toString() without trying getStr.
    try {
      Class clazz = o.getClass();
      if (clazz.isEnum()) {
        // getMethod finds only public methods, including inherited ones, so a non-public getStr is
        // not found and leads to the toString() fallback.
        Method m = clazz.getMethod(ENUM_GET_STRING_METHOD_NAME);
        return (String) m.invoke(o);
      }
    } catch (Exception e) {
      log.error("Error handling enum: {} of type: {}", o.toString(), o.getClass().getName());
    }
    // Values that are not enums, such as strings, numbers or Booleans, reach this line directly
    // and print their own toString(), e.g. true rather than Yes.
    return o.toString();
  }

  /**
   * Formats a slab range into one column. With both bounds, 10 and 20 give 10-20. With only a
   * lower bound, 10 gives >10. With no lower bound, the result is a hyphen even when an upper
   * bound is set.
   */
  private String buildSlab(BigDecimal from, BigDecimal to) {
    if (from != null && to != null) {
      return from.toString().concat(HYPHEN).concat(to.toString());
    } else if (from != null) {
      return GREATER_THAN_SIGN.concat(from.toString());
    }

    return HYPHEN;
  }

  private String getCityName(String code) {
    Map<String, LocationDTO> data = locationService.fetchLocationMap();

    return StringUtils.isEmpty(code) ? HYPHEN
        : data.containsKey(code) ? data.get(code).getName() : code;
  }

}
