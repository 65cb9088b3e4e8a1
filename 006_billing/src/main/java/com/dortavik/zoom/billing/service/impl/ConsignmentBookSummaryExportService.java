/*
 * Turns consignment books into lines of a CSV billing summary for the export framework behind
 * AbstractExportService. addHeaderLine supplies the column titles, and handleRow writes one line
 * for a ConsignmentBookDTO with its values in the same order. Values pass through small helpers:
 * missing data becomes a hyphen, each timestamp is split into a date column and a time column
 * after setZoneAsIST, and free text is CSV-escaped. Three columns are derived rather than copied:
 * the fuel linkage factor, and the summed discounts and manual adjustments. Nothing is shared
 * between calls except constants.
 */
package com.dortavik.zoom.billing.service.impl;

import static com.dortavik.finance.utils.DateUtils.setZoneAsIST;
import static com.dortavik.zoom.billing.utils.CommonUtils.getChargeTotalOrZero;
import static java.math.BigDecimal.ZERO;

import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.service.exports.ExportService;
import com.dortavik.finance.service.exports.impl.AbstractExportService;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.ConsignmentDiscountDetailsDTO;
import com.dortavik.zoom.billing.dto.FuelSurchargeDTO;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.exceptions.ZoomBillingException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringEscapeUtils;
import org.joda.time.DateTime;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Registered under the bean name consignmentBookSummaryExportService. Its only fields are static
 * final strings, so one instance carries no per-row state.
 */
@Slf4j
@Service("consignmentBookSummaryExportService")
public class ConsignmentBookSummaryExportService extends AbstractExportService implements ExportService {

    /**
     * These are Joda-Time patterns: day, short month text and four-digit year.
     * DateTime.toString(pattern) takes the month text from the default locale.
     */
    private static final String DATE_FORMAT = "dd/MMM/yyyy";

    private static final String TIME_FORMAT = "HH:mm";

    private static final String CSV_SEPARATOR = ",";

    /**
     * Placeholder written for every missing value: null numbers, null or empty strings, null
     * timestamps, and a fuel linkage factor that cannot be computed.
     */
    private static final String HYPHEN = "-";

    private static final String SEMI_COLON_APPENDED_WITH_WHITESPACE = "; ";

    /**
     * Column titles appear in exactly the order in which handleRow appends values. Adding,
     * removing or moving a title here needs the same change in handleRow, or every later value
     * lands under the wrong title. The line ends with a separator and a single space, while each
     * data row ends with a bare separator.
     */
    public String addHeaderLine() {
        StringBuilder headerBuilder = new StringBuilder();
        headerBuilder.append("Consignment No.").append(CSV_SEPARATOR);
        headerBuilder.append("Booking Date").append(CSV_SEPARATOR);
        headerBuilder.append("Booking time").append(CSV_SEPARATOR);
        headerBuilder.append("Actual Delivery Date").append(CSV_SEPARATOR);
        headerBuilder.append("Actual Delivery Time").append(CSV_SEPARATOR);
        headerBuilder.append("Book Creation Date").append(CSV_SEPARATOR);
        headerBuilder.append("Book Creation Time").append(CSV_SEPARATOR);
        headerBuilder.append("Estimated Delivery Date").append(CSV_SEPARATOR);
        headerBuilder.append("Estimated Delivery Time").append(CSV_SEPARATOR);
        headerBuilder.append("From Pincode").append(CSV_SEPARATOR);
        headerBuilder.append("To Pincode").append(CSV_SEPARATOR);
        headerBuilder.append("Origin").append(CSV_SEPARATOR);
        headerBuilder.append("Destination").append(CSV_SEPARATOR);
        headerBuilder.append("Consignee Name").append(CSV_SEPARATOR);
        headerBuilder.append("Consignor Name").append(CSV_SEPARATOR);
        headerBuilder.append("CN Movement Type").append(CSV_SEPARATOR);
        headerBuilder.append("Reference Consignment No.").append(CSV_SEPARATOR);
        headerBuilder.append("Boxes").append(CSV_SEPARATOR);
        headerBuilder.append("Actual Weight").append(CSV_SEPARATOR);
        headerBuilder.append("Volume").append(CSV_SEPARATOR);
        headerBuilder.append("Charged Weight").append(CSV_SEPARATOR);
        headerBuilder.append("Customer Invoice Value").append(CSV_SEPARATOR);
        headerBuilder.append("Customer Invoice No").append(CSV_SEPARATOR);
        headerBuilder.append("Base Rate (Rs./kg)").append(CSV_SEPARATOR);
        headerBuilder.append("Basic Freight").append(CSV_SEPARATOR);
        headerBuilder.append("Green Tax").append(CSV_SEPARATOR);
        headerBuilder.append("FOV").append(CSV_SEPARATOR);
        headerBuilder.append("Processing Charges").append(CSV_SEPARATOR);
        headerBuilder.append("Fuel Surcharge").append(CSV_SEPARATOR);
        headerBuilder.append("Base Diesel Rate").append(CSV_SEPARATOR);
        headerBuilder.append("Billing Diesel Rate").append(CSV_SEPARATOR);
        headerBuilder.append("Actual % change (Diesel)").append(CSV_SEPARATOR);
        headerBuilder.append("Rounded % change").append(CSV_SEPARATOR);
        headerBuilder.append("Fuel Linkage Factor").append(CSV_SEPARATOR);
        headerBuilder.append("Fuel Linkage").append(CSV_SEPARATOR);
        headerBuilder.append("COD/DOD Charges").append(CSV_SEPARATOR);
        headerBuilder.append("ODA Charges").append(CSV_SEPARATOR);
        headerBuilder.append("Mall Delivery Charges").append(CSV_SEPARATOR);
        headerBuilder.append("Sunday Delivery Charges").append(CSV_SEPARATOR);
        headerBuilder.append("Appointment Delivery Charges").append(CSV_SEPARATOR);
        headerBuilder.append("FOD Charges").append(CSV_SEPARATOR);
        headerBuilder.append("Handling Charges").append(CSV_SEPARATOR);
        headerBuilder.append(" Metro Congestion").append(CSV_SEPARATOR);
        headerBuilder.append(" Canteen Delivery").append(CSV_SEPARATOR);
        headerBuilder.append(" Delivery Reattempt").append(CSV_SEPARATOR);
        headerBuilder.append(" Liquid Handling").append(CSV_SEPARATOR);
        headerBuilder.append(" Hazardous Handling").append(CSV_SEPARATOR);
        headerBuilder.append(" Government Compound Delivery").append(CSV_SEPARATOR);
        headerBuilder.append(" Railway Delivery").append(CSV_SEPARATOR);
        headerBuilder.append(" SEZ Delivery").append(CSV_SEPARATOR);
        headerBuilder.append(" Higher Floor").append(CSV_SEPARATOR);
        headerBuilder.append(" DACC").append(CSV_SEPARATOR);
        headerBuilder.append(" Demurrage").append(CSV_SEPARATOR);
        headerBuilder.append(" OPA Charges").append(CSV_SEPARATOR);
        headerBuilder.append(" Union/Warai/Mathadi Charges").append(CSV_SEPARATOR);
        headerBuilder.append(" Material Handling Equipment Charges").append(CSV_SEPARATOR);
        headerBuilder.append(" Dedicated Vehicle Charges").append(CSV_SEPARATOR);
        headerBuilder.append(" BD Surcharge").append(CSV_SEPARATOR);
        headerBuilder.append(" Client Discount").append(CSV_SEPARATOR);
        headerBuilder.append(" Manual Adjustments").append(CSV_SEPARATOR);
        headerBuilder.append(" Pre Tax Billing Amount").append(CSV_SEPARATOR);
        headerBuilder.append(" ");
        return headerBuilder.toString();
    }

    /**
     * key and attributes are not read here. Any object other than a ConsignmentBookDTO makes this
     * method throw ZoomBillingException with the INTERNAL_ERROR code instead of returning a line.
     */
    public String handleRow(Object object, String key, Map<String, String> attributes) {
        if (object instanceof ConsignmentBookDTO) {
            ConsignmentBookDTO consignmentBookDTO = (ConsignmentBookDTO) object;

            StringBuilder rowBuilder = new StringBuilder();
            rowBuilder.append(consignmentBookDTO.getCnote()).append(CSV_SEPARATOR);
            // Each timestamp fills two columns, date then time, so a null timestamp prints a
            // hyphen in both.
            rowBuilder.append(buildDate(consignmentBookDTO.getBookingTimestamp())).append(CSV_SEPARATOR);
            rowBuilder.append(buildTime(consignmentBookDTO.getBookingTimestamp())).append(CSV_SEPARATOR);
            rowBuilder.append(buildDate(consignmentBookDTO.getDeliveryTimestamp())).append(CSV_SEPARATOR);
            rowBuilder.append(buildTime(consignmentBookDTO.getDeliveryTimestamp())).append(CSV_SEPARATOR);
            rowBuilder.append(buildDate(consignmentBookDTO.getBookCreatedTimestamp())).append(CSV_SEPARATOR);
            rowBuilder.append(buildTime(consignmentBookDTO.getBookCreatedTimestamp())).append(CSV_SEPARATOR);
            rowBuilder.append(buildDate(consignmentBookDTO.getClientPromisedDeliveryTimestamp()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(buildTime(consignmentBookDTO.getClientPromisedDeliveryTimestamp()))
                    .append(CSV_SEPARATOR);
            // Free-text fields go through escapeCsv, so a comma or quote inside a pincode, city or
            // name does not split the column.
            rowBuilder.append(escapeCsv(consignmentBookDTO.getFromPincode())).append(CSV_SEPARATOR);
            rowBuilder.append(escapeCsv(consignmentBookDTO.getToPincode())).append(CSV_SEPARATOR);
            rowBuilder.append(escapeCsv(consignmentBookDTO.getOriginCity())).append(CSV_SEPARATOR);
            rowBuilder.append(escapeCsv(consignmentBookDTO.getDestinationCity())).append(CSV_SEPARATOR);
            rowBuilder.append(escapeCsv(consignmentBookDTO.getConsigneeName())).append(CSV_SEPARATOR);
            rowBuilder.append(escapeCsv(consignmentBookDTO.getConsignorName())).append(CSV_SEPARATOR);
            // The movement type is printed by its enum constant name. A null type is first mapped
            // to null so that getNonNull prints a hyphen.
            rowBuilder
                    .append(getNonNull(consignmentBookDTO.getCnMovementType() != null ?
                            consignmentBookDTO.getCnMovementType().name() : null))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getNonNull(consignmentBookDTO.getReferenceCnote())).append(CSV_SEPARATOR);
            // getBasicFreightDTO, getFovDTO and getFuelSurchargeDTO are dereferenced without a
            // null check, so each must be present or the row fails with NullPointerException. Only
            // the individual values read from them fall back to a hyphen.
            rowBuilder.append(getNonNull(consignmentBookDTO.getBasicFreightDTO().getBoxes())).append(CSV_SEPARATOR);
            rowBuilder.append(getNonNull(consignmentBookDTO.getBasicFreightDTO().getActualWeight()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getNonNull(consignmentBookDTO.getBasicFreightDTO().getVolume()))
                    .append(CSV_SEPARATOR);
            rowBuilder
                    .append(getNonNull(consignmentBookDTO.getBasicFreightDTO().getFinalChargedWeight()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getNonNull(consignmentBookDTO.getFovDTO().getCustomerInvoiceValue()))
                    .append(CSV_SEPARATOR);
            String invoiceNumber = consignmentBookDTO.getFovDTO().getCustomerInvoiceNumber();
            rowBuilder.append(escapeCsv(invoiceNumber)).append(CSV_SEPARATOR);
            rowBuilder.append(getNonNull(consignmentBookDTO.getBasicFreightDTO().getLaneRate()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getNonNull(consignmentBookDTO.getBasicFreightDTO().getTotal()))
                    .append(CSV_SEPARATOR);
            // Charge columns go through getChargeTotalOrZero rather than getNonNull, so an absent
            // charge follows that helper's handling instead of the hyphen rule.
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getGreenTaxDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getFovDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getProcessingChargesDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getNonNull(consignmentBookDTO.getFuelSurchargeDTO().getFuelSurcharge()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getNonNull(consignmentBookDTO.getFuelSurchargeDTO().getBaseDieselRate()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getNonNull(consignmentBookDTO.getFuelSurchargeDTO().getBillingDieselRate()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(
                    getNonNull(consignmentBookDTO.getFuelSurchargeDTO().getActualDieselPercentChange()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(
                    getNonNull(consignmentBookDTO.getFuelSurchargeDTO().getRoundedDieselPercentChange()))
                    .append(CSV_SEPARATOR);
            // The helper writes this column and appends its own separator, which keeps it between
            // Rounded % change and Fuel Linkage as the header expects.
            appendFuelLinkageFactor(consignmentBookDTO.getFuelSurchargeDTO(), rowBuilder);
            rowBuilder.append(getNonNull(consignmentBookDTO.getFuelSurchargeDTO().getFuelLinkage()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getCodDodDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getOdaDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getMallDeliveryDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getSundayDeliveryDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getAppointmentDeliveryDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getFodDTO())).append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getHandlingChargesDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getMetroCongestionDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getCanteenDeliveryDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getDeliveryReattemptDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getLiquidHandlingDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getHazardousHandlingDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getGovernmentCompoundDeliveryDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getRailwayDeliveryDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getSezDeliveryDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getHigherFloorDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getDaccDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getDemurrageDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getOpaDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getUnionWaraiMathadiChargeDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getMaterialHandlingEquipmentChargeDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getDedicatedVehicleChargeDTO()))
                    .append(CSV_SEPARATOR);
            rowBuilder.append(getChargeTotalOrZero(consignmentBookDTO.getBusinessDevelopmentSurchargeDTO()))
                    .append(CSV_SEPARATOR);
            // Discounts and manual adjustments are list sums, and each helper appends its own
            // separator. Both totals are always non-null, so these two columns never show a
            // hyphen.
            appendDiscountDetails(consignmentBookDTO.getConsignmentDiscountDetails(), rowBuilder);
            appendManualAdjustment(consignmentBookDTO.getOtherAdjustmentChargeDTO(), rowBuilder);
            // Pre Tax Billing Amount is taken as stored in the DTO; the columns written before it
            // are not summed here.
            rowBuilder.append(getNonNull(consignmentBookDTO.getTotalCharges())).append(CSV_SEPARATOR);

            return rowBuilder.toString();
        } else {
            log.warn("Unknown object passed down to ConsignmentBookSummaryExportService. Returning...");
            throw new ZoomBillingException(ResponseStatus.INTERNAL_ERROR.getErrorCode(),
                    "Internal error while handling rows!");
        }
    }

    /**
     * Example: rounded change 6, contract surcharge change 3 and contract diesel change 12 give
     * 3/12 = 0.25, then 6 × 0.25 = 1.50, which is written with its scale of 2.
     */
    private void appendFuelLinkageFactor(final FuelSurchargeDTO fuelSurchargeDTO,
            final StringBuilder rowBuilder) {
        final BigDecimal rndActualDieselPercentChange = fuelSurchargeDTO.getRoundedDieselPercentChange();
        final BigDecimal contractDieselPercentSlabChangeImpact = fuelSurchargeDTO
                .getContractSurchargePercentChange();
        final BigDecimal contractDieselPercentChange = fuelSurchargeDTO.getContractDieselPercentChange();

        // rounded diesel change scaled by the contract's surcharge-to-diesel change ratio
        if (rndActualDieselPercentChange != null && contractDieselPercentSlabChangeImpact != null
                && contractDieselPercentChange != null && ZERO.compareTo(contractDieselPercentChange) != 0) {

            // DECIMAL64 limits the quotient to 16 significant digits. A non-terminating ratio such
            // as 1/3 therefore does not throw ArithmeticException, as an unbounded BigDecimal
            // divide would. The product keeps the combined scale of both operands.
            rowBuilder.append(rndActualDieselPercentChange
                    .multiply(contractDieselPercentSlabChangeImpact.divide(contractDieselPercentChange,
                            MathContext.DECIMAL64)))
                    .append(CSV_SEPARATOR);
        } else {
            // A hyphen is printed instead of dividing by zero when any input is null, or when the
            // contract diesel change compares equal to zero at any scale, such as 0 or 0.00.
            rowBuilder.append(HYPHEN).append(CSV_SEPARATOR);
        }
    }

    /**
     * Adds each adjustment's charge and skips null charges. A null or empty list leaves the total
     * at ZERO, which prints 0. Example: charges 100, null and -25.5 give 74.5.
     */
    private void appendManualAdjustment(
            List<OtherAdjustmentChargeDTO> otherAdjustmentChargeDTOList, StringBuilder rowBuilder) {
        BigDecimal totalManualAdjustment = ZERO;
        if (!CollectionUtils.isEmpty(otherAdjustmentChargeDTOList)) {
            for (OtherAdjustmentChargeDTO otherAdjustmentChargeDTO : otherAdjustmentChargeDTOList) {
                BigDecimal charge = otherAdjustmentChargeDTO.getCharge();
                if (charge != null) {
                    totalManualAdjustment = totalManualAdjustment.add(charge);
                }
            }
        }
        rowBuilder.append(getNonNull(totalManualAdjustment)).append(CSV_SEPARATOR);
    }

    /**
     * Sums discountAmount over the list, and a null or empty list prints 0. As in
     * appendManualAdjustment, null amounts are skipped.
     */
    private void appendDiscountDetails(
            List<ConsignmentDiscountDetailsDTO> consignmentDiscountDetailsDTOList, StringBuilder rowBuilder) {
        BigDecimal totalDiscounts = ZERO;
        if (!CollectionUtils.isEmpty(consignmentDiscountDetailsDTOList)) {
            // The reduction starts from ZERO, so a list whose amounts are all null still prints 0.
            // Sums keep the larger scale, so 10 + 2.50 prints 12.50.
            totalDiscounts = consignmentDiscountDetailsDTOList.stream()
                    .map(ConsignmentDiscountDetailsDTO::getDiscountAmount)
                    .filter(Objects::nonNull)
                    .reduce(ZERO, BigDecimal::add);
        }
        rowBuilder.append(getNonNull(totalDiscounts)).append(CSV_SEPARATOR);
    }

    /**
     * The getNonNull overloads turn a missing value into the hyphen. Numbers print through
     * toString, so a BigDecimal keeps its scale (2.50 stays 2.50) and can use exponent notation,
     * for example 1E+3.
     */
    private String getNonNull(Integer val) {
        return val != null ? val.toString() : HYPHEN;
    }

    private String getNonNull(BigDecimal val) {
        return val != null ? val.toString() : HYPHEN;
    }

    /**
     * Unlike the numeric overloads, this one also treats an empty string as missing.
     */
    private String getNonNull(String val) {
        return StringUtils.isEmpty(val) ? HYPHEN : val;
    }

    /**
     * The epoch-millisecond value is formatted after setZoneAsIST is applied, so the printed day
     * depends on that zone rather than the server default.
     */
    private String buildDate(Long timestamp) {
        if (timestamp == null) {
            return HYPHEN;
        }
        return setZoneAsIST(new DateTime(timestamp)).toString(DATE_FORMAT);
    }

    /**
     * Uses the same conversion as buildDate with a 24-hour HH:mm pattern, so the date and time
     * columns for one timestamp agree.
     */
    private String buildTime(Long timestamp) {
        if (timestamp == null) {
            return HYPHEN;
        }
        return setZoneAsIST(new DateTime(timestamp)).toString(TIME_FORMAT);
    }

    /**
     * A missing value becomes the hyphen before escaping. commons-lang escapeCsv then wraps any
     * value containing a comma, double quote, CR or LF in double quotes and doubles the inner
     * quotes, so Foo, Bar becomes "Foo, Bar".
     */
    private String escapeCsv(String val) {
        return StringEscapeUtils.escapeCsv(getNonNull(val));
    }
}
