/*
 * Works out a discount on a consignment's retail charges and stores the result, with the
 * discount's settings and an explanatory remark, on this persisted entity. calculate is the entry
 * point. It copies the discount settings and clears the total through resetFields, then rejects
 * the discount if the freight is at or below the floor or the creation time is outside the
 * validity window. Otherwise it hands off to one of two paths: the whole freight amount, or a
 * chosen set of charge components. The component path reads each component's charge from
 * preFillTotalValueForComponents and adds up discounts through addComponentDiscount.
 */
package com.dortavik.zoom.billing.entity.mysql;

import static lombok.AccessLevel.PRIVATE;

import com.google.common.collect.Maps;
import com.dortavik.cms.constants.DiscountComponent;
import com.dortavik.cms.constants.DiscountCriteria;
import com.dortavik.cms.constants.DiscountType;
import com.dortavik.cms.dtos.DiscountInfoDTO;
import com.dortavik.zoom.billing.dto.RetailChargesDTO;
import com.dortavik.zoom.billing.entity.mysql.base.ValueAddedServiceCharge;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

/**
 * Lombok makes every field private and generates getters, setters, a builder and no-arg and
 * all-arg constructors.
 */
@Slf4j
@AllArgsConstructor
@FieldDefaults(level = PRIVATE)
@Getter
@Setter
@NoArgsConstructor
@Builder
@Entity
@ToString
@Table(name = "discount")
public class Discount extends ValueAddedServiceCharge {

  @Getter
  @Column(name = "code")
  String code;

  @Column(name = "criteria")
  @Enumerated(EnumType.STRING)
  DiscountCriteria criteria;

  @Column(name = "type")
  @Enumerated(EnumType.STRING)
  DiscountType type;

  /**
   * The value is a money amount for ABSOLUTE discounts and a percent for PERCENTAGE discounts, so
   * 10 means 10%.
   */
  @Column(name = "value")
  BigDecimal value;

  /**
   * This is the minimum charge that must remain after the discount.
   */
  @Column(name = "floor_amount")
  BigDecimal floorAmount;

  /**
   * The remark explains why the discount was applied, capped or rejected. It is null after a reset
   * until a branch sets it.
   */
  @Column(name = "remarks")
  String remarks;

  /**
   * A null discountInfoDTO returns before resetFields, so the entity keeps whatever it held from
   * earlier.
   */
  public void calculate(RetailChargesDTO retailChargesDTO, DiscountInfoDTO discountInfoDTO,
      Long creationTimeStamp) {

    if (discountInfoDTO == null) {
      return;
    }
    // Resetting runs before the guards, so a rejected discount still records the settings it was
    // checked against and a zero total.
    resetFields(discountInfoDTO);

    BigDecimal totalFreight = retailChargesDTO.getTotalAmount();

    // A freight equal to the floor is also rejected: a freight of 500 with a floor of 500 gets no
    // discount.
    if (totalFreight.compareTo(discountInfoDTO.getFloorAmount()) <= 0) {
      this.remarks =
          "Total freight is already less than Minimum CN value, Therefore discount not applied.";
      return;
    }

    // The window includes both ends, so a creation time exactly at the effective or expiry instant
    // passes.
    if (discountInfoDTO.getEffectiveDate().getMillis() > creationTimeStamp
        || discountInfoDTO.getExpiryDate().getMillis() < creationTimeStamp) {
      this.remarks =
          "Creation time of CN does not fall in the window of discount validity, Therefore discount not applied.";
      return;
    }
    // Any criteria other than these two leaves a zero total and a null remark.
    switch (discountInfoDTO.getCriteria()) {
      case TOTAL_FREIGHT:
        calculateByTotalFreight(totalFreight, discountInfoDTO);
        break;
      case COMPONENT_SPECIFIC:
        calculateForSpecificComponents(retailChargesDTO, discountInfoDTO);
        break;
    }
  }

  private void calculateForSpecificComponents(RetailChargesDTO retailChargesDTO,
      DiscountInfoDTO discountInfoDTO) {

    List<DiscountComponent> components = discountInfoDTO.getComponents();
    // A null list and an empty list are both treated as having no components.
    if (CollectionUtils.isEmpty(components)) {
      setTotal(BigDecimal.ZERO);
      this.remarks = "No Components for discount.";
      return;
    }

    BigDecimal totalDiscount = BigDecimal.ZERO;
    BigDecimal componentsTotalPreDiscount = BigDecimal.ZERO;
    Map<DiscountComponent, BigDecimal> componentDiscountMap = Maps.newHashMap();
    Map<DiscountComponent, BigDecimal> componentVsTotalValue = preFillTotalValueForComponents(
        retailChargesDTO);

    // A component listed twice has its discount and its charge counted twice.
    for (DiscountComponent component : components) {
      totalDiscount =
          addComponentDiscount(totalDiscount, component, componentVsTotalValue.get(component),
              discountInfoDTO, componentDiscountMap);
      // Components without a charge add nothing to the total
      if (componentVsTotalValue.get(component) != null) {
        componentsTotalPreDiscount = componentsTotalPreDiscount
            .add(componentVsTotalValue.get(component));
      }
    }

    log.info("Components discounts calculated : {}, total discount calculated: {}",
        componentDiscountMap, totalDiscount);

    // This check uses the components' total before the discount, so it rejects sets that already
    // sit at or below the floor.
    if (componentsTotalPreDiscount.compareTo(discountInfoDTO.getFloorAmount()) <= 0) {
      setTotal(BigDecimal.ZERO);
      this.remarks = "Minimum total value of components after discount can be " +
          discountInfoDTO.getFloorAmount().toString() + " while current total is " +
          componentsTotalPreDiscount + ", therefore discount not applied";
      log.info("Discount details for cnote {} : {}", retailChargesDTO.getCnote(), this.remarks);
      return;
    }

    // Example: components worth 300 at 10% give a discount of 30 and leave 270. With a floor of
    // 250 the full 30 applies; with a floor of 280 the discount is capped at 300 − 280 = 20.
    BigDecimal componentsTotalPostDiscount = componentsTotalPreDiscount.subtract(totalDiscount);
    // Here a result exactly equal to the floor still gets the full discount, unlike the strict
    // check on the total-freight path.
    if (componentsTotalPostDiscount.compareTo(discountInfoDTO.getFloorAmount()) >= 0) {
      setTotal(totalDiscount);
      this.remarks = "Discount applied successfully.";
    } else {
      setTotal(componentsTotalPreDiscount.subtract(discountInfoDTO.getFloorAmount()));
      this.remarks =
          "Minimum total value of components after discount can be " + discountInfoDTO
              .getFloorAmount().toString()
              + " ,Therefore allowed discount = " + this
              .getCalculatedTotal().toString();
    }
    log.info("Discount details for cnote {} : {}", retailChargesDTO.getCnote(), this.remarks);
  }

  private Map<DiscountComponent, BigDecimal> preFillTotalValueForComponents(
      RetailChargesDTO retailChargesDTO) {

    Map<DiscountComponent, BigDecimal> componentVsTotalValue = Maps.newHashMap();
    // Processing charge reads the waybill charge, and consignment liability reads fov. A null
    // charge is skipped later in both the discount and the sum.
    componentVsTotalValue.put(DiscountComponent.BASE_FREIGHT, retailChargesDTO.getBasicFreight());
    componentVsTotalValue.put(DiscountComponent.FUEL_SURCHARGE, retailChargesDTO.getFuelSurcharge());
    componentVsTotalValue.put(DiscountComponent.PROCESSING_CHARGE, retailChargesDTO.getWayBillCharge());
    componentVsTotalValue.put(DiscountComponent.GREEN_TAX, retailChargesDTO.getGreenTax());
    componentVsTotalValue.put(DiscountComponent.APPOINTMENT_DELIVERY,
        retailChargesDTO.getAppointmentDeliveryCharges());
    componentVsTotalValue.put(DiscountComponent.HANDLING_CHARGES, retailChargesDTO.getHandlingCharges());
    componentVsTotalValue.put(DiscountComponent.FOD, retailChargesDTO.getFod());
    componentVsTotalValue.put(DiscountComponent.ODA, retailChargesDTO.getOdaCharge());
    componentVsTotalValue.put(DiscountComponent.CONSIGNMENT_LIABILITY, retailChargesDTO.getFov());
    // FUEL LINKAGE VALUE WILL ALWAYS BE ZERO SO CANNOT BE DISCOUNTED
    componentVsTotalValue.put(DiscountComponent.FUEL_LINKAGE, BigDecimal.ZERO);
    return componentVsTotalValue;
  }


  /**
   * Copying these settings lets the saved row show which discount was evaluated, even when it was
   * not applied.
   */
  private void resetFields(DiscountInfoDTO discountInfoDTO) {
    this.code = discountInfoDTO.getCode();
    this.criteria = discountInfoDTO.getCriteria();
    this.type = discountInfoDTO.getType();
    this.value = discountInfoDTO.getValue();
    this.floorAmount = discountInfoDTO.getFloorAmount();
    setTotal(BigDecimal.ZERO);
    this.remarks = null;
  }

  private void calculateByTotalFreight(BigDecimal totalFreight,
      DiscountInfoDTO discountInfoDTO) {

    switch (discountInfoDTO.getType()) {
      case ABSOLUTE:
        // Example: freight 1000, value 100 and floor 950 give 900. That is not above 950, so the
        // discount is capped at 1000 − 950 = 50.
        BigDecimal absoluteDiscountedAmount = totalFreight.subtract(discountInfoDTO.getValue());
        if (absoluteDiscountedAmount.compareTo(discountInfoDTO.getFloorAmount()) == 1) {
          setTotal(discountInfoDTO.getValue());
          this.remarks = "Discount applied successfully.";
        } else {
          setTotal(totalFreight.subtract(discountInfoDTO.getFloorAmount()));
          this.remarks =
              "Minimum CN value after discount can be " + discountInfoDTO.getFloorAmount()
                  .toString()
                  + " ,Therefore allowed discount = " + this
                  .getCalculatedTotal().toString();
        }
        break;
      case PERCENTAGE:
        // Dividing by 100 always ends in a finite decimal, so no MathContext is needed; for
        // example 12.5 becomes 0.125.
        BigDecimal discountFactor = discountInfoDTO.getValue().divide(new BigDecimal(100));
        BigDecimal discount = totalFreight.multiply(discountFactor);
        BigDecimal percentageDiscountedAmount = totalFreight.subtract(discount);
        // A result exactly at the floor takes the capped branch, which yields the same discount of
        // freight minus floor.
        if (percentageDiscountedAmount.compareTo(discountInfoDTO.getFloorAmount()) == 1) {
          setTotal(discount);
          this.remarks = "Discount applied successfully.";
        } else {
          setTotal(totalFreight.subtract(discountInfoDTO.getFloorAmount()));
          this.remarks =
              "Minimum CN value after discount can be " + discountInfoDTO.getFloorAmount()
                  .toString()
                  + " ,Therefore allowed discount = " + this
                  .getCalculatedTotal().toString();
        }
        break;
      default:
        break;
    }
  }

  /**
   * This returns the running total after adding one component's discount. Missing, zero or
   * negative charges add nothing.
   */
  private BigDecimal addComponentDiscount(BigDecimal existingDiscount,
      DiscountComponent discountComponent,
      BigDecimal componentTotal, DiscountInfoDTO discountInfoDTO,
      Map<DiscountComponent, BigDecimal> componentDiscountMap) {
    BigDecimal newTotalDiscount = existingDiscount;
    if (componentTotal == null || componentTotal.compareTo(BigDecimal.ZERO) <= 0) {
      return newTotalDiscount;
    }
    switch (discountInfoDTO.getType()) {
      case ABSOLUTE:
        // An ABSOLUTE discount adds its full value for each charged component, whatever that
        // charge is. A value of 50 over a 20 charge and a 200 charge adds 100 in all.
        componentDiscountMap.put(discountComponent, discountInfoDTO.getValue());
        newTotalDiscount = newTotalDiscount.add(discountInfoDTO.getValue());
        break;

      case PERCENTAGE:
        BigDecimal discountFactor = discountInfoDTO.getValue().divide(new BigDecimal(100));
        BigDecimal discountValue = componentTotal.multiply(discountFactor);
        componentDiscountMap.put(discountComponent, discountValue);
        newTotalDiscount = newTotalDiscount.add(discountValue);
        break;
    }
    // Any type besides ABSOLUTE and PERCENTAGE falls through the switch, so the running total
    // comes back unchanged.
    return newTotalDiscount;
  }

}
