package com.dortavik.zoom.billing.service.impl;

import com.google.common.collect.Lists;
import com.dortavik.cms.constants.ServiceType;
import com.dortavik.zoom.billing.dto.ChangeLogDTO.BillingComponentChangeLog;
import com.dortavik.zoom.billing.dto.ConsignmentBookDTO;
import com.dortavik.zoom.billing.dto.DaccDTO;
import com.dortavik.zoom.billing.dto.DeliveryReattemptDTO;
import com.dortavik.zoom.billing.dto.DemurrageDTO;
import com.dortavik.zoom.billing.dto.GovernmentCompoundDeliveryDTO;
import com.dortavik.zoom.billing.dto.HigherFloorDTO;
import com.dortavik.zoom.billing.dto.OpaDTO;
import com.dortavik.zoom.billing.dto.OtherAdjustmentChargeDTO;
import com.dortavik.zoom.billing.dto.RailwayDeliveryDTO;
import com.dortavik.zoom.billing.dto.SEZDeliveryDTO;
import com.dortavik.zoom.billing.entity.mysql.RoundOffCharge;
import com.dortavik.zoom.billing.enums.ConsignmentChargeAtrribute;
import com.dortavik.zoom.billing.service.ConsignmentBookService;
import com.dortavik.zoom.billing.service.RoundOffChargeService;
import com.dortavik.zoom.billing.utils.CommonUtils;
import com.dortavik.zoom.billing.utils.EqualityUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service that turns the charge differences between two versions of a consignment book into
 * change-log entries. Its only state is the injected round-off service.
 */
@Service
public class ConsignmentBookServiceImpl implements ConsignmentBookService {

  /**
   * Used only for the round-off lookup, which reads stored records by book id instead of values
   * carried on the DTOs.
   */
  @Autowired
  private RoundOffChargeService roundOffChargeService;

  /**
   * Collects the billing component changes between an old and a new consignment book,
   * one change log per differing charge.
   */
  @Override
  public List<BillingComponentChangeLog> getBillingComponentChanges(ConsignmentBookDTO oldConsignment, ConsignmentBookDTO newConsignment) {
    // Appointment delivery, basic freight, COD/DOD, FOD, FOV, green tax, fuel surcharge, hard copy
    // POD, handling, mall delivery, ODA, Sunday delivery and processing charges are read without a
    // null check. Both books must carry those DTOs with non-null totals, or this method throws
    // NullPointerException. Entries are added in the order of the checks below, so that order is
    // the order callers see. The list is new on each call and stays empty when no component
    // differs.
    List<BillingComponentChangeLog> billingComponentChangeLogs = Lists.newArrayList();

    // Both totals are rounded to four decimal places with HALF_UP before they are compared, so
    // differences past the fourth decimal or in trailing zeros do not count. For example, 12.34565
    // and 12.34574 both become 12.3457 and nothing is logged. Likewise, 10.5 and 10.50 both become
    // 10.5000. The entry itself records the unrounded totals.
    if(EqualityUtils.isNotSame(oldConsignment.getAppointmentDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getAppointmentDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      // Each entry is keyed by the enum's field name. A component that differs yields exactly one
      // entry.
      changeLog.setFieldName(ConsignmentChargeAtrribute.APPOINTMENT_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getAppointmentDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getAppointmentDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getBasicFreightDTO().getTotal().setScale(4, RoundingMode.HALF_UP),
		newConsignment.getBasicFreightDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.BASIC_FREIGHT.getFieldName());
      changeLog.setOldValue(oldConsignment.getBasicFreightDTO().getTotal());
      changeLog.setNewValue(newConsignment.getBasicFreightDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getCodDodDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getCodDodDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.COD_DOD.getFieldName());
      changeLog.setOldValue(oldConsignment.getCodDodDTO().getTotal());
      changeLog.setNewValue(newConsignment.getCodDodDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }
    if(EqualityUtils.isNotSame(oldConsignment.getFodDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getFodDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.FOD.getFieldName());
      changeLog.setOldValue(oldConsignment.getFodDTO().getTotal());
      changeLog.setNewValue(newConsignment.getFodDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }
    if(EqualityUtils.isNotSame(oldConsignment.getFovDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getFovDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.FOV.getFieldName());
      changeLog.setOldValue(oldConsignment.getFovDTO().getTotal());
      changeLog.setNewValue(newConsignment.getFovDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getGreenTaxDTO().getTotal(), newConsignment.getGreenTaxDTO().getTotal().setScale(4,
	RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.GREEN_TAX.getFieldName());
      changeLog.setOldValue(oldConsignment.getGreenTaxDTO().getTotal());
      changeLog.setNewValue(newConsignment.getGreenTaxDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }
    // When a book has no metro congestion DTO, that side is compared and logged as zero. A charge
    // that appears or disappears is therefore recorded against zero. The hard region,
    // infrastructure development, special zone, liquid handling, hazardous handling and BD
    // surcharge blocks below use the same zero substitution.
    if(EqualityUtils.isNotSame((oldConsignment.getMetroCongestionDTO() != null ? oldConsignment.getMetroCongestionDTO()
        .getTotal() : BigDecimal.ZERO), (newConsignment.getMetroCongestionDTO() != null ? newConsignment
        .getMetroCongestionDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.METRO_CONGESTION.getFieldName());
      changeLog.setOldValue(oldConsignment.getMetroCongestionDTO() != null ? oldConsignment.getMetroCongestionDTO().getTotal()
          : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getMetroCongestionDTO() != null ? newConsignment.getMetroCongestionDTO().getTotal()
          : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getHardRegionVayuChargeDTO() != null ? oldConsignment.getHardRegionVayuChargeDTO().getTotal() : BigDecimal.ZERO),
            (newConsignment.getHardRegionVayuChargeDTO() != null ? newConsignment.getHardRegionVayuChargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HARD_REGION_VAYU_CHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getHardRegionVayuChargeDTO() != null ? oldConsignment.getHardRegionVayuChargeDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getHardRegionVayuChargeDTO() != null ? newConsignment.getHardRegionVayuChargeDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getInfrastructureDevelopmentChargeDTO() != null ? oldConsignment.getInfrastructureDevelopmentChargeDTO().getTotal() : BigDecimal.ZERO)
    ,(newConsignment.getInfrastructureDevelopmentChargeDTO() != null ? newConsignment.getInfrastructureDevelopmentChargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.INFRASTRUCTURE_DEVELOPMENT_CHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getInfrastructureDevelopmentChargeDTO() != null ? oldConsignment.getInfrastructureDevelopmentChargeDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getInfrastructureDevelopmentChargeDTO() != null ? newConsignment.getInfrastructureDevelopmentChargeDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getSpecialZoneChargeDTO() != null ? oldConsignment.getSpecialZoneChargeDTO()
            .getTotal() : BigDecimal.ZERO), (newConsignment.getSpecialZoneChargeDTO() != null ? newConsignment
            .getSpecialZoneChargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.SPECIAL_ZONE_CHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getSpecialZoneChargeDTO() != null ? oldConsignment.getSpecialZoneChargeDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getSpecialZoneChargeDTO() != null ? newConsignment.getSpecialZoneChargeDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getLiquidHandlingDTO() != null ? oldConsignment.getLiquidHandlingDTO().getTotal() : BigDecimal.ZERO)
       , (newConsignment.getLiquidHandlingDTO() != null ? newConsignment.getLiquidHandlingDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.LIQUID_HANDLING.getFieldName());
      changeLog.setOldValue(oldConsignment.getLiquidHandlingDTO() != null ? oldConsignment.getLiquidHandlingDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getLiquidHandlingDTO() != null ? newConsignment.getLiquidHandlingDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getHazardousHandlingDTO() != null ? oldConsignment.getHazardousHandlingDTO().getTotal() : BigDecimal.ZERO)
        , (newConsignment.getHazardousHandlingDTO() != null ? newConsignment.getHazardousHandlingDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HAZARDOUS_HANDLING.getFieldName());
      changeLog.setOldValue(oldConsignment.getHazardousHandlingDTO() != null ? oldConsignment.getHazardousHandlingDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getHazardousHandlingDTO() != null ? newConsignment.getHazardousHandlingDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame((oldConsignment.getBusinessDevelopmentSurchargeDTO() != null ? oldConsignment.getBusinessDevelopmentSurchargeDTO().getTotal() : BigDecimal.ZERO)
          , (newConsignment.getBusinessDevelopmentSurchargeDTO() != null ? newConsignment.getBusinessDevelopmentSurchargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))){
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.BD_SURCHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getBusinessDevelopmentSurchargeDTO() != null ? oldConsignment.getBusinessDevelopmentSurchargeDTO().getTotal()
              : BigDecimal.ZERO);
      changeLog.setNewValue(newConsignment.getBusinessDevelopmentSurchargeDTO() != null ? newConsignment.getBusinessDevelopmentSurchargeDTO().getTotal()
              : BigDecimal.ZERO);
      billingComponentChangeLogs.add(changeLog);
    }

    	if (EqualityUtils.isNotSame(
			oldConsignment.getFuelSurchargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP),
			newConsignment.getFuelSurchargeDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
		BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
		changeLog.setFieldName(ConsignmentChargeAtrribute.FUEL_SURCHARGE.getFieldName());
		changeLog.setOldValue(oldConsignment.getFuelSurchargeDTO().getTotal());
		changeLog.setNewValue(newConsignment.getFuelSurchargeDTO().getTotal());
		billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getHardCopyPodDTO().getTotal().setScale(4, RoundingMode.HALF_UP)
        , newConsignment.getHardCopyPodDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HARD_COPY_POD.getFieldName());
      changeLog.setOldValue(oldConsignment.getHardCopyPodDTO().getTotal());
      changeLog.setNewValue(newConsignment.getHardCopyPodDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getHandlingChargesDTO().getTotal().setScale(4, RoundingMode.HALF_UP)
        , newConsignment.getHandlingChargesDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HANDLING_CHARGES.getFieldName());
      changeLog.setOldValue(oldConsignment.getHandlingChargesDTO().getTotal());
      changeLog.setNewValue(newConsignment.getHandlingChargesDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getMallDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP)
        , newConsignment.getMallDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.MALL_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getMallDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getMallDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    // An absent canteen delivery DTO is compared as zero on that side.
    if(EqualityUtils.isNotSame((oldConsignment.getCanteenDeliveryDTO() != null ? oldConsignment.getCanteenDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO)
          ,(newConsignment.getCanteenDeliveryDTO() != null ? newConsignment.getCanteenDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP) :  BigDecimal.ZERO))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.CANTEEN_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getCanteenDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getCanteenDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    // When an SEZ delivery DTO is absent, a newly built empty one is used for the comparison only.
    // Its total then passes through getNonNullValue before rounding. Government compound, railway,
    // higher floor, delivery reattempt, DACC and demurrage follow the same pattern.
    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getSezDeliveryDTO())
	.orElseGet(SEZDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getSezDeliveryDTO())
	    .orElseGet(SEZDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.SEZ_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getSezDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getSezDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getGovernmentCompoundDeliveryDTO())
	.orElseGet(GovernmentCompoundDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getGovernmentCompoundDeliveryDTO())
	    .orElseGet(GovernmentCompoundDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.GOVERNMENT_COMPOUND_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getGovernmentCompoundDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getGovernmentCompoundDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getRailwayDeliveryDTO())
	.orElseGet(RailwayDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getRailwayDeliveryDTO())
	    .orElseGet(RailwayDeliveryDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.RAILWAY_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getRailwayDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getRailwayDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getHigherFloorDTO())
	.orElseGet(HigherFloorDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getHigherFloorDTO())
	    .orElseGet(HigherFloorDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.HIGHER_FLOOR_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getHigherFloorDTO().getTotal());
      changeLog.setNewValue(newConsignment.getHigherFloorDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getDeliveryReattemptDTO())
	.orElseGet(DeliveryReattemptDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getDeliveryReattemptDTO())
	    .orElseGet(DeliveryReattemptDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.DELIVERY_REATTEMPT.getFieldName());
      changeLog.setOldValue(oldConsignment.getDeliveryReattemptDTO().getTotal());
      changeLog.setNewValue(newConsignment.getDeliveryReattemptDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getDaccDTO())
	.orElseGet(DaccDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getDaccDTO())
	    .orElseGet(DaccDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.DACC.getFieldName());
      changeLog.setOldValue(oldConsignment.getDaccDTO().getTotal());
      changeLog.setNewValue(newConsignment.getDaccDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(getNonNullValue(Optional.ofNullable(oldConsignment.getDemurrageDTO())
	.orElseGet(DemurrageDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP),
	getNonNullValue(Optional.ofNullable(newConsignment.getDemurrageDTO())
	    .orElseGet(DemurrageDTO::new).getTotal()).setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.DEMURAGE_RATE.getFieldName());
      changeLog.setOldValue(oldConsignment.getDemurrageDTO().getTotal());
      changeLog.setNewValue(newConsignment.getDemurrageDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getOdaDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getOdaDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.ODA.getFieldName());
      changeLog.setOldValue(oldConsignment.getOdaDTO().getTotal());
      changeLog.setNewValue(newConsignment.getOdaDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    // Optional.orElse evaluates its argument eagerly. A new OpaDTO is built on every call, even
    // when the book already has one, but it is only used when the book's DTO is absent.
    if(EqualityUtils.isNotSame(Optional.ofNullable(oldConsignment.getOpaDTO())
        .orElse(new OpaDTO()).getTotal().setScale(4, RoundingMode.HALF_UP), Optional.ofNullable(newConsignment.getOpaDTO())
        .orElse(new OpaDTO()).getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.OPA.getFieldName());
      changeLog.setOldValue(oldConsignment.getOpaDTO().getTotal());
      changeLog.setNewValue(newConsignment.getOpaDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getSundayDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP), newConsignment
	.getSundayDeliveryDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.SUNDAY_DELIVERY.getFieldName());
      changeLog.setOldValue(oldConsignment.getSundayDeliveryDTO().getTotal());
      changeLog.setNewValue(newConsignment.getSundayDeliveryDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

    if(EqualityUtils.isNotSame(oldConsignment.getProcessingChargesDTO().getTotal().setScale(4, RoundingMode.HALF_UP),
	newConsignment.getProcessingChargesDTO().getTotal().setScale(4, RoundingMode.HALF_UP))) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.PROCESSING_CHARGE.getFieldName());
      changeLog.setOldValue(oldConsignment.getProcessingChargesDTO().getTotal());
      changeLog.setNewValue(newConsignment.getProcessingChargesDTO().getTotal());
      billingComponentChangeLogs.add(changeLog);
    }

     // An absent discount DTO is compared as zero on that side.
     if (EqualityUtils.isNotSame((oldConsignment.getDiscountDTO() != null ? oldConsignment.getDiscountDTO().getTotal() : BigDecimal.ZERO),
            (newConsignment.getDiscountDTO() != null ? newConsignment.getDiscountDTO().getTotal().setScale(4, RoundingMode.HALF_UP) : BigDecimal.ZERO))) {
          BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
          changeLog.setFieldName(ConsignmentChargeAtrribute.DISCOUNT.getFieldName());
          changeLog.setOldValue(oldConsignment.getDiscountDTO().getTotal());
          changeLog.setNewValue(newConsignment.getDiscountDTO().getTotal());
          billingComponentChangeLogs.add(changeLog);
       }


      // Other adjustment charges are compared as one summed amount, not entry by entry.
      // Reordering, splitting or merging entries with the same total therefore logs nothing. For
      // example, old entries of 100 and -25.5 against a single new entry of 74.5 give equal sums
      // of 74.5. A null or empty list counts as zero. A null charge inside a non-empty list makes
      // BigDecimal.add throw.
      BigDecimal oldAdjustmentCharges = BigDecimal.ZERO;
      BigDecimal newAdjustmentCharges = BigDecimal.ZERO;

      if(CollectionUtils.isNotEmpty(oldConsignment.getOtherAdjustmentChargeDTO())) {
        oldAdjustmentCharges = oldConsignment.getOtherAdjustmentChargeDTO().stream()
            .map(OtherAdjustmentChargeDTO::getCharge).reduce(BigDecimal.ZERO, BigDecimal::add);
      }
      if(CollectionUtils.isNotEmpty(newConsignment.getOtherAdjustmentChargeDTO())) {
        newAdjustmentCharges = newConsignment.getOtherAdjustmentChargeDTO().stream()
            .map(OtherAdjustmentChargeDTO::getCharge).reduce(BigDecimal.ZERO, BigDecimal::add);
      }

      // The sums are rounded to four places only for the comparison. The logged old and new values
      // are the raw sums.
      if(EqualityUtils.isNotSame(oldAdjustmentCharges.setScale(4, RoundingMode.HALF_UP),
          newAdjustmentCharges.setScale(4, RoundingMode.HALF_UP))) {
        BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
        changeLog.setFieldName(ConsignmentChargeAtrribute.OTHER_ADJUSTMENT_CHARGES.getFieldName());
        changeLog.setOldValue(oldAdjustmentCharges);
        changeLog.setNewValue(newAdjustmentCharges);
        billingComponentChangeLogs.add(changeLog);
    }

    // For dedicated vehicle, union warai mathadi and material handling equipment, the comparison
    // comes from isTotalDifferent. The logged values come from CommonUtils.getChargeTotalOrZero
    // instead of inline rounding. Changes to how these three are compared belong in those helpers.
    if (isTotalDifferent(oldConsignment.getDedicatedVehicleChargeDTO(), newConsignment.getDedicatedVehicleChargeDTO())) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.DEDICATED_VEHICLE_CHARGE.getFieldName());
      changeLog.setOldValue(CommonUtils.getChargeTotalOrZero(oldConsignment.getDedicatedVehicleChargeDTO()));
      changeLog.setNewValue(CommonUtils.getChargeTotalOrZero(newConsignment.getDedicatedVehicleChargeDTO()));
      billingComponentChangeLogs.add(changeLog);
    }

    if (isTotalDifferent(oldConsignment.getUnionWaraiMathadiChargeDTO(), newConsignment.getUnionWaraiMathadiChargeDTO())) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.UNION_WARAI_MATHADI_CHARGE.getFieldName());
      changeLog.setOldValue(CommonUtils.getChargeTotalOrZero(oldConsignment.getUnionWaraiMathadiChargeDTO()));
      changeLog.setNewValue(CommonUtils.getChargeTotalOrZero(newConsignment.getUnionWaraiMathadiChargeDTO()));
      billingComponentChangeLogs.add(changeLog);
    }

    if (isTotalDifferent(oldConsignment.getMaterialHandlingEquipmentChargeDTO(), newConsignment.getMaterialHandlingEquipmentChargeDTO())) {
      BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
      changeLog.setFieldName(ConsignmentChargeAtrribute.MATERIAL_HANDLING_EQUIPMENT_CHARGE.getFieldName());
      changeLog.setOldValue(CommonUtils.getChargeTotalOrZero(oldConsignment.getMaterialHandlingEquipmentChargeDTO()));
      changeLog.setNewValue(CommonUtils.getChargeTotalOrZero(newConsignment.getMaterialHandlingEquipmentChargeDTO()));
      billingComponentChangeLogs.add(changeLog);
    }

    // Round-off charges are checked only when at least one of the two books is a retail service.
    // The constant is on the left of equals, so a null service type just fails the test instead of
    // throwing. Each book's round-off record is fetched by that book's own id.
    if (ServiceType.ZOOM_RETAIL.equals(oldConsignment.getServiceType()) || ServiceType.ZOOM_RETAIL.equals(newConsignment.getServiceType())) {
      RoundOffCharge oldRoundOffCharge = roundOffChargeService.getByCnBookId(oldConsignment.getId());
      RoundOffCharge newRoundOffCharge = roundOffChargeService.getByCnBookId(newConsignment.getId());

      // A missing round-off record is carried into the comparison and the log as null, not as
      // zero. Unlike the other components, the values logged here are the rounded ones, not the
      // raw totals.
      BigDecimal oldCharge = (oldRoundOffCharge != null ? oldRoundOffCharge.getTotal().setScale(4, RoundingMode.HALF_UP) : null);
      BigDecimal newCharge = (newRoundOffCharge != null ? newRoundOffCharge.getTotal().setScale(4, RoundingMode.HALF_UP) : null);
      if (EqualityUtils.isNotSame(oldCharge, newCharge)) {
        BillingComponentChangeLog changeLog = new BillingComponentChangeLog();
        changeLog.setFieldName(ConsignmentChargeAtrribute.ROUND_OFF_CHARGES.getFieldName());
        changeLog.setOldValue(oldCharge);
        changeLog.setNewValue(newCharge);
        billingComponentChangeLogs.add(changeLog);
      }
    }

    // Returned as built, possibly empty but never null.
    return billingComponentChangeLogs;
  }

}
