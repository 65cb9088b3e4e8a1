/*
 * Carries a contract's fuel-linkage diesel settings between billing components: the charge basis
 * the linkage applies to, a base rate date held as a Long, the rate calculation type, the billing
 * period, day numbers, city names and the diesel source. It is Serializable, and Lombok generates
 * a getter and setter per field plus toString.
 */
package com.dortavik.zoom.billing.dto;

import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.FSC.BillingDieselRateCalculationType;
import com.dortavik.zoom.billing.enums.FSC.DieselBillingPeriod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class ZoomFscDieselInfoDTO implements Serializable {
  @Getter
  @Setter
  private String contractCode;

  @Getter
  @Setter
  private ChargeBasis fuelLinkageApplicability;

  @Getter
  @Setter
  private Long baseDieselRateDate;

  @Getter
  @Setter
  private BillingDieselRateCalculationType billingDieselRateCalculationType;

  @Getter
  @Setter
  private DieselBillingPeriod dieselBillingPeriod;

  @Getter
  @Setter
  private List<Integer> days;

  @Getter
  @Setter
  private List<String> cities;

  @Getter
  @Setter
  private DieselSource dieselSource;

  public ZoomFscDieselInfoDTO() {
    // Both lists start empty rather than null, so code using the no-arg constructor can read or
    // add to them without a null check.
    this.days = new ArrayList<>(0);
    this.cities = new ArrayList<>(0);
  }
  
  public ZoomFscDieselInfoDTO(String contractCode, ChargeBasis fuelLinkageApplicability,
                              Long baseDieselRateDate, BillingDieselRateCalculationType billingDieselRateCalculationType,
                              DieselBillingPeriod dieselBillingPeriod, List<Integer> days, List<String> cities, DieselSource dieselSource) {
    this.contractCode = contractCode;
    this.fuelLinkageApplicability = fuelLinkageApplicability;
    this.baseDieselRateDate = baseDieselRateDate;
    this.billingDieselRateCalculationType = billingDieselRateCalculationType;
    this.dieselBillingPeriod = dieselBillingPeriod;
    // The given lists are stored by reference, so a null argument stays null and later changes to
    // the caller's list show up here.
    this.days = days;
    this.cities = cities;
    this.dieselSource = dieselSource;
  }
}
