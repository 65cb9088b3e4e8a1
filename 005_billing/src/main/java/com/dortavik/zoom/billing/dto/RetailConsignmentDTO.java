/*
 * Carries one retail consignment's booking, routing, weight and charge inputs for billing, with
 * Lombok generating the accessors, builder, toString and both constructors. validate() normalises
 * the object in place before use: it defaults the retail type and pro-forma flag, fills missing
 * ODA/OPA charge buckets from the deprecated category strings, and clears micro-market or
 * consignor codes that do not fit the retail type. The retail type is defaulted first, so the
 * later consignor-code check sees "NORMAL" rather than an empty value.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.zoom.billing.enums.ConsignmentLiability;
import com.dortavik.zoom.billing.enums.ConsignmentStatus;
import com.dortavik.zoom.billing.enums.ZoomChargeBasis;
import com.dortavik.zoom.billing.enums.ZoomEventName;
import com.dortavik.zoom.billing.utils.ZoomBillingUtils;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;

/**
 * The builder goes through the all-args constructor, so any field the builder does not set stays
 * null, including the wrapper Boolean and Integer fields.
 */
@Getter
@Setter
@Slf4j
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class RetailConsignmentDTO {

    private String clientCode;
    private String serviceType;
    private String serviceCategory;
    private String retailType;
    private String cnote;
    private String paymentMode;
    private BigDecimal cft;
    private BigDecimal fuelSurchargePercent;
    private BigDecimal fovPercent;
    private BigDecimal wayBillCharge;
    private BigDecimal ratePerKg;
    private String zoomMicroMarketCode;
    private String zoomConsignorCode;
    private String tan;
    private String consignorName;
    private String consigneeName;
    private String clientGstIn;
    private String clientPan;
    private String consignorAddress;
    private String consigneeAddress;
    private String consignorContact;
    private String consigneeContact;
    private String fromPcCode;
    private String toPcCode;
    private String fromBranchCode;
    private String toBranchCode;
    private String fromPincode;
    private String toPincode;
    private BigDecimal actualWeight;
    private BigDecimal volume;
    private Integer boxes;
    private BigDecimal customerInvoiceValue;
    private ConsignmentStatus consignmentStatus;
    private ConsignmentLiability consignmentLiability;
    private Boolean isFragile;
    private Boolean mallDeliveryFulfilled;
    private Boolean canteenDeliveryFulfilled;
    private Boolean sezDeliveryFulfilled;
    private Boolean governmentCompoundDeliveryFulfilled;
    private Boolean railwayDeliveryFulfilled;
    private Integer pickupFloor;
    private Integer deliveryFloor;
    private Integer deliveryAttempt;
    private Boolean holidayPickupFulfilled;
    private Boolean holidayDeliveryFulfilled;
    private Long bookingTimestamp;
    private Long creationTimestamp;
    private Long pickupTimestamp;
    private Long clientPromisedDeliveryTimestamp;
    private Long completionTimestamp;
    private Boolean estimate;
    private Boolean codDodApplicable;
    private Boolean appointmentDeliveryApplicable;
    private Boolean daccApplicable;
    private String discountCode;
    private Boolean roundOffRequired;
    private Boolean addressExcludedForPolicy;
    /**
     * The deprecated category strings are still read by validate() as a fallback source for the
     * numeric charge buckets.
     */
    @Deprecated
    private String oldOdaType;
    @Deprecated
    private String newOdaType;
    @Deprecated
    private String deliveryOdaCategory;
    @Deprecated
    private String opaCategory;
    private String odaServiceabilityCategory;
    private String opaServiceabilityCategory;
    private Integer odaChargeBucket;
    private Integer opaChargeBucket;
    private ZoomChargeBasis zoomChargeBasis;
    private BigDecimal odaCharge;
    private BigDecimal opaCharge;
    private BigDecimal handlingCharges;
    private BigDecimal otherCharges;
    private Integer odcBoxes;
    private BigDecimal odcActualWeight;
    private String contents;
    private ZoomEventName eventName;
    private BigDecimal premiumCharges;
    private BigDecimal adjustmentCharges;
    private List<BoxDetailsDTO> boxDetailsDTOList;
    private BigDecimal cc;
    private Boolean hazardousMaterialHandlingFulfilled;
    private Boolean liquidHandlingFulfilled;
    private RetailBillToAddressDTO retailBillToAddressDTO;
    private Boolean createProFormaInvoice;
    private Long demurrageStartTimestamp;
    private Long demurrageEndTimestamp;
    private String demurrageOuCode;
    private List<FieldActivityInstanceDetailDTO> unionWaraiMathadiInstancePayloads;
    private List<FieldActivityInstanceDetailDTO> dedicatedVehicleInstancePayloads;
    private List<FieldActivityInstanceDetailDTO> materialHandlingEquipmentInstancePayloads;

    /**
     * Mutates this object and returns nothing; a second call changes nothing more, since every
     * step either sets a value its own condition then skips or clears a value to null.
     */
    public void validate() {
        // isEmpty is true only for null or "", so a whitespace-only retail type is kept as given
        // and, not being "NORMAL", later loses its consignor code.
        if (StringUtils.isEmpty(retailType)) {
            this.retailType = "NORMAL";
        } else if ("HOUSEHOLD".equals(retailType) && StringUtils.isNotBlank(zoomMicroMarketCode)) {
            log.info("Micromarket code found ({}) in retail household cn creation. Removing it.", zoomMicroMarketCode);
            this.zoomMicroMarketCode = null;
        }
        // Defaulting to false lets later code read the flag without a null check or an unboxing
        // failure.
        if (createProFormaInvoice == null) {
            this.createProFormaInvoice = false;
        }

        // An explicitly supplied bucket always wins; the deprecated category is parsed only when
        // the bucket is null and the category is non-empty.
        if (odaChargeBucket == null && StringUtils.isNotEmpty(deliveryOdaCategory)) {
            this.odaChargeBucket = ZoomBillingUtils.extractChargeBucketFromOdaOPaCategory(deliveryOdaCategory);
            log.info("Set Oda Charge Bucket as {} for delivery category {}", this.odaChargeBucket, deliveryOdaCategory);
        }

        // Same fallback as the ODA bucket, using the deprecated OPA category.
        if (opaChargeBucket == null && StringUtils.isNotEmpty(opaCategory)) {
            this.opaChargeBucket = ZoomBillingUtils.extractChargeBucketFromOdaOPaCategory(opaCategory);
            log.info("Set Opa Charge Bucket as {} for opa category {}", this.opaChargeBucket, opaCategory);
        }
        // Because this runs after the default above, a consignment that arrived with no retail
        // type counts as NORMAL and keeps its consignor code, while one with "HOUSEHOLD" or any
        // other value has it set to null.
        if (!"NORMAL".equals(retailType) && StringUtils.isNotBlank(zoomConsignorCode)) {
            log.info("Consignor code found ({}) in retail not normal cn creation. Removing for cnote {}",
                    zoomConsignorCode, cnote);
            this.zoomConsignorCode = null;
        }
    }
}
