/*
 * Keeps the diesel-linked fuel-surcharge settings for one contract code in the fsc_diesel_metadata
 * collection: applicability, calculation type, base rate date, billing period, specific days,
 * cities and source. The equals method checks these settings against a ZoomFscDieselInfoDTO, and
 * the version field guards concurrent saves.
 */
package com.dortavik.zoom.billing.entity.mongo;

import com.dortavik.meta.constants.DieselSource;
import com.dortavik.zoom.billing.dto.ZoomFscDieselInfoDTO;
import com.dortavik.zoom.billing.enums.ChargeBasis;
import com.dortavik.zoom.billing.enums.FSC.BillingDieselRateCalculationType;
import com.dortavik.zoom.billing.enums.FSC.DieselBillingPeriod;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Version;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;
import org.springframework.util.CollectionUtils;

@Document(collection = "fsc_diesel_metadata")
@Getter
@Setter
@ToString
public class FscDieselMetadata {
  @Id private String id;

  @Field(value = "contract_code")
  private String contractCode;

  @Field(value = "applicability")
  private ChargeBasis fuelLinkageApplicability;

  @Field(value = "base_diesel_rate_date")
  private Long baseDieselRateDate;

  @Field(value = "calculation_type")
  private BillingDieselRateCalculationType calculationType;

  @Field(value = "period")
  private DieselBillingPeriod period;

  @Field(value = "specific_days")
  private List<Integer> specificDays;

  @Field(value = "cities")
  private List<String> cities;

  @Field(value = "source")
  private DieselSource source;

  /**
   * Spring Data raises this on each save and refuses a save whose version is stale with an
   * OptimisticLockingFailureException.
   */
  @Version
  @Field(value = "version")
  private Long version;

  /**
   * This overloads equals rather than overriding Object.equals, so it runs only when the
   * argument's static type is the DTO. It leaves id, contractCode and version out. Applicability,
   * calculationType, cities and source are called on directly, so each must be non-null here or
   * the call throws NullPointerException.
   */
  public boolean equals(ZoomFscDieselInfoDTO dieselInfoDTO) {
    // Base date and period match when both are null or when they are equal. Specific days treat
    // null and empty alike, so null against [] matches, while [1, 15] against [15, 1] fails
    // because List.equals checks order. Cities get no such care: [] against null fails.
    return this.fuelLinkageApplicability.equals(dieselInfoDTO.getFuelLinkageApplicability())
        && this.calculationType.equals(dieselInfoDTO.getBillingDieselRateCalculationType())
        && (this.baseDieselRateDate == null && dieselInfoDTO.getBaseDieselRateDate() == null
            || this.baseDieselRateDate != null
                && this.baseDieselRateDate.equals(dieselInfoDTO.getBaseDieselRateDate()))
        && (this.period == null && dieselInfoDTO.getDieselBillingPeriod() == null
            || this.period != null && this.period.equals(dieselInfoDTO.getDieselBillingPeriod()))
        && (CollectionUtils.isEmpty(this.specificDays)
                && CollectionUtils.isEmpty(dieselInfoDTO.getDays())
            || !CollectionUtils.isEmpty(this.specificDays)
                && this.specificDays.equals(dieselInfoDTO.getDays()))
        && this.cities.equals(dieselInfoDTO.getCities())
        && this.source.equals(dieselInfoDTO.getDieselSource());
  }
}
